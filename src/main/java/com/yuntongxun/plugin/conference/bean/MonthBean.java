package com.yuntongxun.plugin.conference.bean;

/**
 * A day cell of the week strip: day of month, weekday label, and whether it is the chosen day.
 */
public class MonthBean {

    private String day;
    private String week;
    private boolean check;

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public boolean isCheck() {
        return check;
    }
}
