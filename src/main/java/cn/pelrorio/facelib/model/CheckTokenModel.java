/*
 * Token-check response that adds the returned client ID to whatever ErrorData carries.
 */
package cn.pelrorio.facelib.model;

import cn.pelrorio.facelib.netcore.model.ErrorData;

/**
 * 检测 token 是否过期
 */
public class CheckTokenModel  extends ErrorData {

    private String clientId;// 返回客户 ID

    @Override
    public String toString() {
        return "CheckTokenModel{" +
                "clientId='" + clientId +
                '}';
    }
}
