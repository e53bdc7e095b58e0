/*
 * Shows one image, given by the intent extra "url", full screen in a zoomable PhotoView. Picasso
 * loads it, it is drawn over white by BitmapUtils.drawBg4Bitmap, and a failed load is tried once
 * more. Tapping the image slides the header and footer out of view or back, and the exit button
 * closes the screen.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.BitmapUtils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePreviewActivity extends Activity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.header_view)
    FrameLayout headerView;
    @BindView(R.id.footer_view)
    FrameLayout footerView;

    /**
     * True while the header and footer are slid away; it starts false.
     */
    private boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        loadImageView(url, true);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                updateHeaderAndFooter();
            }
        });
        // The footer starts invisible; updateHeaderAndFooter only moves it and never changes its
        // visibility.
        footerView.setVisibility(View.INVISIBLE);
    }

    /**
     * isRepeat gives one retry: a first failure reloads with false, and a second failure leaves
     * the view empty.
     */
    private void loadImageView(final String url, final boolean isRepeat) {
        Picasso.with(this).load(url).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The white background is drawn before the bitmap is shown.
                bitmap = BitmapUtils.drawBg4Bitmap(Color.WHITE, bitmap);
                photoView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (isRepeat) {
                    loadImageView(url, false);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    @OnClick(R.id.iv_exit)
    public void onClick(View view) {
        finish();
    }


    private void updateHeaderAndFooter() {
        if (isHidden) {
            ViewPropertyAnimator.animate(headerView).translationY(0);
            ViewPropertyAnimator.animate(footerView).translationY(0);
        } else {
            // Moves the header up by its own height and the footer down by its own, taking both
            // off the screen edges.
            ViewPropertyAnimator.animate(headerView).translationY(-headerView.getMeasuredHeight());
            ViewPropertyAnimator.animate(footerView).translationY(footerView.getMeasuredHeight());
        }
        // Flipped after the animations start, so the next tap reverses them.
        isHidden = !isHidden;
    }
}
