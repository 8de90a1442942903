// Stand-in for SmartRefreshLayout 1.1 (not served by any registry): a load-more footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
