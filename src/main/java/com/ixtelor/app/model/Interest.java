/*
 * Takes all of Option and compares by id only against other Interest objects.
 */
package com.ixtelor.app.model;

/**
 * 兴趣爱好选项 (checked只在本地使用)
 */

public class Interest extends Option {
    private static final long serialVersionUID = 1L;
}
