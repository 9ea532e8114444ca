/*
 * Fetches one byte range of a URL and writes it at its offset in the shared target file, saving
 * progress to DBManager after every chunk so the range can resume. run() marks the segment as
 * downloading, opens the connection and skips ahead if the server sent the whole file. It then
 * reads until the range is done, the stream ends, or another thread changes state through
 * observerUpdateState. Each chunk, pause, success or failure is passed to the listener supplied by
 * DownloadTask.
 */
package com.zalderel.bhtapp.utils.downloader;

import com.zalderel.bhtapp.utils.downloader.dao.DBManager;
import com.zalderel.bhtapp.utils.downloader.dao.ThreadInfo;
import com.zalderel.bhtapp.utils.downloader.dao.ThreadStateInfo;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class DownloadThread implements Runnable {

	private String url;			//资源连接
	private String name;
	private String filePath;	//目录地址
	private int threadId;		//线程序号
	private long start;
	private long end;
	private long progress;
	private long contentLength;
	/**
	 * volatile because observerUpdateState writes it from another thread while run() checks it
	 * after every read.
	 */
	private volatile int state = 0; //默认0 1下载 2，暂停 3,成功
	private ThreadInfo threadInfo;
	private boolean isFinished = false;
	private DownloadListener downloadListener;
	private String apkName;
	private String iconUrl;

	public DownloadThread(String url, String name, String filePath, int threadId, long start, long end, long progress,long contentLength, ThreadInfo threadInfo,String apkName,String iconUrl,DownloadListener downloadListener) {
		this.url = url;
		this.name = name;
		this.filePath = filePath;
		this.threadId = threadId;
		this.start = start;
		this.end = end;
		this.progress = progress;
		this.contentLength = contentLength;
		this.threadInfo = threadInfo;
		this.apkName = apkName;
		this.iconUrl = iconUrl;
		this.downloadListener = downloadListener;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;
		try {
			state = 1; //正在下载
			// Stores state 1 under the URL's hash, the record that DownloadTask.updateState reads
			// back.
			DBManager.getInstance().insert(new ThreadStateInfo(url.hashCode(),state,url));
			saveToDb();
			//获取连接
			connection = Http.getHttp(url, true, start, end, contentLength);
			// && binds tighter than ||, so this means a non-null connection answering 200 or 206;
			// any other status skips to disconnect with no listener call.
			if (connection != null && connection.getResponseCode() == 200 || connection!=null && connection.getResponseCode() == 206) {

				//下载事件回调
				downloadListener.downloadStart(url.hashCode(),name,filePath, apkName, iconUrl);
				//创建句柄
				inputStream = connection.getInputStream();
				File file = new File(filePath + name);
				// "rwd" makes each write reach storage before returning; each segment opens its
				// own handle and writes only its own offsets.
				randomAccessFile = new RandomAccessFile(file, "rwd");
				//设置文件块最开始存储位置
				randomAccessFile.seek(start);
				byte[] reader = new byte[1024*1024];
				int len = 0;
				// A server that ignores Range answers 200 with the whole file: the bytes before start are
				// read past, and none after this segment's end are written.
				long skip = connection.getResponseCode() == 200 ? start : 0;
				// Each read is capped at the bytes still to skip, so skipping stops exactly at
				// start. For start 1,500,000 that means a read of up to 1,048,576 bytes, then one
				// of up to 451,424.
				while (skip > 0 && (len = inputStream.read(reader, 0, (int) Math.min(reader.length, skip))) != -1) {
					skip -= len;
				}
				// end counts inclusively: start 100 and end 199 give 100 bytes, and the cap keeps
				// the last read from passing end.
				long left = end + 1 - start;
				// state is checked after the read, so a chunk read after a pause is dropped
				// unwritten and uncounted, and saved progress keeps matching the bytes on disk.
				while (left > 0 && (len = inputStream.read(reader, 0, (int) Math.min(reader.length, left))) != -1 && state == 1) {
					left -= len;
					randomAccessFile.write(reader, 0, len);
					progress += len;
					// Reports this chunk's length rather than a running total; DownloadTask adds
					// the chunks up.
					downloadListener.downloadProgress(url.hashCode(),len,(int) contentLength,name,filePath, apkName, iconUrl);
					saveToDb();
				}
				if (state == 2){
					downloadListener.downloadPause(url.hashCode(),len,(int) contentLength,apkName,iconUrl);
				}
				// Also reached when the stream ends before left hits 0.
				if (state == 1){
					isFinished = true;
					saveToDb();
					//写回成功，滴哟功能回调
					downloadListener.downloadSuccess(url.hashCode(),name,filePath,apkName,iconUrl);
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					downloadListener.downloadFailed(url.hashCode(),name,filePath,apkName,iconUrl, e.toString());
					e.printStackTrace();
				}
			}
		} catch(Exception e) {
			// Any exception, including one from getResponseCode or from opening the file, is
			// reported as a failure; the finally block still closes both streams.
			downloadListener.downloadFailed(url.hashCode(),name,filePath,apkName,iconUrl, e.toString());
		}finally {
			Http.close(inputStream);
			Http.close(randomAccessFile);
			LogUtil.d( "close inputStream");
		}
	}

	public void observerUpdateState(int state) {
		this.state = state;
	}

	/**
	 * Copies the current fields into the ThreadInfo shared with DownloadTask and stores it. Errors
	 * are only printed, so a failed save does not stop the download.
	 */
	private void saveToDb() {
		try {
			threadInfo.setId(threadId);
			threadInfo.setTag(name);
			threadInfo.setUrl(url);
			threadInfo.setStart(start);
			threadInfo.setEnd(end);
			threadInfo.setProgress(progress);
			threadInfo.setFinished(isFinished ? 1 : 0);
			DBManager.getInstance().update(threadInfo);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
