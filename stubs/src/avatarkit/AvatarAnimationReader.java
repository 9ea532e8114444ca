// Stand-in for the xmagic engine SDK's avatarkit.AvatarAnimationReader (not served): no avatar animations.
package avatarkit;

import com.tencent.xmagic.avatar.AvatarAnimation;

import java.util.Collections;
import java.util.List;

public class AvatarAnimationReader {
    public static List<AvatarAnimation> getAvatarAnimations(String configPath) {
        return Collections.emptyList();
    }
}
