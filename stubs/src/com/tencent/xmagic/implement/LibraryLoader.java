// Stand-in for the xmagic engine SDK's LibraryLoader (not served). The engine's native libraries are ARM-only and
// are not loaded on this host; the stand-in reports whether the folder holds them.
package com.tencent.xmagic.implement;

import java.io.File;

public class LibraryLoader {
    public static boolean setPathAndLoad(String path) {
        if (path == null) {
            return false;
        }
        File[] files = new File(path).listFiles((dir, name) -> name.endsWith(".so"));
        return files != null && files.length > 0;
    }
}
