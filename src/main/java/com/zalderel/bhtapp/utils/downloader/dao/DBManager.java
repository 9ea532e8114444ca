/*
 * Single entry point to the download database. It is a lazily created singleton that builds one
 * ThreadInfoDao and one ThreadStateDao from the application context. It forwards inserts, queries,
 * updates and deletes to them.
 */
package com.zalderel.bhtapp.utils.downloader.dao;

import android.content.Context;

import com.zalderel.bhtapp.MainApplication;

import java.util.List;

public class DBManager {

    private static DBManager sDataBaseManager;
    /**
     * The DAO fields are static, so a later init call replaces them for every user of the
     * singleton.
     */
    private static ThreadInfoDao mThreadInfoDao;
    private static ThreadStateDao mThreadStateDao;

    /**
     * Synchronized so that two threads cannot each create a manager; the first call builds it.
     */
    public static synchronized DBManager getInstance() {
        if (sDataBaseManager == null) {
            sDataBaseManager = new DBManager();
        }
        return sDataBaseManager;
    }

    private DBManager() {
        // Reads MainApplication.getInstance(), so the application object must exist before the
        // first getInstance call.
        init(MainApplication.getInstance());
    }

    public synchronized void init(Context context) {
        mThreadInfoDao = new ThreadInfoDao(context);
        mThreadStateDao = new ThreadStateDao(context);
    }

    public synchronized void insert(ThreadInfo info) {
        mThreadInfoDao.insert(info);
    }

    public synchronized void insert(ThreadStateInfo info) {
        mThreadStateDao.insert(info);
    }

    public synchronized List<ThreadInfo> getThreadList(String pUrl) {
        return mThreadInfoDao.getThreadInfos(pUrl);
    }

    public synchronized void delete(String url) {
        mThreadInfoDao.delete(url);
    }

    public synchronized void delete(int id,String pUrl) {
        mThreadStateDao.delete(id,pUrl);
    }
    public void update(ThreadInfo pThreadInfo) {
        mThreadInfoDao.update(pThreadInfo.getUrl(), pThreadInfo.getId(),pThreadInfo.getProgress(),pThreadInfo.getFinished());
    }
    public synchronized void update(ThreadStateInfo info) {
        // Only url and state are passed on; the id in info is not used, and every row with that
        // URL gets the new state.
        mThreadStateDao.update(info.getUrl(), info.getState());
    }

    public synchronized ThreadStateInfo getThreadStateInfoById(int id,String pUrl) {
        return mThreadStateDao.getThreadStateInfoById(id,pUrl);
    }
}
