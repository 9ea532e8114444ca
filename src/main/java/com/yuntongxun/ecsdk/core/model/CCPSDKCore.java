/*
 * Holds the account storage, the config file storage and the application Context in a single
 * instance, reached through static methods. The first static call builds it, which picks the media
 * root and creates the external SDK folders. getAccountStorage restores the account from the uin
 * saved in config slot 16 whenever no account is active. release only resets that account, and the
 * instance stays in place.
 */
package com.yuntongxun.ecsdk.core.model;

import android.content.Context;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.ConfigFileStorage;
import com.yuntongxun.ecsdk.core.storage.ConstantsStorage;

import java.io.File;

public class CCPSDKCore
{
  public static final String TAG = ECLogger.getLogger(CCPSDKCore.class);
  private static CCPSDKCore sInstance = null;
  private final CCPAccountStorage mAccountStorage;
  private Context mContext;
  private ConfigFileStorage mConfigFileStorage;
  private final String mECSDKMsgSDCardPath;

  private CCPSDKCore()
  {
    this.mECSDKMsgSDCardPath = getECSDK_MsgPathForSDCard();
    this.mAccountStorage = new CCPAccountStorage(this.mECSDKMsgSDCardPath);
    this.mConfigFileStorage = ConfigFileStorage.getConfigFileStorage();
  }

  public static CCPAccountStorage getAccountStorage()
  {
    CCPAccountStorage storage = getInstance().mAccountStorage;
    if ((storage == null) || (storage.isDatabaseRead()))
    {
      // Config slot 16 holds the last uin. If it is non-zero, e.g. 1001, storage is reopened for
      // uin 1001, and setUserUin may throw AccountNotReadyException if the database does not open.
      Integer logoutMark = (Integer)getInstance().mConfigFileStorage.get(16);

      if ((logoutMark != null) && (logoutMark.intValue() != 0))
      {
        ECLogger.w(TAG, "auto set up account storage");
        storage.setUserUin(logoutMark.intValue());
      }
    }
    return storage;
  }

  public static Context getContext()
  {
    return getInstance().mContext;
  }

  /**
   * The internal SDK data path is the default. If the external root exists and the package media
   * folder exists or can be made, that folder is used instead, and the camera, video, config and
   * log folders are also created. The chosen path is always created before it is returned.
   */
  public static String getECSDK_MsgPathForSDCard()
  {
    String ecsdkDbPath = ConstantsStorage.SDK_DATA_PATH;
    File ecsdkDir = new File(ecsdkDbPath);
    if (!ecsdkDir.exists()) {
      ecsdkDir.mkdirs();
    }
    if (new File(ConstantsStorage.EXTERNAL_STORAGE_ROOT).exists()) {
      String path = getPath();
      File sdcardECSdkDB = new File(path);
      if ((sdcardECSdkDB.exists()) || (sdcardECSdkDB.mkdirs())) {
        ecsdkDbPath = getPath();
      }
      File cameraDir = new File(ConstantsStorage.ECSDK_CAMERA_DIR_ROOT);
      if (!cameraDir.exists()) {
        cameraDir.mkdirs();
      }
      File videoDir = new File(ConstantsStorage.ECSDK_VIDEO_DIR_ROOT);
      if (!videoDir.exists()) {
        videoDir.mkdirs();
      }

      File burningDir = new File(ConstantsStorage.ECSDK_CONFIG_DIR_ROOT);
      if (!burningDir.exists()) {
        burningDir.mkdirs();
      }
      //LOG
      File logDir = new File(ConstantsStorage.ECSDK_LOG_DIR_ROOT);
      if (!logDir.exists()) {
        logDir.mkdirs();
      }
    }
    if (!new File(ecsdkDbPath).exists()) {
      new File(ecsdkDbPath).mkdirs();
    }
    return ecsdkDbPath;
  }

  private static CCPSDKCore getInstance()
  {
    if (sInstance == null)
      sInstance = new CCPSDKCore();
    return sInstance;
  }

  public static String getPackageName()
  {
    String packageName = YuntxPushCore.getPackageName();

    return packageName;
  }

  /**
   * The folder name comes from YuntxPushCore.getFilePath, with a fixed default when it is empty.
   * For example, "demo" gives EXTERNAL_STORAGE_ROOT + "/demo/ECSDK_Msg/".
   */
  public static String getPath()
  {
    String packageName = YuntxPushCore.getFilePath();

    if (ECSDKUtils.isNullOrNil(packageName)) {
      packageName = "yuntongxun";
    }
    return ConstantsStorage.EXTERNAL_STORAGE_ROOT + "/" + packageName + "/" + "ECSDK_Msg" + "/";
  }

  public static void release()
  {
    // Reads the field directly, so release never creates the instance.
    CCPSDKCore core = sInstance;
    if (core == null)
      return;
    CCPAccountStorage accountStorage = core.mAccountStorage;
    if (accountStorage != null)
      accountStorage.reset();
  }

  public static void setContext(Context context)
  {
    // Creates the instance if none exists yet, which also sets up the storage folders.
    getInstance().mContext = context;
  }
}
