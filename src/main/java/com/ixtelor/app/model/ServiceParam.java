/*
 * Serializable container of a service's parameter groups, each a list of ServiceParamValue: main,
 * extra, styles, team, device and product, plus the two reminder lists notice1 and notice2. Every
 * group is an independent getter/setter pair with no defaults, so any group not set stays null and
 * callers must check before iterating. The lists are kept as the references passed in, so the
 * caller and this object share them.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

public class ServiceParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ServiceParamValue> main;
    private List<ServiceParamValue> extra;
    private List<ServiceParamValue> styles;
    private List<ServiceParamValue> team;
    private List<ServiceParamValue> device;
    private List<ServiceParamValue> product;

    // 提醒信息
    private List<ServiceParamValue> notice1;
    /**
     * A second reminder list; the class gives notice1 and notice2 no ordering or priority between
     * them.
     */
    private List<ServiceParamValue> notice2;

    public List<ServiceParamValue> getMain() {
        return main;
    }

    public void setMain(List<ServiceParamValue> main) {
        this.main = main;
    }

    public List<ServiceParamValue> getExtra() {
        return extra;
    }

    public void setExtra(List<ServiceParamValue> extra) {
        this.extra = extra;
    }

    public List<ServiceParamValue> getStyles() {
        return styles;
    }

    public void setStyles(List<ServiceParamValue> styles) {
        this.styles = styles;
    }

    public List<ServiceParamValue> getTeam() {
        return team;
    }

    public void setTeam(List<ServiceParamValue> team) {
        this.team = team;
    }

    public List<ServiceParamValue> getDevice() {
        return device;
    }

    public void setDevice(List<ServiceParamValue> device) {
        this.device = device;
    }

    public List<ServiceParamValue> getProduct() {
        return product;
    }

    public void setProduct(List<ServiceParamValue> product) {
        this.product = product;
    }

    public List<ServiceParamValue> getNotice1() {
        return notice1;
    }

    public void setNotice1(List<ServiceParamValue> notice1) {
        this.notice1 = notice1;
    }

    /**
     * Returns null if notice2 was never set.
     */
    public List<ServiceParamValue> getNotice2() {
        return notice2;
    }
    public void setNotice2(List<ServiceParamValue> notice2) {
        this.notice2 = notice2;
    }
}
