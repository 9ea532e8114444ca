// Stand-in for the eCarX car SDK (com.ecarx.sdk, not served on Maven Central): the car's
// system-policy service, here only the microphone focus for voice recording.
package com.ecarx.sdk.syspolicy;

public interface ISysPolicyAPI {

    boolean requestUseMICForVoiceRecording();

    boolean releaseMICForVoiceRecording();
}
