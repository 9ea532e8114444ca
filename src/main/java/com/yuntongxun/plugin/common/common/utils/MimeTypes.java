/*
 * Resolves a MIME type for a file name, asking Android's MimeTypeMap first and falling back on
 * extensions registered through put, which can also attach an icon per type.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    private Map<String, String> mMimeTypes;
    private Map<String, Integer> mIcons;

    public MimeTypes() {
        mMimeTypes = new HashMap<>();
        mIcons = new HashMap<>();
    }

    public void put(String extension, String type, int icon) {
        put(extension, type);
        // Icons are keyed by the type as passed, before put(extension, type) lowercases it, so
        // getIcon needs the same casing.
        mIcons.put(type, icon);
    }

    public void put(String extension, String type) {
        type = type.toLowerCase();
        mMimeTypes.put(extension, type);
    }

    public String getMimeType(String url) {
        String suffix = FileUtils.getExtension(url);
        // An empty suffix skips the system lookup; the system is queried without the suffix's
        // first character, while the fallback map gets the whole suffix lowercased.
        if (suffix.length() > 0) {
            String suffixWithoutDot = suffix.substring(1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffixWithoutDot);
            if (mimeType != null) {
                return mimeType;
            }
        }
        // 系统无法识别时，使用自定义的扩展名映射
        suffix = suffix.toLowerCase();
        String s = mMimeTypes.get(suffix);
        if (s == null) {
            // Unrecognised extensions fall back to the wildcard type.
            return "*/*";
        } else {
            return s;
        }
    }

    /**
     * Returns null for null, an empty string with no dot, otherwise everything from the last dot:
     * "a.tar.gz" gives ".gz".
     */
    public static String getExtension(String path) {
        String extension = null;
        if (path == null) {
            return extension;
        }
        int index = path.lastIndexOf(".");
        if (index >= 0) {
            extension = path.substring(index);
        } else {
            extension = "";
        }
        return extension;
    }

    public int getIcon(String mimeType) {
        Integer icon = mIcons.get(mimeType);
        // 0 means no icon was registered for this exact string.
        if (icon == null) {
            return 0;
        } else {
            return icon.intValue();
        }
    }
}
