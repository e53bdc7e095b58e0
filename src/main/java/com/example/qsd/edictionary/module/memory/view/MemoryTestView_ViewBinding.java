/*
 * Finds the three test-screen views by id on top of the base binding, requiring each to exist and
 * have the declared type, and clears them again in unbind before the base class clears its part.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.FlipLayout;

public class MemoryTestView_ViewBinding extends BaseView_ViewBinding {
  private MemoryTestView target;

  @UiThread
  public MemoryTestView_ViewBinding(MemoryTestView target, View source) {
    super(target, source);

    this.target = target;

    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.tvTestContent = Utils.findRequiredViewAsType(source, R.id.tv_test_content, "field 'tvTestContent'", FlipLayout.class);
    target.progressTestTime = Utils.findRequiredViewAsType(source, R.id.progress_test_time, "field 'progressTestTime'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MemoryTestView target = this.target;
    // A repeated unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestTime = null;
    target.tvTestContent = null;
    target.progressTestTime = null;

    // Base fields are cleared last, after this screen's own.
    super.unbind();
  }
}
