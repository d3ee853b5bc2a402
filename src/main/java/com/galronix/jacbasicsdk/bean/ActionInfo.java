/*
 * Mutable holder of one user action and when it happened, both as plain text; nothing here checks
 * or parses either value.
 */
package com.galronix.jacbasicsdk.bean;

/**
 * 一条用户操作状态
 */
public class ActionInfo {
    private String action;        //操作
    private String time;        //操作时间

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
