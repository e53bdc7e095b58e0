/*
 * Fills NineMainAdapter.ViewHolder from an item view and the main_subject_title string array, then
 * clears the two view fields on unbind. findRequiredViewAsType throws when an id is absent or the
 * view has another type. unbind works once: a second call finds target null and throws
 * IllegalStateException. The title array is left on the holder after unbind.
 */
package com.example.qsd.edictionary.module.main.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class NineMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NineMainAdapter.ViewHolder target;

  @UiThread
  public NineMainAdapter$ViewHolder_ViewBinding(NineMainAdapter.ViewHolder target, View source) {
    this.target = target;

    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", TextView.class);
    target.subjectImage = Utils.findRequiredViewAsType(source, R.id.subject_image, "field 'subjectImage'", ImageView.class);

    Context context = source.getContext();
    // The array comes from the source view's context resources, so every holder gets the same
    // titles.
    target.mainSubjectTitle = context.getResources().getStringArray(R.array.main_subject_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    NineMainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectTitle = null;
    target.subjectImage = null;
  }
}
