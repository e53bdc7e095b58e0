/*
 * Wires a FeedbackView to its layout. The constructor first calls the base binding, then finds the
 * content EditText and the publish Button under the source view and stores them in the target's
 * fields. It also gives the button a debouncing listener that forwards clicks to target.onClick.
 * unbind reverses these steps and then calls the base unbind.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

/**
 * Sets FeedbackView's fields and routes the publish button to its onClick.
 */
public class FeedbackView_ViewBinding extends BaseView_ViewBinding {
  private FeedbackView target;

  /**
   * Kept so that unbind can still reach the button and detach its listener, even after the
   * target's own field has been nulled.
   */
  private View btnPublishView;

  @UiThread
  public FeedbackView_ViewBinding(final FeedbackView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", EditText.class);
    // The lookup throws if the layout has no btn_publish view; the message names the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackView target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addContent = null;
    target.btnPublish = null;

    btnPublishView.setOnClickListener(null);
    btnPublishView = null;

    super.unbind();
  }
}
