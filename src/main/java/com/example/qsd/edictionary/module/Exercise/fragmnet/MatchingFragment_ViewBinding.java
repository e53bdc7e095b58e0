/*
 * Looks up the five MatchingFragment views by id in the inflated layout and assigns them to its
 * fields, after the superclass has bound the inherited ExerciseFragment views. unbind reverses
 * this, and MatchingFragment.onDestroyView reaches it through the Unbinder.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;
import com.example.qsd.edictionary.widget.MatchView;

public class MatchingFragment_ViewBinding extends ExerciseFragment_ViewBinding {
    private MatchingFragment target;

    @UiThread
    public MatchingFragment_ViewBinding(MatchingFragment target, View source) {
        super(target, source);

        this.target = target;

        // Fails with an exception if a view is missing or has another type; the quoted field name
        // goes into that error message.
        target.leftMatchingLl = Utils.findRequiredViewAsType(source, R.id.left_matching_ll, "field 'leftMatchingLl'", LinearLayout.class);
        target.leftMatchingLine = Utils.findRequiredViewAsType(source, R.id.left_matching_line, "field 'leftMatchingLine'", MatchView.class);
        target.middleMatchingLl = Utils.findRequiredViewAsType(source, R.id.middle_matching_ll, "field 'middleMatchingLl'", LinearLayout.class);
        target.rightMatchingLine = Utils.findRequiredViewAsType(source, R.id.right_matching_line, "field 'rightMatchingLine'", MatchView.class);
        target.rightMatchingLl = Utils.findRequiredViewAsType(source, R.id.right_matching_ll, "field 'rightMatchingLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MatchingFragment target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.leftMatchingLl = null;
        target.leftMatchingLine = null;
        target.middleMatchingLl = null;
        target.rightMatchingLine = null;
        target.rightMatchingLl = null;

        // The superclass clears its inherited fields after this subclass's own fields are cleared.
        super.unbind();
    }
}
