/*
 * Describes one offered service: id, name, cover, description, a url and a qrcode string, plus a
 * list of MFile photos. Every value is stored exactly as received, with no checks or conversion.
 */
package com.ixtelor.app.model;

import com.base.model.MFile;
import java.io.Serializable;
import java.util.List;

/**
 * 我的服务
 */

public class ServiceDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String cover;
    private String description;
    /**
     * url and qrcode are plain strings; nothing here checks that url is well formed.
     */
    private String url;
    private String qrcode;
    /**
     * photos keeps the list reference passed to its setter, so later changes to that list show
     * through this object.
     */
    private List<MFile> photos;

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

    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrcode() {
        return qrcode;
    }
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public List<MFile> getPhotos() {
        return photos;
    }
    public void setPhotos(List<MFile> photos) {
        this.photos = photos;
    }
}
