/*
 * Serializable snapshot of a user's wallet: available, withdraw and frozen amounts as ints, a
 * password-set flag, a next_days count and a list of Account entries, each exposed through a plain
 * getter/setter pair.
 */
package com.ixtelor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的钱包数据
 */

public class Wallet implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Amounts are whole ints, and nothing here ties available, withdraw and frozen to one another.
     */
    private int available;
    private int withdraw;
    private int frozen;
    /**
     * Records only whether a password exists; no password value is held in this object.
     */
    private boolean has_password;
    private int next_days;
    /**
     * Stored by reference and null until set.
     */
    private List<Account> accounts;

    public int getAvailable() {
        return available;
    }
    public void setAvailable(int available) {
        this.available = available;
    }

    public int getWithdraw() {
        return withdraw;
    }
    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public int getFrozen() {
        return frozen;
    }
    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public boolean isHas_password() {
        return has_password;
    }
    public void setHas_password(boolean has_password) {
        this.has_password = has_password;
    }

    public int getNext_days() {
        return next_days;
    }
    public void setNext_days(int next_days) {
        this.next_days = next_days;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }
}
