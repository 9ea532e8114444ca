// Stand-in for the xmagic engine SDK's avatarkit.AvatarHelper (not served): the stand-in engine has no avatars, so
// resources are not added (the SDK's own "root resource not there" / "zip not there" codes) and nothing is exported.
package avatarkit;

import android.util.Pair;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.avatar.AvatarAnimation;
import com.tencent.xmagic.avatar.AvatarData;

import java.util.Collections;
import java.util.List;

public class AvatarHelper {
    public static Pair<Integer, List<AvatarData>> addAvatarResource(String rootDir, String params, String savePath) {
        return new Pair<>(XmagicApi.AvatarActionErrorCode.ADD_AVATAR_RES_ROOT_RESOURCE_NOT_EXIST, Collections.emptyList());
    }

    public static Pair<Integer, List<AvatarAnimation>> addAvatarAnimation(String zipPath, String animationPath) {
        return new Pair<>(XmagicApi.AvatarActionErrorCode.ADD_AVATAR_RES_ZIP_FILE_NOT_EXIST, Collections.emptyList());
    }

    public static String exportAvatar(List<AvatarData> avatarDatas) {
        return null;
    }
}
