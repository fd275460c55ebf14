/*
 * Pairs an id with a display name. It defines no equals, so two copies with the same id compare
 * unequal.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 服务类型
 */

public class ServiceType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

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
}
