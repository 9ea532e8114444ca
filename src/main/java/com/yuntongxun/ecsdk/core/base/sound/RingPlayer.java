/*
 * Plays call sounds (incoming ring, outgoing ringback, busy and hang-up tones, and short one-shot
 * sounds) through Android MediaPlayer, and drives matching vibration. A CallRing type is resolved
 * to a URI from the CallRingTone settings, and Scheme picks the loader for it. Each loader ends in
 * one of three private players, and each of those builds a fresh player into the shared
 * mMediaPlayer field. Replays are posted to a main-looper handler after each completion and keep
 * going while isStart is true. stop() cancels them, releases the player, closes the kept asset
 * descriptor and restores the saved audio mode. init() must run before playback for stored tone
 * settings to take effect.
 */
package com.yuntongxun.ecsdk.core.base.sound;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.CCPHandler;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.PusherNotifyBuilder;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;

import java.io.File;
import java.util.Locale;

/**
 * 铃声播放管理类，应用对外类.
 */
public class RingPlayer {

	/**铃声播放完成监听器*/
	public interface OnRingPlayerCompleteListener {
		
		/**
		 * Called only by the ring-back player, after completion or a setup failure, and the field
		 * is cleared right after, so each registration is notified at most once.
		 */
		void onRingPlayerComplete();
	}
	
	/**
	 * Called by the hang-up player when its tone ends, fails or is skipped. The field is set to
	 * null right after each call, so a listener must be registered again before every hang-up
	 * tone.
	 */
	public interface OnHangUpRingPlayerCompleteListener {
		
		void onHangUpRingPlayerComplete();
	}
	
	/**
	 * Chooses the URI (getRingUri), whether the sound is enabled (isEnableRing) and which player
	 * path the loaders take.
	 */
	public enum CallRing {
		INCOMING, OUTGOING, BUSY, HANGUP 
	}
	
	/**
	 * Holds a per-type enable flag and URI; the URIs carry the scheme prefixes parsed by Scheme,
	 * and the defaults point at bundled asset files.
	 */
	public static class CallRingTone {
		
		/**
		 * Set to true once setCallRingToneUri changes a tone. init() then writes the values to
		 * config storage through update(), which resets it to false.
		 */
		boolean setting = false;
		boolean inComingEnabled = true;
		boolean outGoingEnabled = true;
		boolean DisconnectEnabled = true;
		boolean hangupEnabled = false;
		/**
		 * initDefault replaces these defaults only when stored settings are marked as saved and
		 * the matching type is enabled.
		 */
		String inComingUri = "assets://incoming.ogg";
		String outGoingUri = "assets://outgoing.ogg";
		String DisconnectUri = "assets://busy.ogg";
		String hangupUri = "assets://playend.mp3";
	}
	
	/**
	 * Starts with default values; the null checks in init, isEnableRing and setCallRingToneUri
	 * recreate it with defaults if it is ever null.
	 */
	private CallRingTone mCallRingTone = new CallRingTone();
	
	public static final String TAG = ECLogger.getLogger(RingPlayer.class);
	
	// 自定义铃声播放完成监听实例
	OnRingPlayerCompleteListener mPlayerCompleteListener;
	/**
	 * Follows the same one-shot rule as mPlayerCompleteListener: it is cleared after it fires.
	 */
	OnHangUpRingPlayerCompleteListener mOnHangUpRingPlayerCompleteListener;
	// 铃声播放器
	MediaPlayer mMediaPlayer;
	// 错误状态值
	int mRingPlayerErrState;
	// 放音开始时间
	long mStartTimeMillis;
	
	/**
	 * May be null. The constructor then leaves the audio manager and vibrator unset.
	 */
	public final Context mContext;
	private Vibrator mVibrator;
	private AudioManager mAudioManager;
	// 监测扬声器状态是否已经改变
	private boolean mIsSpkStatusChanged = false;
	/**
	 * Snapshot of the audio mode and speaker state, taken by setSpeakerStatus while
	 * mIsSpkStatusChanged is false. stop() writes them back only when that flag is true.
	 */
	private int mRingMode = AudioManager.MODE_NORMAL;
	private boolean mIsSpeakerOn = false;
	// 铃声播放状态
	public boolean isStart=false;
	/**循环播放铃声的回调*/
	OnRingLooperCallback mRingLooper;
	/**
	 * Asset descriptor kept open for the outgoing ring, because each delayed replay reads from
	 * this same descriptor. stop() closes it, and playRingStreamFromAssets skips closing it.
	 */
	private AssetFileDescriptor mLoopFd;
	/**处理播放器播放队列*/
	CCPHandler mHandler = new CCPHandler(Looper.getMainLooper());
	/**
	 * Stream type of the most recent player. Each private player sets it before applying its data
	 * source, and getStreamType reports it.
	 */
	private int mStreamType;
	
	/**铃声URI协议*/
	public enum Scheme {
		FILE("file"), 
		CONTENT("content"), 
		ASSETS("assets"), 
		RAW("raw"),
		UNKNOWN("");

		/**
		 * uriPrefix is the scheme followed by "://", so the prefix of UNKNOWN is just "://".
		 */
		private String scheme;
		private String uriPrefix;
		Scheme(String scheme) {
			this.scheme = scheme;
			this.uriPrefix = scheme + "://";
		}

		private boolean belongsTo(String uri) {
			return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
		}

		public final String crop(String uri) {
			if (!belongsTo(uri)) {
				throw new IllegalArgumentException(String.format(
						"URI [%1$s] doesn't have expected scheme [%2$s]", uri,
						scheme));
			}
			return uri.substring(uriPrefix.length());
		}

		/**
		 * Returns the first scheme, in declaration order, whose prefix matches. A null or
		 * unmatched URI gives UNKNOWN.
		 */
		public static Scheme ofUri(String uri) {
			if (uri != null) {
				for (Scheme s : values()) {
					if (s.belongsTo(uri)) {
						return s;
					}
				}
			}
			return UNKNOWN;
		}

