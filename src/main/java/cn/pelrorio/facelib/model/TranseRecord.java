/*
 * Plain mutable model for a record upload, with thirteen string fields covering serial number,
 * client and user identity, signature and encryption key, organization, transaction code, channel
 * and status, the full response JSON and a deflection value. It declares no constructor, so every
 * field starts null and is filled through the setters. It is the type taken by
 * IRequest.transRecord and IFaceAction.transeRecordService, and unlike SearchFaceInfo it is not
 * Parcelable, so it cannot go into an Intent directly.
 */
package cn.pelrorio.facelib.model;

/**
 * 记录上传
 */
public class TranseRecord {

    private String serino;// 流水号
    private String clientid;// 客户号
    private String idno;// 身份证号码
    private String sign;// 签名
    private String encryptkey;// 加密密钥
    private String userid;// 用户id
    private String username;// 用户名
    private String transorgid;// 机构代码
    private String transcode;// 交易码
    private String channeltype;// 渠道类型
    private String transtype;// 交易状态
    private String responsedetail;// 返回结果的整体json字符串
    private String delta;// 左右偏转程度


    /**
     * The accessor pairs follow a different order from the field declarations, and the clientid
     * and delta pairs sit at the end.
     */
    public String getSerino() {
        return serino;
    }

    public void setSerino(String serino) {
        this.serino = serino;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEncryptkey() {
        return encryptkey;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTransorgid() {
        return transorgid;
    }

    public void setTransorgid(String transorgid) {
        this.transorgid = transorgid;
    }

    public String getTranscode() {
        return transcode;
    }

    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getTranstype() {
        return transtype;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    public String getResponsedetail() {
        return responsedetail;
    }

    /**
     * Expects the whole response already serialized as one JSON string; this model does no
     * encoding or parsing of its own.
     */
    public void setResponsedetail(String responsedetail) {
        this.responsedetail = responsedetail;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, but transorgid appears under the label orgId,
        // so logs must be searched for that label rather than for the field name.
        return "TranseRecord{" +
                "serino='" + serino + '\'' +
                ", clientid='" + clientid + '\'' +
                ", idno='" + idno + '\'' +
                ", sign='" + sign + '\'' +
                ", encryptkey='" + encryptkey + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", orgId='" + transorgid + '\'' +
                ", transcode='" + transcode + '\'' +
                ", channeltype='" + channeltype + '\'' +
                ", transtype='" + transtype + '\'' +
                ", responsedetail='" + responsedetail + '\'' +
                ", delta='" + delta + '\'' +
                '}';
    }
}
