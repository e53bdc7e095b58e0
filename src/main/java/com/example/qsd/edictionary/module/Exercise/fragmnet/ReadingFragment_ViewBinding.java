/*
 * Looks up ReadingFragment's views in a given root view, stores them in the fragment's fields and
 * routes clicks and check changes to its handlers. The base class binding runs first. unbind
 * clears the fields and listeners again and throws if it is called a second time.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;
import com.example.qsd.edictionary.widget.ExpandableGridView;

public class ReadingFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ReadingFragment target;

  /**
   * These views are kept so that unbind can detach the listeners set on them.
   */
  private View readExeView;
  private View exeCloseEyeView;
  private View exeGenDuView;

  @UiThread
  public ReadingFragment_ViewBinding(final ReadingFragment target, View source) {
    // The inherited ExerciseFragment fields are bound first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.read_exe, "field 'readExe' and method 'onClick'");
    target.readExe = Utils.castView(view, R.id.read_exe, "field 'readExe'", ImageView.class);
    readExeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exe_close_eye, "field 'exeCloseEye' and method 'onCheckedChanged'");
    target.exeCloseEye = Utils.castView(view, R.id.exe_close_eye, "field 'exeCloseEye'", CheckBox.class);
    exeCloseEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p1);
      }
    });
    // Views without handlers are found and cast in one step and are not kept here.
    target.grideExe = Utils.findRequiredViewAsType(source, R.id.gride_exe, "field 'grideExe'", ExpandableGridView.class);
    target.exeText = Utils.findRequiredViewAsType(source, R.id.exe_text, "field 'exeText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.exe_gen_du, "field 'exeGenDu' and method 'onClick'");
    target.exeGenDu = Utils.castView(view, R.id.exe_gen_du, "field 'exeGenDu'", ImageView.class);
    exeGenDuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.readingRe = Utils.findRequiredViewAsType(source, R.id.reading_re, "field 'readingRe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReadingFragment target = this.target;
    // A second unbind fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readExe = null;
    target.exeCloseEye = null;
    target.grideExe = null;
    target.exeText = null;
    target.exeGenDu = null;
    target.readingRe = null;

    // Clearing the listeners removes the views' references to the fragment through the anonymous
    // listeners.
    readExeView.setOnClickListener(null);
    readExeView = null;
    ((CompoundButton) exeCloseEyeView).setOnCheckedChangeListener(null);
    exeCloseEyeView = null;
    exeGenDuView.setOnClickListener(null);
    exeGenDuView = null;

    // The base class bindings are released last, in reverse order of binding.
    super.unbind();
  }
}
