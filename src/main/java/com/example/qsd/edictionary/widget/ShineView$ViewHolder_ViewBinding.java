/*
 * Binds ShineView's ViewHolder fields to the two ImageViews found by id under the source view, and
 * clears them again on unbind.
 */
package com.example.qsd.edictionary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class ShineView$ViewHolder_ViewBinding implements Unbinder {
    private ShineView.ViewHolder target;

    @UiThread
    public ShineView$ViewHolder_ViewBinding(ShineView.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is missing or is not an ImageView,
        // naming the quoted field in its message.
        target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
        target.ivDeep = Utils.findRequiredViewAsType(source, R.id.iv_deep, "field 'ivDeep'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShineView.ViewHolder target = this.target;
        // Nulling target first makes a second unbind throw instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLight = null;
        target.ivDeep = null;
    }
}
