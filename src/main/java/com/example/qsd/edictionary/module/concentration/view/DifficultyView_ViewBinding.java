/*
 * Binds a DifficultyView to its layout with ButterKnife helpers: the list_view ListView fills the
 * target's gridView field and forwards item clicks to onItemClick, iv_right_operation forwards
 * debounced clicks to onRankingList, and the concentration_difficulty integer array is copied into
 * the target's difficulty field. unbind() detaches both listeners and may run only once.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class DifficultyView_ViewBinding extends BaseView_ViewBinding {
  private DifficultyView target;

  /**
   * Kept so unbind() can still detach the item listener after target.gridView has been nulled.
   */
  private View listView;

  private View rankingButton;

  @UiThread
  public DifficultyView_ViewBinding(final DifficultyView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'gridView' and method 'onItemClick'");
    target.gridView = Utils.castView(view, R.id.list_view, "field 'gridView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_operation, "method 'onRankingList'");
    rankingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingList(p0);
      }
    });

    Context context = source.getContext();
    target.difficulty = context.getResources().getIntArray(R.array.concentration_difficulty);
  }

  @Override
  public void unbind() {
    DifficultyView target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    rankingButton.setOnClickListener(null);
    rankingButton = null;

    super.unbind();
  }
}
