/*
 * One page of the collection list from the server: its items plus the current and page sizes
 * reported with them.
 */
package com.fentevel.jnwtv.diary.controller.my.model;

import java.util.List;

public class CollectData {
    public List<Collect> collections;
    public int currentSize;
    public int pageSize;

    public List<Collect> getCollections() {
        return collections;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
