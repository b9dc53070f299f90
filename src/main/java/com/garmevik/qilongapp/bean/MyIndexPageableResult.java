/*
 * Extends the pageable REST result whose data is a list of MyIndex entries, and adds an index
 * count kept as a string.
 */
package com.garmevik.qilongapp.bean;

import com.garmevik.qilongapp.PageableRestResult;

import java.io.Serializable;
import java.util.List;

public class MyIndexPageableResult extends PageableRestResult<List<MyIndex>> implements Serializable {

    private String indexCount;

    public String getIndexCount() {
        return indexCount;
    }

    public void setIndexCount(String indexCount) {
        this.indexCount = indexCount;
    }
}
