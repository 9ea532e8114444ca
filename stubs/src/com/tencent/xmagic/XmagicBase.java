// Stand-in for the xmagic engine SDK's XmagicBase (not served): the base of XmagicApi holding its engine.
package com.tencent.xmagic;

import com.tencent.xmagic.implement.XmagicEngine;

public class XmagicBase {
    protected XmagicEngine xmagicEngine;

    protected void onPauseAudio() {
        if (xmagicEngine != null) {
            xmagicEngine.setAudioMute(true);
        }
    }
}
