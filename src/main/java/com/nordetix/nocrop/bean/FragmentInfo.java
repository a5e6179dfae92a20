package com.nordetix.nocrop.bean;

/**
 * One tab of a tab pager: its id and its title.
 */
public class FragmentInfo {
    public int id;
    public String title;

    public FragmentInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
