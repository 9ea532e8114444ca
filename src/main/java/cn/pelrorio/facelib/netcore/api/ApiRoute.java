/*
 * Relative endpoint paths that the request classes inherit; both transmit constants hold the same
 * path.
 */
package cn.pelrorio.facelib.netcore.api;

/**
 * API请求地址通用类
 */
public class ApiRoute {

    /**
     * TOKEN一些认证
     */
    private static final String ROOT = "oauth/";

    protected static final String TOKEN = ROOT.concat("get_token");
    protected static final String TOKEN_CHECK = ROOT.concat("auth_token");

    public static final String TRANSMIT3W = "api/access/v1/transmit3w2";
    public static final String TRANSRECORD = "api/access/v1/transmit3w2";
}
