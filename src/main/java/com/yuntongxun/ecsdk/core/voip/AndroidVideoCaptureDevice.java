package com.yuntongxun.ecsdk.core.voip;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.core.video.RPCVideoCaptureDeviceInfoAndroid;

import java.io.Serializable;

/**
 * One camera as the media library lists it: its unique name, its index for Camera.open, the
 * mounting orientation and which front-facing API it needs. Passed across the service boundary
 * (Parcelable) and cached in a file (Serializable).
 */
public class AndroidVideoCaptureDevice implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public String deviceUniqueName;
	public int index;
	public int orientation;
	public RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType frontCameraType =
			RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType.None;

	public AndroidVideoCaptureDevice() {
	}

	protected AndroidVideoCaptureDevice(Parcel in) {
		deviceUniqueName = in.readString();
		index = in.readInt();
		orientation = in.readInt();
		frontCameraType = RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType.values()[in.readInt()];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceUniqueName);
		dest.writeInt(index);
		dest.writeInt(orientation);
		dest.writeInt(frontCameraType.ordinal());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AndroidVideoCaptureDevice> CREATOR = new Creator<AndroidVideoCaptureDevice>() {
		@Override
		public AndroidVideoCaptureDevice createFromParcel(Parcel in) {
			return new AndroidVideoCaptureDevice(in);
		}

		@Override
		public AndroidVideoCaptureDevice[] newArray(int size) {
			return new AndroidVideoCaptureDevice[size];
		}
	};
}
