// Small working replacement for com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
// (the pull-to-refresh library is not served here). Written from the app's calls.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one content child (the last child, from the layout). Pulling down while the content is at
 * its top calls refresh(); pulling up while it is at its end calls loadMore() when loading more is
 * allowed. The content stays moved aside until finishRefresh() / finishLoadMore().
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final TextView hint;
    private final int touchSlop;
    private final int triggerDistance;
    private BaseRefreshListener listener;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        // A single gray text line, moved between top and bottom, serves as both header and footer;
        // the library has separate header and footer views that can be replaced through
        // setHeaderView and setFooterView, which this stub does not offer.
        hint = new TextView(context);
        hint.setTextColor(Color.GRAY);
        hint.setGravity(Gravity.CENTER);
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance));
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    /** Starts a pull when the finger has moved past the slop in a direction the content cannot scroll. */
    private boolean startPull(float y) {
        View content = content();
        float dy = y - downY;
        if (state != IDLE || content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < 0 && canLoadMore && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        LayoutParams lp = (LayoutParams) hint.getLayoutParams();
        lp.gravity = state == PULL_DOWN ? Gravity.TOP : Gravity.BOTTOM;
        hint.setLayoutParams(lp);
        hint.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(ev.getY());
                }
                if (state == PULL_DOWN || state == PULL_UP) {
                    float offset = (ev.getY() - downY) / 2;
                    offset = state == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
                    content.setTranslationY(offset);
                    boolean past = Math.abs(offset) >= triggerDistance;
                    hint.setText(state == PULL_DOWN ? (past ? "释放立即刷新" : "下拉刷新") : (past ? "释放加载更多" : "上拉加载更多"));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    boolean down = state == PULL_DOWN;
                    if (Math.abs(content.getTranslationY()) >= triggerDistance && listener != null) {
                        state = down ? REFRESHING : LOADING;
                        content.setTranslationY(down ? triggerDistance : -triggerDistance);
                        hint.setText(down ? "正在刷新..." : "正在加载...");
                        if (down) {
                            listener.refresh();
                        } else {
                            listener.loadMore();
                        }
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void reset() {
        state = IDLE;
        hint.setVisibility(GONE);
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }
}
