package com.tencent.magic.demo.download;

/**
 * 下载监听接口
 */
public interface OnDownloadListener {
  /**
   * 下载成功
   *
   * @param filePath 下载文件路径
   */
  void onDownloadSuccess(String filePath);

  /**
   * @param process 下载进度
   */
  void onDownloading(int process);

  /**
   * 下载失败
   */
  void onDownloadFailed(int errorCode);
}
