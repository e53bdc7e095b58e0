/*
 * Fills the unit list fields of a UnitListView after the base binding has set the inherited ones.
 * It registers no listeners, so unbind only nulls the six fields and then hands off to the base
 * class. Each lookup throws if its id is missing from source or the view has another type, so the
 * layout must contain all six ids. The target field doubles as the cleared marker, and a second
 * unbind throws. Binding and unbinding are expected on the UI thread.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class UnitListView_ViewBinding extends BaseView_ViewBinding {
    private UnitListView target;

    @UiThread
    public UnitListView_ViewBinding(UnitListView target, View source) {
        // The base constructor runs before the subclass lookups. If an inherited id is missing,
        // binding stops before any of these fields are set.
        super(target, source);
        this.target = target;

        target.ivCourseTips = Utils.findRequiredViewAsType(source, R.id.iv_course_tips, "field 'ivCourseTips'", ImageView.class);
        target.tvCourseTips = Utils.findRequiredViewAsType(source, R.id.tv_course_tips, "field 'tvCourseTips'", TextView.class);
        target.llCourseTips = Utils.findRequiredViewAsType(source, R.id.item_course_tips, "field 'llCourseTips'", LinearLayout.class);
        target.unitListView = Utils.findRequiredViewAsType(source, R.id.unit_list_view, "field 'unitListView'", ExpandableListView.class);
        target.wordDetailFrame = Utils.findRequiredViewAsType(source, R.id.word_detail_frame, "field 'wordDetailFrame'", FrameLayout.class);
        target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so the field can be cleared first while the fields are still
        // nulled through the local reference.
        UnitListView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCourseTips = null;
        target.tvCourseTips = null;
        target.llCourseTips = null;
        target.unitListView = null;
        target.wordDetailFrame = null;
        target.listRefresh = null;

        // The base class clears its own fields last, the reverse of the order they were bound in.
        super.unbind();
    }
}
