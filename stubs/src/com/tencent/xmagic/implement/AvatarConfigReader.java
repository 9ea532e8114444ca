// Stand-in for the xmagic engine SDK's AvatarConfigReader (not served): the stand-in engine has no avatars.
package com.tencent.xmagic.implement;

import com.tencent.xmagic.avatar.AvatarData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AvatarConfigReader {
    public static Map<String, List<AvatarData>> getAvatarConfig(String serverDomain, String configPath) {
        return Collections.emptyMap();
    }
}