		public final String wrap(String path) {
			return uriPrefix + path;
		}
	}
	
	/**延时后重新播放铃声的回调*/
	final class OnRingLooperCallback implements Runnable {
		
		/**
		 * Captures the full argument set, so each replay repeats the original call exactly,
		 * including the same asset descriptor.
		 */
		private Uri _resource;
		private AssetFileDescriptor _fileDescriptor;
		private long _delayMillis;
		private boolean _initVolume;
		private int _streamType;
		
		public OnRingLooperCallback(AssetFileDescriptor fileDescriptor, Uri resource, long delayMillis, 
				boolean initVolume ,int streamType) {
			this._fileDescriptor = fileDescriptor;
			this._resource = resource;
			this._delayMillis = delayMillis;
			this._initVolume = initVolume;
			this._streamType = streamType;
		}
		
		@Override
		public final void run() {
			// Runs on the main looper through mHandler. The call creates a new player, and that
			// player's completion posts another callback while isStart stays true, which forms the
			// repeat loop.
			startPlayCustomRing(_fileDescriptor, _resource, _delayMillis, _initVolume, _streamType);
		}
	}
	
	/**
	 * Prefers the audio manager held by YuntxPushCore and falls back to the system service only
	 * when that one is null.
	 */
	public RingPlayer(Context context) {
		this.mContext = context;
		if (this.mContext != null) {
			this.mAudioManager = YuntxPushCore.getAudioManager()
					.mAudioManager;
			if (mAudioManager == null) {
				this.mAudioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
			}
			this.mVibrator = (Vibrator) mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
		} else {
			ECLogger.d(TAG, "[RingPlayer] mContext is null");
		}
	}
	
	/**
	 * With pending changes (setting true), the in-memory tones are written to storage; otherwise
	 * they are loaded from it. Either way, memory and storage hold the same values afterwards.
	 */
	public void init() { 
		if(mCallRingTone == null) {
			mCallRingTone = new CallRingTone();
		}
		if (mCallRingTone.setting) {
			update();
		} else {
			initDefault();
		}
	}
	
	/**
	 * Loads nothing unless account storage exists and the flag under key 24 reads true. Each
	 * type's enable flag is read first, and its URI (keys 18, 20, 22, 25) is copied only when that
	 * flag is true, so a disabled type keeps its earlier URI. Any exception is logged, and fields
	 * not yet read keep their values.
	 */
	private void initDefault() {
		try {
			CCPAccountStorage accountStorage = CCPSDKCore.getAccountStorage();
			if(accountStorage == null) {
				return;
			}
			ConfigStorage storage = accountStorage.getConfigStorage();
			if (ECSDKUtils.nullAsFalse((Boolean) storage
					.get(24))) {
				mCallRingTone.inComingEnabled = ECSDKUtils.nullAsFalse((Boolean) storage
						.get(19));
				if (mCallRingTone.inComingEnabled) {
					mCallRingTone.inComingUri = ECSDKUtils
							.nullAsNil((String) storage
									.get(18));
				}
				mCallRingTone.outGoingEnabled = ECSDKUtils.nullAsFalse((Boolean) storage
						.get(21));
				if (mCallRingTone.outGoingEnabled) {
					mCallRingTone.outGoingUri = ECSDKUtils
							.nullAsNil((String) storage
									.get(20));
				}
				mCallRingTone.DisconnectEnabled = ECSDKUtils.nullAsFalse((Boolean) storage
						.get(23));
				if (mCallRingTone.DisconnectEnabled) {
					mCallRingTone.DisconnectUri = ECSDKUtils
							.nullAsNil((String) storage
									.get(22));
				}
				mCallRingTone.hangupEnabled = ECSDKUtils.nullAsFalse((Boolean) storage
						.get(26));
				if (mCallRingTone.hangupEnabled) {
					mCallRingTone.hangupUri = ECSDKUtils
							.nullAsNil((String) storage
									.get(25));
				}
			}
		} catch (Exception e) {
			ECLogger.d(TAG, "[initDefault] Exception");
			ECLogger.printErrStackTrace(TAG, e,
					"get Exception initDefault");
		}
	}
	
	/**
	 * Writes every flag and URI under the keys initDefault reads, in the pairs 19/18, 21/20, 23/22
	 * and 26/25. It also stores the pending flag, which is true here, under key 24, so a later
	 * initDefault will load them.
	 */
	private void update() {
		ECLogger.d(TAG, "update RingPlayer builder.");
		try {
			CCPAccountStorage accountStorage = CCPSDKCore.getAccountStorage();
			if (accountStorage == null) {
				return;
			}
			ConfigStorage storage = accountStorage.getConfigStorage();
			storage.set(24, mCallRingTone.setting);

			storage.set(19,	mCallRingTone.inComingEnabled);
			storage.set(18, mCallRingTone.inComingUri);

			storage.set(21,mCallRingTone.outGoingEnabled);
			storage.set(20,mCallRingTone.outGoingUri);

			storage.set(23,mCallRingTone.DisconnectEnabled);
			storage.set(22,mCallRingTone.DisconnectUri);

			storage.set(26,mCallRingTone.hangupEnabled);
			storage.set(25,mCallRingTone.hangupUri);

			// Clears the pending flag only after all writes succeed. If a write throws, setting
			// stays true and the next init() retries the save.
			mCallRingTone.setting = false;
		} catch (Exception e) {
			ECLogger.d(TAG, "[update] Exception");
			ECLogger.printErrStackTrace(TAG, e,
					"get Exception update");
		}
	}
	/**
	 * 获取播放器状态
	 */
	public int getRingPlayerState() {
		ECLogger.d(TAG, "RingPlayer  mRingPlayerErrState: %d", mRingPlayerErrState);
		// Holds whichever status code the players set last. Neither stop() nor starting a new tone
		// resets it.
		return mRingPlayerErrState;
	}

