/*
 * Binds memory-video entries into RecyclerView rows, each showing an image, title, content text, a
 * play count and a like count. onCreateViewHolder inflates one row layout and caches its views in
 * FirstViewHolder. onBindViewHolder fills those views from the entry at the same position and
 * wires the row container's click to the registered listener. The list reference is shared with
 * the caller and replaced through setList, which logs the size and redraws; getItemCount reports 0
 * for a null list.
 */
package com.example.qsd.edictionary.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.adapter.BaseRecyclerAdapter;
import com.example.qsd.edictionary.module.bean.MyVedioBean;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MyVedioListAdapter extends BaseRecyclerAdapter {
    private Context mcontext;
    private List<MyVedioBean.GetMyMemoryVideoBean> listBeen;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;


    public MyVedioListAdapter(Context content, List<MyVedioBean.GetMyMemoryVideoBean> listBeen) {
        this.mcontext = content;
        this.listBeen = listBeen;
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_myvedio, viewGroup, false);
        return new FirstViewHolder(view);
    }


    public void onBindViewHolder(final RecyclerView.ViewHolder hodler, final int i) {
        FirstViewHolder firstViewHolder = ((FirstViewHolder) hodler);
        firstViewHolder.title.setText(listBeen.get(i).getTitle());
        firstViewHolder.content.setText(listBeen.get(i).getContent());
        // Stores the entry's memory id on the clickable container so the click handler can pass it
        // on without reading the list again.
        firstViewHolder.relativeLayout.setTag(listBeen.get(i).getMemoryId());
        // Counts above 10000 are shown in units of ten thousand with one decimal. For example,
        // 25600 becomes 2.56, which is formatted as "2.6", parsed back to 2.6 and printed before
        // the label. Exactly 10000 takes the else branch and is printed as is.
        if (listBeen.get(i).getOrders()>10000){
            // Pinning the symbols to Locale.US makes the decimal separator a dot, which
            // Double.parseDouble below needs in order to read the formatted text.
            DecimalFormat df = new DecimalFormat( "#.0", new DecimalFormatSymbols(Locale.US));
            String result = df.format(listBeen.get(i).getOrders()/10000.0);
            double x1 = Double.parseDouble(result);
            firstViewHolder.play.setText(x1+"次播放");
        }else {
            firstViewHolder.play.setText(listBeen.get(i).getOrders()+"次播放");
        }
        // Likes use the same ten-thousand scaling as the play count, with the same 10000 boundary.
        if (listBeen.get(i).getLikes()>10000){
            DecimalFormat df = new DecimalFormat( "#.0", new DecimalFormatSymbols(Locale.US));
            String result = df.format(listBeen.get(i).getLikes()/10000.0);
            double x1 = Double.parseDouble(result);
            firstViewHolder.likes.setText(x1+"次点赞");
        }else {
            firstViewHolder.likes.setText(listBeen.get(i).getLikes()+"次点赞");
        }
        Picasso.with(mContext).load(listBeen.get(i).getImgUrl()).placeholder(R.mipmap.example2).config(Bitmap.Config.RGB_565).into(firstViewHolder.imageView);
        // A new listener is set on each bind. The handler reads the tag at click time, so a
        // recycled row reports the id of the entry it last showed.
        firstViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (String) view.getTag());
                }
            }
        });
    }


    public int getItemCount() {
        return listBeen==null?0:listBeen.size();
    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private TextView likes;
        private TextView play;
        private RelativeLayout relativeLayout;
        private ImageView imageView;

        public FirstViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.myvedio_im);
            title=itemView.findViewById(R.id.myvedio_title);
            content=itemView.findViewById(R.id.myvedio_content);
            play=itemView.findViewById(R.id.myvedio_play);
            likes=itemView.findViewById(R.id.myvedio_like);
            relativeLayout=itemView.findViewById(R.id.myvedio_item);
        }
    }
    /**
     * Swaps in a new list. Its size is read for logging before the redraw, so the argument must be
     * non-null here.
     */
    public void setList(List<MyVedioBean.GetMyMemoryVideoBean> listBeen) {
        this.listBeen = listBeen;
        Log.i("qsd","listBeen的大小"+listBeen.size());
        notifyDataSetChanged();
    }

    /**
     * Callback for row clicks; data is the tag string set on the clicked container, which holds
     * the entry's memory id.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
