/*
 * Shows one row per QuestionsBean, with the question title in a text view, in a RecyclerView, and
 * passes row taps to an optional listener together with the row's position. Each row inflates
 * R.layout.item_unit. setList swaps in a new list and redraws every row. A tap goes from the row's
 * RelativeLayout to the listener last registered through setOnItemClickListener, and with none
 * registered a tap does nothing.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Holds the caller's list reference and does not copy it. getItemCount and onBindViewHolder
     * read it directly, so it must not be null.
     */
    private List<QuestionsBean> questionList;

    //新建对象点击事件监听接口
    private  onRecyclerViewItemClickListener itemClickListener = null;

    public QuestionListAdapter(Context context, List<QuestionsBean> questionList)
    {
        mContext=context;
        this.questionList=questionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        view= LayoutInflater.from(mContext).inflate(R.layout.item_unit,parent,false);
        // Every viewType gets the same holder and layout, because onCreateViewHolder ignores the
        // type.
        return new FirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates FirstViewHolder.
        FirstViewHolder secondViewHolder = (FirstViewHolder) holder;
        // Stores the position as a string tag, for example "3" for the fourth row. Nothing in this
        // adapter reads the tag back.
        secondViewHolder.linearLayout.setTag("" + position);
        secondViewHolder.textView.setText(questionList.get(position).getTitle());
        // A new listener is set on every bind, so a recycled row reports the position it was last
        // bound to, not its earlier one.
        secondViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (itemClickListener != null) { // 点击选中item
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }


    public void setList(List<QuestionsBean> questionList){
        this.questionList = questionList;
        // Rebinds all visible rows, since no finer change notification is given.
        notifyDataSetChanged();
    }

    /**
     * 对外提供点击回调接口
     */
    public interface onRecyclerViewItemClickListener {
        /**
         * position is the index into the list as it stood when the row was last bound.
         */
        void onItemClick(View view, int position);
    }

    /**
     * 控件的点击监听
     */
    public void setOnItemClickListener( onRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener, so only one receives taps. Passing null stops taps from
        // being forwarded.
        this.itemClickListener = listener;
    }

    /**
     * Finds the row's clickable layout and title view once per inflated row, so later binds skip
     * the lookups.
     */
    private class FirstViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout linearLayout;
        private TextView textView;
        public FirstViewHolder(View itemView)
        {
            super(itemView);
            // The cast requires exe_item in item_unit to be a RelativeLayout, or creating the
            // holder throws ClassCastException.
            linearLayout=(RelativeLayout)itemView.findViewById(R.id.exe_item);
            textView=(TextView)itemView.findViewById(R.id.question_name);
        }
    }

}
