/*
 * Wires QuestionsActivity to its layout through ButterKnife. The constructor finds the content
 * box, the publish button, the input counter, the back arrow and the title, and stores them in the
 * activity's fields. It routes text changes and clicks to afterTextChanged, publishClick and
 * leftBackClick. The views that carry listeners are kept so that unbind can detach them, and
 * unbind may run at most once, clearing both the activity's fields and its own.
 */
package com.example.qsd.edictionary.module.problem.publish;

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

public class QuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private QuestionsActivity target;

  private View view2131296278;

  private TextWatcher view2131296278TextWatcher;

  private View view2131296346;

  private View view2131296309;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsActivity_ViewBinding(final QuestionsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.add_content, "field 'addContent' and method 'afterTextChanged'");
    target.addContent = Utils.castView(view, R.id.add_content, "field 'addContent'", EditText.class);
    view2131296278 = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are left empty.
    view2131296278TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296278TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'publishClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    view2131296346 = view;
    // The debouncing listener filters out rapid repeat taps before publishClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishClick(p0);
      }
    });
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'leftBackClick'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsActivity target = this.target;
    // A second call fails here instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addContent = null;
    target.btnPublish = null;
    target.tvInputNum = null;
    target.ivLeftBack = null;
    target.tvTitle = null;

    ((TextView) view2131296278).removeTextChangedListener(view2131296278TextWatcher);
    // The watcher was taken off the content box just above, so the box no longer calls into an
    // unbound activity; the references are then dropped.
    view2131296278TextWatcher = null;
    view2131296278 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
