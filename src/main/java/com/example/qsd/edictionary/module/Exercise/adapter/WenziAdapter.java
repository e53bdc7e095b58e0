/*
 * Shows a list of texts with the pinyin at the same index shown beside each one. setClosePinyin
 * switches the pinyin between invisible and visible for all rows. When type matches the
 * pinyin-reading question type, the text is hidden and only the pinyin shows, at 20dip, or at
 * 14dip when the list holds more than four items. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.utils.StringUtil;

import java.util.List;

public class WenziAdapter extends BaseAdapter {
    private List<String> stringList;
    /**
     * Must be at least as long as stringList, since getView indexes it with every position below
     * stringList.size().
     */
    private List<String> pingyingList;
    private Context mcontext;
    /**
     * Fixed at construction and compared against the pinyin-reading type on every getView.
     */
    private String type;
    // 隐藏拼音 true：隐藏，false：显示
    private boolean isgong=false;

    /**
     * Keeps a row's child views in its tag so that recycled rows skip findViewById.
     */
    class  ViewHolder {
        private TextView wenzi;
        private TextView pinying;
        private RelativeLayout relativeLayout;
    }


    public  WenziAdapter(Context context,List<String> list,List<String> pylist,String tp)
    {
        mcontext=context;
        stringList=list;
        pingyingList=pylist;
        this.type=tp;
    }




    /**
     * true hides the pinyin and false shows it. All rows redraw right away.
     */
    public void setClosePinyin(boolean b) {
        isgong =b;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // The row count comes from stringList alone.
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data are reachable only through the two lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mcontext).inflate(R.layout.exe_readitem,null);
            holder.wenzi=(TextView)convertView.findViewById(R.id.wenzi);
            holder.pinying=(TextView)convertView.findViewById(R.id.pinyin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With more than four items the text is set to 20dip, so five items give 20dip. With four
        // or fewer the size is left as it was.
        if (stringList.size()>4){
            holder.wenzi.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            holder.wenzi.setText(stringList.get(position));
        }
        // INVISIBLE keeps the pinyin's space, so rows keep their height when the pinyin is
        // toggled.
        if (isgong){
            holder.pinying.setVisibility(View.INVISIBLE);
        }else
        {
            holder.pinying.setVisibility(View.VISIBLE);
        }

        // Both texts are set on every call, so a recycled row never shows the previous row's
        // content.
        holder.wenzi.setText(stringList.get(position));
        holder.pinying.setText(pingyingList.get(position));
        // In pinyin-reading mode the text is hidden and the pinyin is set to 20dip, then lowered
        // to 14dip when there are more than four items. Six items, for example, give 14dip.
        if(StringUtil.isSame(type,TypeIntentLogic.QuestionType.TYPE_READING_PY.getType())){
            holder.wenzi.setVisibility(View.GONE);
            holder.pinying.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            if (stringList.size()>4){
                holder.pinying.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            }
        }

        return convertView;



    }
}
