// Stand-in for the xmagic engine SDK's FaceAttributeParser (not served): its result type is named in XmagicApi.
package com.tencent.xmagic.face_attribute;

public class FaceAttributeParser {
    public static class FaceDetailAttributesInfo {
    }
}
