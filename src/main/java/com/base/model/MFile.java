/*
 * Describes one media file by id, remote url, cover, date and formatted duration, plus a local
 * File; it is Serializable with the fixed serialVersionUID below.
 */
package com.base.model;

import java.io.File;
import java.io.Serializable;

/**
 * 文件 (file只在本地使用)
 */

public class MFile implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String url;
    private String cover;
    private String date;
    private String duration_formatted;
    /**
     * Serialization includes this File as well, since java.io.File is itself Serializable.
     */
    private File file;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration_formatted() {
        return duration_formatted;
    }
    public void setDuration_formatted(String duration_formatted) {
        this.duration_formatted = duration_formatted;
    }

    public File getFile() {
        return file;
    }
    public void setFile(File file) {
        this.file = file;
    }
}
