/*
 * Does the work behind ButterKnife.bind for ProblemView. The constructor finds each id in source,
 * casts it to the field's type and assigns it to the target. It also wires the search view, the
 * publish icon and the empty-state button to the target's click methods. Those three views are
 * kept so that unbind can remove their listeners. unbind nulls every target field and may run only
 * once.
 */
package com.example.qsd.edictionary.module.problem.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class ProblemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ProblemView target;

  private View proSearchView;
  private View publishProView;
  private View btnEmptyActionView;

  @UiThread
  public ProblemView_ViewBinding(final ProblemView target, View source) {
    this.target = target;

    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", RadioGroup.class);
    // findRequiredView throws with this description if the id is absent, so a layout that lacks
    // the view fails at bind time.
    View view = Utils.findRequiredView(source, R.id.pro_search, "field 'proSearch' and method 'onSearchClick'");
    target.proSearch = Utils.castView(view, R.id.pro_search, "field 'proSearch'", TextView.class);
    proSearchView = view;
    // The debouncing listener ignores clicks that arrive right after another, so a double tap does
    // not start SearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_pro, "field 'publishPro' and method 'onPublishClick'");
    target.publishPro = Utils.castView(view, R.id.publish_pro, "field 'publishPro'", ImageView.class);
    publishProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick(p0);
      }
    });
    target.quesToolbar = Utils.findRequiredViewAsType(source, R.id.ques_toolbar, "field 'quesToolbar'", LinearLayout.class);
    target.problemRecycler = Utils.findRequiredViewAsType(source, R.id.problem_recycler, "field 'problemRecycler'", GridView.class);
    target.problemRefresh = Utils.findRequiredViewAsType(source, R.id.problem_refresh, "field 'problemRefresh'", PullToRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", EmptyLayout.class);
    // btn_empty_action has no field, only a click method, so its view is kept solely to detach the
    // listener later.
    view = Utils.findRequiredView(source, R.id.btn_empty_action, "method 'onPublishClick'");
    btnEmptyActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupMain = null;
    target.proSearch = null;
    target.publishPro = null;
    target.quesToolbar = null;
    target.problemRecycler = null;
    target.problemRefresh = null;
    target.layoutEmpty = null;

    // Removing the listeners stops the views from keeping the target reachable after unbind.
    proSearchView.setOnClickListener(null);
    proSearchView = null;
    publishProView.setOnClickListener(null);
    publishProView = null;
    btnEmptyActionView.setOnClickListener(null);
    btnEmptyActionView = null;
  }
}
