// Stand-in for the Baidu map SDK (not served by any registry): a search result.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR
    }

    public ERRORNO error;
}
