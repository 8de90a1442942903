package com.dj.zfwx.client.activity.market.fragment;

/**
 * Fragment that loads its data only once its view is ready (isPrepared, set by the subclass) and
 * it is shown to the user (isVisible, from setUserVisibleHint).
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;
    protected boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
