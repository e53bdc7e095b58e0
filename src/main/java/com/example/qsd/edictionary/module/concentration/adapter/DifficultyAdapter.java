/*
 * Supplies rows for a list of concentration difficulty levels in one of two modes. In list mode,
 * each row shows the level label, the user's best time and world rank from a matching
 * DifficultyBean. In ranking mode, each row is a single label, and the row at pos is highlighted
 * as selected. The levels and the label format come from resources bound by ButterKnife in the
 * constructors. The row count always follows the difficulty array, not the data list.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.concentration.bean.DifficultyBean;
import com.example.qsd.edictionary.utils.DateUtil;

import java.util.List;

/**
 * The mode is fixed at construction by choosing a constructor and never changes afterwards.
 */
public class DifficultyAdapter extends BaseAdapter {

    /**
     * This array is filled from resources when the adapter is bound. It sets the row count and the
     * level value for each position.
     */
    @BindArray(R.array.concentration_difficulty)
    int[] difficulty;

    /**
     * Format string for level labels. Each row passes its level value for both arguments.
     */
    @BindString(R.string.concentration_difficulty_format)
    String format;

    private Context context;
    private List<DifficultyBean> data;
    /**
     * Index of the selected level. It starts at 0, so getDifficulty returns the first level before
     * any selection is made.
     */
    private int pos;
    private boolean isRanking;

    /**
     * List-mode constructor. data must have at least as many entries as the difficulty array,
     * because getView reads data.get(i) for every row.
     */
    public DifficultyAdapter(FragmentActivity activity, List<DifficultyBean> data) {
        ButterKnife.bind(this, activity);
        this.context = activity;
        this.data = data;
    }

    /**
     * Ranking-mode constructor. data stays null here, so this constructor fits only when isRanking
     * is true and getView never reads data.
     */
    public DifficultyAdapter(FragmentActivity activity, boolean isRanking) {
        ButterKnife.bind(this, activity);
        this.context = activity;
        this.isRanking = isRanking;
    }

    @Override
    public int getCount() {
        // The count comes from the resource array, so it is 0 only if binding left the array null.
        return difficulty == null ? 0 : difficulty.length;
    }

    @Override
    public Object getItem(int i) {
        return difficulty[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // The two modes inflate different layouts with different holder types. If one ListView
        // mixed recycled rows from both modes, the cast on the tag would fail.
        if (!isRanking) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_concentration_difficulty, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            DifficultyBean bean = data.get(i);
            // The same level value fills both placeholders. For a level of 4, both arguments are
            // 4.
            String str = String.format(format, difficulty[i], difficulty[i]);
            viewHolder.tvDifficulty.setText(str);

            // 自己的最佳成绩
            if (bean.getMyBest() == 0) viewHolder.tvMyBest.setText("");
            else viewHolder.tvMyBest.setText(DateUtil.formatBestTime(bean.getMyBest()));

            // 世界排名
            if (bean.getMyRank() == 0) viewHolder.tvWorldRankings.setText("");
            else viewHolder.tvWorldRankings.setText(String.valueOf(bean.getMyRank()));

        } else {
            RankingViewHolder rankingViewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_difficulty, viewGroup, false);
                rankingViewHolder = new RankingViewHolder(view);
                view.setTag(rankingViewHolder);
            } else {
                rankingViewHolder = (RankingViewHolder) view.getTag();
            }

            // Only the row whose index equals pos gets the checked background. Every other row is
            // reset, because recycled views may still show the old highlight.
            int bgRes = pos == i ?
                    R.drawable.green_rect_round_bg_checked : R.drawable.green_rect_round_bg;
            rankingViewHolder.rbDifficulty.setBackgroundResource(bgRes);

            // setElevation exists only from API 21, so older devices show the selection by
            // background and text colour alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rankingViewHolder.rbDifficulty.setElevation(pos == i ? 5.0F : 0.0F);
            }
            int colorRes = pos == i ? R.color.white : R.color.main_theme_grey;
            rankingViewHolder.rbDifficulty.setTextColor(ContextCompat.getColor(context, colorRes));

            String str = String.format(format, difficulty[i], difficulty[i]);
            rankingViewHolder.rbDifficulty.setText(str);
        }

        return view;
    }

    class RankingViewHolder {
        @BindView(R.id.rb_difficulty)
        TextView rbDifficulty;

        RankingViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_difficulty)
        TextView tvDifficulty;

        @BindView(R.id.tv_my_best)
        TextView tvMyBest;

        @BindView(R.id.tv_world_rankings)
        TextView tvWorldRankings;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Changes the selection without redrawing the rows. setSelected does the same and also
     * refreshes the list.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Returns the level value at the selected index. pos must lie inside the difficulty array's
     * bounds.
     */
    public int getDifficulty() {
        return difficulty[pos];
    }

    public void setSelected(int position) {
        pos = position;
        notifyDataSetChanged();
    }
}
