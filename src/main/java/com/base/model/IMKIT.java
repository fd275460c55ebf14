/*
 * Holds the token that IMHelper.doLogin hands to the IM client's connect call.
 */
package com.base.model;

import java.io.Serializable;

/**
 * 融云IM信息
 */

public class IMKIT implements Serializable {
    private static final long serialVersionUID = 1L;
    private String token;

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
}
