/*
 * Holds one withdrawal account as a plain serializable bean: an id, a numeric kind in type_id and
 * the account string. It also carries two booleans, on and withdraw, that stay false until their
 * setters run.
 */
package com.ixtelor.app.model;

import java.io.Serializable;

/**
 * 提现账户 (on、withdraw只在本地使用)
 */

public class Account implements Serializable {
    /**
     * Pinned at 1L; changing it makes copies serialized earlier fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private int type_id; // 1 支付宝, 2 银行卡
    private String account;
    private boolean on;
    private boolean withdraw;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }
    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isOn() {
        return on;
    }
    public void setOn(boolean on) {
        this.on = on;
    }

    public boolean isWithdraw() {
        return withdraw;
    }
    public void setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
    }
}
