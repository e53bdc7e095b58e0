/*
 * Connects a MainView's fields to views found under a layout root and routes their clicks, grid
 * item clicks and scroll touches back to MainView's handler methods. It also fills four MainView
 * array fields from resources. The constructor must run after the layout is inflated, because
 * every lookup is required: a missing id or a view of the wrong type makes the Butter Knife Utils
 * call throw, naming the quoted field. Each view that gets a listener is also kept in this
 * object's own fields, so unbind can detach the listener after the target's fields are nulled.
 * unbind may run only once.
 */
package com.example.qsd.edictionary.module.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.gc.flashview.FlashView;

public class MainView_ViewBinding implements Unbinder {
  /**
   * Holds the bound MainView until unbind; null afterwards marks the bindings as cleared.
   */
  private MainView target;

  /**
   * Each of these keeps a view that received a listener, so unbind can still reach it after the
   * matching target field has been set to null.
   */
  private View reMycourseView;
  private View reMyvideoView;
  private View reXunlianView;
  private View reYaoqingView;
  private View moreVideoView;
  private View memoryVideoGridView;
  private View nineGrideView;
  private View scrollTouchView;
  private View searchWordsReView;
  private View messageImageView;

  /**
   * The lint suppression covers the raw touch listener set on the scroll view, which does not go
   * through performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MainView_ViewBinding(final MainView target, View source) {
    this.target = target;

    // Reused for every view that gets both a field and a listener: it is found once, cast into the
    // target field, saved for unbind, then given its listener.
    View view;
    target.flashviewMain = Utils.findRequiredViewAsType(source, R.id.flashview_main, "field 'flashviewMain'", FlashView.class);
    target.myCourse = Utils.findRequiredViewAsType(source, R.id.my_course, "field 'myCourse'", ImageView.class);
    // The description string only feeds the exception message thrown when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.re_mycourse, "field 'reMycourse' and method 'onClick'");
    target.reMycourse = Utils.castView(view, R.id.re_mycourse, "field 'reMycourse'", RelativeLayout.class);
    reMycourseView = view;
    // The debouncing listener drops a click that arrives before its re-enable post has run on the
    // main thread, so a quick double tap triggers one call; all seven click targets share
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myVideo = Utils.findRequiredViewAsType(source, R.id.my_video, "field 'myVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_myvideo, "field 'reMyvideo' and method 'onClick'");
    target.reMyvideo = Utils.castView(view, R.id.re_myvideo, "field 'reMyvideo'", RelativeLayout.class);
    reMyvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xunlian = Utils.findRequiredViewAsType(source, R.id.xunlian, "field 'xunlian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_xunlian, "field 'reXunlian' and method 'onClick'");
    target.reXunlian = Utils.castView(view, R.id.re_xunlian, "field 'reXunlian'", RelativeLayout.class);
    reXunlianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yaoqing = Utils.findRequiredViewAsType(source, R.id.yaoqing, "field 'yaoqing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_yaoqing, "field 'reYaoqing' and method 'onClick'");
    target.reYaoqing = Utils.castView(view, R.id.re_yaoqing, "field 'reYaoqing'", RelativeLayout.class);
    reYaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.foreMain = Utils.findRequiredViewAsType(source, R.id.fore_main, "field 'foreMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_video, "field 'moreVideo' and method 'onClick'");
    target.moreVideo = Utils.castView(view, R.id.more_video, "field 'moreVideo'", TextView.class);
    moreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyMain = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recyMain'", RecyclerView.class);
    // Grid item clicks are not debounced and pass the parent, the item view, its position and its
    // row id straight to onVideoClick; the AdapterView cast relies on ExpandableGridView being an
    // AdapterView.
    view = Utils.findRequiredView(source, R.id.memory_video_grid, "field 'memoryVideoGrid' and method 'onVideoClick'");
    target.memoryVideoGrid = Utils.castView(view, R.id.memory_video_grid, "field 'memoryVideoGrid'", ExpandableGridView.class);
    memoryVideoGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onVideoClick(p0, p1, p2, p3);
      }
    });
    target.nine = Utils.findRequiredViewAsType(source, R.id.nine, "field 'nine'", ImageView.class);
    target.reNine = Utils.findRequiredViewAsType(source, R.id.re_nine, "field 'reNine'", RelativeLayout.class);
    // This second grid reports its item clicks to onItemClick instead, with the same four
    // arguments.
    view = Utils.findRequiredView(source, R.id.nine_gride, "field 'nineGride' and method 'onItemClick'");
    target.nineGride = Utils.castView(view, R.id.nine_gride, "field 'nineGride'", ExpandableGridView.class);
    nineGrideView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.scroll, "field 'scrollView' and method 'onScrollViewTouch'");
    target.scrollView = Utils.castView(view, R.id.scroll, "field 'scrollView'", ScrollView.class);
    scrollTouchView = view;
    // The target's return value is handed back to Android: returning true consumes the event, so
    // the ScrollView's own touch handling, and with it scrolling, is skipped for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScrollViewTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_words_re, "field 'searchWordsRe' and method 'onClick'");
    target.searchWordsRe = Utils.castView(view, R.id.search_words_re, "field 'searchWordsRe'", RelativeLayout.class);
    searchWordsReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_image, "field 'messageImage' and method 'onClick'");
    target.messageImage = Utils.castView(view, R.id.message_image, "field 'messageImage'", ImageView.class);
    messageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageImagePoint = Utils.findRequiredViewAsType(source, R.id.message_image_point, "field 'messageImagePoint'", ImageView.class);
    target.reMain = Utils.findRequiredViewAsType(source, R.id.re_main, "field 'reMain'", RelativeLayout.class);

    // Resources are read last, through the layout root's context; one integer array and three
    // string arrays are loaded with no check that their lengths match.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mainSubject = res.getIntArray(R.array.main_subject);
    target.mainSubjectGZ = res.getStringArray(R.array.main_subject_gz);
    target.mainSubjectCZ = res.getStringArray(R.array.main_subject_cz);
    target.mainSubjectTitle = res.getStringArray(R.array.main_subject_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainView target = this.target;
    // A second unbind call fails here instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.flashviewMain = null;
    target.myCourse = null;
    target.reMycourse = null;
    target.myVideo = null;
    target.reMyvideo = null;
    target.xunlian = null;
    target.reXunlian = null;
    target.yaoqing = null;
    target.reYaoqing = null;
    target.foreMain = null;
    target.moreVideo = null;
    target.recyMain = null;
    target.memoryVideoGrid = null;
    target.nine = null;
    target.reNine = null;
    target.nineGride = null;
    target.scrollView = null;
    target.searchWordsRe = null;
    target.messageImage = null;
    target.messageImagePoint = null;
    target.reMain = null;

    // Listeners are removed through the saved views, because the target fields were already
    // nulled; each view is cleared with the same setter that attached its listener (click, item
    // click or touch).
    reMycourseView.setOnClickListener(null);
    reMycourseView = null;
    reMyvideoView.setOnClickListener(null);
    reMyvideoView = null;
    reXunlianView.setOnClickListener(null);
    reXunlianView = null;
    reYaoqingView.setOnClickListener(null);
    reYaoqingView = null;
    moreVideoView.setOnClickListener(null);
    moreVideoView = null;
    ((AdapterView<?>) memoryVideoGridView).setOnItemClickListener(null);
    memoryVideoGridView = null;
    ((AdapterView<?>) nineGrideView).setOnItemClickListener(null);
    nineGrideView = null;
    scrollTouchView.setOnTouchListener(null);
    scrollTouchView = null;
    searchWordsReView.setOnClickListener(null);
    searchWordsReView = null;
    messageImageView.setOnClickListener(null);
    messageImageView = null;
  }
}
