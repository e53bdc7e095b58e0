/*
 * Collects a short feedback text about one question and posts it to the server. onCreate binds the
 * views and gets the exercise controller, and initView reads the question id from the "id" intent
 * extra and limits input to 140 characters. While the user types, the counter shows the trimmed
 * length. On the publish click the length is checked, and publish then sends the text with the
 * question id. When a result is handled, the progress dialog closes, a success toast is shown and
 * the screen finishes.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.ToastUtils;

public class ExeFeedbackActivity extends BaseActivity {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.add_content)
    EditText addContent;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;

    private ExerciseController mController;
    /**
     * Question id taken from the "id" extra in initView and sent with every feedback post; it is
     * null when the extra is absent.
     */
    private String QuesId;
    /**
     * Text captured at the last publish click; publish reads this field, not the EditText, so it
     * must be set first.
     */
    private String advices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        mController = NetControllerFactory.getInstance().getExerciseController();
        // Binding must happen before initView, which writes to the bound title, button and input
        // views.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_left_back)
    public void leftBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_publish)
    public void publishClick(View view) {
        // The text is not trimmed, so input of only spaces passes the empty check and counts
        // toward both length bounds.
        advices = addContent.getText().toString();
        if(advices.isEmpty()) {
            ToastUtils.showShortToast("请填写内容~");
            return;
        }
        // Accepted length is 3 to 140 characters inclusive; for example "ok" (2) gets the
        // too-short toast and "okay" (4) is published. The filter set in initView already stops
        // typing past 140.
        if (addContent.length() < 3) {
            ToastUtils.showShortToast("填写内容太短了~");
        } else if (addContent.length() > 140) {
            ToastUtils.showShortToast("填写内容太长了~");
        } else {
            publish();
        }
    }

    @OnTextChanged(value = R.id.add_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // The counter uses the trimmed length, so "  abc  " shows 3/140 while publishClick
        // measures 7.
        tvInputNum.setText(s.toString().trim().length() + "/140");
    }

    private void publish() {
        ProgressManager.showProgressDialog(this);
        // Object.class means the response body is never looked at; any result delivered to
        // handleData counts as success.
        mController.postFeedback(advices, QuesId, Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object data) {
                        super.handleData(data);
                        ProgressManager.closeProgressDialog();
                        ToastUtils.showShortToast("提交成功");
                        finish();
                    }
                });

    }

    private void initView() {
        QuesId = getIntent().getStringExtra("id");
        tvTitle.setText("问题反馈");
        addContent.setHint("点击输入......");
        btnPublish.setText("提交");
        // LengthFilter cuts typed or pasted text at 140 characters, the same limit as the
        // counter's denominator.
        addContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
    }
}
