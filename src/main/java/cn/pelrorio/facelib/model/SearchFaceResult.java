/*
 * Search result model that holds a score, feature and user identifiers, a registered image URL and
 * an org ID as strings, plus nested UserMsgModel and FaceAttrModel objects, on top of ErrorData.
 * The fields are plain get/set pairs with no validation, and toString serializes the whole object
 * through Gson.
 */
package cn.pelrorio.facelib.model;

import cn.pelrorio.facelib.netcore.model.ErrorData;

import com.google.gson.Gson;

/**
 * 检索结果
 */
public class SearchFaceResult extends ErrorData {

    /**
     * The score is kept as a string, so a caller must parse it before comparing it as a number.
     */
    private String score;
    private String featureid;
    private String userType;
    private String userPro;
    private String registerImgUrl;
    private String userNo;
    private String orgid;
    private UserMsgModel userMsg;
    private FaceAttrModel faceAttr;


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFeatureid() {
        return featureid;
    }

    public void setFeatureid(String featureid) {
        this.featureid = featureid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserPro() {
        return userPro;
    }

    public void setUserPro(String userPro) {
        this.userPro = userPro;
    }

    public String getRegisterImgUrl() {
        return registerImgUrl;
    }

    public void setRegisterImgUrl(String registerImgUrl) {
        this.registerImgUrl = registerImgUrl;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public UserMsgModel getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(UserMsgModel userMsg) {
        this.userMsg = userMsg;
    }

    public FaceAttrModel getFaceAttr() {
        return faceAttr;
    }

    public void setFaceAttr(FaceAttrModel faceAttr) {
        this.faceAttr = faceAttr;
    }

    @Override
    public String toString() {
        // Gson writes the fields of this class and of ErrorData as JSON, with userMsg and faceAttr
        // nested as objects; under Gson's default settings null fields are left out, and a new
        // Gson is built on every call.
        return new Gson().toJson(this);
    }
}
