package com.zalderel.bhtapp.enty;

/**
 * EventBus event for the permission float window: code 1 shows it with a title and a content, 0 closes it.
 */
public class PermissionCode {

    private int code;
    private String title;
    private String content;

    public PermissionCode(int code) {
        this.code = code;
    }

    public PermissionCode(int code, String title, String content) {
        this.code = code;
        this.title = title;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
