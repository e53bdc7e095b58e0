/*
 * Binds the cover, title and view-count views of one adapter row holder and releases them again.
 * The constructor fills the holder's three fields from the row view, and unbind nulls them so the
 * holder no longer holds those views.
 */
package com.example.qsd.edictionary.module.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.RoundImageView;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which then marks the binding as spent.
   */
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or the
    // view has another type, so both row layouts must define all three ids.
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", RoundImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // Unbinding works only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
    target.videoName = null;
    target.videoPlay = null;
  }
}
