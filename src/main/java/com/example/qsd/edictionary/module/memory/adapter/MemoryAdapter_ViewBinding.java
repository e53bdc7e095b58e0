/*
 * Fills MemoryAdapter.times from the memory_test_time integer array resource. The View constructor
 * only passes the view's context on to the Context one, and unbind has nothing to clear because no
 * view is held.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.example.qsd.edictionary.R;

public class MemoryAdapter_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public MemoryAdapter_ViewBinding(MemoryAdapter target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public MemoryAdapter_ViewBinding(MemoryAdapter target, Context context) {
    target.times = context.getResources().getIntArray(R.array.memory_test_time);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
