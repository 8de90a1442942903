// Stand-in for youth Banner 1.4 (not served by any registry): page click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
