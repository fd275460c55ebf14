/*
 * Inherits everything from Option and compares by id only against other Characteristics.
 */
package com.ixtelor.app.model;

/**
 * 机构特色选项 (checked只在本地使用)
 */

public class Characteristics extends Option {
    private static final long serialVersionUID = 1L;
}
