package com.yuntongxun.plugin.live.model;

/**
 * The contact person shown for creating lives (name and phone).
 */
public class RLLivingContact {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
