/*
 * Two checks a pull container asks of a content view: whether it may be pulled down or up.
 */
package com.dj.zfwx.client.activity.market.view;

public interface Pullable {
    /**
     * 判断是否可以下拉，如果不需要下拉功能可以直接return false
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉，如果不需要上拉功能可以直接return false
     */
    boolean canPullUp();
}
