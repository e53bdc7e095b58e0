/*
 * Backs the feedback screen. An input filter caps the text box at 140 characters. The publish
 * button sends the text to the hosting FeedbackActivity, unless the text is empty, in which case a
 * toast asks the user to fill it in.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.user.FeedbackActivity;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;

public class FeedbackView extends BaseView {
    @BindView(R.id.add_content)
    public EditText addContent;
    @BindView(R.id.btn_publish)
    public Button btnPublish;

    public FeedbackView(FragmentActivity mActivity) {
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.mine_feedback);
        addContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
    }

    @OnClick(R.id.btn_publish)
    public void onClick(View view) {
        String content = addContent.getText().toString();
        // Non-empty text reaches FeedbackActivity through a cast of mContent, so the view must
        // have been built with that activity.
        if (StringUtil.isEmpty(content)){
            ToastUtils.showShortToast("请认真填写信息~");
        }else {
            ((FeedbackActivity)mContent).feedback(content);
        }
    }
}
