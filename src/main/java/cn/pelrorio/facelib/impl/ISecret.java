package cn.pelrorio.facelib.impl;

/**
 * 与服务器进行加密接口
 */

public interface ISecret {
    /**
     * 客户机 id
     */
    public String getClientId();

    /**
     * 客户 client secret
     */
    public String getClientSecret();

    /**
     * 随机码
     */
    public String getSignKey();

    /**
     * 随机码公匙
     */
    public String getPublickey();

    /**
     * 随机码密匙
     */
    public String getKey();
}
