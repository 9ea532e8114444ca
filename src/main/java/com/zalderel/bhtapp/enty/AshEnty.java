/*
 * Public fields a JSON reply maps onto: status code, message and untyped data.
 */
package com.zalderel.bhtapp.enty;

/**
 * Reply of systemProperties/getSystemPropertiesInfo/ashOrNot.
 */
public class AshEnty {

    public String code;
    public String message;
    public Object data;
}
