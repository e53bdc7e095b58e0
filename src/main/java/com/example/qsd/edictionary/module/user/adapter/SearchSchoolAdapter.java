/*
 * Binds a list of SchoolBean items into RecyclerView rows. Each row's address and name are passed
 * through Utils.matcherSearchTitle with the current search key and the main green theme color.
 * Rows are rebound by position, and each row's container carries its position as a string tag,
 * which is handed to an optional click listener. setList swaps the list and the key together and
 * redraws every row, so the key used on a row always comes with the list it belongs to.
 */
package com.example.qsd.edictionary.module.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.user.bean.SchoolBean;
import com.example.qsd.edictionary.utils.Utils;

import java.util.List;

public class SearchSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private String key;
    private List<SchoolBean> schoolList;

    public SearchSchoolAdapter(Context mContext,String key, List<SchoolBean> list) {
        this.mContext = mContext;
        this.key=key;
        this.schoolList=list;


    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout params of searchschoolitem but
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.searchschoolitem, parent, false);
        return new FirstViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The address goes into the title view and the school name into the time view, and both
        // are matched against the same key.
        String title = schoolList.get(position).getConcatAddress();
        SpannableString spannableString = Utils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.main_theme_green), title, key);
        SpannableString spannableString2 = Utils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.main_theme_green), schoolList.get(position).getName(), key);

        ((FirstViewHolder) holder).title.setText(spannableString);
        ((FirstViewHolder) holder).time.setText(spannableString2);
        ((FirstViewHolder) holder).relativeLayout.setTag("" + position);
        ((FirstViewHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, clicks are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (String) view.getTag());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return schoolList.size();
    }



    public void setList(String keyword,List<SchoolBean> list){
        schoolList=list;
        key=keyword;
        // Every visible row is rebound, since a new key can change how items whose data did not
        // change are displayed.
        notifyDataSetChanged();

    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {

        private TextView title;


        private TextView time;
        private LinearLayout relativeLayout;

        public FirstViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_school);
            time = (TextView) itemView.findViewById(R.id.school_name);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.school);

        }
    }

    private OnRecyclerViewItemClickListener itemClickListener = null;
    // 定义接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String tag);
    }
    // 提供set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener= listener;
    }

}
