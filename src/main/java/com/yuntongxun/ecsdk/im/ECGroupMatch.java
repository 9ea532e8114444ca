package com.yuntongxun.ecsdk.im;

/**
 * A search for public groups: by group id or by name, one page at a time.
 */
public class ECGroupMatch {

    public enum SearchType {
        GROUPID, GROUPNAME
    }

    private final SearchType searchType;
    private final String keywords;
    private final int pageNo;
    private final int pageSize;

    public ECGroupMatch(SearchType searchType, String keywords, int pageNo, int pageSize) {
        this.searchType = searchType;
        this.keywords = keywords;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
