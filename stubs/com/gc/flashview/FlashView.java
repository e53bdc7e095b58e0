// Small working replacement for com.gc.flashview.FlashView (the FlashView carousel library is not
// served here). Written from the app's calls.
package com.gc.flashview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gc.flashview.listener.FlashViewListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager of ImageViews loaded with Picasso, moving on to the next banner
 * every few seconds while attached. A tap reports the banner's position.
 */
public class FlashView extends FrameLayout {
    private static final long INTERVAL_MS = 4000;

    private final ViewPager pager;
    private final List<String> uris = new ArrayList<>();
    private FlashViewListener listener;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (uris.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % uris.size(), true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(container.getContext()).load(uris.get(position)).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    /** Replaces the banners with these image addresses and shows the first one. */
    public void setImageUris(List<String> imageUris) {
        uris.clear();
        uris.addAll(imageUris);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    /** Page change effect: 2 zooms the leaving and arriving pages out a little; any other value slides plainly. */
    public void setEffect(int effect) {
        pager.setPageTransformer(true, effect != 2 ? null : new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
            }
        });
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(advance, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
