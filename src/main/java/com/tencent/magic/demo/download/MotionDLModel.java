package com.tencent.magic.demo.download;

/**
 * Where a panel item's resource is fetched from: its category ("lut" for filters, else a motion folder), its name
 * (the file or folder it becomes) and its URL.
 */
public class MotionDLModel {
    private String category;
    private String name;
    private String url;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
