/*
 * Connects a SearchView to the widgets under a source view. The constructor looks up each required
 * widget by id, casts it into the matching SearchView field, and routes clicks, editor actions and
 * text changes to SearchView's onClick, onEditorAction and afterTextChanged. Views that carry
 * listeners are also kept in this object's own fields, so unbind can detach exactly those
 * listeners later. unbind clears every widget field and listener and drops the target, so it can
 * run once; a second call throws IllegalStateException.
 */
package com.example.qsd.edictionary.module.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class SearchView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private SearchView target;

  private View view2131296583;

  private View view2131296551;

  /**
   * Kept so the same watcher instance can be handed to removeTextChangedListener, which removes a
   * listener only by the object that was added.
   */
  private TextWatcher view2131296551TextWatcher;

  private View view2131296577;

  private View view2131296575;

  private View view2131296552;

  @UiThread
  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not under source, with the quoted text naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131296583 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Four views share this single onClick, so SearchView must tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey', method 'onEditorAction', and method 'afterTextChanged'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", EditText.class);
    view2131296551 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The boolean comes straight from SearchView and tells the EditText whether the editor
        // action was consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only afterTextChanged is forwarded; the other two callbacks are left empty.
    view2131296551TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296551TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These widgets get fields only and no listeners, so unbind just nulls them.
    target.frameLayoutSearch = Utils.findRequiredViewAsType(source, R.id.frame_layout_search, "field 'frameLayoutSearch'", FrameLayout.class);
    target.gridViewTag = Utils.findRequiredViewAsType(source, R.id.grid_view_tag, "field 'gridViewTag'", ExpandableGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "field 'tvHistoryClear' and method 'onClick'");
    target.tvHistoryClear = Utils.castView(view, R.id.tv_history_clear, "field 'tvHistoryClear'", TextView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridViewHistory = Utils.findRequiredViewAsType(source, R.id.grid_view_history, "field 'gridViewHistory'", ExpandableGridView.class);
    target.llHistoryRecord = Utils.findRequiredViewAsType(source, R.id.ll_history_record, "field 'llHistoryRecord'", LinearLayout.class);
    target.gridViewHot = Utils.findRequiredViewAsType(source, R.id.grid_view_hot, "field 'gridViewHot'", ExpandableGridView.class);
    target.llHotSearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'llHotSearch'", LinearLayout.class);
    target.listViewResult = Utils.findRequiredViewAsType(source, R.id.list_view_result, "field 'listViewResult'", ExpandableListView.class);
    target.refreshResult = Utils.findRequiredViewAsType(source, R.id.refresh_result, "field 'refreshResult'", PullToRefreshLayout.class);
    target.gridViewResult = Utils.findRequiredViewAsType(source, R.id.grid_view_result, "field 'gridViewResult'", GridView.class);
    target.itemEmptyLayout = Utils.findRequiredViewAsType(source, R.id.item_empty_layout, "field 'itemEmptyLayout'", EmptyLayout.class);
    target.recyclerAssociation = Utils.findRequiredViewAsType(source, R.id.recycler_association, "field 'recyclerAssociation'", RecyclerView.class);
    target.historyHotSv = Utils.findRequiredViewAsType(source, R.id.history_hot_sv, "field 'historyHotSv'", ScrollView.class);
  }

  /**
   * The target is captured and the field cleared before any widget is touched, so a repeated call
   * stops at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
    target.tvSearchKey = null;
    target.ivSearch = null;
    target.tvCancel = null;
    target.frameLayoutSearch = null;
    target.gridViewTag = null;
    target.tvHistoryClear = null;
    target.gridViewHistory = null;
    target.llHistoryRecord = null;
    target.gridViewHot = null;
    target.llHotSearch = null;
    target.listViewResult = null;
    target.refreshResult = null;
    target.gridViewResult = null;
    target.itemEmptyLayout = null;
    target.recyclerAssociation = null;
    target.historyHotSv = null;

    // Listeners are removed through this binding's stored views, because the matching target
    // fields were already nulled above.
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    ((TextView) view2131296551).setOnEditorActionListener(null);
    ((TextView) view2131296551).removeTextChangedListener(view2131296551TextWatcher);
    // Dropping the watcher and view references leaves this binding holding no views from the
    // layout.
    view2131296551TextWatcher = null;
    view2131296551 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
