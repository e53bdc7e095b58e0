/*
 * Lists units in a RecyclerView, each row showing a unit name, its word count and a start button.
 * Rows are inflated once per holder and filled on bind. The button carries its row position as
 * text in its tag, and clicks on it are forwarded to an optional listener. setList replaces the
 * held list and redraws. getItemCount reads the list size directly, so the list must be non-null
 * whenever the view asks for it.
 */
package com.example.qsd.edictionary.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.bean.UntilBean;

import java.util.List;

public class UntilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private List<UntilBean.UnitListBean> unitList;
    /**
     * Stays null until setOnItemClickListener is called; clicks made before then are dropped.
     */
    private onRecyclerViewItemClickListener itemClickListener = null;

    public UntilAdapter(Context mcontext, List<UntilBean.UnitListBean> unitList) {
        this.mcontext = mcontext;
        this.unitList = unitList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_until, viewGroup,false);
        RecyclerView.ViewHolder viewHolder = new FirstViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FirstViewHolder secondViewHolder = (FirstViewHolder) viewHolder;
            // Only the button is tagged and made clickable; the tag for the third row is "2".
            secondViewHolder.button.setTag(i+"");
            secondViewHolder.textView.setText(unitList.get(i).getUnitName());
            // Appends a fixed label to the word count, so a unit with 30 words shows 30 in front
            // of that label.
            secondViewHolder.textView2.setText(unitList.get(i).getWrodNum()+"个单词");
            // The handler reads the tag at click time instead of capturing i, so it follows
            // whatever position the recycled holder was last bound to.
            secondViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, (String) view.getTag());
                    }
                }
            });


    }


    @Override
    public int getItemCount() {
        return unitList.size();
    }
    public void setList(List<UntilBean.UnitListBean> unitList) {
        this.unitList = unitList;
        notifyDataSetChanged();
    }
    /**
     * Caches the child views found once at inflation, so binding does no view lookups.
     */
    private class FirstViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        private TextView textView;
        private TextView textView2;
        private Button  button;

        public FirstViewHolder(View itemView) {
            super(itemView);
            relativeLayout=itemView.findViewById(R.id.until_rela);
            textView=itemView.findViewById(R.id.until);
            textView2=itemView.findViewById(R.id.until_words);
            button=itemView.findViewById(R.id.start_buton);




        }
    }

    /**
     * data is the position string taken from the clicked button's tag.
     */
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
