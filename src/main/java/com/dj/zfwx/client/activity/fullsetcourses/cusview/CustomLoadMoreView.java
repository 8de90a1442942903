package com.dj.zfwx.client.activity.fullsetcourses.cusview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dj.zfwx.client.activity.R;

/**
 * Load-more footer of the course lists: layout view_custom_load_more with a loading row, a
 * "tap to retry" row and an "no more data" row.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
