package com.nordetix.nocrop.bean;

/**
 * One kind of chartlet: its type id, its name and a picture of it.
 */
public class ChartletItem {
    public int typeId;
    public String name;
    public String path;

    public ChartletItem(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }
}
