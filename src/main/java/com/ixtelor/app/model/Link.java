package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 网页链接
 */

public class Link implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Equality and hash use only id, so objects parsed separately match. An item without id (the
     * "+自定义" entry) equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id != null && id.equals(((Link) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
