/*
 * Holds the result of one list-page load. CollectBrowseVM builds it and posts it through LiveData,
 * so the page learns in one value whether this was a reload, which rows arrived and how the load
 * ended. All fields are set once in the constructor.
 */
package com.bz.zh.net;

import com.bz.zh.vo.IndexGameListVO;

import java.util.List;

/**
 * 列表的一页：是否第一页、本页数据和加载结果。
 */
public class PaginationDataWrapper {
    private final boolean firstPage;
    private final List<IndexGameListVO> data;
    private final DataLoadState loadState;

    /**
     * CollectBrowseVM passes !isLoadMore as firstPage. data is null when the request failed.
     */
    public PaginationDataWrapper(boolean firstPage, List<IndexGameListVO> data, DataLoadState loadState) {
        this.firstPage = firstPage;
        this.data = data;
        this.loadState = loadState;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public List<IndexGameListVO> getData() {
        return data;
    }

    public DataLoadState getLoadState() {
        return loadState;
    }
}
