/*
 * Public fields a JSON reply maps onto: status code, message and untyped data.
 */
package com.zalderel.bhtapp.enty;

/**
 * Reply of system/systemProperties/getSystemPropertiesObj/video_serverUrl.
 */
public class Testenty {

    public String code;
    public String message;
    public Object data;
}
