package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 选项: id、名称和是否选中 (checked只在本地使用)
 */

public class Option implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Equality and hash use only id, so objects parsed separately match; only options of the same
     * class compare. An item without id (the "+自定义" entry) equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id != null && id.equals(((Option) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
