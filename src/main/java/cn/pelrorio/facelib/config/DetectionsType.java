package cn.pelrorio.facelib.config;

/**
 * 检测类型
 * 1 眨眼， 2 张嘴， 3 摇头， 4 点头
 *
 */
public enum  DetectionsType {

    BLINK(1),//眨眼
    MOUTH(2),//张嘴
    POS_YAW(3),//摇头
    POS_PITCH(4);//点头


    private int detectionsType;

    DetectionsType(int detectionsType) {
        this.detectionsType = detectionsType;
    }

    public int getDetectionsType() {
        return detectionsType;
    }
}
