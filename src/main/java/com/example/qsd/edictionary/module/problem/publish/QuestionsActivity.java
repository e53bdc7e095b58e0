/*
 * Screen for writing either a question or an answer, chosen by the "QuesType" intent extra.
 * initView sets the title, hint and input cap for that mode, and each edit updates the length
 * counter. On a publish click the text is saved in advices and checked for length. publish then
 * sends it with QuesId through QuestionController. On success it closes the progress dialog, asks
 * the detail screen and the problem list to refresh through ObserverManager, shows a toast and
 * finishes.
 */
package com.example.qsd.edictionary.module.problem.publish;

import android.content.Intent;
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
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.example.qsd.edictionary.module.problem.list.ProblemFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.QuestionController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SearchDB;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

public class QuestionsActivity extends BaseActivity {

    @BindView(R.id.add_content)
    EditText addContent;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private QuestionController mController;

    private String phone;//获取本地电话
    private String advices;
    private int ques_type;
    private String QuesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        // The controller is fetched before any click can reach publish, which uses it.
        mController = NetControllerFactory.getInstance().getQuestionController();
        // Binding must follow setContentView so the ids exist, and must come before initView,
        // which writes to tvTitle and addContent.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_left_back)
    public void leftBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_publish)
    public void publishClick(View view) {
        // Saved in a field because publish reads advices rather than taking it as a parameter.
        advices = addContent.getText().toString();
        // Length is checked on the untrimmed text, so spaces count: "ab" is too short, while "ab "
        // passes at 3.
        if (advices.isEmpty()) {
            ToastUtils.showShortToast("请填写内容~");
        } else if (advices.length() < 3) {
            ToastUtils.showShortToast("填写内容太短了~");
        } else if (advices.length() > 80) {
            ToastUtils.showShortToast("填写内容太长了~");
        } else {
            publish();
        }
    }

    @OnTextChanged(value = R.id.add_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // The counter counts the trimmed text, so "  ab " shows 2/100 even though the field holds
        // 5 characters.
        int currentLength = s.toString().trim().length();
        tvInputNum.setText(currentLength + "/100");
    }

    private void publish(){
        ProgressManager.showProgressDialog(QuestionsActivity.this);
        // QuesId is whatever the intent carried, which is null when no "QuesType"/"QuesId" extras
        // were sent, as from the problem tab's publish button.
        mController.postComment(advices, QuesId, Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object obj) {
                        // The progress dialog is closed, and the screen finished, only in this
                        // success callback.
                        super.handleData(obj);
                        ProgressManager.closeProgressDialog();
                        // Each callback is keyed by a class's simple name, so only observers
                        // registered under that exact name receive "refresh".
                        ObserverManager.getInstance().doCallBack(QuestionDetailActivity.class.getSimpleName(), "refresh");
                        ObserverManager.getInstance().doCallBack(ProblemFragment.class.getSimpleName(), "refresh");
                        ToastUtils.showShortToast("发表成功");
                        finish();
                    }
                });
    }

    private void initView(){
        Intent intent=getIntent();
        // A missing extra defaults to 0, and any value other than 1 selects question mode.
        ques_type=intent.getIntExtra("QuesType",0);
        QuesId=intent.getStringExtra("QuesId");
        phone=SearchDB.createPh(this,"phone");
        if(ques_type==1) {
            tvTitle.setText("添加回答");
            addContent.setHint("请写出你要回答的内容吧！");
            // setFilters replaces any existing filters, capping typed or pasted text at 200
            // characters in answer mode and 100 in question mode.
            addContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }else {
            tvTitle.setText("发表提问");
            addContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
    }
}
