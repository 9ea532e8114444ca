package cn.pelrorio.facelib.model;

/**
 * Data of the oauth/get_token answer.
 */
public class TokenModel {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
