package com.yuntongxun.ecsdk.core.algorithm;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The number (uin) under which an account's data is kept: the CRC-32 of the account, never 0 for
 * an account; 0 for none.
 */
public final class SDKUIN {

    private SDKUIN() {
    }

    public static int parseSDKUIN(String account) {
        if (account == null || account.length() == 0) {
            return 0;
        }
        CRC32 crc = new CRC32();
        crc.update(account.getBytes(StandardCharsets.UTF_8));
        int uin = (int) crc.getValue();
        return uin == 0 ? 1 : uin;
    }
}
