/*
 * Static helpers for the downloader's files and resources. They check whether a file exists and
 * delete files. They read a file's size and format a size for display. They also check a file's
 * age, deleting it once it is older than a given number of days, and close streams and cursors
 * while tolerating null. Most helpers catch errors and return false, 0 or a fixed time instead of
 * throwing.
 */
package com.zalderel.bhtapp.utils.downloader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 删除文件
     *
     * @param path
     */
    public static void deleteFile(String path) {
        // Missing paths return early; the File overload repeats the exists check before deleting.
        File file = new File(path);
        if (!file.exists())
            return;
        deleteFile(file);

    }

    /**
     * 删除文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            LogUtil.d("delete file:" + file.getAbsolutePath());
            // The boolean result of delete is not checked, and File.delete does not remove a
            // non-empty directory.
            file.delete();
        }

    }

    /**
     * 文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isExistFile(String path) {
        // Any exception from building or checking the File gives false; the result is logged with
        // the absolute path.
        try {
            File file = new File(path);
            boolean exists = file.exists();
            LogUtil.d("file exist:" + exists + "---path:" + file.getAbsolutePath());
            return exists;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 获取文件大小
     *
     * @param path
     * @return
     */
    public static long getFileSize(String path) {
        long l = 0;
        File file = new File(path);
        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                // The size is read from the file channel as a long. It is
                // 0 when the file is missing or opening fails.
                l = fis.getChannel().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close accepts null, so this runs whether or not the stream was opened.
            close(fis);
        }
        return l;
    }

    /**
     * 格式化解析文件大小
     *
     * @param fileS
     * @return
     */
    public static String getFormatFileSize(long fileS) {
        // Two decimals are always printed. 1536 is below 1048576, so it becomes 1536 / 1024 = 1.5
        // and "1.50KB"; 500 gives "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero returns "0B" directly, because the pattern alone would format it as ".00B".
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件最后修改时间
     *
     * @param path
     * @return
     */
    public static long getFileModifyTime(String path) {
        // A missing file gives 0, and an exception while checking gives the fixed value 15000000.
        try {
            File file = new File(path);
            if (file.exists()) {
                return file.lastModified();
            } else {
                return 0L;
            }
        } catch (Exception e) {
            return 15000000L;
        }
    }

    /**
     * 文件是否过期
     *
     * @param path
     * @param days
     * @return
     */
    public static boolean isFileOutTime(String path, int days) {
        long fileModifyTime = getFileModifyTime(path);
        // gapDays counts whole days and is truncated: a file modified 3.5 days ago gives 3, so it
        // is kept with days 3 and deleted with days 2. A missing file has time 0, so the gap is
        // the days since the epoch and the result is true.
        int gapDays = (int) ((System.currentTimeMillis() - fileModifyTime) / (1000 * 60 * 60 * 24));
        if (days >= gapDays) {
            LogUtil.d("file not out time");
            return false;
        } else {
            LogUtil.d("file out time  to delete");
            // true is returned whether or not a file existed or the delete succeeded.
            try {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    LogUtil.d("file out time delete success");
                }
            } catch (Exception e) {
                LogUtil.d("file out time delete failed");
                LogUtil.e(e.toString());
            }
            return true;
        }
    }

    /**
     * 关闭io流
     *
     * @param pCloseable
     */
    public static void close(Closeable... pCloseable) {
        // Each argument is closed on its own, so an IOException from one is printed and the rest
        // are still closed.
        for (Closeable closeable : pCloseable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void close(Cursor cursor) {
        if (cursor != null) {
            try{
                // Catches any Exception rather than only IOException, because Cursor.close
                // declares no checked exception.
                cursor.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the static helpers, this is an instance method synchronized on the FileUtil object,
     * so it needs an instance.
     */
    public synchronized void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
