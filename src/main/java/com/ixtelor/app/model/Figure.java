/*
 * Figure reuses Option unchanged; its own class keeps its equality separate.
 */
package com.ixtelor.app.model;

/**
 * 身材选项 (checked只在本地使用)
 */

public class Figure extends Option {
    private static final long serialVersionUID = 1L;
}
