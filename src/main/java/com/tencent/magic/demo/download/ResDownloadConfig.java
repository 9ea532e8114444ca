package com.tencent.magic.demo.download;

import com.tencent.magic.demo.TEApp;

/**
 * 下载资源配置
 */
public class ResDownloadConfig {
  /** The download server: the "bht.server" setting, from which the app takes its server addresses. */
  private static final String SERVER = System.getProperty("bht.server", "https://files.example/");

  /**
   * The ABI is chosen once, when the class loads. The MD5 below uses the same condition, so each
   * URL keeps its own checksum.
   */
  public static final String DOWNLOAD_URL_LIBS = TEApp.isCpuV8a()
      ? SERVER + "SDK/arm64-v8a1.zip"
      : SERVER + "SDK/armeabi-v7a1.zip";
  public static final String DOWNLOAD_MD5_LIBS = TEApp.isCpuV8a()
      ? "bc45aac99218eae2551651f403cc92e8"/*arm64-v8a1.zip*/
      : "bc45aac99218eae2551651f403cc92e8";/*armeabi-v7a1.zip*/
  public static final String DOWNLOAD_URL_ASSETS = SERVER + "SDK/assets04.zip";
  public static final String DOWNLOAD_MD5_ASSETS = "9ff665fcb973b20cc0719f8f53b2c3e1";


  /**
   * These repeat the pairs above, so changing a zip means updating both places.
   */
  public static final String DOWNLOAD_URL_LIBS_V7A = SERVER + "SDK/armeabi-v7a1.zip";
  public static final String DOWNLOAD_MD5_LIBS_V7A = "bc45aac99218eae2551651f403cc92e8";
  public static final String DOWNLOAD_URL_LIBS_V8A = SERVER + "SDK/arm64-v8a1.zip";
  public static final String DOWNLOAD_MD5_LIBS_V8A = "bc45aac99218eae2551651f403cc92e8";
}
