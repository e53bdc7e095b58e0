/*
 * Wires an ExePaperView to a view tree: it fills the two TextView fields, routes taps on the start
 * button to onClick and loads the four format strings from the source view's resources. unbind
 * undoes the view and listener wiring, and any call after the first throws.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class ExePaperView_ViewBinding extends BaseView_ViewBinding {
  private ExePaperView target;

  private View tvPaperStartView;

  @UiThread
  public ExePaperView_ViewBinding(ExePaperView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not a TextView,
    // so a layout mismatch shows up at once.
    target.tvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
    target.tvPaperInfo = Utils.findRequiredViewAsType(source, R.id.tv_paper_info, "field 'tvPaperInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_paper_start, "method 'onClick'");
    tvPaperStartView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start the
    // paper twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.paperInfoQuestions = res.getString(R.string.exercise_paper_info_questions);
    target.paperInfoScore = res.getString(R.string.exercise_paper_info_score);
    target.paperInfoTime = res.getString(R.string.exercise_paper_info_time);
    target.paperInfoTimeSecond = res.getString(R.string.exercise_paper_info_time_second);
  }

  @Override
  public void unbind() {
    ExePaperView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second call hits the check above.
    this.target = null;

    target.tvPaperName = null;
    target.tvPaperInfo = null;

    tvPaperStartView.setOnClickListener(null);
    tvPaperStartView = null;

    super.unbind();
  }
}
