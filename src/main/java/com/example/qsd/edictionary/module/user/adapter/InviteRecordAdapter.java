/*
 * Shows InviteBean entries in a RecyclerView. setList replaces the backing list and redraws all
 * rows, and getItemCount reads its size. Each bound row shows the invitee's name, phone and
 * createTime, the time passed to DateUtil.format with a day-precision pattern. A name that
 * StringUtil.isEmpty rejects is replaced with a fixed placeholder text.
 */
package com.example.qsd.edictionary.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.user.bean.InviteBean;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.StringUtil;

import java.util.List;

/**
 * 邀请记录: one row per invited user, with the name, the phone and the registration date.
 */
public class InviteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<InviteBean> mList;

    /**
     * The list is kept by reference; changes show after setList.
     */
    public InviteRecordAdapter(Context context, List<InviteBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<InviteBean> list) {
        this.mList = list;
        // notifyDataSetChanged redraws every visible row, since the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_invite_record, parent, false);
        // Every row uses one layout and one holder type, and onBindViewHolder's cast relies on
        // that.
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        InviteBean bean = mList.get(position);
        // An invitee who has not completed the profile yet has no name.
        viewHolder.tvName.setText(StringUtil.isEmpty(bean.getName()) ? "未填写姓名" : bean.getName());
        // The phone is set as given, with no fallback like the one used for the name.
        viewHolder.tvPhone.setText(bean.getPhone());
        viewHolder.tvTime.setText(DateUtil.format(bean.getCreateTime(), "yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs and mList.get is never reached.
        return mList == null ? 0 : mList.size();
    }

    private class InviteViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvTime;

        InviteViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_invite_name);
            tvPhone = itemView.findViewById(R.id.tv_invite_phone);
            tvTime = itemView.findViewById(R.id.tv_invite_time);
        }
    }
}
