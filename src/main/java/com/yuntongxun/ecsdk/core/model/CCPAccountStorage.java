/*
 * Keeps one user's storage: a SQLite database with its table storages, plus image and voice
 * folders, all keyed by a numeric uin. setUserUin builds the folder paths from an MD5 digest of
 * the uin, creates the folders, opens the database and makes each storage. While the uin is 0, the
 * getters for per-user storages and paths throw AccountNotReadyException. reset only zeroes the
 * uin; close releases the database. The static block registers table factories with ECSqliteDB
 * before any instance is created.
 */
package com.yuntongxun.ecsdk.core.model;

import android.os.Environment;

import com.yuntongxun.ecsdk.core.algorithm.CCPFileOperation;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.MD5;
import com.yuntongxun.ecsdk.core.setup.SDKVersion;
import com.yuntongxun.ecsdk.core.storage.CacheMsgStorage;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;
import com.yuntongxun.ecsdk.core.storage.ConstantsStorage;
import com.yuntongxun.ecsdk.core.storage.ContactStorage;
import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.core.storgegroup.GroupStorage;
import com.yuntongxun.ecsdk.core.storgemeeting.MeetingStorage;

import java.io.File;
import java.io.IOException;

public class CCPAccountStorage
{
  private static final String ECSDK_MSG_DB = "ECSDK_Msg.db";
  private static final String TAG = ECLogger.getLogger(CCPAccountStorage.class);
  private CacheMsgStorage mCacheMsgStorage;
  private ConfigStorage mConfigStorage;
  private ContactStorage mContactStorage;
  private String mDbPath;
  private GroupStorage mGroupStorage;
  private MeetingStorage mMeetingStorage;
  private int mUserUin = 0;
  private String mCCPSdkPath;
  private String mSDCardUserDirectory;
  private ECSqliteDB mSqliteDB;

  static
  {
    // Each factory is registered under its own numeric key. The meeting factory is added only when
    // SDKVersion reports meeting support.
    ECSqliteDB.addIFactory(new ConfigStorage.ConfigFactory(), -518839183);
    ECSqliteDB.addIFactory(new CacheMsgStorage.CacheMsgFactory(), 20479022);
    ECSqliteDB.addIFactory(new GroupStorage.GroupFactory(), -123526706);
    if (SDKVersion.isSupportMeeting())
      ECSqliteDB.addIFactory(new MeetingStorage.MeetingFactory(), 1524382858);
    ECSqliteDB.addIFactory(new ContactStorage.ContactFactory(), 697915055);
  }

  public CCPAccountStorage(String userAccSdcardPath)
  {
    this.mCCPSdkPath = userAccSdcardPath;
  }

