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
      ? md5("arm64-v8a1.zip", "385fb9e9487790d869fc0e12c7c107b4")
      : md5("armeabi-v7a1.zip", "06738bcb8c912db564babadb388653c4");
  public static final String DOWNLOAD_URL_ASSETS = SERVER + "SDK/assets04.zip";
  public static final String DOWNLOAD_MD5_ASSETS = md5("assets04.zip", "1bad23872eae7364ae4e8d79907436ba");


  /**
   * These repeat the pairs above, so changing a zip means updating both places.
   */
  public static final String DOWNLOAD_URL_LIBS_V7A = SERVER + "SDK/armeabi-v7a1.zip";
  public static final String DOWNLOAD_MD5_LIBS_V7A = md5("armeabi-v7a1.zip", "06738bcb8c912db564babadb388653c4");
  public static final String DOWNLOAD_URL_LIBS_V8A = SERVER + "SDK/arm64-v8a1.zip";
  public static final String DOWNLOAD_MD5_LIBS_V8A = md5("arm64-v8a1.zip", "385fb9e9487790d869fc0e12c7c107b4");

  /**
   * An archive's MD5: the "bht.md5.<archive>" setting (the sums of the archives of the server that
   * "bht.server" names), else the given one.
   */
  private static String md5(String archive, String md5) {
    return System.getProperty("bht.md5." + archive, md5);
  }
}