	/**
	 * For one device brand, the configured URIs are bypassed in favour of the bundled assets. For
	 * INCOMING this applies only to two listed models of that brand; for the other types it
	 * applies to every model. An unhandled enum value returns null.
	 */
	public String getRingUri(CallRing ringType) {
		switch (ringType) {
		case INCOMING:
			if (Build.BRAND.equalsIgnoreCase("Freescale")
					&& (Build.MODEL.equalsIgnoreCase("XE1109S") || Build.MODEL
							.equalsIgnoreCase("XE1103H"))) {
				return "assets://incoming.ogg";
			} else {
				return mCallRingTone.inComingUri;
			}
		case OUTGOING:
			if (Build.BRAND.equalsIgnoreCase("Freescale")) {
				return "assets://outgoing.ogg";
			} else {
				return mCallRingTone.outGoingUri;
			}
		case BUSY:
			if (Build.BRAND.equalsIgnoreCase("Freescale")) {
				return "assets://busy.ogg";
			} else {
				return mCallRingTone.DisconnectUri;
			}
		case HANGUP:
			if (Build.BRAND.equalsIgnoreCase("Freescale")) {
				return "assets://playend.mp3";
			} else {
				return mCallRingTone.hangupUri;
			}
		default:
			return null;
		}
	}
	/**
	 * 获取当前铃声播放类型
	 */
	public int getStreamType() {
		// Returns 0 until a private player has run.
		return this.mStreamType;
	}
	/**当前铃声是否处于空闲*/
	public final boolean isCallIdea(){
		// Reflects only isStart, which the ring-back and outgoing paths set and stop() clears; it
		// does not check whether a player exists.
		return !isStart;
	}
	
	/**铃声播放器是否处于播放状态*/
	public boolean isCallRing(){
		// Needs both a live player and isStart, so it turns false as soon as a completion or error
		// handler sets mMediaPlayer to null.
		return this.mMediaPlayer != null && isStart;
	}
	
	/**
	 * A null tone object counts as enabled, while an unhandled type counts as disabled.
	 */
	public boolean isEnableRing(CallRing ringType) { 
		if(mCallRingTone == null) {
			return true;
		}
		switch(ringType) {
		case INCOMING:
			return mCallRingTone.inComingEnabled;
		case OUTGOING:
			return mCallRingTone.outGoingEnabled;
		case BUSY:
			return mCallRingTone.DisconnectEnabled;
		case HANGUP:
			return mCallRingTone.hangupEnabled;
		default:
			return false;
		}
	}
	
