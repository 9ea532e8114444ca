package cn.pelrorio.facelib.model;

/**
 * 人脸属性
 */
public class FaceAttrModel {
    /**
     * age : 40
     * gender : male
     * blurness : 0.23
     */

    private String age;
    /**
     * Stored as strings even when numeric, such as age 40 or blurness 0.23.
     */
    private String gender;
    private String blurness;
}
