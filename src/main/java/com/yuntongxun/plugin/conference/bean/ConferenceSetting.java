/*
 * Serializable value object of the account's conference limits, filled through its setters; a new
 * instance starts with maxMember, maxDuration and minMember at -1 and multiTerminal at 0.
 */
package com.yuntongxun.plugin.conference.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's conference limits (from its room), kept serialised in the preferences under the
 * user id. -1 means "not set".
 */
public class ConferenceSetting implements Serializable {

    /**
     * Fixed so that copies already serialised into the preferences still read back after fields
     * change; altering it makes the old stored copies fail to deserialise.
     */
    private static final long serialVersionUID = 1L;

    private int maxMember = -1;
    private int multiTerminal;
    private int maxDuration = -1;
    private int minMember = -1;
    private List<String> telNums;

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public int getMultiTerminal() {
        return multiTerminal;
    }

    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinMember() {
        return minMember;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public List<String> getTelNums() {
        return telNums;
    }
}