	/**
	 * Vibrate-only mode counts as silent. The callers pass the result as playOneTime, and the
	 * loaders pass its negation down. When silent, the hang-up player therefore skips playback,
	 * and the custom-ring player plays at default volume instead of 0.6.
	 */
	public boolean isSilent() {
		if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
				|| mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			return true;
		}
		return false;
	}
	
	/**
	 * Plays a raw resource once with a local player, separate from mMediaPlayer, so stop() does
	 * not cut it off; its own completion and error handlers release it.
	 */
	public void playSound (int rawId, boolean shake, boolean changMode) { 
		if(shake) {
			ECSDKUtils.shake(mContext, PusherNotifyBuilder.isShake());
		}
		
		mStartTimeMillis = ECSDKUtils.nowMilliSecond();
		final MediaPlayer player = new MediaPlayer();
		try {
			Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" 
			        + mContext.getPackageName() + "/" + rawId);
			player.setDataSource(mContext, uri);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// The start time was taken before prepare, so playTime includes setup. A run
					// longer than 5000 ms sets state 8.
					mp.release();
					
					long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
					if(playTime > 5 * 1000) {
						mRingPlayerErrState = 8;
					}
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (mp != null) {
						mp.release();
						mRingPlayerErrState = 5;
						ECLogger
								.w(TAG,
										"RingPlayer playSound :onError, what: %d :extra: %d ",
										what, extra);
					}
					return false;
				}
			});
			
			// Uses the voice-call stream only when changMode is true and Bluetooth SCO is on. For
			// example, changMode true with SCO off, or changMode false, both use STREAM_RING.
			int streamType = AudioManager.STREAM_VOICE_CALL;
			if(!changMode || !YuntxPushCore.getAudioManager().isBluetoothScoEnable()) {
				streamType = AudioManager.STREAM_RING;
			}
			player.setAudioStreamType(streamType);
			player.prepare();
			player.setLooping(false);
			player.start();
			
			// prepare() is synchronous, so this measures setup plus start. Finishing within 2000
			// ms sets state 7; the catch below sets state 6 and releases the player.
			long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
			if(playTime <= 2 * 1000) {
				mRingPlayerErrState = 7;
			}
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "playSound Failed Throwable t = ");
			mRingPlayerErrState = 6;
			player.release();
		}
	}
	
	/**
	 * Plays a fixed raw resource once, routed by speaker and Bluetooth state. The audio mode it
	 * changes is reset here only after playback that runs longer than 5000 ms.
	 */
	public void playSound(boolean isSpkOn) {
		YuntxPushCore.getAudioManager().setSpeakerphoneOn(isSpkOn);
		// The start time is recorded only when the speaker is on. With the speaker off, the
		// completion check uses the time left by an earlier call.
		if(isSpkOn){
			//扬声器
			YuntxPushCore.getAudioManager().setMode(AudioManager.MODE_NORMAL);
			mStartTimeMillis = ECSDKUtils.nowMilliSecond();
		}
		
		final MediaPlayer player = new MediaPlayer();
		try {
			Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" 
			        + mContext.getPackageName() + "/2131165632");
			player.setDataSource(mContext, uri);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
					if (playTime > 5 * 1000) {
						YuntxPushCore.getAudioManager().setMode(AudioManager.MODE_NORMAL);
					}
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (mp != null) {
						mp.release();
						ECLogger.v(
										TAG,
										"RingPlayer playSound :onError what %d , extra %d ",
										what, extra);
					}
					return false;
				}
			});
			
			// SCO on gives in-call mode on the voice-call stream, whatever the speaker state; SCO
			// off with the speaker off gives the same. Only SCO off with the speaker on keeps
			// STREAM_RING without changing the mode.
			boolean isScoOn = YuntxPushCore.getAudioManager().isBluetoothScoEnable();
			// 蓝牙打开时，无论扬声器是否打开，都使用INCALL状态播放
			int streamType = AudioManager.STREAM_RING;
			if (isScoOn) {
				// 使用蓝牙播放
				YuntxPushCore.getAudioManager().setMode(AudioManager.MODE_IN_CALL);
				streamType = AudioManager.STREAM_VOICE_CALL;
			} else if (!isSpkOn) {// 扬声器是否打开
				// 不是扬声器，换成inCall状态播放
				YuntxPushCore.getAudioManager().setMode(AudioManager.MODE_IN_CALL);
				streamType = AudioManager.STREAM_VOICE_CALL;
			} 
			player.setAudioStreamType(streamType);
			player.prepare();
			player.setLooping(false);
			player.start();
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "playSound Failed Throwable t = ");
			player.release();
		}
	}
	
	/**
	 * Changes memory only and marks the tones as pending, so the next init() saves them. A type
	 * string that matches none of the cases changes nothing. "Ring_silent" stops current playback
	 * and leaves the settings untouched.
	 */
	public void setCallRingToneUri(boolean enable, String ringType, String uri) {
		if(mCallRingTone == null) {
			mCallRingTone = new CallRingTone();
		}
		if ("InComing".equals(ringType)) {
			mCallRingTone.inComingEnabled = enable;
			mCallRingTone.inComingUri = uri;
			mCallRingTone.setting = true;
		}
		if("OutGoing".equals(ringType)) { 
			mCallRingTone.outGoingEnabled = enable;
			mCallRingTone.outGoingUri = uri;
			mCallRingTone.setting = true;
		}
		if("Disconnect".equals(ringType)) { 
			mCallRingTone.DisconnectEnabled = enable;
			mCallRingTone.DisconnectUri = uri;
			mCallRingTone.setting = true;
		}
		if("Ring_silent".equals(ringType)){
			stop();
		}
		if("HangUp".equals(ringType)) {
			mCallRingTone.hangupEnabled = enable;
			mCallRingTone.hangupUri = uri;
			mCallRingTone.setting = true;
		}
	}
	
	/**
	 * The two listed models get mode 0 (MODE_NORMAL); any other device gets -1 (MODE_CURRENT).
	 */
	public void setMode() {
		// 车载设备使用MODE_NORMAL，其它设备恢复为默认模式
		if (Build.MODEL.equalsIgnoreCase("XE1109S")
				|| Build.MODEL.equalsIgnoreCase("XE1103H")) {
			ECLogger.e(TAG, "set mode 0 for car device");
			ECLogger.e(TAG, "oncallrelease");
			this.mAudioManager.setMode(0);
		} else if (this.mAudioManager != null) {
			this.mAudioManager.setMode(-1);
		}
	}
	
	public void setOnHangUpRingPlayerCompleteListener(
			OnHangUpRingPlayerCompleteListener mOnHangUpRingPlayerCompleteListener) {
		this.mOnHangUpRingPlayerCompleteListener = mOnHangUpRingPlayerCompleteListener;
	}
	/**铃声播放完成监听回调*/
	public void setOnRingPlayerCompleteListener(OnRingPlayerCompleteListener mPlayerCompleteListener) {
		
		this.mPlayerCompleteListener = mPlayerCompleteListener;
	}
	
	/**
	 * Takes the snapshot only while no change is recorded, so the first snapshot before a change
	 * is the one stop() restores. The isSpeakerOn argument is only logged.
	 */
	public void setSpeakerStatus(boolean isSpeakerOn) {
		ECLogger.i(TAG, "setSpeakerStatus, isSpeakerOn: %b, mIsSpkStatusChanged: %b", 
				isSpeakerOn, mIsSpkStatusChanged);
		
		if(!mIsSpkStatusChanged){
			mRingMode = mAudioManager.getMode();
			mIsSpeakerOn = mAudioManager.isSpeakerphoneOn();
		}
		
        ECLogger.e(TAG, "setSpeakerStatus mode is" + mAudioManager.getMode());
	}
	
	/**
	 * Uses a 1 ms delay between replays.
	 */
	public void startPlayCustomRing(CallRing ringType,int streamType) {
		startPlayCustomRing(ringType, 1, streamType);
	}
	/**开始播放指定的铃声*/
	public boolean startPlayCustomRing(int resId, long delayMillis, 
			boolean playOneTime ,int streamType) {
		// Plays a raw resource through the custom-ring player. Replays follow only while isStart
		// is true.
		Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" 
		        + mContext.getPackageName() + "/" + resId);
		return startPlayCustomRing((AssetFileDescriptor) null, uri, 
				delayMillis, playOneTime,streamType);
	}
	
	/**
	 * Returns false without playing when the type is disabled or the URI scheme is unsupported;
	 * otherwise returns the loader's result. Silence is sampled once here, and every replay reuses
	 * it, so a ringer-mode change mid-ring does not affect the current ring.
	 */
	public boolean startPlayCustomRing(CallRing ringType, 
			long delayMillis,final int streamType) {
		if(!isEnableRing(ringType)) {
			ECLogger.d(TAG, "not enable play ringTone .");
			return false;
		}
		String uri = getRingUri(ringType);
		boolean playOneTime = isSilent();
		boolean result = false;
		switch (Scheme.ofUri(uri)) {
        case ASSETS:
            result = playRingStreamFromAssets(uri, ringType, delayMillis,streamType, playOneTime);
            break;
        case CONTENT:
        	result = playRingStreamFromContent(uri, ringType,delayMillis,streamType,playOneTime);
            break;
        case RAW:
            result = playRingStreamFromRaw(uri, ringType, delayMillis, streamType, playOneTime);
            break;
        case FILE:
            result = playRingStreamFromFile(uri, ringType, delayMillis, streamType, playOneTime);
            break;
        // A URI that is null or has an unsupported scheme is only logged, and the call returns
        // false.
        case UNKNOWN:
        default:
        	ECLogger.e(TAG, "UIL doesn't support scheme(protocol) by default [%s]. "
        					+ "You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))", uri);
        }
		return result;
	}
	
	public boolean startPlayCustomUri(String uri, CallRing ringType, long delayMillis, final int streamType) {
		boolean playOneTime = isSilent();
		return playRingStreamFromAssets(uri, ringType, delayMillis,streamType, playOneTime);
	}
	
	/**
	 * Plays a raw resource as a hang-up tone. With playOneTime false nothing plays, and the
	 * hang-up listener fires at once.
	 */
	public boolean startPlayHangUpRing(int resId, long delayMillis, boolean playOneTime, final int streamType) {
		Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" 
		        + mContext.getPackageName() + "/" + resId);
		return startPlayHangUpRing((AssetFileDescriptor) null, uri, 
				delayMillis,playOneTime, streamType);
	}
	
	/**
	 * Always loops, and the boolean result is dropped.
	 */
	public void startRingBackTone(int resId, boolean playOneTime, final int streamType) {
		Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" 
		        + mContext.getPackageName() + "/" + resId);
		startRingBackTone((AssetFileDescriptor) null, uri, playOneTime,streamType, true);
	}
	
	/**
	 * Lets the caller choose looping and returns whether setup succeeded.
	 */
	public boolean startRingBackTone(int resId, boolean playOneTime, final int streamType, boolean looping) {
		Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" 
		        + mContext.getPackageName() + "/" + resId);
		return startRingBackTone((AssetFileDescriptor) null, uri, playOneTime,
				streamType, looping);
	}
	
	/**开始震动*/
	public void startVibrate() {
		// Vibrates only in vibrate mode, or in normal mode when ringer vibration (type 0) is on;
		// silent mode never vibrates.
		int ringerMode = this.mAudioManager.getRingerMode();
		int shouldVibrate = this.mAudioManager
				.getVibrateSetting(0);
		if ((ringerMode == AudioManager.RINGER_MODE_VIBRATE)
				|| ((ringerMode == AudioManager.RINGER_MODE_NORMAL) && (shouldVibrate == AudioManager.VIBRATE_SETTING_ON))) {
			if (mContext != null) {
				this.mVibrator = (Vibrator) mContext
						.getSystemService(Context.VIBRATOR_SERVICE);
			} else {
				ECLogger.d(TAG, "[startVibrate] mContext is null");
				return;
			}
			// The vibrator is fetched again above because stop() sets the field to null. The
			// pattern {1000,1000,1000,1000} with repeat index 0 means wait 1 s, buzz 1 s, pause 1
			// s, buzz 1 s, then start over until stop() cancels it.
			if(mVibrator == null) {
				return;
			}
			// 循环震动，直到调用stop()取消
			this.mVibrator.vibrate(new long[] { 1000L, 1000L, 1000L, 1000L }, 0);
		}
	}
	
	public void startVibrateOnce() {
		// Applies the same ringer checks as startVibrate, but gives a single 300 ms pulse that
		// needs no cancel.
		int ringerMode = this.mAudioManager.getRingerMode();
		int shouldVibrate = this.mAudioManager
				.getVibrateSetting(0);
		if ((ringerMode == AudioManager.RINGER_MODE_VIBRATE)
				|| ((ringerMode == AudioManager.RINGER_MODE_NORMAL) && (shouldVibrate == AudioManager.VIBRATE_SETTING_ON))) {
			if (mContext != null) {
				this.mVibrator = (Vibrator) mContext
						.getSystemService(Context.VIBRATOR_SERVICE);
			} else {
				ECLogger.d(TAG, "[startVibrateOnce] mContext is null");
				return;
			}
			if(mVibrator == null) {
				return;
			}
			// 只震动一次(300 ms)
			this.mVibrator.vibrate(300);
		}
	}
	
	/**
	 * Removes the pending replay before releasing the player, so a queued callback cannot build a
	 * new player afterwards. The loop descriptor is closed right after, once nothing will reuse
	 * it.
	 */
	public void stop() {
		ECLogger.d(TAG, "stop isStarted: %b",isStart);
		if(this.mVibrator != null) {
			this.mVibrator.cancel();
			this.mVibrator = null;
		}
		
		if (null != mRingLooper) {
			mHandler.removeCallbacks(mRingLooper);
		}
		closeQuietly(mLoopFd);
		mLoopFd = null;
		if (this.mMediaPlayer != null) {
			try {
				ECLogger.d(TAG, "RingPlayer stop ");
				// Stops, then releases; the finally block sets the field to null whether or not
				// either call throws.
				this.mMediaPlayer.stop();
				this.mMediaPlayer.release();
				this.mMediaPlayer = null;
				if (null != mRingLooper) {
					mHandler.removeCallbacks(mRingLooper);
				}
			} catch (Exception ex) {
				// When stop() throws, release is tried on its own, so the native player is still
				// freed.
				if (mMediaPlayer != null) {
					// 停止失败时，需要释放资源
					try {
						mMediaPlayer.release();
					} catch (Exception e) {
						ECLogger.printErrStackTrace(TAG, ex,
								"get Exception MediaPlayer stop mMediaPlayer.release()");
					}
				}
				ECLogger.d(TAG, "RingPlayer stop Exception");
				ECLogger.printErrStackTrace(TAG, ex,
						"get Exception MediaPlayer stop");
			} finally {
				mMediaPlayer = null;
			}
		}
		try {
			isStart=false;
			// Restores the speaker and mode saved by setSpeakerStatus, but only when a change was
			// recorded.
			if (mIsSpkStatusChanged) {
				mAudioManager.setSpeakerphoneOn(mIsSpeakerOn);
				mAudioManager.setMode(mRingMode);
			}
			// For the same brand checked in getRingUri, except its two listed models, the mode is
			// set to -1 (MODE_CURRENT). Any exception in these audio calls is logged and skipped.
			if (Build.BRAND.equalsIgnoreCase("Freescale") && (!Build.MODEL.equalsIgnoreCase("XE1109S")) && (!Build.MODEL.equalsIgnoreCase("XE1103H")))
			{
			    mAudioManager.setMode(-1);
			}
			mIsSpkStatusChanged = false;
		} catch (Exception e) {
			ECLogger.d(TAG, "RingPlayer stop Exception2");
		}
		mMediaPlayer = null;
	}
	
	
	
	//***************************************private method ******************************* ***
	
	private boolean playRingStreamFromAssets(final String uri, CallRing ringType, 
			long delayMillis,final int streamType, boolean playOneTime) {
		// crop runs outside the try block, so a URI without the assets scheme throws to the
		// caller.
		String filename = Scheme.ASSETS.crop(uri);
		AssetFileDescriptor fd = null;
		try {
		    // Opens the file through the YuntxPushCore context rather than mContext; if opening
		    // fails, the method returns false.
		    fd = YuntxPushCore.getContext().getAssets().openFd(filename);
		} catch (Exception e1) {
			ECLogger.printErrStackTrace(TAG, e1, "get Exception on startPlayCustomRing");
			return false;
		}
		
		try {
			// INCOMING and HANGUP play through their players with the negated silent flag.
			// OUTGOING also uses the custom-ring player, but first sets isStart and keeps fd as
			// mLoopFd so replays can reuse it. BUSY goes on to the ring-back player.
			if (CallRing.INCOMING == ringType || CallRing.HANGUP == ringType) {
				if(CallRing.HANGUP == ringType){
					return startPlayHangUpRing(fd, (Uri) null, delayMillis,
							!playOneTime, streamType);
				}
				return startPlayCustomRing(fd, (Uri) null, delayMillis,
						!playOneTime, streamType);
			}
			// isLoop is false at the ring-back call, because OUTGOING has already returned above,
			// so BUSY plays without looping.
			final boolean isLoop = CallRing.OUTGOING == ringType;
			if (CallRing.OUTGOING == ringType) {
				isStart = true;
				mLoopFd = fd;
				return startPlayCustomRing(fd, (Uri) null, delayMillis,
						!playOneTime, streamType);
			}
			return startRingBackTone(fd, (Uri) null, true,
					streamType, isLoop);
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on startPlayCustomRing");
		} finally {
			// Runs after the return value is computed. Every descriptor except the one kept for
			// outgoing replays is closed here.
			if (fd != mLoopFd) {
				closeQuietly(fd);
			}
		}
		return false;
	}
	
	/**
	 * Closes a descriptor, tolerating null, and logs any failure instead of throwing.
	 */
	private static void closeQuietly(AssetFileDescriptor fd) {
		if (fd == null) {
			return;
		}
		try {
			fd.close();
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "close AssetFileDescriptor");
		}
	}
	
	/**
	 * Routes types like the assets loader, except that OUTGOING goes to the ring-back player with
	 * looping true, since there is no descriptor to keep. The uri is parsed as given.
	 */
	private boolean playRingStreamFromContent(final String uri, CallRing ringType, 
			long delayMillis,final int streamType, boolean playOneTime) {
		try {
			Uri contentUri = Uri.parse(uri);
			if (CallRing.INCOMING == ringType || CallRing.HANGUP == ringType) {
				if(CallRing.HANGUP == ringType){
					return startPlayHangUpRing((AssetFileDescriptor) null, contentUri, delayMillis,
							!playOneTime, streamType);
				}
				return startPlayCustomRing((AssetFileDescriptor) null, contentUri, delayMillis,
						!playOneTime, streamType);
			}
			final boolean isLoop = CallRing.OUTGOING == ringType;
			return startRingBackTone((AssetFileDescriptor) null, contentUri, true,
					streamType, isLoop);
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "get Exception on startPlayCustomRing");
		}
		return false;
	}
	
	private boolean playRingStreamFromFile(final String uri, CallRing ringType, 
			long delayMillis,final int streamType, boolean playOneTime) { 
		String filePath = Scheme.FILE.crop(uri);
		if (CallRing.INCOMING == ringType || CallRing.HANGUP == ringType) {
			if(CallRing.HANGUP == ringType){
				return startPlayHangUpRing((AssetFileDescriptor) null, Uri.fromFile(new File(filePath)), delayMillis,
						!playOneTime, streamType);
			}
			return startPlayCustomRing((AssetFileDescriptor) null, Uri.fromFile(new File(filePath)), delayMillis,
					!playOneTime, streamType);
		}
		final boolean isLoop = CallRing.OUTGOING == ringType;
		return startRingBackTone((AssetFileDescriptor) null, Uri.fromFile(new File(filePath)), true,
				streamType, isLoop);
	}
	
	private boolean playRingStreamFromRaw(final String uri, CallRing ringType, 
			long delayMillis,final int streamType, boolean playOneTime) { 
		String imageRawIdString = Scheme.RAW.crop(uri);
		int id = ECSDKUtils.getInt(imageRawIdString, 0);
		if (CallRing.INCOMING == ringType || CallRing.HANGUP == ringType) {
			if(CallRing.HANGUP == ringType){
				return startPlayHangUpRing(id, delayMillis,
						!playOneTime, streamType);
			}
			return startPlayCustomRing(id, delayMillis, !playOneTime, streamType);
		}
		final boolean isLoop = CallRing.OUTGOING == ringType;
		return startRingBackTone(id, true, streamType,
				isLoop);
	}
	
	/**
	 * Each call replaces mMediaPlayer with a new player, so any earlier player must already be
	 * released by stop() or a completion handler. Returns false only when setting the data source
	 * or preparing fails.
	 */
	private boolean startPlayCustomRing(final AssetFileDescriptor fd, final Uri uri, 
			final long delayMillis, final boolean playOneTime, final int streamType) {
		// This start time feeds the 70 s completion check and the 2 s setup check below.
		mStartTimeMillis = ECSDKUtils.nowMilliSecond();
		mMediaPlayer = new MediaPlayer();
		this.mMediaPlayer.reset();
		
		// 设置输出流
		try {
			this.mStreamType = streamType;
			if(fd != null) {
				mMediaPlayer.setDataSource(fd.getFileDescriptor(), 
		                fd.getStartOffset(), fd.getLength());
			}else {
				mMediaPlayer.setDataSource(mContext, uri);
			}
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "new MediaPlayer failed, ");
			return false;
		}
		// On completion the player is released and set to null. While isStart is still true, a new
		// OnRingLooperCallback is posted after delayMillis and repeats this method with the same
		// arguments. Playback ending more than 70000 ms after this call sets state 4.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
						mMediaPlayer.release();
					} catch (Exception ex) {
						ECLogger.w(TAG, "PlayCustomRing MediaPlayer onCompletion Exception");
						ECLogger.printErrStackTrace(TAG, ex, "PlayCustomRing MediaPlayer OnCompletionListener, ");
					} finally {
						mMediaPlayer = null;
					}
				}
				long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
				if(playTime > 70 * 1000) {
					mRingPlayerErrState = 4;
				}
				if(isStart){
					mRingLooper = new OnRingLooperCallback(fd, uri, delayMillis, 
							playOneTime, streamType);
				    mHandler.postDelayed(mRingLooper, delayMillis);
				}
			}
		});
		
		// Releases the player, sets it to null and records state 1. Returning false lets
		// MediaPlayer call the completion handler next, which finds a null player and only handles
		// timing and the replay.
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer player, int what, int extra) {
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
						mMediaPlayer.release();
					} catch (Exception ex) {
						ECLogger.w(TAG, "PlayCustomRing MediaPlayer OnErrorListener Exception");
						ECLogger.printErrStackTrace(TAG, ex, "PlayCustomRing MediaPlayer OnErrorListener, ");
					} finally {
						mMediaPlayer = null;
					}
				}
				mRingPlayerErrState = 1;
				ECLogger.w(TAG,"RingPlayer startPlayCustomRing MediaPlayer setOnErrorListener onError, what: %d :extra: %d ",what, extra);
				return false;// 不做处理,onComplete会被调用
			}
		});
		
		mMediaPlayer.setAudioStreamType(this.mStreamType);
		try {
			// A true flag lowers the volume to 0.6 on both channels. Both branches turn off
			// looping, because repeats come from the posted replays.
			if(playOneTime){
				mMediaPlayer.setVolume(0.6f, 0.6f);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.prepare();
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mMediaPlayer.start();
					}
				});
				
			}else{
				mMediaPlayer.setLooping(false);
				mMediaPlayer.prepare();
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mMediaPlayer.start();
						
					}
				});
			}
			// Each call, replays included, starts the repeating vibration again.
			startVibrate();
			// Setup longer than 2000 ms sets state 3, but the method still returns true.
			long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
			if(playTime > 2 * 1000) {
				mRingPlayerErrState = 3;
			}
			return true;
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "new MediaPlayer failed, ");
		}
		return false;
	}
	
	/**
	 * Sets up the player like the custom-ring player but never posts replays. Every notification
	 * site sets the listener to null right after calling it, so each registration fires at most
	 * once.
	 */
	private boolean startPlayHangUpRing(AssetFileDescriptor fd, final Uri uri, 
			long delayMillis, final boolean playOneTime, final int streamType) {
		mStartTimeMillis = ECSDKUtils.nowMilliSecond();
		mMediaPlayer = new MediaPlayer();
		this.mMediaPlayer.reset();
		
		// 设置输出流
		try {
			this.mStreamType = streamType;
			if(fd != null) {
				mMediaPlayer.setDataSource(fd.getFileDescriptor(), 
		                fd.getStartOffset(), fd.getLength());
			}else {
				mMediaPlayer.setDataSource(mContext, uri);
			}
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "new MediaPlayer failed, ");
			// A data source that cannot be set still counts as the tone being done, so a caller
			// waiting on the hang-up can go on.
			if(mOnHangUpRingPlayerCompleteListener != null){
				mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
				mOnHangUpRingPlayerCompleteListener = null;
			}
			return false;
		}
		// The listener can be reached in the finally block or in the check below. Whichever runs
		// first fires it and clears it, so the second check finds null.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				ECLogger.d(TAG,"PlayHangUpRing MediaPlayer onCompletion");
				if (mMediaPlayer != null) {
					try {
						ECLogger.d(TAG,"PlayHangUpRing MediaPlayer onCompletion stop mediaplayer");
						mMediaPlayer.stop();
						mMediaPlayer.release();
					} catch (Exception ex) {
						ECLogger.d(TAG,"PlayHangUpRing MediaPlayer OnCompletionListener Exception");
						ECLogger.printErrStackTrace(TAG, ex, "PlayHangUpRing MediaPlayer OnCompletionListener, ");
					} finally {
						mMediaPlayer = null;
						if(mOnHangUpRingPlayerCompleteListener != null){
							mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
							mOnHangUpRingPlayerCompleteListener = null;
						}
					}
				}
				long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
				if(playTime > 70 * 1000) {
					mRingPlayerErrState = 4;
				}
				ECLogger.d(TAG,"RingPlayer setOnCompletionListener onCompletion");
				if (mOnHangUpRingPlayerCompleteListener != null) {
					mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
					mOnHangUpRingPlayerCompleteListener = null;
				}
			}
		});
		
		// Notifies the listener here, without waiting for the completion callback, and records
		// state 1.
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer player, int what, int extra) {
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
						mMediaPlayer.release();
					} catch (Exception ex) {
						ECLogger.w(TAG, "PlayHangUpRing MediaPlayer OnErrorListener Exception");
						ECLogger.printErrStackTrace(TAG, ex, "PlayHangUpRing MediaPlayer OnErrorListener, ");
					} finally {
						mMediaPlayer = null;
						if(mOnHangUpRingPlayerCompleteListener != null){
							mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
							mOnHangUpRingPlayerCompleteListener = null;
						}
					}
				}
				ECLogger.d(TAG,"RingPlayer startPlayHangUpRing MediaPlayer onError, what: %d :extra: %d ",what, extra);
				if (mOnHangUpRingPlayerCompleteListener != null) {
					mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
					mOnHangUpRingPlayerCompleteListener = null;
				}
				mRingPlayerErrState = 1;
				return false;// 不做处理,onComplete会被调用
			}
		});
		
		mMediaPlayer.setAudioStreamType(this.mStreamType);
		try {
			// With playOneTime false, which the loaders pass when the ringer is silent or set to
			// vibrate, no sound plays and the listener fires at once.
			if(playOneTime){
				mMediaPlayer.setVolume(0.6f, 0.6f);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			}else{
				if (mOnHangUpRingPlayerCompleteListener != null) {
					mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
					mOnHangUpRingPlayerCompleteListener = null;
				}
			}
			// The single vibration pulse and the 2000 ms check run in both branches, and true is
			// returned either way.
			startVibrateOnce();
			long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
			if(playTime > 2 * 1000) {
				mRingPlayerErrState = 3;
			}
			return true;
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "new MediaPlayer failed, ");
			if(mOnHangUpRingPlayerCompleteListener != null){
				mOnHangUpRingPlayerCompleteListener.onHangUpRingPlayerComplete();
				mOnHangUpRingPlayerCompleteListener = null;
			}
		}
		return false;
	}
	
	/**
	 * Plays the ring-back tone once or in a loop, and notifies mPlayerCompleteListener once, when
	 * done or on setup failure. With playOneTime false it prepares and plays nothing, yet still
	 * sets isStart and returns true.
	 */
	private boolean startRingBackTone(AssetFileDescriptor fd, final Uri uri, 
			final boolean playOneTime, final int streamType, final boolean looping) {
		mStartTimeMillis = ECSDKUtils.nowMilliSecond();
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.reset();
		
		// Setup mediaplayer for audio stream
		try {
			this.mStreamType = streamType;
			if(fd != null) {
				mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			}else {
				mMediaPlayer.setDataSource(mContext, uri);
			}
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "new MediaPlayer failed, ");
			// Notifies the listener when the data source cannot be set, then clears it, so the
			// caller is not left waiting.
			if (mPlayerCompleteListener != null) {
				mPlayerCompleteListener.onRingPlayerComplete();
				mPlayerCompleteListener = null;
			}
			return false;
		}

		// Releases the player, records state 4 when playback lasted over 70000 ms, then notifies
		// the listener once.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
						mMediaPlayer.release();
					} catch (Exception ex) {
						ECLogger.w(TAG, "RingBackTone MediaPlayer OnCompletionListener Exception");
						ECLogger.printErrStackTrace(TAG, ex, "RingBackTone MediaPlayer OnCompletionListener, ");
					} finally {
						mMediaPlayer = null;
					}
				}
				
				long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
				if(playTime > 70 * 1000) {
					mRingPlayerErrState = 4;
				}
				
				if (mPlayerCompleteListener != null) {
					mPlayerCompleteListener.onRingPlayerComplete();
					mPlayerCompleteListener = null;
				}
			}
		});
		
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer player, int what, int extra) {
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
						mMediaPlayer.release();
					} catch (Exception ex) {
						ECLogger.w(TAG, "RingBackTone MediaPlayer OnErrorListener Exception");
						ECLogger.printErrStackTrace(TAG, ex, "RingBackTone MediaPlayer OnErrorListener, ");
					} finally {
						mMediaPlayer = null;
					}
				}
				mRingPlayerErrState = 1;
				ECLogger.w(TAG, "RingPlayer startRingBackTone MediaPlayer onError, what: %d :extra: %d ",what, extra);
				return false;// 不做处理,onComplete会被调用
			}
		});
		
		// Saves the current audio mode and speaker state for stop() before playback changes
		// anything.
		setSpeakerStatus(true);
		mMediaPlayer.setAudioStreamType(this.mStreamType);
		try {
			if (playOneTime) {
				mMediaPlayer.setVolume(0.6f, 0.6f);
				mMediaPlayer.setLooping(looping);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			}
			
			long playTime = ECSDKUtils.nowMilliSecond() - mStartTimeMillis;
			if(playTime > 2 * 1000) {
				mRingPlayerErrState = 3;
			}
			// Set even when nothing was played, so isCallIdea reports the ring as active until
			// stop() clears it.
			isStart=true;
			return true;
		} catch (Throwable t) {
			ECLogger.printErrStackTrace(TAG, t, "new MediaPlayer failed, ");
			if (mPlayerCompleteListener != null) {
				mPlayerCompleteListener.onRingPlayerComplete();
				mPlayerCompleteListener = null;
			}
		}
		return false;
	}
}
