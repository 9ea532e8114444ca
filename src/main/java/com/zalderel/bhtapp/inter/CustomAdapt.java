package com.zalderel.bhtapp.inter;

/**
 * Implemented by screens that choose their own scaling base: by width or not, and the reference
 * size in dp.
 */
public interface CustomAdapt {
    /**
     * 是否按照宽度进行等比例适配
     * @return 是否按宽度适配
     */
    boolean isBaseOnWidth();

    /**
     * 参照设备的大小（单位dp）
     * @return 基准dp
     */
    float getSizeInDp();
}
