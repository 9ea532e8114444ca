// Stand-in for the xmagic engine SDK's AvatarManager (not served): avatars are not rendered by this stand-in engine.
package com.tencent.xmagic;

import com.tencent.xmagic.implement.XmagicEngine;

public class AvatarManager {
    private final XmagicEngine engine;

    public AvatarManager(XmagicEngine engine) {
        this.engine = engine;
    }
}
