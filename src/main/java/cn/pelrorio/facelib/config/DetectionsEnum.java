/*
 * Lets callers pick how many liveness actions to run, each constant carrying its count from 1 to
 * 4.
 */
package cn.pelrorio.facelib.config;

public enum  DetectionsEnum {

    DETECTIONS_ENUM_ONE(1),
    DETECTIONS_ENUM_TWO(2),
    DETECTIONS_ENUM_THREE(3),
    DETECTIONS_ENUM_FOUR(4);

    private int detectionsNum;

    DetectionsEnum(int detectionsNum) {
        this.detectionsNum = detectionsNum;
    }

    public int getDetectionsNum() {
        return detectionsNum;
    }

}
