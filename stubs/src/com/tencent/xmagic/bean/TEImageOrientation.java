// Stand-in for the xmagic engine SDK's TEImageOrientation (not served): named in XmagicApi.setImageOrientation.
package com.tencent.xmagic.bean;

public enum TEImageOrientation {
}
