/*
 * Immutable once built: the constructor sets both position and title, and no setters exist. It is
 * not Serializable.
 */
package com.ixtelor.app.model;

/**
 * 城市列表的字母索引: 标题和它在列表中的位置
 */

public class Index {
    private int index;
    private String title;

    public Index(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
