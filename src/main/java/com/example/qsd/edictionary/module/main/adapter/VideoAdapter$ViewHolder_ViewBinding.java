/*
 * Wires the three VideoAdapter.ViewHolder fields to the views with ids item_video,
 * id_index_gallery_item_image and id_index_gallery_item_text in an inflated item. Each lookup
 * fails with an exception if the id is missing or the view has another type, and unbind may run
 * only once before it throws IllegalStateException.
 */
package com.example.qsd.edictionary.module.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.idIndexGalleryItemImage = Utils.findRequiredViewAsType(source, R.id.id_index_gallery_item_image, "field 'idIndexGalleryItemImage'", ImageView.class);
    target.idIndexGalleryItemText = Utils.findRequiredViewAsType(source, R.id.id_index_gallery_item_text, "field 'idIndexGalleryItemText'", TextView.class);
    target.itemVideo = Utils.findRequiredViewAsType(source, R.id.item_video, "field 'itemVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above rather than
    // silently clear the fields again.
    this.target = null;

    target.idIndexGalleryItemImage = null;
    target.idIndexGalleryItemText = null;
    target.itemVideo = null;
  }
}
