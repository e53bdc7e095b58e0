/*
 * Connects ExeFeedbackActivity's views to its fields and handlers. The constructor finds each view
 * by id, casts it and stores it in the activity, then attaches click and text listeners that call
 * back into the activity. unbind undoes all of this once: it nulls the activity's fields and
 * detaches every listener. A failed lookup throws, so a layout without one of these ids fails
 * binding at once.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class ExeFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ExeFeedbackActivity target;

  /**
   * The views that carry listeners are kept here so unbind can detach them after the activity's
   * fields are cleared.
   */
  private View viewIvLeftBack;

  private View viewBtnPublish;

  private View viewAddContent;

  private TextWatcher viewAddContentTextWatcher;

  @UiThread
  public ExeFeedbackActivity_ViewBinding(ExeFeedbackActivity target) {
    // Binds from the window's decor view, so setContentView must run first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExeFeedbackActivity_ViewBinding(final ExeFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent; the description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'leftBackClick'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    viewIvLeftBack = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so a
    // rapid double tap calls leftBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
    // The title has no listener, so no view field is kept for it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'publishClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    viewBtnPublish = view;
    // Same debouncing as the back button, so a double tap does not publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_content, "field 'addContent' and method 'afterTextChanged'");
    // The field is an EditText, while the watcher is attached through the TextView cast, which
    // EditText extends.
    target.addContent = Utils.castView(view, R.id.add_content, "field 'addContent'", EditText.class);
    viewAddContent = view;
    // The watcher is kept in a field because removeTextChangedListener needs this same instance.
    viewAddContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged reaches the activity; the other two callbacks do nothing.
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewAddContentTextWatcher);
    // A view without a listener, bound by id and type in one step.
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExeFeedbackActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above even if the steps below throw.
    this.target = null;

    // Nulling the activity's fields stops the finished activity from holding its views.
    target.ivLeftBack = null;
    target.tvTitle = null;
    target.btnPublish = null;
    target.addContent = null;
    target.tvInputNum = null;

    // Detaching the listeners drops the views' references to the activity.
    viewIvLeftBack.setOnClickListener(null);
    // Listener removed before the reference is dropped; reversing the order would lose the view
    // needed to detach it.
    viewIvLeftBack = null;
    viewBtnPublish.setOnClickListener(null);
    viewBtnPublish = null;
    ((TextView) viewAddContent).removeTextChangedListener(viewAddContentTextWatcher);
    // The same watcher instance that was added is removed before both references are dropped.
    viewAddContentTextWatcher = null;
    viewAddContent = null;
  }
}
