/*
 * Turns JSON strings into SDK model objects (device states, user states, profiles, read receipts)
 * and turns a PersonInfo into ContentValues for storage. Every parser returns null on null or
 * empty input and on JSONException, which it logs; keys missing from the JSON leave the object's
 * defaults in place. The array parsers take each element as a JSONObject, turn it back into a
 * string and hand it to the matching single-object parser.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.content.ContentValues;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.ECPresenceType;
import com.yuntongxun.ecsdk.ECReadMessageMember;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.setup.AndroidDeviceIdFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommLogicUtils {
	private final static String TAG = ECLogger.getLogger(CommLogicUtils.class);

	public static ContentValues buildContactContentValues(PersonInfo person,
			String pcTagText) {
		// A null person or an empty user id yields null rather than a partial row; null nickname,
		// birth and sign are stored through nullAsNil.
		if (person == null || ECSDKUtils.isNullOrNil(person.getUserId())) {
			return null;
		}
		ContentValues cv = new ContentValues();
		cv.put("userid", person.getUserId());
		cv.put("nickname", ECSDKUtils.nullAsNil(person.getNickName()));
		cv.put("birth", ECSDKUtils.nullAsNil(person.getBirth()));
		cv.put("sign", ECSDKUtils.nullAsNil(person.getSign()));

		// A missing sex is written back to the caller's PersonInfo as MALE before its ordinal is
		// stored, so the argument itself changes.
		if (person.getSex() == null) {
			person.setSex(PersonInfo.Sex.MALE);
		}
		cv.put("sex", person.getSex().ordinal());
		cv.put("version", person.getVersion());
		cv.put("providerContent", pcTagText);
		return cv;
	}

	public static boolean containsKey(JSONObject json, String key) {
		return json.has(key);
	}

	public static ECMultiDeviceState getMultiDevice(String data) {

		if (ECSDKUtils.isNullOrNil(data)) {
			return null;
		}
		try {
			ECMultiDeviceState deviceState = new ECMultiDeviceState();
			JSONObject json = new JSONObject(data);
			if (containsKey(json, "deviceType")) {
				deviceState.setDeviceType(AndroidDeviceIdFactory
						.getDeviceType(json.getInt("deviceType")));
			}
			if (containsKey(json, "state")) {
				// Only a state of 1 counts as online; any other number marks the device offline.
				deviceState.setIsOnline(json.getInt("state") == 1);
			}
			return deviceState;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
		}
		return null;
	}

	public static List<ECMultiDeviceState> getMultiDeviceArray(String data) {
		if (ECSDKUtils.isNullOrNil(data)) {
			return null;
		}

		try {
			JSONObject json = new JSONObject(data);
			// Without a "devices" key the result is null, not an empty list; elements the single
			// parser returns null for are skipped, but a non-object element throws and the whole
			// call returns null.
			if (containsKey(json, "devices")) {
				JSONArray jsonArray = json.getJSONArray("devices");

				List<ECMultiDeviceState> multiDevices = new ArrayList<ECMultiDeviceState>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject subJSONObject = jsonArray.getJSONObject(i);
					ECMultiDeviceState deviceState = getMultiDevice(subJSONObject
							.toString());
					if (deviceState != null) {
						multiDevices.add(deviceState);
					}
				}
				return multiDevices;
			}
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
		}
		return null;
	}

	public static PersonInfo getPerson(String data) {
		try {
			if (!ECSDKUtils.isNullOrNil(data)) {
				PersonInfo person = new PersonInfo();
				JSONObject json = new JSONObject(data);
				if (containsKey(json, "version")) {
					person.setVersion(json.getInt("version"));
				}
				if (containsKey(json, "sex")) {
					// The raw sex value goes through getEnumValue, and the result is used as a
					// 1-based position into Sex.values().
					int value = ECSDKUtils.getEnumValue(PersonInfo.Sex.values().length,
							json.getInt("sex"));
					person.setSex(PersonInfo.Sex.values()[value - 1]);
				}
				if (containsKey(json, "nickname")) {
					person.setNickName(json.getString("nickname"));
				}
				if (containsKey(json, "birth")) {
					person.setBirth(json.getString("birth"));
				}
				if (containsKey(json, "sign")) {
					person.setSign(json.getString("sign"));
				}
				if (containsKey(json, "region")) {
					person.setRegion(json.getString("region"));
				}
				if (containsKey(json, "phoneNumber")) {
					person.setPhoneNumber(json.getString("phoneNumber"));
				}
				return person;
			}
		} catch (JSONException e) {
			// The exception is printed to standard error as well as logged.
			e.printStackTrace();
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
		}
		return null;
	}

	public static ArrayList<ECReadMessageMember> getReadStateArray(
			String data, String key) {
		if (!ECSDKUtils.isNullOrNil(data)) {
			try {
				JSONObject json = new JSONObject(data);
				// The array key comes from the caller; a missing key gives null.
				if (containsKey(json, key)) {
					JSONArray jsonArray = json.getJSONArray(key);
					ArrayList<ECReadMessageMember> userStates = new ArrayList<ECReadMessageMember>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject subJSONObject = jsonArray.getJSONObject(i);
						ECReadMessageMember feedBack = toMessageFeedBack(subJSONObject
								.toString());
						if (feedBack != null) {
							userStates.add(feedBack);
						}
					}
					return userStates;
				}
			} catch (JSONException e) {
				ECLogger.printErrStackTrace(TAG, e,
						"get JSONException on parse message read or unread member");
			}
		}
		return null;
	}
	
	public static ECUserState[] getUserStates(String data,boolean friend) {

		if (!ECSDKUtils.isNullOrNil(data)) {
			try {
				JSONObject json = new JSONObject(data);
				// Either key passes this check, but the array read is chosen by friend; if only
				// the other key exists, getJSONArray throws and the catch makes the result null.
				if (containsKey(json, "users") 
						|| containsKey(json, "friends")) {
					JSONArray jsonArray = json
							.getJSONArray(friend?"friends":"users");
					ECUserState[] userStates = new ECUserState[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject subJSONObject = jsonArray.getJSONObject(i);
						// Unlike the list parsers, a slot is kept even when the element parser
						// returns null, so the returned array's length equals the JSON array's
						// length.
						userStates[i] = onSyncGetUserState(subJSONObject
								.toString());
					}
					return userStates;
				}
			} catch (JSONException e) {
				ECLogger.printErrStackTrace(TAG, e, "get JSONException");
			}
		}
		return null;
	}

	public static ECUserState onSyncGetUserState(String data) {
		if (ECSDKUtils.isNullOrNil(data)) {
			return null;
		}
		try {
			ECUserState deviceState = new ECUserState();
			JSONObject json = new JSONObject(data);
			if (containsKey(json, "useracc")) {
				deviceState.setUserId(json.getString("useracc"));
			}
			if (containsKey(json, "network")) {
				deviceState.setNetworkType(NetStatusUtil
						.getNetworkObj(json.getInt("network")));
			}
			if (containsKey(json, "state")) {
				deviceState.setIsOnline(json.getInt("state") == 1);
			}
			// "type" is read after "state", so when both are present "type" decides isOnline.
			if (containsKey(json, "type")) {
				deviceState.setIsOnline(json.getInt("type") == 1);
			}
			if (containsKey(json, "device")) {
				deviceState.setDeviceType(AndroidDeviceIdFactory
						.getDeviceType(json.getInt("device")));
			}
			if(containsKey(json, "nickName")) {
				deviceState.setNickName(json.getString("nickName"));
			}
			if(containsKey(json, "substate")) {
				// substate is used directly as a 0-based ordinal, e.g. 0 selects the first
				// ECPresenceMode, while subType below goes through getEnumValue and is read as
				// 1-based.
				int substate = json.getInt("substate");
				deviceState.setPresenceMode(ECDevice.ECPresenceMode.values()[substate]);
			}
			if(containsKey(json, "timestamp")) {
				deviceState.setTimestamp(json.getString("timestamp"));
			}
			if(containsKey(json, "userdata")) {
				deviceState.setUserData(json.getString("userdata"));
			}
			if(containsKey(json, "subType")) {
				int subType = ECSDKUtils.getEnumValue(ECPresenceType.values().length,
						json.getInt("subType"));
				deviceState.setPresenceType(ECPresenceType.values()[subType - 1]);
			}
			return deviceState;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
		}
		return null;
	}


	public static ECReadMessageMember toMessageFeedBack(String data) {
		if (!ECSDKUtils.isNullOrNil(data)) {
			try {
				ECReadMessageMember feedBack = new ECReadMessageMember();
				JSONObject json = new JSONObject(data);
				// useracc becomes the account and time the timestamp, which is kept as a string.
				if (containsKey(json, "useracc")) {
					feedBack.setAccount(json.getString("useracc"));
				}
				if (containsKey(json, "time")) {
					feedBack.setTimestamp(json.getString("time"));
				}
				return feedBack;
			} catch (JSONException e) {
				ECLogger.printErrStackTrace(TAG, e,
						"get JSONException on toMessageFeedBack");
			}
		}
		return null;
	}
}
