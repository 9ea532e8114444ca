package com.tencent.magic.demo.download;

import com.tencent.magic.demo.TEApp;

/**
 * 下载资源配置
 */
public class ResDownloadConfig {
  /**
   * The ABI is chosen once, when the class loads. The MD5 below uses the same condition, so each
   * URL keeps its own checksum.
   */
  public static final String DOWNLOAD_URL_LIBS = TEApp.isCpuV8a()
      ? "https://files.example/SDK/arm64-v8a1.zip"
      : "https://files.example/SDK/armeabi-v7a1.zip";
  public static final String DOWNLOAD_MD5_LIBS = TEApp.isCpuV8a()
      ? "385fb9e9487790d869fc0e12c7c107b4"/*arm64-v8a1.zip*/
      : "06738bcb8c912db564babadb388653c4";/*armeabi-v7a1.zip*/
  public static final String DOWNLOAD_URL_ASSETS = "https://files.example/SDK/assets04.zip";
  public static final String DOWNLOAD_MD5_ASSETS = "1bad23872eae7364ae4e8d79907436ba";


  /**
   * These repeat the pairs above, so changing a zip means updating both places.
   */
  public static final String DOWNLOAD_URL_LIBS_V7A ="https://files.example/SDK/armeabi-v7a1.zip";
  public static final String DOWNLOAD_MD5_LIBS_V7A = "06738bcb8c912db564babadb388653c4";
  public static final String DOWNLOAD_URL_LIBS_V8A = "https://files.example/SDK/arm64-v8a1.zip";
  public static final String DOWNLOAD_MD5_LIBS_V8A = "385fb9e9487790d869fc0e12c7c107b4";
}
