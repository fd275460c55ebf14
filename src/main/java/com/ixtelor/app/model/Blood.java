/*
 * Blood adds no members; getClass equality keeps it apart from other Options.
 */
package com.ixtelor.app.model;

/**
 * 血型选项 (checked只在本地使用)
 */

public class Blood extends Option {
    private static final long serialVersionUID = 1L;
}
