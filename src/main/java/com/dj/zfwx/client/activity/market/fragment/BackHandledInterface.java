/*
 * Host activities implement this to learn which BaseFragment is current, so back presses can be
 * routed to it.
 */
package com.dj.zfwx.client.activity.market.fragment;

public interface BackHandledInterface {
     public abstract void setSelectedFragment(BaseFragment backHandledFragment);
}
