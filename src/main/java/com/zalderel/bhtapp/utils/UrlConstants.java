package com.zalderel.bhtapp.utils;

/**
 * Base addresses of the servers. They come from the setting (system property) "bht.server", which points the app at
 * its server; both end in "/", as Retrofit needs.
 */
public class UrlConstants {

    private static final String SERVER = System.getProperty("bht.server", "http://localhost/");

    /** The app server: guide pages, versions, payment orders, face image uploads. */
    public static final String UatUrl = SERVER;

    /** The live and conference server, handed to the live part at login. */
    public static final String VideoUrl = SERVER;
}
