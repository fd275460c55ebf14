/*
 * Gives staff-size choices a type of their own on top of Option.
 */
package com.ixtelor.app.model;

/**
 * 员工规模选项 (checked只在本地使用)
 */

public class Staff extends Option {
    private static final long serialVersionUID = 1L;
}
