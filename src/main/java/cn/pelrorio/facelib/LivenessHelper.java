/*
 * Holds process-wide SDK state behind a lazily created singleton: the token, the last detection
 * result, a key string, the result callback, the client id and two configurations. getFaceConfig
 * picks between the primary config, set when Liveness is constructed, and a secondary one, using
 * the static isDifferentConfig flag.
 */
package cn.pelrorio.facelib;

import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.impl.AuthRequestCall;
import cn.pelrorio.facelib.model.TokenModel;
import cn.pelrorio.facelib.netcore.model.Result;

public class LivenessHelper {
    public static String KEY_RESULT = "result";
    private static LivenessHelper instance;
    private TokenModel tokenModel;
    private Result detectionResult;
    private String aesKey = "";
    private ConfigBuilder faceConfig;
    private ConfigBuilder faceConfig2;
    /**
     * Static rather than per instance, and unboxed in getFaceConfig, so it must not be set to
     * null.
     */
    public static Boolean isDifferentConfig = false;
    private AuthRequestCall authCallback;
    /**
     * Comes from whichever setFaceConfig overload last received a non-null config, whatever the
     * flag says; for example, primary A followed by setFaceConfig(B, false) leaves the client id
     * of B while getFaceConfig still returns A.
     */
    private String clientId;

    public LivenessHelper() {
    }

    public static LivenessHelper get() {
        if (instance == null) {
            synchronized (LivenessHelper.class) {
                if (instance == null) {
                    instance = new LivenessHelper();
                }
            }
        }

        return instance;
    }

    public TokenModel getTokenModel() {
        return tokenModel;
    }

    public void setTokenModel(TokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }

    public Result getDetectionResult() {
        return detectionResult;
    }

    public void setDetectionResult(Result detectionResult) {
        this.detectionResult = detectionResult;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public ConfigBuilder getFaceConfig() {
        // When the flag is true this returns faceConfig2 even if it is null.
        if (isDifferentConfig)
            return faceConfig2;
        else
            return faceConfig;
    }

    public void setFaceConfig(ConfigBuilder faceConfig) {
        this.faceConfig = faceConfig;
        if (faceConfig != null) {
            clientId = faceConfig.getClientId();
        }
    }

    /**
     * A null config leaves clientId unchanged, but the flag is still updated.
     */
    public void setFaceConfig(ConfigBuilder faceConfig, Boolean isDifferentConfig) {
        this.faceConfig2 = faceConfig;
        if (faceConfig2 != null) {
            clientId = faceConfig2.getClientId();
        }
        LivenessHelper.isDifferentConfig = isDifferentConfig;
    }

    public AuthRequestCall getAuthCallback() {
        return authCallback;
    }

    public void setAuthCallback(AuthRequestCall authCallback) {
        this.authCallback = authCallback;
    }

    public String getClientId() {

        return clientId;
    }

}
