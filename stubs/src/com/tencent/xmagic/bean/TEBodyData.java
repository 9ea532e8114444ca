// Stand-in for the xmagic engine SDK's TEBodyData (not served): a data type named in XmagicApi's signatures.
package com.tencent.xmagic.bean;

public class TEBodyData {
}
