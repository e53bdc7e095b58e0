/*
 * Wires a PurchaseConfirmView to its layout. The constructor finds eighteen required views and
 * stores each one in the view's public fields. It also hooks up four listeners, all forwarding to
 * the view's handlers: two checked-change listeners on the payment checkboxes, and two debounced
 * click listeners on the pay button and the back arrow. unbind clears the fields and listeners and
 * may run only once per binding.
 */
package com.example.qsd.edictionary.module.pay.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.RoundImageView;

public class PurchaseConfirmView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null means the binding is already released.
   */
  private PurchaseConfirmView target;

  /**
   * Views that carry listeners are kept only so that unbind can detach them.
   */
  private View weiXinView;

  private View aliView;

  private View confirmPurchaseView;

  private View leftBackView;

  @UiThread
  public PurchaseConfirmView_ViewBinding(final PurchaseConfirmView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent from the layout or the view has
    // another type, and the quoted text names the field in the message.
    target.ivPayContent = Utils.findRequiredViewAsType(source, R.id.iv_pay_content, "field 'ivPayContent'", RoundImageView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
    target.tvPayVersion = Utils.findRequiredViewAsType(source, R.id.tv_pay_version, "field 'tvPayVersion'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.rlPayContent = Utils.findRequiredViewAsType(source, R.id.rl_pay_content, "field 'rlPayContent'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlPayPrice = Utils.findRequiredViewAsType(source, R.id.rl_pay_price, "field 'rlPayPrice'", LinearLayout.class);
    target.ivBeans = Utils.findRequiredViewAsType(source, R.id.iv_beans, "field 'ivBeans'", ImageView.class);
    target.llPayBeans = Utils.findRequiredViewAsType(source, R.id.ll_pay_beans, "field 'llPayBeans'", LinearLayout.class);
    target.llPayThird = Utils.findRequiredViewAsType(source, R.id.ll_pay_third, "field 'llPayThird'", LinearLayout.class);
    // The checkbox is found as a plain View, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.cb_pay_wei_xin, "field 'cbPayWeiXin' and method 'onPayTypeChanged'");
    target.cbPayWeiXin = Utils.castView(view, R.id.cb_pay_wei_xin, "field 'cbPayWeiXin'", CheckBox.class);
    // Checkboxes report through checked-change rather than click, so this listener is not
    // debounced. It fires on every state change, including changes made in code by setChecked.
    weiXinView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPayTypeChanged(p0, p1);
      }
    });
    target.wexin = Utils.findRequiredViewAsType(source, R.id.wexin, "field 'wexin'", LinearLayout.class);
    // Both checkboxes feed the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.cb_pay_ali, "field 'cbPayAli' and method 'onPayTypeChanged'");
    target.cbPayAli = Utils.castView(view, R.id.cb_pay_ali, "field 'cbPayAli'", CheckBox.class);
    aliView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPayTypeChanged(p0, p1);
      }
    });
    target.rlPayWx = Utils.findRequiredViewAsType(source, R.id.rl_pay_wx, "field 'rlPayWx'", LinearLayout.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    // Unlike the checkboxes, the pay button uses a debounced click listener, so rapid repeated
    // taps are filtered before they reach onConfirmPurchaseClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onConfirmPurchaseClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    confirmPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPurchaseClick(p0);
      }
    });
    target.tvBeansSum = Utils.findRequiredViewAsType(source, R.id.tv_beans_sum, "field 'tvBeansSum'", TextView.class);
    target.tvBeansPay = Utils.findRequiredViewAsType(source, R.id.tv_beans_pay, "field 'tvBeansPay'", TextView.class);
    // The back arrow gets only a listener; no field holds it.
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
    PurchaseConfirmView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, before any field is touched.
    this.target = null;

    // Nulling the fields drops the view's references to the layout views.
    target.ivPayContent = null;
    target.tvPayName = null;
    target.tvPayVersion = null;
    target.tvPayCount = null;
    target.rlPayContent = null;
    target.tvPrice = null;
    target.rlPayPrice = null;
    target.ivBeans = null;
    target.llPayBeans = null;
    target.llPayThird = null;
    target.cbPayWeiXin = null;
    target.wexin = null;
    target.cbPayAli = null;
    target.rlPayWx = null;
    target.tvPayPrice = null;
    target.btnPay = null;
    target.tvBeansSum = null;
    target.tvBeansPay = null;

    ((CompoundButton) weiXinView).setOnCheckedChangeListener(null);
    weiXinView = null;
    ((CompoundButton) aliView).setOnCheckedChangeListener(null);
    aliView = null;
    // Every view given a listener in the constructor has it removed here, so no handler can reach
    // the released target.
    confirmPurchaseView.setOnClickListener(null);
    confirmPurchaseView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;

    // The base-class bindings are released after this class's own.
    super.unbind();
  }
}
