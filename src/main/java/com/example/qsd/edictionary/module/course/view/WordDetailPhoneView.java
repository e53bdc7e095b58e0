/*
 * Binds the base view's annotated fields straight from a WordDetailActivity's layout, keeps the
 * activity as context, then sets the title once bind has filled tvTitle.
 */
package com.example.qsd.edictionary.module.course.view;

import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.course.WordDetailActivity;

public class WordDetailPhoneView  extends BaseView {

    public WordDetailPhoneView(WordDetailActivity mActivity) {
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.course_word_detail);
    }

}
