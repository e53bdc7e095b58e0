/*
 * Fills one row per message from a list that it shares with its caller. A caller that changes that
 * list must call notifyDataSetChanged before the rows show the change. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag, so views are only looked up when a row is first
 * inflated.
 */
package com.example.qsd.edictionary.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.message.bean.MessageBean;
import com.example.qsd.edictionary.utils.DateUtil;

import java.util.List;

/**
 * Message rows: title, time, the start of the text, and a dot while the message is unread.
 */
public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, not copied, so getCount and getView always read the caller's
     * current contents.
     */
    private List<MessageBean> mList;

    public MessageAdapter(Context context, List<MessageBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot in the list, not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given its holder only when there is no recycled row to reuse.
        // A reused row takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean message = mList.get(position);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContent());
        // createTime is taken as milliseconds and shown to the minute, in the form 2020-01-31
        // 09:05.
        holder.time.setText(DateUtil.format(message.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // INVISIBLE keeps the dot's space in the row, so read and unread rows line up the same
        // way.
        holder.unread.setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        View unread;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.message_title);
            content = (TextView) view.findViewById(R.id.message_content);
            time = (TextView) view.findViewById(R.id.message_time);
            unread = view.findViewById(R.id.message_unread);
        }
    }
}
