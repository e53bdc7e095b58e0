/*
 * Holds the exercise screen's bound widgets and drives its filter bar. Tapping one of the four
 * filter radio buttons opens an expand panel loaded from that button's SelectBean, and Sure writes
 * the adapter's edited data back into the fragment's current filter list. The field mView records
 * which button's panel is open; onClick, radioButtonClick and closeCourseExpand all share it, and
 * it is null whenever the panel is closed. The other buttons first close the panel and then finish
 * the activity, open search or show the popup filter. The constructor must run ButterKnife.bind
 * before any of these handlers can fire.
 */
package com.example.qsd.edictionary.module.main.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.course.bean.FilterBean;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.module.course.view.PopupWindowFilter;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseNewFragment;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

public class ExerciseView {
    @BindView(R.id.tab_exercise)
    public TabLayout tabExercise;
    @BindView(R.id.iv_left_back)
    public ImageView ivLeftBack;
    @BindView(R.id.iv_right_operation)
    public ImageView ivRightOperation;
    @BindView(R.id.scroll_view_exercise)
    public NoScrollViewPager scrollViewExercise;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    @BindView(R.id.course_expand_empty)
    public View courseExpandEmpty;
    @BindView(R.id.course_filter_grid)
    public GridView courseFilterGrid;
    @BindView(R.id.btn_reset)
    public Button btnReset;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.ll_course_expand)
    public RelativeLayout llCourseExpand;
    @BindView(R.id.course_search)
    public TextView courseSearch;
    @BindView(R.id.radio_button1)
    public RadioButton radioButton1;
    @BindView(R.id.radio_button2)
    public RadioButton radioButton2;
    @BindView(R.id.radio_button3)
    public RadioButton radioButton3;
    @BindView(R.id.radio_button4)
    public RadioButton radioButton4;
    @BindView(R.id.radio_group_main)
    public LinearLayout radioGroupMain;
    @BindView(R.id.ll_toolbar)
    public LinearLayout llToolbar;
    @BindView(R.id.ll_course_filter)
    public LinearLayout llCourseFilter;
    @BindView(R.id.v_course_expand)
    public View vCourseExpand;

    @BindArray(R.array.exercise_title_tab)
    public String[] exerciseTitleTab;

    /**
     * Taken from the fragment in the constructor; when it is a MainActivity, the back arrow is
     * hidden.
     */
    private FragmentActivity mActivity;
    private ExerciseNewFragment mFragment;

    //自定义筛选界面
    private PopupWindowFilter mPopupWindow;

    public ExerciseView(ExerciseNewFragment mFragment, View mView) {
        this.mFragment = mFragment;
        mActivity = mFragment.getActivity();
        mPopupWindow = new PopupWindowFilter();
        // ivLeftBack is only set by this bind call, so the MainActivity check has to come after
        // it.
        ButterKnife.bind(this, mView);
        if (mActivity instanceof MainActivity) {
            ivLeftBack.setVisibility(View.GONE);
        }
    }

    /**
     * The radio button whose filter panel is open, or null when closed. Its integer tag is the
     * index into the fragment's current filter list.
     */
    private View mView = null;

    @OnClick({R.id.iv_left_back, R.id.course_expand_empty, R.id.iv_right_operation,
            R.id.btn_reset, R.id.btn_sure, R.id.course_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                // Closing first restores the open button's backgrounds before the activity
                // finishes.
                closeCourseExpand();
                mActivity.finish();
                break;
            case R.id.course_expand_empty:
                closeCourseExpand();
                break;
            case R.id.btn_reset:
                // Only the adapter is touched here; the fragment's filter list changes only in the
                // Sure branch below.
                mFragment.mFilterAdapter.resetSelected();
                break;
            case R.id.btn_sure:
                // Sure swaps the open filter's entry for the adapter's edited data at the same
                // index, relabels its button, closes the panel and reloads. It does nothing while
                // the list is empty or has no entry at the tag's index. The tag must be read before
                // closeCourseExpand(), because that call sets mView to null.
                if (mFragment.getCurrentFilterList().size() != 0
                        && StringUtil.getIntTag(mView) < mFragment.getCurrentFilterList().size()) {
                    int position = StringUtil.getIntTag(mView);
                    mFragment.getCurrentFilterList().remove(position);
                    // Removing and re-adding at the same index keeps the list length and the other
                    // filters' order. For example, with four entries and tag 2, only entry 2 is
                    // replaced.
                    mFragment.getCurrentFilterList().add(position, mFragment.mFilterAdapter.getData());
                    ((RadioButton) mView).setText(getFilterText(position));
                    closeCourseExpand();
                    mFragment.refreshData(-1);
                }
                break;
            case R.id.course_search:
                closeCourseExpand();
                Intent intent = new Intent();
                intent.putExtra("analyticsPageId", "ExerciseSearch");
                intent.putExtra("type", 3);
                intent.putExtra("hint", courseSearch.getHint().toString());
                // isMine is true only while the pager shows its second page, at index 1.
                intent.putExtra("isMine", scrollViewExercise.getCurrentItem() == 1);
                ActivityUtil.startActivity(intent, mActivity, SearchActivity.class);
                break;
            case R.id.iv_right_operation:
                closeCourseExpand();
                // The inline panel is closed before the popup opens, and the popup receives the
                // fragment's list itself rather than the adapter's data.
                mPopupWindow.showCourseFilterView(mActivity, rlRootView, mFragment.getCurrentFilterList());
                break;
        }
    }

    /**
     * Joins the names of selected options with commas, or falls back to the filter's own name when
     * none is selected. Selected A and C build ",A,C", and dropping the first character gives
     * "A,C". position must be a valid index into the current filter list.
     */
    public String getFilterText(int position) {
        SelectBean select = mFragment.getCurrentFilterList().get(position);
        String text = "";
        for (FilterBean b : select.getOptions()) {
            if (b.isSelected()) {
                text += "," + b.getName();
            }
        }
        if (StringUtil.isNotEmpty(text)) {
            text = text.substring(1);
        } else {
            text = select.getName();
        }

        return text;
    }

    /**
     * 收缩筛选栏
     */
    public void closeCourseExpand() {
        // Does nothing when no panel is open, so every onClick branch can call it unconditionally.
        if (mView != null) {
            llCourseExpand.setVisibility(View.GONE);
            vCourseExpand.setVisibility(View.GONE);
            // Undoes both highlights set in radioButtonClick: the button's rounded background and
            // its parent's three-sided border.
            mView.setBackgroundResource(R.drawable.green_rect_round_bg);
            ((View) (mView.getParent())).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.trans));
            mView = null;
        }
    }

    @OnClick({R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4})
    void radioButtonClick(View view) {
        // Tapping the button whose panel is already open closes it instead of reopening it.
        if (mView != null && mView.getId() == view.getId()) {
            closeCourseExpand();
            return;
        }
        llCourseExpand.setVisibility(View.VISIBLE);
        vCourseExpand.setVisibility(View.VISIBLE);
        view.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.trans));
        ((View) (view.getParent())).setBackgroundResource(R.drawable.green_rect_three_side_bg);
        // When switching from another button, its highlight is undone before mView is overwritten;
        // otherwise it would still be drawn as selected.
        if (mView != null) {
            mView.setBackgroundResource(R.drawable.green_rect_round_bg);
            ((View) (mView.getParent())).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.trans));
        }
        mView = view;

        try {
            // The tag is the filter index. When it is not below the list size, the panel still
            // opens, but the adapter keeps whatever it held before.
            int position = StringUtil.getIntTag(view);
            if (mFragment.getCurrentFilterList().size() > position) {
                SelectBean mFilter = mFragment.getCurrentFilterList().get(position);
                // The adapter receives mFilter.clone() rather than the list entry itself; Sure
                // later puts the adapter's data back at this index.
                mFragment.mFilterAdapter.setFilterData(mFilter.clone());
            }
        } catch (Exception e) {

        }
    }
}
