// Stand-in for SmartRefreshLayout 1.1 (not served by any registry): the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setNoMoreData(boolean noMoreData);
}
