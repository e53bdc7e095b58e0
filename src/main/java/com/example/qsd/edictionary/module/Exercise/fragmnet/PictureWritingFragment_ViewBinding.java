/*
 * ButterKnife binding for PictureWritingFragment: the constructor finds the text field, the image
 * view and both checkboxes by id, stores them in the fragment's fields and routes clicks on both
 * checkboxes to its onClick. unbind reverses all of this, and the superclass binds and releases
 * the base views.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;

public class PictureWritingFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private PictureWritingFragment target;

  /**
   * These are kept so unbind can remove the click listeners after the fragment fields are cleared.
   */
  private View choicePhotoView;
  private View takePhotoView;

  @UiThread
  public PictureWritingFragment_ViewBinding(final PictureWritingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editContentEt = Utils.findRequiredViewAsType(source, R.id.edit_content_et, "field 'editContentEt'", EditText.class);
    target.editContentIv = Utils.findRequiredViewAsType(source, R.id.edit_content_iv, "field 'editContentIv'", ImageView.class);
    // findRequiredView throws when the id is missing from source, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.choice_photo_cb, "field 'choicePhotoCb' and method 'onClick'");
    target.choicePhotoCb = Utils.castView(view, R.id.choice_photo_cb, "field 'choicePhotoCb'", CheckBox.class);
    choicePhotoView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so one quick
    // double tap cannot start takePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_cb, "field 'takePhotoCb' and method 'onClick'");
    target.takePhotoCb = Utils.castView(view, R.id.take_photo_cb, "field 'takePhotoCb'", CheckBox.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PictureWritingFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContentEt = null;
    target.editContentIv = null;
    target.choicePhotoCb = null;
    target.takePhotoCb = null;

    choicePhotoView.setOnClickListener(null);
    choicePhotoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;

    super.unbind();
  }
}
