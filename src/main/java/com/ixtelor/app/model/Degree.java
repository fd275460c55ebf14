/*
 * Degree is an Option subclass; ids match only among Degree objects.
 */
package com.ixtelor.app.model;

/**
 * 学历选项 (checked只在本地使用)
 */

public class Degree extends Option {
    private static final long serialVersionUID = 1L;
}
