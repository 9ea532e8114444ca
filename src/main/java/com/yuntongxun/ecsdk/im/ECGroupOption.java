package com.yuntongxun.ecsdk.im;

/**
 * How the user receives a group's messages: the message rule and whether they are pushed.
 * Both travel as their ordinals.
 */
public class ECGroupOption {

    public enum Rule {
        NOTIFY, SILENCE
    }

    public enum Push {
        PUSH, NOT_PUSH
    }

    private final String groupId;
    private final Rule rule;
    private final Push push;

    public ECGroupOption(String groupId, Rule rule, Push push) {
        this.groupId = groupId;
        this.rule = rule;
        this.push = push;
    }

    public String getGroupId() {
        return groupId;
    }

    public Rule getRule() {
        return rule;
    }

    public Push getPush() {
        return push;
    }
}
