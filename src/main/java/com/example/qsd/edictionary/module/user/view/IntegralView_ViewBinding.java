/*
 * Binds IntegralView's four fields and its subscribe-button click on top of the BaseView bindings,
 * and undoes both in unbind. The button is kept in view2131689761 only so that unbind can detach
 * its listener later. The listener forwards each accepted click to onCourseSubscribeClick.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class IntegralView_ViewBinding extends BaseView_ViewBinding {
    private IntegralView target;

    private View view2131689761;

    @UiThread
    public IntegralView_ViewBinding(IntegralView target, View source) {
        super(target, source);
        this.target = target;

        target.llIntegralEmpty = Utils.findRequiredViewAsType(source, R.id.ll_integral_empty, "field 'llIntegralEmpty'", LinearLayout.class);
        target.integralRecycler = Utils.findRequiredViewAsType(source, R.id.integral_recycler, "field 'integralRecycler'", RecyclerView.class);
        target.integralRefresh = Utils.findRequiredViewAsType(source, R.id.integral_refresh, "field 'integralRefresh'", PullToRefreshLayout.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        View view;
        // The button is required even though no field holds it, so a layout without that id fails
        // here.
        view = Utils.findRequiredView(source, R.id.btn_course_subscribe, "method 'onCourseSubscribeClick'");
        view2131689761 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeat
        // taps do not each reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCourseSubscribeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llIntegralEmpty = null;
        target.integralRecycler = null;
        target.integralRefresh = null;
        target.tvIntegral = null;

        // Clearing the listener removes the link from the button back to the view, which the
        // listener's captured target would otherwise keep reachable.
        view2131689761.setOnClickListener(null);
        view2131689761 = null;

        super.unbind();
    }
}
