/*
 * Connects MainActivity.ViewHolder to its layout. The constructor finds the search and message
 * radio buttons in the source view, stores them on the holder, and sends the search button's
 * checked-state changes to the holder's onSearchCheckedChanged. unbind later clears those fields
 * and removes the listener.
 */
package com.example.qsd.edictionary.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class MainActivity$ViewHolder_ViewBinding implements Unbinder {
  private MainActivity.ViewHolder target;

  /**
   * Kept so that unbind can remove the checked-change listener after the holder's own field has
   * been set to null.
   */
  private View searchMainView;

  @UiThread
  public MainActivity$ViewHolder_ViewBinding(final MainActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_main, "field 'searchMain' and method 'onSearchCheckedChanged'");
    target.searchMain = Utils.castView(view, R.id.search_main, "field 'searchMain'", RadioButton.class);
    searchMainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSearchCheckedChanged(p1);
      }
    });
    target.messageMine = Utils.findRequiredViewAsType(source, R.id.message_mine, "field 'messageMine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call sets target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchMain = null;
    target.messageMine = null;

    ((CompoundButton) searchMainView).setOnCheckedChangeListener(null);
    searchMainView = null;
  }
}
