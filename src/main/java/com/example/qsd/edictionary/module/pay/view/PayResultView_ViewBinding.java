/*
 * Wires a PayResultView to its layout. The constructor looks up each required view, stores it in
 * the view's public fields and attaches debounced click listeners that forward to the view's
 * handlers. unbind reverses all of this and may run only once.
 */
package com.example.qsd.edictionary.module.pay.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class PayResultView_ViewBinding extends BaseView_ViewBinding {
  private PayResultView target;

  /**
   * These views are kept only so that unbind can detach the listeners installed on them.
   */
  private View payActionView;

  private View leftBackView;

  @UiThread
  public PayResultView_ViewBinding(final PayResultView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // and the quoted text names the field in the message.
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvPayResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'", TextView.class);
    // The button is looked up once, and that one lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_pay_action, "field 'btnPayAction' and method 'onPayActionClick'");
    target.btnPayAction = Utils.castView(view, R.id.btn_pay_action, "field 'btnPayAction'", Button.class);
    payActionView = view;
    // The debounced listener filters rapid repeated taps, so the page is not popped twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayActionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'leftBackClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultView target = this.target;
    // A second unbind fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvPayResultDesc = null;
    target.btnPayAction = null;

    // Removing the listeners means a late tap cannot reach the released view.
    payActionView.setOnClickListener(null);
    payActionView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;

    // The base-class bindings are released after this class's own.
    super.unbind();
  }
}
