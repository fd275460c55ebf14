/*
 * Serializable photo album record with an id, a cover string and a template, whose identity is
 * decided by id alone.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 专辑
 */

public class PhotoSet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String cover;
    private PhotoTemplate template;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public PhotoTemplate getTemplate() {
        return template;
    }

    public void setTemplate(PhotoTemplate template) {
        this.template = template;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoSet photoSet = (PhotoSet) o;

        // Compares only id, so two albums with the same id but a different cover or template are
        // equal; id must be non-null here.
        return id.equals(photoSet.id);

    }

    @Override
    public int hashCode() {
        // Hashes id only, matching equals, so hash-based collections treat same-id albums as one
        // entry; a null id throws.
        return id.hashCode();
    }
}
