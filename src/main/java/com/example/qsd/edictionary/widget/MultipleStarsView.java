/*
 * Shows a horizontal row of star images with the first few highlighted. initView reads the total,
 * highlighted count and size from attributes, then loadView builds the row; each setter stores its
 * value and rebuilds the row the same way.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.DimensionsUtil;

/**
 * 多颗星星的自定义View
 */
public class MultipleStarsView extends LinearLayout{

    private int starsTotal;
    private int starsHighlightNum;
    private int starsSize;

    public MultipleStarsView(Context context) {
        super(context);
        initView(null);
    }

    public MultipleStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MultipleStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }


    private void initView(AttributeSet attrs) {
        // Defaults when attributes are absent: 5 stars, none highlighted, size 16.
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.SplitView);
        // 属性下标：0 星星总数，1 点亮数，2 星星大小
        starsTotal = typeArray.getInt(0, 5);
        starsHighlightNum = typeArray.getInt(1, 0);
        starsSize = typeArray.getDimensionPixelSize(2, 16);
        typeArray.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        loadView();
    }


    private void loadView() {
        // Removing all children first makes each call replace the row instead of appending more
        // stars.
        this.removeAllViews();

        // With 5 stars and a highlight count of 3, stars 0 to 2 are highlighted and 3 to 4 plain;
        // a count at or above the total lights every star, and 0 or less lights none.
        for (int i = 0; i < starsTotal; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // starsSize goes through dp2px for both width and height, so each star is square.
            params.width = DimensionsUtil.dp2px(getContext(), starsSize);
            params.height = DimensionsUtil.dp2px(getContext(), starsSize);

            // 设置控件图片资源
            if (i < starsHighlightNum) {//填满的相当于点亮了
                imageView.setImageResource(R.mipmap.icon_star_highlight);
            }else {
                imageView.setImageResource(R.mipmap.icon_star);
            }

            this.addView(imageView, params);
        }

    }

    public void setStarsHighlightNum(int filledCount) {
        this.starsHighlightNum = filledCount;
        loadView();
        postInvalidate();
    }

    public void setStarsTotal(int starsTotal) {
        this.starsTotal = starsTotal;
        loadView();
        postInvalidate();
    }

}
