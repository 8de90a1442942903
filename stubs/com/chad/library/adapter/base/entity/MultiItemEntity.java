// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (JitPack only, not served by any registry): an item of a multi-type list.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
