package com.nordetix.nocrop.bean;

import java.util.List;

/**
 * The fonts the user has downloaded.
 */
public class FontList {
    private final List<FontBean> list;

    public FontList(List<FontBean> list) {
        this.list = list;
    }

    public List<FontBean> getList() {
        return list;
    }
}
