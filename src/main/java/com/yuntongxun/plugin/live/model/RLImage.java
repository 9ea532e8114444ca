/*
 * Plain holder of one cover image: its id, the image reference in img and its addtime, all kept as
 * strings.
 */
package com.yuntongxun.plugin.live.model;

/**
 * A cover image offered when creating a live.
 */
public class RLImage {

    private String id;
    private String img;
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
