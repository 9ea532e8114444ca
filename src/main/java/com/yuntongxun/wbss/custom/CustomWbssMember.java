/*
 * Value object for a whiteboard invitee whose identity is only its account string. invited is a
 * mutable flag left out of equals and hashCode, so a member stays findable in a set or map after
 * the flag changes.
 */
package com.yuntongxun.wbss.custom;

/**
 * A member invited to the whiteboard. Two members are the same when their accounts are.
 */
public class CustomWbssMember {
    private final String account;
    private boolean invited;

    public CustomWbssMember(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomWbssMember)) {
            return false;
        }
        String other = ((CustomWbssMember) o).account;
        // Two members with null accounts count as equal.
        return account == null ? other == null : account.equals(other);
    }

    @Override
    public int hashCode() {
        return account == null ? 0 : account.hashCode();
    }
}
