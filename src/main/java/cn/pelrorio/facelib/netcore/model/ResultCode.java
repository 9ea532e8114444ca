/*
 * String codes carried in FaceResponse.getCode, with "0" for success and one code per failure
 * kind.
 */
package cn.pelrorio.facelib.netcore.model;

public class ResultCode {
    /**
     * Compared with equals on strings, so only the exact text "0" counts as success in
     * JsonCallback.
     */
    public static final String SUCCESS = "0";

    public static final String ERROR_INVALID_PARAMETERS = "1";     //参数错误
    public static final String ERROR_INVALID_LICENCE = "2";        //licence过期
    public static final String ERROR_INVALID_TOKEN = "3";          //token过期
    public static final String ERROR_INVALID_NET = "4";            //网络异常
    public static final String ERROR_INVALID_FACE = "5";           //人脸质量度过低
    public static final String ERROR_SCORELOW = "6";               //传入图片与人脸库图片相似度过低
    public static final String ERROR_SERVER = "7";                 //服务端返回错误--errorMessage透传到工具
    public static final String ERROR_ATTACK = "8";                 //检测攻击
}
