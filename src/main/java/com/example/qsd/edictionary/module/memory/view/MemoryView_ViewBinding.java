/*
 * The constructor binds against the fragment's root view. It looks up each view once, casts it to
 * its field type, and stores the plain View in a private field when unbind will need it to remove
 * listeners. Clicks, touches and grid item clicks all go straight to MineView-style handler
 * methods on MemoryView, here onClick, onTouch and onTestSelectClick. A string resource is read
 * into a field at the end. unbind nulls the view fields and detaches each listener that was set.
 * It has no base binding to hand over to.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.ExpandableGridView;

/**
 * Binds MemoryView's fields, its click, touch and item-click handlers and its string against the
 * fragment's view, and undoes it in unbind. The three start buttons carry both a touch listener
 * (which can swallow the tap while the codes are still loading) and a click listener.
 */
public class MemoryView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there depends on it.
   */
  private MemoryView target;

  /**
   * These are plain View references to the views that got listeners, used only by unbind to take
   * those listeners off.
   */
  private View tvViewExpandView;
  private View tvCodingTableLookView;
  private View tvPracticeStartView;
  private View tvTestStartView;
  private View gridViewTestView;

  @UiThread
  public MemoryView_ViewBinding(final MemoryView target, View source) {
    // Set first so that unbind can later find the same MemoryView.
    this.target = target;

    View view;
    target.memorySv = Utils.findRequiredViewAsType(source, R.id.memory_sv, "field 'memorySv'", ScrollView.class);
    target.tvViewContent = Utils.findRequiredViewAsType(source, R.id.tv_view_content, "field 'tvViewContent'", TextView.class);
    // The view is fetched once as a plain View and then cast separately, because it serves both as
    // a field and as a click source. castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_view_expand, "field 'tvViewExpand' and method 'onClick'");
    target.tvViewExpand = Utils.castView(view, R.id.tv_view_expand, "field 'tvViewExpand'", TextView.class);
    tvViewExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The quoted text lists every use of this view, so a failed lookup names all of them in its
    // error.
    view = Utils.findRequiredView(source, R.id.tv_coding_table_look, "field 'tvCodingTableLook', method 'onClick', and method 'onTouch'");
    target.tvCodingTableLook = Utils.castView(view, R.id.tv_coding_table_look, "field 'tvCodingTableLook'", TextView.class);
    tvCodingTableLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The target's return value is passed back as is: true consumes the touch, so no click
    // follows it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practice_start, "field 'tvPracticeStart', method 'onClick', and method 'onTouch'");
    target.tvPracticeStart = Utils.castView(view, R.id.tv_practice_start, "field 'tvPracticeStart'", TextView.class);
    tvPracticeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // This view is only a field: it gets no listener and so needs no private copy for unbind.
    target.tvTestTips = Utils.findRequiredViewAsType(source, R.id.tv_test_tips, "field 'tvTestTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_test_start, "field 'tvTestStart', method 'onClick', and method 'onTouch'");
    target.tvTestStart = Utils.castView(view, R.id.tv_test_start, "field 'tvTestStart'", TextView.class);
    tvTestStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The grid's item clicks pass the adapter view, the row view, the position and the row id
    // unchanged to onTestSelectClick.
    view = Utils.findRequiredView(source, R.id.grid_view_test, "field 'gridViewTest' and method 'onTestSelectClick'");
    target.gridViewTest = Utils.castView(view, R.id.grid_view_test, "field 'gridViewTest'", ExpandableGridView.class);
    // Kept so that unbind can clear the item click listener through an AdapterView cast.
    gridViewTestView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onTestSelectClick(p0, p1, p2, p3);
      }
    });

    // The string is read once from the source view's resources, so the field keeps the value that
    // was current at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.memoryCodingTable = res.getString(R.string.memory_coding_table);
  }

  /**
   * Nothing calls a parent unbind here, because this binding implements Unbinder directly.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemoryView target = this.target;
    // Throws on a second call before any field is touched, so nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled. memoryCodingTable holds a string, not a view, and is left as it
    // was set.
    target.memorySv = null;
    target.tvViewContent = null;
    target.tvViewExpand = null;
    target.tvCodingTableLook = null;
    target.tvPracticeStart = null;
    target.tvTestTips = null;
    target.tvTestStart = null;
    target.gridViewTest = null;

    tvViewExpandView.setOnClickListener(null);
    tvViewExpandView = null;
    // Each start button got both a click and a touch listener, so both are removed here.
    tvCodingTableLookView.setOnClickListener(null);
    tvCodingTableLookView.setOnTouchListener(null);
    tvCodingTableLookView = null;
    tvPracticeStartView.setOnClickListener(null);
    tvPracticeStartView.setOnTouchListener(null);
    tvPracticeStartView = null;
    tvTestStartView.setOnClickListener(null);
    tvTestStartView.setOnTouchListener(null);
    tvTestStartView = null;
    ((AdapterView<?>) gridViewTestView).setOnItemClickListener(null);
    // Dropping the reference after clearing its listener matches the other held views.
    gridViewTestView = null;
  }
}
