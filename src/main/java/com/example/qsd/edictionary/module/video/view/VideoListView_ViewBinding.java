/*
 * Connects VideoListView to the video list layout. It looks up each view, stores it in the
 * matching field, and routes clicks on the top image and the three tabs to the view's handlers.
 * unbind undoes all of this in reverse, and the base binding finishes the job.
 */
package com.example.qsd.edictionary.module.video.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class VideoListView_ViewBinding extends BaseView_ViewBinding {
  private VideoListView target;

  /**
   * The four views below are kept only so unbind can remove the click listeners it attached.
   */
  private View view2131689864;

  private View view2131689865;

  private View view2131689866;

  private View view2131689867;

  @UiThread
  public VideoListView_ViewBinding(final VideoListView target, View source) {
    // The base binding runs first and fills the shared BaseView fields, such as the title view.
    super(target, source);

    this.target = target;

    View view;
    // The view is looked up and cast in two steps because the plain View is also needed for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_top_video, "field 'ivTopVideo' and method 'onTopVideoClick'");
    target.ivTopVideo = Utils.castView(view, R.id.iv_top_video, "field 'ivTopVideo'", ImageView.class);
    view2131689864 = view;
    // Clicks go through a debouncing listener, so a click that follows another too quickly is
    // dropped instead of running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopVideoClick(p0);
      }
    });
    // All three tabs call the same onTopChangeClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rb_video_opening, "field 'rbVideoOpening' and method 'onTopChangeClick'");
    target.rbVideoOpening = Utils.castView(view, R.id.rb_video_opening, "field 'rbVideoOpening'", RadioButton.class);
    view2131689865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_video_collection, "field 'rbVideoCollection' and method 'onTopChangeClick'");
    target.rbVideoCollection = Utils.castView(view, R.id.rb_video_collection, "field 'rbVideoCollection'", RadioButton.class);
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_video_memory, "field 'rbVideoMemory' and method 'onTopChangeClick'");
    target.rbVideoMemory = Utils.castView(view, R.id.rb_video_memory, "field 'rbVideoMemory'", RadioButton.class);
    view2131689867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopChangeClick(p0);
      }
    });
    // The group and the grid get no listener, so no reference is kept for them.
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", RadioGroup.class);
    target.videoGrid = Utils.findRequiredViewAsType(source, R.id.video_grid, "field 'videoGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    VideoListView target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopVideo = null;
    target.rbVideoOpening = null;
    target.rbVideoCollection = null;
    target.rbVideoMemory = null;
    target.radioGroupMain = null;
    target.videoGrid = null;

    // Removing the listeners drops the anonymous classes' references to the old target from views
    // that may outlive it.
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689867.setOnClickListener(null);
    view2131689867 = null;

    // The base class clears its own fields last, after this class has released everything of its
    // own.
    super.unbind();
  }
}
