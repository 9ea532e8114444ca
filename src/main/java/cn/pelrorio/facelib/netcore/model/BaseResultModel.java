package cn.pelrorio.facelib.netcore.model;

import com.google.gson.JsonElement;

/**
 * Envelope of every face API answer: code ("0" is success), message and data, kept as JSON until
 * JsonCallback parses it into the bean it expects.
 */
public class BaseResultModel {
    private String code;
    private String message;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
