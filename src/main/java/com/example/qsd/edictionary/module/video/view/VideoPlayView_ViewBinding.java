/*
 * Connects VideoPlayView to the playback layout. It fills all eighteen fields from the source view
 * and attaches debounced click listeners to the thumbs-up box and the train button, which call the
 * view's two handlers. unbind clears the fields, removes those two listeners and then lets the
 * base binding clear the shared fields. The two views with listeners are kept in fields so their
 * listeners can be removed later.
 */
package com.example.qsd.edictionary.module.video.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; its null state marks the binding as spent.
   */
  private VideoPlayView target;

  /**
   * Only the two clickable views are kept, because only they need their listeners removed on
   * unbind.
   */
  private View view2131689874;

  private View view2131689885;

  @UiThread
  public VideoPlayView_ViewBinding(final VideoPlayView target, View source) {
    // The base binding fills the shared BaseView fields before this class fills its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of another type, throws an exception that
    // names the field, so the playback layout must contain every one of these ids.
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
    // The player widget comes from the video player library, and the layout must hold that exact
    // class for the cast to succeed.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    target.rlVideoPlayer = Utils.findRequiredViewAsType(source, R.id.rl_video_player, "field 'rlVideoPlayer'", RelativeLayout.class);
    // The thumbs-up box is looked up as a plain View first, since that same view gets the listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cb_thumbs_up, "field 'cbThumbsUp' and method 'onThumbsUpClick'");
    target.cbThumbsUp = Utils.castView(view, R.id.cb_thumbs_up, "field 'cbThumbsUp'", CheckBox.class);
    view2131689874 = view;
    // Debouncing drops a repeat click that comes too soon, so a fast double tap does not call
    // memoryLikes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThumbsUpClick(p0);
      }
    });
    target.tvThumbsUp = Utils.findRequiredViewAsType(source, R.id.tv_thumbs_up, "field 'tvThumbsUp'", TextView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'ivPlayer'", ImageView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    target.rlVideoPlayInfo = Utils.findRequiredViewAsType(source, R.id.rl_video_play_info, "field 'rlVideoPlayInfo'", RelativeLayout.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    // divide is used as a plain View, so no type check is needed.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.tvVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'tvVideoContent'", TextView.class);
    target.rlVideoDetail = Utils.findRequiredViewAsType(source, R.id.rl_video_detail, "field 'rlVideoDetail'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.rlRightBrain = Utils.findRequiredViewAsType(source, R.id.rl_right_brain, "field 'rlRightBrain'", RelativeLayout.class);
    // The train button is handled like the thumbs-up box: the plain view is kept and given a
    // debounced listener that calls onTrainNowClick.
    view = Utils.findRequiredView(source, R.id.btn_train_now, "field 'btnTrainNow' and method 'onTrainNowClick'");
    target.btnTrainNow = Utils.castView(view, R.id.btn_train_now, "field 'btnTrainNow'", Button.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrainNowClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayView target = this.target;
    // Unbinding is one-shot; a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed even if the view object lives on.
    target.ivVideoIcon = null;
    target.videoPlayer = null;
    target.ivVideoPlay = null;
    target.rlVideoPlayer = null;
    target.cbThumbsUp = null;
    target.tvThumbsUp = null;
    target.ivPlayer = null;
    target.tvPlayer = null;
    target.rlVideoPlayInfo = null;
    target.tvPublishTime = null;
    target.divide = null;
    target.tvVideoContent = null;
    target.rlVideoDetail = null;
    target.tvTips = null;
    target.tvTipsContent = null;
    target.tvTrain = null;
    target.rlRightBrain = null;
    target.btnTrainNow = null;

    // The listeners are removed before the references are dropped, so the views no longer reach
    // the old target.
    view2131689874.setOnClickListener(null);
    view2131689874 = null;
    view2131689885.setOnClickListener(null);
    view2131689885 = null;

    // The base binding clears its own fields last.
    super.unbind();
  }
}
