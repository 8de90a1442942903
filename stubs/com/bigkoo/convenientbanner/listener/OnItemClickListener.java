// Stand-in for ConvenientBanner 2.0 (not served by any registry): page click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
