/*
 * Performs the lookups behind MemorySettlementView: the base binding handles its shared views
 * first, then each of this screen's views is found by id, checked for its type and stored on the
 * target. The back and continue labels get click listeners that both forward to the target's
 * single onClick. unbind clears the fields and listeners, then lets the base class clear its own
 * part.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class MemorySettlementView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private MemorySettlementView target;

  /**
   * Held only so unbind can remove the listener from the back label.
   */
  private View tvSettlementBackView;

  private View tvSettlementContinueView;

  @UiThread
  public MemorySettlementView_ViewBinding(MemorySettlementView target, View source) {
    // Java requires the base constructor to run first, so the shared views are bound before this
    // screen's own.
    super(target, source);

    this.target = target;

    View view;
    target.tvSettlementSummary = Utils.findRequiredViewAsType(source, R.id.tv_settlement_summary, "field 'tvSettlementSummary'", TextView.class);
    target.rlSettlementSummary = Utils.findRequiredViewAsType(source, R.id.rl_settlement_summary, "field 'rlSettlementSummary'", RelativeLayout.class);
    target.tvSettlementCoding = Utils.findRequiredViewAsType(source, R.id.tv_settlement_coding, "field 'tvSettlementCoding'", TextView.class);
    target.gridViewTest = Utils.findRequiredViewAsType(source, R.id.grid_view_test, "field 'gridViewTest'", GridView.class);
    target.rlSettlementCoding = Utils.findRequiredViewAsType(source, R.id.rl_settlement_coding, "field 'rlSettlementCoding'", RelativeLayout.class);
    // This view is both a field and a click target, so it is fetched once untyped for the listener
    // and cast separately; a wrong view type fails in castView with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_settlement_back, "field 'tvSettlementBack' and method 'onClick'");
    target.tvSettlementBack = Utils.castView(view, R.id.tv_settlement_back, "field 'tvSettlementBack'", TextView.class);
    tvSettlementBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settlement_continue, "field 'tvSettlementContinue' and method 'onClick'");
    target.tvSettlementContinue = Utils.castView(view, R.id.tv_settlement_continue, "field 'tvSettlementContinue'", TextView.class);
    tvSettlementContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // No cast is needed because the field is a plain View.
    target.vTestLine = Utils.findRequiredView(source, R.id.v_test_line, "field 'vTestLine'");
  }

  @Override
  public void unbind() {
    MemorySettlementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettlementSummary = null;
    target.rlSettlementSummary = null;
    target.tvSettlementCoding = null;
    target.gridViewTest = null;
    target.rlSettlementCoding = null;
    target.tvSettlementBack = null;
    target.tvSettlementContinue = null;
    target.llBottom = null;
    target.vTestLine = null;

    // Listeners are detached before the references are dropped, so the labels no longer call into
    // a released target.
    tvSettlementBackView.setOnClickListener(null);
    tvSettlementBackView = null;
    tvSettlementContinueView.setOnClickListener(null);
    tvSettlementContinueView = null;

    super.unbind();
  }
}
