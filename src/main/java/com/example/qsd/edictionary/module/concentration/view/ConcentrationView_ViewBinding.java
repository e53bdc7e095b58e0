/*
 * Wires a ConcentrationView to its layout. The constructor finds grid_view and scroll_view in
 * source, forwards grid item clicks to target.onItemClick, and loads the concentration_model
 * string array into target.difficulty. unbind reverses this exactly once, clearing the fields and
 * the click listener; a second call throws.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.ExpandableGridView;

public class ConcentrationView_ViewBinding extends BaseView_ViewBinding {
  private ConcentrationView target;

  /**
   * Kept so that unbind can remove the click listener from the same grid view.
   */
  private View view2131296454;

  @UiThread
  public ConcentrationView_ViewBinding(final ConcentrationView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception that names the field and method when the id is not
    // found in source.
    view = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView' and method 'onItemClick'");
    target.gridView = Utils.castView(view, R.id.grid_view, "field 'gridView'", ExpandableGridView.class);
    view2131296454 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.difficulty = res.getStringArray(R.array.concentration_model);
  }

  @Override
  public void unbind() {
    ConcentrationView target = this.target;
    // target is cleared on the first unbind, so any later call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.scrollView = null;

    ((AdapterView<?>) view2131296454).setOnItemClickListener(null);
    // Cleared so this binding no longer references the grid view after unbind.
    view2131296454 = null;

    super.unbind();
  }
}
