/*
 * ButterKnife binding for AboutView. After the base class binds its own views, it assigns three
 * text fields and three LinearLayout rows, and sends clicks on all three rows to the single
 * onClick method. The row views are also kept in private fields so unbind can detach their
 * listeners. unbind clears the target's fields, removes those listeners and then lets the base
 * class unbind.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

/**
 * Sets AboutView's fields and routes the update, help and agreement rows to its onClick.
 */
public class AboutView_ViewBinding extends BaseView_ViewBinding {
  private AboutView target;

  private View aboutUpdateView;

  private View aboutHelpView;

  private View aboutAgreementView;

  @UiThread
  public AboutView_ViewBinding(final AboutView target, View source) {
    // Base bindings run first and super.unbind runs last, so the base's views are bound before
    // these and released after them.
    super(target, source);

    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // findRequiredView followed by castView, instead of the typed lookup, keeps the untyped view
    // for both the listener and the field.
    view = Utils.findRequiredView(source, R.id.about_update, "field 'aboutUpdate' and method 'onClick'");
    target.aboutUpdate = Utils.castView(view, R.id.about_update, "field 'aboutUpdate'", LinearLayout.class);
    aboutUpdateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All three rows call the same
    // onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_help, "field 'aboutHelp' and method 'onClick'");
    target.aboutHelp = Utils.castView(view, R.id.about_help, "field 'aboutHelp'", LinearLayout.class);
    aboutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_agreement, "field 'aboutAgreement' and method 'onClick'");
    target.aboutAgreement = Utils.castView(view, R.id.about_agreement, "field 'aboutAgreement'", LinearLayout.class);
    aboutAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.tvUpdateTime = null;
    target.tvUpdate = null;
    target.aboutUpdate = null;
    target.aboutHelp = null;
    target.aboutAgreement = null;

    // The kept row views are needed here because the target's fields were already cleared above.
    aboutUpdateView.setOnClickListener(null);
    aboutUpdateView = null;
    aboutHelpView.setOnClickListener(null);
    aboutHelpView = null;
    aboutAgreementView.setOnClickListener(null);
    aboutAgreementView = null;

    super.unbind();
  }
}
