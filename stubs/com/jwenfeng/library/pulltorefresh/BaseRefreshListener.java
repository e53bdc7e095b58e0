// Small working replacement for com.jwenfeng.library.pulltorefresh.BaseRefreshListener
// (the pull-to-refresh library is not served here).
package com.jwenfeng.library.pulltorefresh;

/** Told by PullToRefreshLayout when the user pulls down (refresh) or pulls up at the end (loadMore). */
public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
