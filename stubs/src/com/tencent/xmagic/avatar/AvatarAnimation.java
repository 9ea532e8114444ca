// Stand-in for the xmagic engine SDK's AvatarAnimation (not served): a data type named in XmagicApi's signatures.
package com.tencent.xmagic.avatar;

public class AvatarAnimation {
}
