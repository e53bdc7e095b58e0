/*
 * Makes one egg view per option for the egg-picking question, tags it with the option's index and
 * hands its clicks and touches to the question fragment T. Every egg view it creates is remembered
 * by position in mEggViews. clearAndAddAll uses that map to replay saved answers, either through
 * the fragment's onClick or, in preview, by only marking the egg as chosen.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣味选蛋的蛋（选项），显示在 FlowTagLayout 中。每个蛋的 tag 是选项 index，
 * 点击和拖动交给所在的题目页面（T）处理，由它把蛋放进蛋框。
 */
public class ChoiceEggAdapter<T extends ExerciseFragment & View.OnClickListener & View.OnTouchListener> extends BaseAdapter {

    private Context mContext;
    private T mListener;
    /**
     * Parallel to mIndex: position i shows mData[i] and carries mIndex[i] as its tag.
     */
    private List<String> mData = new ArrayList<>();
    private List<String> mIndex = new ArrayList<>();
    /**
     * Each egg view built by getView, keyed by position; emptied whenever a new data set arrives.
     */
    private SparseArray<TextView> mEggViews = new SparseArray<>();

    public ChoiceEggAdapter(Context context, T listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * 设置蛋的内容和 index（按位置一一对应），并把上次放进蛋框的蛋按原顺序放回。
     */
    public void clearAndAddAll(List<String> data, List<String> index, List<UserAnswersBean.AnswersBean> userAnswers) {
        mData.clear();
        mIndex.clear();
        mEggViews.clear();
        mData.addAll(data);
        mIndex.addAll(index);
        notifyDataSetChanged();

        // With no saved answers every egg stays unplaced.
        if (userAnswers == null) return;
        boolean isPreview = mListener.mParameter != null && mListener.mParameter.isPreview;
        for (UserAnswersBean.AnswersBean answer : userAnswers) {
            // An answer whose index is not among the options gives -1, which has no view, so it is
            // skipped; a view that does not exist yet at this point is skipped the same way.
            int position = mIndex.indexOf(answer.getAnswer());
            TextView eggView = mEggViews.get(position);
            // Disabled eggs are skipped, so in preview a repeated saved answer does not mark the
            // same egg twice.
            if (eggView == null || !eggView.isEnabled()) continue;
            if (isPreview) {
                //预览时只标出选过的蛋
                eggView.setEnabled(false);
                eggView.setBackgroundResource(R.drawable.bg_egg_sel);
            } else {
                // Replaying through the fragment's onClick places the egg as a real tap would, and
                // looping in saved order keeps the basket order.
                mListener.onClick(eggView);
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a new view and overwrites that position
        // in mEggViews, so the map holds the latest view per position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_egg, parent, false);
        TextView tvEgg = (TextView) view.findViewById(R.id.tv_egg);
        tvEgg.setText(mData.get(position));
        tvEgg.setTag(mIndex.get(position));
        tvEgg.setBackgroundResource(R.drawable.bg_egg);
        tvEgg.setOnClickListener(mListener);
        tvEgg.setOnTouchListener(mListener);
        mEggViews.put(position, tvEgg);
        return view;
    }
}
