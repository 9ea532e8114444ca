/*
 * Parses an XML stream into a map from error code to error message by pairing the text of a key
 * element with the text of a string element. The parser is walked event by event, and only start
 * tags are inspected. A pair is stored once both texts are non-empty, and then both are cleared
 * for the next pair.
 */
package com.yuntongxun.plugin.common.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CodeBeanByPull {

    public static Map<String, String> getErrorMessageCode(InputStream inputStream) {
        XmlPullParser pullParser = Xml.newPullParser();
        // Stays null if setInput or the first event read throws before any event creates it, so
        // callers can receive null.
        Map<String, String> errorsMap = null;
        try {
            pullParser.setInput(inputStream, "UTF-8");
            int eventCode = pullParser.getEventType();
            String errorCode = null,errorMessage=null;
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        errorsMap = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (errorsMap == null) {
                            errorsMap = new HashMap<>();
                        }
                        String nodeName = pullParser.getName();
                        if("key".equals(nodeName)){
                            // nextText consumes the element's text and leaves the parser on its
                            // end tag, so the next() call at the bottom of the loop moves past it.
                            errorCode = pullParser.nextText();
                        }
                        if("string".equals(nodeName)){
                            errorMessage = pullParser.nextText();
                        }

                        // Example: key 101 followed by string "Timeout" stores 101 -> Timeout and
                        // resets both; an empty text leaves the pair pending, so a later element
                        // may complete it.
                        if(!TextUtils.isEmpty(errorCode)&&!TextUtils.isEmpty(errorMessage)){
                            LogUtil.e("CodeBeanByPull","errorMessage is "+errorMessage);
                            LogUtil.e("CodeBeanByPull","errorCode is "+errorCode);
                            errorsMap.put(errorCode,errorMessage);
                            errorCode = null;
                            errorMessage = null;
                        }
                        break;
                }
                eventCode = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errorsMap;
    }
}
