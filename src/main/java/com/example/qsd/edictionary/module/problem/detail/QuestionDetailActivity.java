/*
 * Shows one question, chosen by the "questionId" intent extra, with a header above a paged list of
 * replies. The header holds the author, time, text, answer count and like count. refresh() resets
 * to page 1 and starts two separate requests: getCommentDetail fills the header through
 * loadDetailView, and getData loads replies into listBeen, the list the adapter shares. Tapping
 * the like count sends an unlike or like request depending on mComment's current flag. On success,
 * notifyDataSetChanged swaps the icon, moves the shown count by one and passes the new state to
 * ProblemFragment through ObserverManager. The activity registers as an observer in onCreate and
 * removes itself in onDestroy.
 */
package com.example.qsd.edictionary.module.problem.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.problem.adapter.ProblemAdapter;
import com.example.qsd.edictionary.module.problem.bean.CommentBean;
import com.example.qsd.edictionary.module.problem.bean.CommentListBean;
import com.example.qsd.edictionary.module.problem.list.ProblemFragment;
import com.example.qsd.edictionary.module.problem.publish.QuestionsActivity;
import com.example.qsd.edictionary.module.problem.view.QuestionDetailView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.QuestionController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情页
 */

public class QuestionDetailActivity extends BaseActivity {
    private QuestionDetailView mView;
    private QuestionController mController;
    private String mQuestionId;
    private ProblemAdapter questionDetailAdapter;
    /**
     * The adapter receives this same list object in initView and again through setList, so clear
     * and addAll here change what it shows.
     */
    private List<CommentBean> listBeen = new ArrayList<>();
    /**
     * 1-based page number. loadMore raises it before the request, and a failed request lowers it
     * again.
     */
    private int pageIndex = 1;
    /**
     * Null until the detail request first succeeds. The like listener is attached in
     * loadDetailView only after this is assigned, so a click never reads it as null.
     */
    private CommentBean mComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        mView = new QuestionDetailView(this);
        mController = NetControllerFactory.getInstance().getQuestionController();
        mQuestionId = getIntent().getStringExtra("questionId");
        // Paired with removeObserver in onDestroy; while registered, ObserverManager can deliver
        // update() calls to this activity.
        ObserverManager.getInstance().registerObserver(this, this);
        // initView must run before refresh(), because getData's handlers call setList on the
        // adapter that initView creates.
        initView();
        initClick();
        // Only getData's success or error handler closes this dialog; the detail request leaves it
        // alone.
        ProgressManager.showProgressDialog(this);
        refresh();
    }


    private void getData() {
        // Asks for page pageIndex with 20 replies per page.
        mController.getCommentRepliesList(mQuestionId, pageIndex, 20, CommentListBean.class)
                .subscribe(new DRRequestObserver<CommentListBean>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        ProgressManager.closeProgressDialog();
                        // Rolls back a failed load-more so the same page is asked for next time.
                        // For example, loadMore moves 2 to 3; the request fails, pageIndex returns
                        // to 2, and the next pull asks for 3 again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mView.answerRefresh.finishLoadMore();
                        mView.answerRefresh.finishRefresh();
                    }

                    @Override
                    public void handleData(CommentListBean commentList) {
                        super.handleData(commentList);
                        ProgressManager.closeProgressDialog();
                        if (commentList != null) {
                            // Page 1 replaces the list and later pages append to it, so a
                            // pull-down refresh does not leave duplicates.
                            if (pageIndex == 1) {
                                listBeen.clear();
                            }
                            if (commentList.getRecords() != null)
                                listBeen.addAll(commentList.getRecords());
                            questionDetailAdapter.setList(listBeen);
                            questionDetailAdapter.notifyDataSetChanged();
                            mView.answerRefresh.finishLoadMore();
                            mView.answerRefresh.finishRefresh();
                        }
                    }
                });
    }

    private void getCommentDetail() {
        // Only the success path is overridden. A failed or null result leaves the header as it
        // was.
        mController.getCommentDetail(mQuestionId, CommentBean.class).subscribe(new DRRequestObserver<CommentBean>() {
            @Override
            public void handleData(CommentBean comment) {
                super.handleData(comment);
                if (comment != null) {
                    loadDetailView(comment);
                }
            }
        });
    }

    private void loadDetailView(CommentBean comment) {
        mComment = comment;
        mView.problemNum.setText(String.valueOf(comment.getAnswersCount()));
        mView.problemTime.setText(DateUtil.formatTime(comment.getCreateTime(),"yyyy-MM-dd HH:mm"));
        mView.problemTitle.setText(comment.getContent());
        mView.quesName.setText(comment.getNickname());

        // The image is requested only for a non-empty URL, and the placeholder shows while it
        // loads. RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
        if (StringUtil.isNotEmpty(comment.getProfilePhoto())) {
            Picasso.with(this)
                    .load(comment.getProfilePhoto())
                    .placeholder(R.drawable.img)
                    .config(Bitmap.Config.RGB_565)
                    .into(mView.headImage);
        }
        mView.problemNum.setText(String.valueOf(comment.getAnswersCount()));
        mView.problemFabulous.setText(String.valueOf(comment.getLikesCount()));
        // Init mode only sets the icon and mComment's flag. The server's like count stays as
        // shown, and no callback is sent.
        notifyDataSetChanged(comment.isLiked(), true);

        // The listener is replaced on every refresh. It reads mComment when clicked, so it sees
        // the flag that notifyDataSetChanged last changed.
        mView.problemFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closed by the error or success handler of whichever request follows.
                ProgressManager.showProgressDialog(QuestionDetailActivity.this);
                if (mComment.isLiked())
                    deleteCommentsLikes(mComment);
                else
                    postCommentsLikes(mComment);
            }
        });
    }


    /**
     * Unlike request. The UI flips to not-liked only on success; on error only the dialog closes
     * and the state stays.
     */
    private void deleteCommentsLikes(CommentBean bean) {
        NetControllerFactory.getInstance().getQuestionController().deleteCommentsLikes(bean.getId(), Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        ProgressManager.closeProgressDialog();
                    }

                    @Override
                    public void handleData(Object o) {
                        super.handleData(o);
                        ProgressManager.closeProgressDialog();
                        notifyDataSetChanged(false, false);
                    }
                });
    }

    /**
     * Sets mComment's flag and the matching icon. Outside init it also moves the shown count by
     * one and notifies ProblemFragment. For example, with "5" shown and isLiked true, count
     * becomes 6. An Intent with type=true and count=6 then goes to ProblemFragment.update(Intent).
     */
    private void notifyDataSetChanged(boolean isLiked, boolean isInit) {
        mComment.setLiked(isLiked);
        int likedIcon;
        if (isLiked) {
            likedIcon = R.mipmap.icon_fabulous_selected;
        } else {
            likedIcon = R.mipmap.icon_fabulous_normal;
        }
        DrawablesUtil.setEndDrawable(mView.problemFabulous, likedIcon, 14);

        // 初始化时不更新点赞数及回调
        if (!isInit) {
            // The count comes from the TextView, not from mComment, so it builds on what is
            // currently displayed, including earlier toggles on this screen.
            int count = StringUtil.getIntText(mView.problemFabulous);
            if (isLiked) {
                count++;
            } else {
                count--;
            }

            mView.problemFabulous.setText(String.valueOf(count));

            Intent intent = new Intent();
            intent.putExtra("type", isLiked);
            intent.putExtra("count", count);
            // The callback is sent only to observers registered under the ProblemFragment class.
            ObserverManager.getInstance().doCallBack(ProblemFragment.class, intent);
        }
    }

    /**
     * Like request. As with unlike, the UI changes only when the server reports success.
     */
    private void postCommentsLikes(CommentBean bean) {
        NetControllerFactory.getInstance().getQuestionController().postCommentsLikes(bean.getId(), Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        ProgressManager.closeProgressDialog();
                    }

                    @Override
                    public void handleData(Object o) {
                        super.handleData(o);
                        ProgressManager.closeProgressDialog();
                        notifyDataSetChanged(true, false);
                    }
                });
    }

    private void initClick() {
        // Pull-down on the layout calls this activity's refresh(), and pull-up calls its
        // loadMore().
        mView.answerRefresh.setRefreshListener(this);
    }

    @Override
    public void refresh() {
        // Reset before both requests, so getData fetches page 1 and its handler clears the list
        // before filling it.
        pageIndex = 1;
        getCommentDetail();
        getData();
    }

    @Override
    public void loadMore() {
        // For example, 1 becomes 2 here; handleError sets it back to 1 if page 2 fails.
        pageIndex++;
        getData();
    }

    public void addAnswer() {
        Intent intent = new Intent(this, QuestionsActivity.class);
        intent.putExtra("QuesType", 1);
        intent.putExtra("QuesId", mQuestionId);
        startActivity(intent);
    }

    private void initView() {
        // The adapter holds listBeen from the start, so replies added later appear without a new
        // list being handed over.
        questionDetailAdapter = new ProblemAdapter(this, listBeen, 2);
        mView.answerRecycler.setAdapter(questionDetailAdapter);

        DrawablesUtil.setEndDrawable(mView.problemNum, R.mipmap.icon_comment, 14);
        // The not-liked icon shows until the detail response supplies the real liked state.
        DrawablesUtil.setEndDrawable(mView.problemFabulous, R.mipmap.icon_fabulous_normal, 14);
    }

    @Override
    public void update(String data) {
        // Any update message reloads the header and page 1, then records analytics event "1028"
        // with this question's id as QAID.
        super.update(data);
        refresh();

        // 添加统计
        AnalyticsUtil.analyticsEvent(this, "1028",
                EvenUtil.getInstance().putParam("QAID", mQuestionId).build()
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(this);
    }
}
