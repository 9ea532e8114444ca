// Stand-in for the xmagic engine SDK's TEFaceData (not served): a data type named in XmagicApi's signatures.
package com.tencent.xmagic.bean;

public class TEFaceData {
}