  /**
   * True only if the external state is "mounted" and the external root can be written. Any
   * exception is logged and gives false.
   */
  private static boolean checkExternalStorageCanWrite()
  {
    boolean canWriteStorage = false;
    try
    {
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        File externalRoot = new File(ConstantsStorage.EXTERNAL_STORAGE_ROOT);
        boolean canWrite = externalRoot.canWrite();
        if (canWrite)
        {
          canWriteStorage = true;
        }
      }
    }
    catch (Exception e)
    {
      ECLogger.printErrStackTrace(TAG, e, "get Exception");
    }
    return canWriteStorage;
  }

  public final void close()
  {
    // A second close, or a close before setUserUin, does nothing.
    if (this.mSqliteDB == null)
      return;
    this.mSqliteDB.close();
    this.mSqliteDB = null;
  }

  public final CacheMsgStorage getCacheMsgStorage()
  {
    if (this.mUserUin == 0)
    {
      ECLogger.w(TAG, "[getCacheMsgStorage] mUserUin == 0");
      throw new AccountNotReadyException(0);
    }
    return this.mCacheMsgStorage;
  }

  public final ConfigStorage getConfigStorage()
  {
    return this.mConfigStorage;
  }

  public final ContactStorage getContactStoragee()
  {
    if (this.mUserUin == 0)
    {
      ECLogger.w(TAG, "[getContactStoragee] mUserUin == 0");
      throw new AccountNotReadyException(0);
    }
    return this.mContactStorage;
  }

  public File getECSDKDir()
  {
    File sdkDir = new File(ConstantsStorage.SDK_DATA_PATH);
    if (!sdkDir.exists())
      sdkDir.mkdirs();
    return sdkDir;
  }

  /**
   * Creates the SDK folder and an empty file if they are absent. The absolute path is returned
   * even if file creation fails; that IOException is only printed.
   */
  public String getECSDKDirFilePath(String fileName)
  {
    File sdkDir = new File(ConstantsStorage.SDK_DATA_PATH);
    if (!sdkDir.exists())
      sdkDir.mkdirs();
    File file = new File(sdkDir, fileName);
    if (!file.exists())
    {
      try
      {
        file.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return file.getAbsolutePath();
  }

  public final GroupStorage getGroupStorage()
  {
    if (this.mUserUin == 0)
    {
      ECLogger.w(TAG, "[getGroupStorage] mUserUin == 0");
      throw new AccountNotReadyException(0);
    }
    return this.mGroupStorage;
  }

  public String getImagePath()
  {
    // Throws the no-argument form (type 1), while the storage getters use the int form (type 0).
    if (this.mUserUin == 0)
      throw new AccountNotReadyException();
    return this.mSDCardUserDirectory + "image/";
  }

  public final MeetingStorage getMeetingStorage()
  {
    if (this.mUserUin == 0)
    {
      ECLogger.w(TAG, "[getMeetingStorage] mUserUin == 0");
      throw new AccountNotReadyException(0);
    }
    return this.mMeetingStorage;
  }

  public final int getUserUin()
  {
    return this.mUserUin;
  }

  public String getVoicePath()
  {
    if (this.mUserUin == 0)
    {
      ECLogger.w(TAG, "[getVoicePath] mUserUin == 0");
      throw new AccountNotReadyException();
    }
    return this.mSDCardUserDirectory + "voice/";
  }

  /**
   * True when no account is active (uin 0). CCPSDKCore uses this to decide when to restore the
   * saved account.
   */
  public final boolean isDatabaseRead()
  {
    return this.mUserUin == 0;
  }

  public final void reset()
  {
    // Afterwards, a setUserUin with the former uin passes the equality check below and reopens
    // storage.
    this.mUserUin = 0;
    ECLogger.w(TAG, "account storage reset");
  }

  public final void setUserUin(int uin)
  {
    // The same uin returns early, so repeated calls do not reopen the database or recreate
    // storages.
    if (uin == this.mUserUin)
      return;
    ECLogger.i(TAG, "has set uin:" + uin);
    // The uin is set before the paths are used, so getImagePath and getVoicePath below do not
    // throw.
    this.mUserUin = uin;
    // Folder name is the digest of the bytes of "CCP" plus the uin, e.g. "CCP1001" for uin 1001.
    // The database goes under the internal data path and media under mCCPSdkPath, each in this
    // same subfolder.
    String sdcardDir = MD5.getMessageDigest(("CCP" + uin).getBytes());
    this.mSDCardUserDirectory = (this.mCCPSdkPath + sdcardDir + "/");
    this.mDbPath = (ConstantsStorage.SDK_DATA_PATH + sdcardDir + "/");
    String dbPath = this.mDbPath + "ECSDK_Msg.db";
    ECLogger.i(TAG, "start make storage dirs");
    File dbDir = new File(this.mDbPath);
    // A new database folder means this uin has no local database yet, so an old media folder for
    // it is cleared. This is skipped when both paths are the same, since clearing would wipe the
    // new database folder.
    if (!dbDir.exists())
    {
       dbDir.mkdirs();
       if (!this.mDbPath.equalsIgnoreCase(this.mSDCardUserDirectory))
          CCPFileOperation.clearFolder(new File(this.mSDCardUserDirectory));
    }

    File sdDir = new File(this.mSDCardUserDirectory);
    // mkdir does not create parents, so mCCPSdkPath must already exist; CCPSDKCore creates it
    // before building this object.
    if (!sdDir.exists())
       sdDir.mkdir();

    File imageDir = new File(getImagePath());
    if (!imageDir.exists())
       imageDir.mkdir();

    File voiceDir = new File(getVoicePath());
    if (!voiceDir.exists())
       voiceDir.mkdir();

    this.mSqliteDB = new ECSqliteDB();
    // If the database fails to open, the uin goes back to 0, so the getters keep throwing and a
    // later setUserUin can try again.
    if (!this.mSqliteDB.initECDatabase(dbPath))
    {
      this.mUserUin = 0;
      throw new AccountNotReadyException();
    }
    ECLogger.i(TAG, "start init db");
    this.mConfigStorage = new ConfigStorage(this.mSqliteDB);
    this.mCacheMsgStorage = new CacheMsgStorage(this.mSqliteDB);
    this.mGroupStorage = new GroupStorage(this.mSqliteDB);
    this.mCacheMsgStorage.updateAllReNotify();
    // Made only when media is supported; otherwise the field keeps its earlier value, which is
    // null on first open.
    if (SDKVersion.isSupportMedia())
       this.mMeetingStorage = new MeetingStorage(this.mSqliteDB);
    this.mContactStorage = new ContactStorage(this.mSqliteDB);
  }
}
