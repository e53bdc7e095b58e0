/*
 * RecyclerView adapter that shows question search results with a single row type. Each row is
 * inflated from problemitem and filled from one QuestionBean, with the question id stored as the
 * row's tag. Tapping a row passes the view and that id to the optional item-click listener.
 * setList swaps the backing list and refreshes every row.
 */
package com.example.qsd.edictionary.module.problem.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

import java.util.List;

public class SearchProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mcontext;
    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it.
     */
    List<SearchQuestionBean.QuestionBean> ListBeen;
    private OnRecyclerViewItemClickListener itemClickListener = null;

    //构造函数
    public SearchProblemAdapter(Context context, List<SearchQuestionBean.QuestionBean> ListBeen) {
        this.mcontext = context;
        this.ListBeen = ListBeen;
    }

    /**
     * Looks up the row's four views once per inflated row, so binding does no lookups.
     */
    public class FirstViewHolder extends RecyclerView.ViewHolder {


        private TextView title;
        private TextView time;
        private TextView num;
        private RelativeLayout relativeLayout;

        /**
         * The view must come from problemitem, or the casts below fail.
         */
        public FirstViewHolder(View view){
            super(view);
            title= (TextView) view.findViewById(R.id.problem_title);
            time=(TextView)view.findViewById(R.id.problem_time);
            num=(TextView)view.findViewById(R.id.problem_num);
            relativeLayout = (RelativeLayout)view.findViewById(R.id.problem_item);
        }
    }

    public interface OnRecyclerViewItemClickListener{
        // code is the clicked question's id
        void onItemClick(View view, String code);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView;
            // attachToRoot is false because RecyclerView attaches the row itself.
            itemView = LayoutInflater.from(mcontext).inflate(R.layout.problemitem, parent, false);
            return new FirstViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // This cast holds because onCreateViewHolder only ever returns FirstViewHolder.
            FirstViewHolder fholder = (FirstViewHolder)holder;
            fholder.title.setText(ListBeen.get(position).getTitle());
            fholder.time.setText(""+ListBeen.get(position).getCreateTime());
            // The int cast drops any fraction, and the count shows as a bare number with no
            // suffix.
            fholder.num.setText(""+(int)(ListBeen.get(position).getAnswersCount()));
            fholder.relativeLayout.setTag(""+ListBeen.get(position).getQuestionId());
            fholder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setOnItemClickListener is called, clicks are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, (String)(v.getTag()));
                    }
                }
            });

    }
    @Override
    public int getItemCount() {
        return ListBeen.size();
    }


    public void setList(List<SearchQuestionBean.QuestionBean> list){
        // There is no diffing: notifyDataSetChanged rebinds all visible rows, and a null list
        // would fail in the size() call on the next line.
        this.ListBeen = list;
        Log.i("qsd","listBeen的大小"+ListBeen.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }
}
