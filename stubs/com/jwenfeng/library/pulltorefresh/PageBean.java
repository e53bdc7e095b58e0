// Small working replacement for com.jwenfeng.library.pulltorefresh.PageBean
// (the pull-to-refresh library is not served here).
package com.jwenfeng.library.pulltorefresh;

/**
 * Paging setting shared by the lists: how many records one page asks for. 20, the size the app's
 * other lists ask for: MyCourseActivity asks for 20 and compares the answer with pageSize.
 */
public class PageBean {
    public static int pageSize = 20;
}
