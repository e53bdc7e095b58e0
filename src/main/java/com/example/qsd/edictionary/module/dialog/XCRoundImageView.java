/*
 * onDraw turns whatever drawable is set into a bitmap and paints a circle centred in the view. The
 * circle's diameter is the view's shorter side, filled through a scaled, translated BitmapShader.
 * When no bitmap can be had or the view has no size yet, drawing falls back to the plain
 * ImageView. On the circle path, scaleType and padding are not applied, because the matrix is
 * computed from the full view size.
 */
package com.example.qsd.edictionary.module.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture as a circle (head photos): the bitmap is scaled to cover the
 * circle, centred, and painted through a shader.
 */
public class XCRoundImageView extends ImageView {

    /**
     * Reused on every draw; only its shader is swapped.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset by setScale on each draw, so no transform carries over from the previous frame.
     */
    private final Matrix mMatrix = new Matrix();

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A drawable that is not a BitmapDrawable is rendered into a new bitmap on every draw.
        Bitmap bitmap = toBitmap(getDrawable());
        // Zero before layout, which sends drawing to the fallback below.
        int size = Math.min(getWidth(), getHeight());
        if (bitmap == null || size == 0) {
            super.onDraw(canvas);
            return;
        }
        // Centre-crop: scale the shorter side to the diameter.
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Continuing the example: the offsets are (100-100)/2 = 0 and (100-200)/2 = -50, so the
        // middle of the scaled image sits under the circle.
        mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        // CLAMP repeats edge pixels, though with cover scaling the circle stays inside the bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        // The circle is centred in the view with radius size/2, so the longer axis leaves empty
        // margins.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mPaint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1 and cannot be
        // rasterised here.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the bitmap size so the drawable fills it completely.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
