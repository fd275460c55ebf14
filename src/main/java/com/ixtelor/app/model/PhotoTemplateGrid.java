/*
 * Places one cell of a photo template as an integer rectangle: x and y give its origin, and width
 * and height give its size. An MFile photo, null until set, fills the cell.
 */
package com.ixtelor.app.model;

import com.base.model.MFile;
import java.io.Serializable;

/**
 * 模板格子
 */

public class PhotoTemplateGrid implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * No unit or bounds are enforced, so a cell can take any position or size, including zero or
     * negative values, if given them.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private MFile photo;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public MFile getPhoto() {
        return photo;
    }
    public void setPhoto(MFile photo) {
        this.photo = photo;
    }
}
