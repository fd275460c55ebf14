/*
 * One choice within a service parameter, with id, name, value, icon, layout, a type string and a
 * selection flag. The selection state lives on the option itself, not on the parameter that holds
 * it.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 服务参数选项
 */

public class ServiceParamValueOption implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String value;
    private String icon;
    private String layout;
    /**
     * type is an unchecked string; nothing here limits it to particular values.
     */
    private String type;
    /**
     * Defaults to false, so an option is unselected until set. Nothing here stops several options
     * in one list from being selected at once.
     */
    private boolean is_selected;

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

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLayout() {
        return layout;
    }
    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public boolean is_selected() {
        return is_selected;
    }
    /**
     * setIs_selected takes the server's key; toJSONString writes the getter above as "selected",
     * which setSelected reads back.
     */
    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
