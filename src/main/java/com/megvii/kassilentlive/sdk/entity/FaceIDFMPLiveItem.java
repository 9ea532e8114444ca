/*
 * Mutable holder for one detection result: two flags and three float scores, built by
 * FmpLivenessManager.doDetect from the native float array.
 */
package com.megvii.kassilentlive.sdk.entity;

public class FaceIDFMPLiveItem {
    private boolean has_face;	//是否检测到人脸
    private boolean is_live;	//是否为活体
    private float fabricate;	//照片翻拍score值
    private float mask;			//3D面具score值
    private float panorama;		//合成脸score值

    /**
     * Argument order matches the native array slots 0 to 4 as FmpLivenessManager maps them, so
     * reordering parameters silently swaps values.
     */
    public FaceIDFMPLiveItem(boolean has_face,boolean is_live,float fabricate,float mask,float panorama){
        this.has_face = has_face;
        this.is_live = is_live;
        this.fabricate = fabricate;
        this.mask = mask;
        this.panorama = panorama;
    }

    public float getFabricate() {
        return fabricate;
    }

    public float getMask() {
        return mask;
    }

    public float getPanorama() {
        return panorama;
    }

    /**
     * Getter and setter names keep the underscored field names rather than bean style, so code
     * reflecting on properties sees these exact names.
     */
    public boolean isHas_face() {
        return has_face;
    }

    public boolean is_live() {
        return is_live;
    }

    public void setFabricate(float fabricate) {
        this.fabricate = fabricate;
    }

    public void setHas_face(boolean has_face) {
        this.has_face = has_face;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public void setMask(float mask) {
        this.mask = mask;
    }

    public void setPanorama(float panorama) {
        this.panorama = panorama;
    }
}
