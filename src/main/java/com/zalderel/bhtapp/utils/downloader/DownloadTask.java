/*
 * Downloads one file as mThreadSize byte ranges that run in parallel on the dispatcher's pool,
 * resuming each range from progress saved in DBManager. start() splits the length, loads or
 * creates a ThreadInfo per range and starts a DownloadThread for it. Each thread's callbacks add
 * to a shared total, count finished and paused segments and forward results to the caller's
 * listener. A main-thread Handler polls that total to report progress and, once it reaches
 * contentLength, success. updateState later replaces the state in all segment threads and stops
 * the polling.
 */
package com.zalderel.bhtapp.utils.downloader;

import android.os.Handler;
import android.os.Looper;

import com.zalderel.bhtapp.utils.downloader.dao.DBManager;
import com.zalderel.bhtapp.utils.downloader.dao.ThreadInfo;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {
	private String url;				//下载URL
	private String filename;		//文件名
	private String filePath;		//文件存放目录
	private String name;
	private String iconUrl;
	private long contentLength;		//文件大小
	private int mThreadSize;		//线程下载数
	/**
	 * Counts finished segments, whether found complete on resume or reported by their thread;
	 * reaching mThreadSize means the whole file is done.
	 */
	private AtomicInteger mSuccessNumber = new AtomicInteger();	//原子计数器，下载成功数
	/**
	 * Counts pause callbacks from segment threads, compared with the unfinished segments to decide
	 * when to report a pause.
	 */
	private AtomicInteger mPauseNumber = new AtomicInteger();	//暂停数
	private List<DownloadThread> downloadThreads;
	/**
	 * 0 before start, 1 while downloading, 2 after a segment fails and 3 once success is reported;
	 * updateState can also load a stored value.
	 */
	private AtomicInteger state = new AtomicInteger(0);//下载状态
	/**
	 * Bound to the main looper, so the poll and its listener calls run on the main thread while
	 * segment callbacks run on pool threads.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * First runs 500 ms after start, then every 800 ms while state is 1 and the total differs from
	 * contentLength.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Progress is only sent below contentLength; reaching it is reported as success
				// instead.
				if (downloadListener != null  && mTotalProgress < contentLength){
					downloadListener.downloadProgress(url.hashCode(), (int) mTotalProgress, (int) contentLength, filename, filePath, name, iconUrl);
				}
				try {
					if (contentLength > 0 && mTotalProgress >= contentLength){
						// compareAndSet(1, 3) here and getAndSet(3) in the segment callback let
						// only the first of the two paths report success.
						if (state.compareAndSet(1, 3)){
							if (downloadListener != null){
								downloadListener.downloadSuccess(url.hashCode(),filename,filePath,name, iconUrl);
							}

							DownloadDispatcher.getInstance().recyclerTask(DownloadTask.this);
							DBManager.getInstance().delete(url);
						}

					}
				} catch (Exception e) {
					LogUtil.e(e.toString());
				}
				LogUtil.d("--contentLength:" + contentLength + "---progress:" + mTotalProgress + "---state:" + state);
				// Reposting stops once state leaves 1, as after a failure or success, or when the
				// total equals contentLength exactly.
				if (handler != null && mTotalProgress != contentLength && state.get() == 1){
					handler.postDelayed(runnable,800);
				}
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
		}
	};
	/**
	 * Bytes done across all segments, including saved progress found at start; segment callbacks
	 * write it under the task monitor and the poll reads it.
	 */
	private long mTotalProgress;
	private static final String TAG = "tag";

	public DownloadTask(String fileName, String filePath, String url, int threadSize, long contentLength,String name,String iconUrl,DownloadListener downloadListener) {
		this.filename = fileName;
		this.filePath = filePath;
		this.url = url;
		this.mThreadSize = threadSize;
		this.contentLength = contentLength;
		downloadThreads = new ArrayList<>();
		this.name = name;
		this.iconUrl = iconUrl;
		this.downloadListener = downloadListener;
	}

	private DownloadListener downloadListener;
	/**
	 * Call once after construction. mThreadSize must be positive because it divides contentLength.
	 */
	public void start() {
		state.set(1);
		if (handler != null){
			handler.postDelayed(runnable, 500);
		}
		LogUtil.d("---start");
		// Example: contentLength 10 with 3 threads gives block 3 and ranges 0-3, 3-6 and 6-10,
		// with the last taking the remainder.
		long block = contentLength / mThreadSize;		//计算每个线程的下载区间尺寸
		List<ThreadInfo> threadInfos = DBManager.getInstance().getThreadList(url);
		for (int i = 0; i < mThreadSize; i++) {
			long threadStart = i * block;
			long threadEnd = threadStart + block;
			//资源不能整除时，余下部分交给最后一个线程下载
			if (i == mThreadSize - 1){
				threadEnd = contentLength;
			}
			// Records are matched by segment index. A found record's progress advances this
			// range's start and the task total; a missing one is created with progress 0.
			ThreadInfo entity = getEntity(i, threadInfos);
			if (entity == null) {
				entity = new ThreadInfo(i, filename, url, threadStart, threadEnd, 0);
				DBManager.getInstance().insert(entity);
			} else {
				//把中断的位置保存到中断记录变量中
				LogUtil.d("init: 上次保存的进度progress="+entity.toString());
				threadStart += entity.getProgress();
				mTotalProgress += entity.getProgress();
			}
			//如果 启始位置 大于等于 结束位置，则下载成功
			if (threadStart >= threadEnd) {
				//判断下载线程数量是否达到和要求的一样大，是则回调成功
				mSuccessNumber.incrementAndGet();
				LogUtil.d("thread id:" + i + " finished" );
				// If every segment was already complete, success is reported here without starting
				// any thread, and start returns early.
				if (mSuccessNumber.get() == mThreadSize) {
					if (state.getAndSet(3) != 3) {
						downloadListener.downloadSuccess(url.hashCode(),filename,filePath,name, iconUrl);
					}
					DownloadDispatcher.getInstance().recyclerTask(DownloadTask.this);
					DBManager.getInstance().delete(url);
					return;
				}
				continue;
			}else {
				LogUtil.d("---thread id:" + i + "----start：" + threadStart + "-----end:" + threadEnd);
			}
			//开始下载,并保存线程下载记录到downloadThreads列表中
			DownloadThread downloadThread = new DownloadThread(url, filename, filePath, i, threadStart, threadEnd, entity.getProgress(),contentLength, entity, name, iconUrl, new DownloadListener() {
				@Override
				public void downloadStart(int code,String filename, String filePath, String name, String iconUrl) {
					
				}

				@Override
				public void downloadProgress(int code,int total,int length,String filename, String filePath, String name, String iconUrl) {
					// Several pool threads add here at once, so the += on the long total runs
					// under the task monitor.
					synchronized (DownloadTask.this){
						mTotalProgress += total;
					}
				}

				@Override
				public void downloadSuccess(int code,String filename, String filePath, String name, String iconUrl) {
					//下载成功，原子计数器自增加1
					// Only the last segment to finish reports success and clears the saved
					// records.
					if (mSuccessNumber.incrementAndGet() == mThreadSize && state.getAndSet(3) != 3) {

						downloadListener.downloadSuccess(url.hashCode(),filename,filePath,name, iconUrl);
						DownloadDispatcher.getInstance().recyclerTask(DownloadTask.this);
						DBManager.getInstance().delete(url);
					}
				}

				@Override
				public void downloadFailed(int code,String filename, String filePath, String name, String iconUrl, String msg) {
					LogUtil.d("downloadFailed: "+ msg);
					// Every failing segment calls this, so the caller can receive several failures
					// for one task; setting state 2 and clearing the handler stops the poll.
					downloadListener.downloadFailed(url.hashCode(),filename, filePath,name,iconUrl,msg);
					try {
						state.set(2);
						if (handler != null){
							handler.removeCallbacksAndMessages(null);
						}
					} catch (Exception e) {
						LogUtil.e(e.toString());
					}
				}

				@Override
				public void downloadPause(int code,int total, int length,String name,String iconUrl) {
					synchronized (DownloadTask.this){
						mPauseNumber.incrementAndGet();
						// Example: with 4 segments of which 1 has finished, the pause is reported
						// on the 3rd pause callback, when 4 - 1 == 3.
						if (mThreadSize - mSuccessNumber.get() == mPauseNumber.get()){
							downloadListener.downloadPause(url.hashCode(),total,length,name,iconUrl);
						}
					}

				}
			});
			DownloadDispatcher.getInstance().executorService().execute(downloadThread);
			downloadThreads.add(downloadThread);
		}
	}

	/**
	 * Linear search by segment id; returns null when no record has that id.
	 */
	private ThreadInfo getEntity(int threadId, List<ThreadInfo> list) {
		for (ThreadInfo entity : list) {
			if (threadId == entity.getId()) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Loads the state stored under the URL's hash, or leaves it at 1 if that lookup throws, and
	 * pushes it to each segment thread; any value but 1 ends their read loops. It also stops the
	 * poll and drops the handler, so from then on only segment callbacks report results.
	 */
	public void updateState() {
		try {
			state.set(1);
			try {
				state.set(DBManager.getInstance().getThreadStateInfoById(url.hashCode(),url).getState());
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
			for (int i = 0; i < downloadThreads.size(); i++) {
				downloadThreads.get(i).observerUpdateState(state.get());
			}
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
				runnable = null;
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}

	}
}
