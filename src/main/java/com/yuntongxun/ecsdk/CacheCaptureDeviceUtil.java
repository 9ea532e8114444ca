/*
 * Stores a list of AndroidVideoCaptureDevice objects with Java serialization in a named file under
 * the SDK directory, and reads the list back. CCPFileOperation resolves that directory from the
 * push core's context. getFile resolves the file and creates it if absent. saveList2SDCard
 * overwrites the file with one serialized object, and getStorageEntities reads that object back.
 * Both methods catch every exception and only log it, so a failed read shows up as a null result
 * and a failed write only as a log line.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.algorithm.CCPFileOperation;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 描述: 用于SDK缓存AndroidVideoCaptureDeciveInfo数据
 */
public class CacheCaptureDeviceUtil {

    /**
     * The path is the SDK directory, a separator and the given name; if createNewFile throws, the
     * exception is only printed and the File is returned anyway.
     */
    public static File getFile(String cachecDeviceName){
        String ecsdkPathName = CCPFileOperation.getECSDKPathName(YuntxPushCore.getContext());
        File f = new File(ecsdkPathName + File.separator + cachecDeviceName);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * 从文件中获取上次保存的caceDevice列表
     */
    public static List<AndroidVideoCaptureDevice> getStorageEntities(String cachecDeviceName) {
        List<AndroidVideoCaptureDevice> list = null ;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File file = getFile(cachecDeviceName);
            fis = new FileInputStream(file.toString());
            // On a freshly created empty file the ObjectInputStream constructor throws for the
            // missing stream header, so a read before any save returns null.
            ois = new ObjectInputStream(fis);
            // The cast to List is checked only at runtime and the element type not at all: a
            // non-list object throws here and is caught, while wrong elements surface later at the
            // caller.
            list = (List<AndroidVideoCaptureDevice>) ois.readObject();
            ECLogger.d("ECDeviceSDK", "getStorageEntities SUCCESS"+(list==null? 0 : list.size()));
        } catch (Exception e) {
            e.printStackTrace();
            ECLogger.e("ECDeviceSDK", "getStorageEntities get exception");
        }finally{
            // ois is closed first because it wraps fis; fis is still closed on its own for the
            // case where the ObjectInputStream constructor threw and ois stayed null.
            if (ois != null) {
                try {
                    ois.close();
                    ECLogger.d("ECDeviceSDK", "getStorageEntities objectInputStream close...");
                } catch (IOException e) {
                    e.printStackTrace();
                    ECLogger.e("ECDeviceSDK", "getStorageEntities get exception1");
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                    ECLogger.d("ECDeviceSDK", "getStorageEntities fileInputStream close...");
                } catch (IOException e) {
                    e.printStackTrace();
                    ECLogger.e("ECDeviceSDK", "getStorageEntities get exception2");
                }
            }
        }
        return list;
    }

    /**
     * 将captureDevice列表缓存到文件中
     */
    public static void saveList2SDCard(List<AndroidVideoCaptureDevice> list , String cachecDeviceName){
        FileOutputStream fos = null ;
        ObjectOutputStream oos = null;
        try {
            File file = getFile(cachecDeviceName);
            // FileOutputStream truncates the file, so each save replaces the previous list rather
            // than appending to it.
            fos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fos);
            // A null list is written as a serialized null and read back as null; a list or element
            // that is not Serializable makes writeObject throw, which is caught and logged.
            oos.writeObject(list);
            ECLogger.d("ECDeviceSDK", "saveList2SDCard SUCCESS"+ (list==null? 0 : list.size()));
        } catch (Exception e) {
            e.printStackTrace();
            ECLogger.e("ECDeviceSDK", "saveList2SDCard get exception1");
        }finally{
            if (oos != null) {
                try {
                    oos.close();
                    ECLogger.d("ECDeviceSDK", "saveList2SDCard objectOutputStream close...");
                } catch (IOException e) {
                    e.printStackTrace();
                    ECLogger.e("ECDeviceSDK", "saveList2SDCard get exception2");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                    ECLogger.d("ECDeviceSDK", "saveList2SDCard fileOutputStream close...");
                } catch (IOException e) {
                    e.printStackTrace();
                    ECLogger.e("ECDeviceSDK", "saveList2SDCard get exception3");
                }
            }
        }
    }
}
