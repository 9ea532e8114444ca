// Stand-in for the xmagic engine SDK's AddBundleToLightAssetsListener (not served): named in XmagicApi.
package com.tencent.xmagic.listener;

public interface AddBundleToLightAssetsListener {
}
