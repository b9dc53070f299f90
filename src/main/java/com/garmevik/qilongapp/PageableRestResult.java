package com.garmevik.qilongapp;

/**
 * A RestResult that also carries the top-level paging fields page, pageSize, total and totalPage.
 * Pages start at 1; an error result keeps them all at 0 and so has no next page.
 */
public class PageableRestResult<T> extends RestResult<T> {
    private int page;
    private int pageSize;
    private int total;
    private int totalPage;

    public PageableRestResult() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean hasNextPage() {
        return page < totalPage;
    }
}
