/*
 * Wraps one integer, set at construction and read through getmType, as an event payload.
 */
package com.nordetix.tattoo.util;

/**
 * EventBus的协议类，用于区分不同的EventBus事件
 */
public class EvenBusUtils {

    private int mType = 0;

    public EvenBusUtils(int type) {
        this.mType = type;
    }

    public int getmType() {
        return this.mType;
    }
}
