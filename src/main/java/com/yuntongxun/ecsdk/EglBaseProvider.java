package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.gl.EglBase;

/**
 * Holds the one root EGL context that the media engine's renderers, capturers and codecs share.
 */
public class EglBaseProvider {
    private static EglBaseProvider instance;
    private final EglBase rootEglBase;

    private EglBaseProvider() {
        rootEglBase = EglBase.create();
    }

    /**
     * The shared provider; the owner (the media engine) only marks who asks for it.
     */
    public static synchronized EglBaseProvider instance(Object owner) {
        if (instance == null) {
            instance = new EglBaseProvider();
        }
        return instance;
    }

    public EglBase getRootEglBase() {
        return rootEglBase;
    }
}
