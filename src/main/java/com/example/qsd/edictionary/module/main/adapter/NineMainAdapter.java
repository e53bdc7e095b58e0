/*
 * Shows a fixed grid of nine subject tiles, each pairing an icon from mNineImages with the title
 * at the same index in the main_subject_title array. getView inflates picture_item only when no
 * recycled view is supplied, binds a ViewHolder through ButterKnife and stores it as the view's
 * tag. Later calls reuse that tag, so only the image and text are reset for each position.
 */
package com.example.qsd.edictionary.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;

public class NineMainAdapter extends BaseAdapter {

    private Context context;

    /**
     * Order matters: position i picks both this icon and title i, so the title array needs at
     * least nine entries, or getView throws ArrayIndexOutOfBoundsException.
     */
    private Integer[] mNineImages = {
            R.mipmap.icon_english, R.mipmap.icon_chinese, R.mipmap.icon_math, R.mipmap.icon_physics, R.mipmap.icon_chymist,
            R.mipmap.icon_biology, R.mipmap.icon_history, R.mipmap.icon_geography, R.mipmap.icon_politics
    };

    public NineMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always 9, so the title array's length does not affect the count.
        return mNineImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id boxed as Integer, not a data object.
        return mNineImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout params in picture_item are not applied against the grid
            // parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.picture_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // Recycled views always carry a ViewHolder tag, because the first branch sets it on
            // every view it inflates.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.subjectImage.setImageResource(mNineImages[position]);
        holder.subjectTitle.setText(holder.mainSubjectTitle[position]);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.subject_title)
        TextView subjectTitle;
        @BindView(R.id.subject_image)
        ImageView subjectImage;
        /**
         * Each new holder loads the whole array from resources, once per inflated view rather than
         * once per adapter.
         */
        @BindArray(R.array.main_subject_title)
        String[] mainSubjectTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
