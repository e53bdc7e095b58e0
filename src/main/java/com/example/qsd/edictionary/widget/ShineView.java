/*
 * Inflates a two-image layout into this RelativeLayout and sets the images spinning in opposite
 * directions as soon as the view is built. The constructor chain ends in initData, which calls
 * loadView to inflate, bind both images through ViewHolder and start their rotations.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;

public class ShineView extends RelativeLayout {

    public ShineView(Context context) {
        this(context, null);
    }

    public ShineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        loadView();
    }

    /**
     * Holds the two bound images; assigned in loadView during construction.
     */
    private ViewHolder viewHolder;

    private void loadView() {
        // With attachToRoot true the returned view is this layout itself, so the binding below
        // searches its newly inflated children.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_shine, this, true);
        viewHolder = new ViewHolder(layout);

        //步骤1：实例化实现插值器接口的类(此处以线性插值器为例)
        LinearInterpolator linDeep = new LinearInterpolator();
        // 实例化自定义的补间动画
        Animation mDeepAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate_clockwise);
        // 为自定义动画设置 插值器（插值器结合 自定义动画生成具有特别效果的自定义动画）
        mDeepAnimation.setInterpolator(linDeep);
        // The animation is attached and started at once, and the linear interpolator keeps the
        // rotation speed constant through each turn.
        viewHolder.ivDeep.setAnimation(mDeepAnimation);
        mDeepAnimation.start();

        //步骤1：实例化实现插值器接口的类(此处以线性插值器为例)
        LinearInterpolator linLight = new LinearInterpolator();
        // 实例化自定义的补间动画
        Animation mLightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate_anti_clockwise);
        // 为自定义动画设置 插值器（插值器结合 自定义动画生成具有特别效果的自定义动画）
        mLightAnimation.setInterpolator(linLight);
        // The light image gets the anticlockwise animation, so the two layers turn against each
        // other.
        viewHolder.ivLight.setAnimation(mLightAnimation);
        mLightAnimation.start();
    }

    class ViewHolder {
        @BindView(R.id.iv_light)
        ImageView ivLight;
        @BindView(R.id.iv_deep)
        ImageView ivDeep;

        /**
         * ButterKnife.bind fills the annotated fields through the generated
         * ShineView$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
