/*
 * Connects ConcentrationGameView's annotated fields to the views under source and forwards grid
 * item clicks, sound checkbox changes and close-eye clicks to its handler methods. It also loads
 * the title format string. unbind reverses every step and clears the target.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.example.qsd.edictionary.widget.LoadingSurfaceView;

public class ConcentrationGameView_ViewBinding extends BaseView_ViewBinding {
    /**
     * Nulled by unbind; a second unbind then finds it null and throws.
     */
    private ConcentrationGameView target;

    /**
     * The listener views are kept so unbind can detach their listeners. btnCloseEyeView has no
     * matching field on the target.
     */
    private View gridViewView;
    private View cbSoundEffectView;
    private View btnCloseEyeView;

    @UiThread
    public ConcentrationGameView_ViewBinding(final ConcentrationGameView target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws with the given description when the id is missing from the
        // layout, so a layout without any of these views fails at bind time.
        target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        View view;
        view = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView' and method 'onItemClick'");
        // castView checks the found view against ExpandableGridView and reports the field name on
        // a mismatch.
        target.gridView = Utils.castView(view, R.id.grid_view, "field 'gridView'", ExpandableGridView.class);
        gridViewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
        target.millisecond = Utils.findRequiredViewAsType(source, R.id.millisecond, "field 'millisecond'", TextView.class);
        target.rlTime = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
        target.llRecord = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
        target.llCloseEye = Utils.findRequiredView(source, R.id.ll_close_eye, "field 'llCloseEye'");
        target.ivPointView = Utils.findRequiredViewAsType(source, R.id.iv_point_view, "field 'ivPointView'", LoadingSurfaceView.class);
        target.tvMyBest = Utils.findRequiredViewAsType(source, R.id.tv_my_best, "field 'tvMyBest'", TextView.class);
        target.tvWorldRankings = Utils.findRequiredViewAsType(source, R.id.tv_world_rankings, "field 'tvWorldRankings'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_sound_effect, "field 'cbSoundEffect' and method 'onSoundEffectChanged'");
        target.cbSoundEffect = Utils.castView(view, R.id.cb_sound_effect, "field 'cbSoundEffect'", CheckBox.class);
        cbSoundEffectView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSoundEffectChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_eye, "method 'onCloseEyeClick'");
        btnCloseEyeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so the close-eye handler is not run
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseEyeClick(p0);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read from the source view's resources, as a plain string with its placeholders.
        target.format = res.getString(R.string.concentration_game_format);
    }

    @Override
    public void unbind() {
        ConcentrationGameView target = this.target;
        // Guards against a second unbind, which would otherwise dereference cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBg = null;
        target.gridView = null;
        target.scrollView = null;
        target.timer = null;
        target.millisecond = null;
        target.rlTime = null;
        target.llRecord = null;
        target.llCloseEye = null;
        target.ivPointView = null;
        target.tvMyBest = null;
        target.tvWorldRankings = null;
        target.cbSoundEffect = null;

        ((AdapterView<?>) gridViewView).setOnItemClickListener(null);
        gridViewView = null;
        ((CompoundButton) cbSoundEffectView).setOnCheckedChangeListener(null);
        cbSoundEffectView = null;
        btnCloseEyeView.setOnClickListener(null);
        btnCloseEyeView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
