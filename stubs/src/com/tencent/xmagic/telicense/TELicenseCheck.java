// Stand-in for the xmagic engine SDK's licence check (TELicenseCheck, backed by the vendor's licence server; not
// served). A licence check stays in force: this stand-in holds no key and refuses every licence.
package com.tencent.xmagic.telicense;

import android.content.Context;

public class TELicenseCheck {
    /** The code the stand-in answers with: the licence is not valid. */
    public static final int ERROR_LICENSE_REFUSED = -1;

    private static final TELicenseCheck INSTANCE = new TELicenseCheck();

    public interface TELicenseCheckListener {
        void onLicenseCheckFinish(int errorCode, String msg);
    }

    public static TELicenseCheck getInstance() {
        return INSTANCE;
    }

    /** No valid key is held. */
    public String getCurrentValidKey() {
        return null;
    }

    public void setTELicense(Context context, String url, String key, TELicenseCheckListener listener) {
        if (listener != null) {
            listener.onLicenseCheckFinish(ERROR_LICENSE_REFUSED, "licence refused");
        }
    }
}
