/*
 * Models one configurable parameter of a service: an id and name, the current value, a hint, an
 * icon, a layout string, a default value and a list of ServiceParamValueOption choices. value and
 * default_value are separate fields, so the default stays available after value changes.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务参数
 */

public class ServiceParamValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String value;
    private String hint;
    private String icon;
    /**
     * Free text; nothing here restricts layout to a known set of values.
     */
    private String layout;
    private String default_value;
    /**
     * May be null or empty. Each option carries its own selection flag; this class does not record
     * which option is chosen.
     */
    private List<ServiceParamValueOption> options;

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

    public String getHint() {
        return hint;
    }
    public void setHint(String hint) {
        this.hint = hint;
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

    public String getDefault_value() {
        return default_value;
    }
    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public List<ServiceParamValueOption> getOptions() {
        return options;
    }
    public void setOptions(List<ServiceParamValueOption> options) {
        this.options = options;
    }
}
