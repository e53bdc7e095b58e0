/*
 * Shows question entries (CommentBean) in a BaseAdapter list. Each row shows author, content,
 * time, avatar, answer count and like count with a liked or unliked icon. Tapping a row opens
 * QuestionDetailActivity for that entry and records its index in pos. A later call to
 * notifyDataSetChanged(Intent) copies a like count and flag from the Intent into the entry at that
 * index. Tapping the like count shows a progress dialog and sends a like or unlike request; on
 * success the entry is changed in place and the list redrawn.
 */
package com.example.qsd.edictionary.module.problem.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.module.problem.bean.CommentBean;
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProblemAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<CommentBean> listBeen;
    /**
     * When this is 2, getView hides the counts and disables row clicks. Any other value, including
     * the default 0 from the two-argument constructor, leaves rows interactive.
     */
    private int type;
    /**
     * Index of the row tapped last, read by notifyDataSetChanged(Intent). It starts at 0, so a
     * call before any tap updates the first entry.
     */
    private int pos;

    public ProblemAdapter(FragmentActivity context, List<CommentBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    public ProblemAdapter(FragmentActivity context, List<CommentBean> listBeen, int type) {
        this.context = context;
        this.listBeen = listBeen;
        this.type = type;
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip the view
     * lookups.
     */
    public class FirstViewHolder {
        @BindView(R.id.head_image)
        XCRoundImageView headImage;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.problem_title)
        TextView problemTitle;
        @BindView(R.id.problem_time)
        TextView problemTime;
        @BindView(R.id.problem_num)
        TextView problemNum;
        @BindView(R.id.problem_fabulous)
        TextView problemFabulous;
        @BindView(R.id.problem_item)
        RelativeLayout problemItem;

        public FirstViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setList(List<CommentBean> listBeen) {
        this.listBeen = listBeen;
        notifyDataSetChanged();
    }

    /**
     * With isAdd true, the new items are appended to the current list in place, which needs that
     * list to be non-null and mutable; the passed list object itself is not kept. With false, the
     * reference is replaced as in the one-argument version.
     */
    public void setList(List<CommentBean> listBeen, boolean isAdd) {
        if (isAdd) {
            this.listBeen.addAll(listBeen);
        } else {
            this.listBeen = listBeen;
        }
        notifyDataSetChanged();
    }

    /**
     * Falls back to the entry's current values when the "count" or "type" extra is absent, so an
     * Intent without extras changes nothing. It throws if pos is out of range, for example after
     * setList with a shorter list.
     */
    public void notifyDataSetChanged(Intent intent) {
        CommentBean commentBean = listBeen.get(pos);
        commentBean.setLikesCount(intent.getIntExtra("count", commentBean.getLikesCount()));
        commentBean.setLiked(intent.getBooleanExtra("type", commentBean.isLiked()));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the entry's own id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FirstViewHolder fHolder;
        // Inflates and binds only for a new row; a recycled row takes its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.problemitem, parent, false);
            fHolder = new FirstViewHolder(convertView);
            convertView.setTag(fHolder);

        } else {
            fHolder = (FirstViewHolder) convertView.getTag();
        }
        final CommentBean bean;
        bean = listBeen.get(position);
        fHolder.nickName.setText(bean.getNickname());
        fHolder.problemTitle.setText(bean.getContent());
        fHolder.problemTime.setText(DateUtil.formatTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        if (StringUtil.isNotEmpty(bean.getProfilePhoto())) {
            // RGB_565 decodes the avatar at 2 bytes per pixel instead of 4 for ARGB_8888.
            Picasso.with(context)
                    .load(bean.getProfilePhoto())
                    .placeholder(R.drawable.img)
                    .config(Bitmap.Config.RGB_565)
                    .into(fHolder.headImage);
        } else {
            // Without a photo URL, this cancels any pending load on this recycled image view.
            // Otherwise an older row's avatar could arrive later and replace the placeholder.
            Picasso.with(context).cancelRequest(fHolder.headImage);
            fHolder.headImage.setImageResource(R.drawable.img);
        }
        fHolder.problemNum.setText(String.valueOf(bean.getAnswersCount()));
        DrawablesUtil.setEndDrawable(fHolder.problemNum, R.mipmap.icon_comment, 14);
        fHolder.problemFabulous.setText(String.valueOf(bean.getLikesCount()));
        int fabulousIcon = bean.isLiked() ? R.mipmap.icon_fabulous_selected : R.mipmap.icon_fabulous_normal;
        DrawablesUtil.setEndDrawable(fHolder.problemFabulous, fabulousIcon, 14);

        //列表项点击事件
        fHolder.problemItem.setTag(bean.getId() + "");
        // The listener captures this call's bean and position. Because getView sets it again on
        // every bind, a recycled row always acts on its current entry.
        fHolder.problemItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("questionId", bean.getId());
                context.startActivity(intent);
                // Recorded here so notifyDataSetChanged(Intent) knows which entry to update.
                pos = position;
                EvenUtil putParam = EvenUtil.getInstance().putParam("QAID", bean.getId());
                AnalyticsUtil.analyticsEvent(context, "1027", putParam.build());
            }
        });
        //点赞按钮
        fHolder.problemFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressManager.showProgressDialog(context);
                // Sends unlike when the entry is already liked and like otherwise, so each tap
                // toggles the state. The dialog opened above is closed by the success handler.
                if (bean.isLiked()) {
                    deleteCommentsLikes(bean);
                } else {
                    postCommentsLikes(bean);
                }
            }
        });
        // INVISIBLE hides the counts but keeps their space in the row layout.
        if (2 == type) {
            fHolder.problemNum.setVisibility(View.INVISIBLE);
            fHolder.problemFabulous.setVisibility(View.INVISIBLE);
            fHolder.problemItem.setEnabled(false);
        }
        return convertView;
    }

    /**
     * 取消点赞
     */
    private void deleteCommentsLikes(final CommentBean bean) {
        // Unlike request for this entry's id. On success it clears the flag and lowers the count
        // locally by one rather than refetching, so 5 becomes 4, then redraws.
        NetControllerFactory.getInstance().getQuestionController().deleteCommentsLikes(bean.getId(), Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object object) {
                        super.handleData(object);
                        ProgressManager.closeProgressDialog();
                        bean.setLiked(false);
                        bean.setLikesCount(bean.getLikesCount() - 1);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 点赞
     */
    private void postCommentsLikes(final CommentBean bean) {
        // Like request; on success it sets the flag and raises the count locally by one, so 5
        // becomes 6, then redraws.
        NetControllerFactory.getInstance().getQuestionController().postCommentsLikes(bean.getId(), Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object object) {
                        super.handleData(object);
                        ProgressManager.closeProgressDialog();
                        bean.setLiked(true);
                        bean.setLikesCount(bean.getLikesCount() + 1);
                        notifyDataSetChanged();
                    }
                });
    }
}
