package com.dj.zfwx.client.activity.market.event;

public class PackageContractSearchEvent {
    private String mSearchContent;

    /**
     * Text is stored as given; null or empty input is not filtered.
     */
    public PackageContractSearchEvent(String searchContent) {
        mSearchContent = searchContent;
    }

    public String getSearchContent() {
        return mSearchContent;
    }

}
