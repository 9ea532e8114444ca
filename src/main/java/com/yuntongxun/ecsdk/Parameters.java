package com.yuntongxun.ecsdk;

/**
 * A voice change request: the recording to process and where to write the result.
 */
public class Parameters {
    public String inFileName;
    public String outFileName;
}
