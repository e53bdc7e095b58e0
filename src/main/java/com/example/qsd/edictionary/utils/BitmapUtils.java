package com.example.qsd.edictionary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.example.qsd.edictionary.CustomerApplication;

import java.io.InputStream;

/**
 * 图片处理
 */
public class BitmapUtils {

    /** A drawable of the image resource, decoded in RGB_565 to save memory (large splash art). */
    public static BitmapDrawable getBitmapDrawable(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(CustomerApplication.getInstance().getResources(), resId, options);
        return new BitmapDrawable(CustomerApplication.getInstance().getResources(), bitmap);
    }

    /**
     * The bitmap cut to a circle (centred square, transparent corners). When bitmap is null it is
     * read from uri first; null if neither gives an image.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, Uri uri) {
        if (bitmap == null && uri != null) {
            try {
                InputStream in = CustomerApplication.getInstance().getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in);
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtils.e("读取图片出错", e);
            }
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /** A copy of the bitmap drawn over a solid background colour. */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return output;
    }
}
