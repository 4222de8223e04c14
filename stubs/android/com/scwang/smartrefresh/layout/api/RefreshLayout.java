/*
 * Stand-in for the SmartRefreshLayout library (no registry serves it): the refresh layout as its
 * listeners see it. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
