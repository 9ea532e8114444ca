// Stand-in for the eCarX car SDK (com.ecarx.sdk, not served on Maven Central): the entry to the
// car system's APIs; only the system-policy API the SDK calls.
package com.ecarx.sdk.openapi;

import com.ecarx.sdk.syspolicy.ISysPolicyAPI;

public interface IeCarXAPI {

    ISysPolicyAPI getSysPolicyApi();
}
