package cn.pelrorio.facelib.netcore.model;

/**
 * Base of the answer beans: the OAuth error fields a server may add to data.
 */
public class ErrorData {
    private String error;
    private String error_description;
}
