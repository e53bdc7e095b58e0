/*
 * Fills MainActivity's view fields by looking up ids under a source view, and unbind later sets
 * the same fields back to null. The lookups run in the constructor, so a missing or wrongly typed
 * view fails at binding time rather than at first use. unbind can run only once for each binding.
 */
package com.example.qsd.edictionary.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

/**
 * Binds MainActivity's pager, tab group and the four tab buttons, which both the pad and the phone
 * layout hold.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field description is passed along with each lookup, so a failed lookup can name
    // the field it was filling.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_main, "field 'viewPager'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup_main, "field 'radioGroup'", RadioGroup.class);
    target.rbMemory = Utils.findRequiredViewAsType(source, R.id.rb_memory, "field 'rbMemory'", RadioButton.class);
    target.rbExercise = Utils.findRequiredViewAsType(source, R.id.rb_exercise, "field 'rbExercise'", RadioButton.class);
    target.rbWords = Utils.findRequiredViewAsType(source, R.id.rb_words, "field 'rbWords'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to these views after
    // unbinding.
    target.viewPager = null;
    target.radioGroup = null;
    target.rbMemory = null;
    target.rbExercise = null;
    target.rbWords = null;
    target.rbMine = null;
  }
}
