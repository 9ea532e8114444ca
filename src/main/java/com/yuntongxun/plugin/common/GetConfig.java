/*
 * Maps a JSON configuration document onto plain objects through Gson's @SerializedName, which ties
 * each hyphenated JSON key to a Java field, since Java names cannot contain hyphens. The top-level
 * object holds six section objects, one per top-level key. Each section is a static nested class
 * holding only string values, with a getter and setter for each. No logic runs here: Gson fills
 * the fields by reflection, and callers read a section and then a value, checking each step for
 * null, because a key absent from the JSON leaves its field null.
 */
package com.yuntongxun.plugin.common;

import com.google.gson.annotations.SerializedName;

/**
 * Neither this class nor its sections declare constructors, so the implicit no-argument
 * constructor lets Gson create each object before it sets the fields.
 */
public class GetConfig {

	/**
	 * The annotation value must match the JSON key exactly, hyphens included. Renaming the Java
	 * field leaves the mapping intact, but changing the string breaks the mapping for that
	 * section.
	 */
	@SerializedName("file-transfer-size-limit")
	private FiletransfersizelimitBean filetransfersizelimit;
	@SerializedName("conf-setting")
	private ConfsettingBean confsetting;
	@SerializedName("default-setting")
	private DefaultsettingBean defaultsetting;
	@SerializedName("water-mark")
	private WatermarkBean watermark;
	@SerializedName("sun-flower-rch")
	private SunflowerrchBean sunflowerrch;
	@SerializedName("online-preview")
	private OnlinepreviewBean onlinepreview;

	/**
	 * Getters return the stored reference as is, so an absent section comes back as null rather
	 * than as an empty object.
	 */
	public FiletransfersizelimitBean getFiletransfersizelimit() {
		return filetransfersizelimit;
	}

	public void setFiletransfersizelimit(FiletransfersizelimitBean filetransfersizelimit) {
		this.filetransfersizelimit = filetransfersizelimit;
	}

	public ConfsettingBean getConfsetting() {
		return confsetting;
	}

	public void setConfsetting(ConfsettingBean confsetting) {
		this.confsetting = confsetting;
	}

	public DefaultsettingBean getDefaultsetting() {
		return defaultsetting;
	}

	public void setDefaultsetting(DefaultsettingBean defaultsetting) {
		this.defaultsetting = defaultsetting;
	}

	public WatermarkBean getWatermark() {
		return watermark;
	}

	public void setWatermark(WatermarkBean watermark) {
		this.watermark = watermark;
	}

	public SunflowerrchBean getSunflowerrch() {
		return sunflowerrch;
	}

	public void setSunflowerrch(SunflowerrchBean sunflowerrch) {
		this.sunflowerrch = sunflowerrch;
	}

	public OnlinepreviewBean getOnlinepreview() {
		return onlinepreview;
	}

	public void setOnlinepreview(OnlinepreviewBean onlinepreview) {
		this.onlinepreview = onlinepreview;
	}

	/**
	 * Declared static so Gson and other callers can create a section without an enclosing
	 * GetConfig instance; every nested section class here is static in the same way.
	 */
	public static class FiletransfersizelimitBean {
		/**
		 * Both limits are kept as strings, so any unit handling or number parsing falls to the
		 * caller, and a missing key yields null rather than zero.
		 */
		@SerializedName("file-transfer-mb-size-limit")
		private String filetransfermbsizelimit;
		@SerializedName("file-transfer-pc-size-limit")
		private String filetransferpcsizelimit;

		public String getFiletransferpcsizelimit() {
			return filetransferpcsizelimit;
		}

		public void setFiletransferpcsizelimit(String filetransferpcsizelimit) {
			this.filetransferpcsizelimit = filetransferpcsizelimit;
		}

		public String getFiletransfermbsizelimit() {
			return filetransfermbsizelimit;
		}

		public void setFiletransfermbsizelimit(String filetransfermbsizelimit) {
			this.filetransfermbsizelimit = filetransfermbsizelimit;
		}
	}

	/**
	 * Holds the two member-count strings from the conf-setting object. Neither is parsed or
	 * range-checked here, so a value such as "50" stays text until a caller converts it.
	 */
	public static class ConfsettingBean {
		@SerializedName("conf-setting-switch-max-member")
		private String confsettingswitchmaxmember;
		@SerializedName("conf-setting-max-member")
		private String confsettingmaxmember;

		public String getConfsettingswitchmaxmember() {
			return confsettingswitchmaxmember;
		}

		public void setConfsettingswitchmaxmember(String confsettingswitchmaxmember) {
			this.confsettingswitchmaxmember = confsettingswitchmaxmember;
		}

		public String getConfsettingmaxmember() {
			return confsettingmaxmember;
		}

		public void setConfsettingmaxmember(String confsettingmaxmember) {
			this.confsettingmaxmember = confsettingmaxmember;
		}
	}

	/**
	 * Holds two string values from the default-setting object; as in the other sections, empty or
	 * non-numeric text passes through unchanged.
	 */
	public static class DefaultsettingBean {
		@SerializedName("default-setting-msg-max-length")
		private String defaultsettingmsgmaxlength;
		@SerializedName("default-setting-msg-store-days")
		private String defaultsettingmsgstoredays;

		public String getDefaultsettingmsgmaxlength() {
			return defaultsettingmsgmaxlength;
		}

		public void setDefaultsettingmsgmaxlength(String defaultsettingmsgmaxlength) {
			this.defaultsettingmsgmaxlength = defaultsettingmsgmaxlength;
		}

		public String getDefaultsettingmsgstoredays() {
			return defaultsettingmsgstoredays;
		}

		public void setDefaultsettingmsgstoredays(String defaultsettingmsgstoredays) {
			this.defaultsettingmsgstoredays = defaultsettingmsgstoredays;
		}
	}

	/**
	 * Gathers five watermark strings. Three fields are declared at the top of the class and two
	 * further down among the accessors; Gson binds fields by name, so field order inside the class
	 * has no effect and all five are filled the same way.
	 */
	public static class WatermarkBean {
		@SerializedName("water-mark-pic")
		private String watermarkpic;
		@SerializedName("water-mark-dip-angle")
		private String watermarkdipangle;
		@SerializedName("water-mark-switch")
		private String watermarkswitch;

		public String getWatermarkpic() {
			return watermarkpic;
		}

		public void setWatermarkpic(String watermarkpic) {
			this.watermarkpic = watermarkpic;
		}

		public String getWatermarkdipangle() {
			return watermarkdipangle;
		}

		public void setWatermarkdipangle(String watermarkdipangle) {
			this.watermarkdipangle = watermarkdipangle;
		}

		public String getWatermarkswitch() {
			return watermarkswitch;
		}

		public void setWatermarkswitch(String watermarkswitch) {
			this.watermarkswitch = watermarkswitch;
		}
		@SerializedName("water-mark-switch-text")
		private String watermarkswitchtext;

		public String getWatermarkswitchtext() {
			return watermarkswitchtext;
		}

		public void setWatermarkswitchtext(String watermarkswitchtext) {
			this.watermarkswitchtext = watermarkswitchtext;
		}

		/**
		 * Kept as raw text: no date format is applied here, so the getter returns exactly the
		 * string the JSON carries.
		 */
		@SerializedName("water-mark-switch-date")
		private String watermarkswitchdate;

		public String getWatermarkswitchdate() {
			return watermarkswitchdate;
		}

		public void setWatermarkswitchdate(String watermarkswitchdate) {
			this.watermarkswitchdate = watermarkswitchdate;
		}
	}

	/**
	 * Groups five string values from the sun-flower-rch object, including both ports, which stay
	 * strings and must be parsed by callers before use as numbers.
	 */
	public static class SunflowerrchBean {
		@SerializedName("sun-flower-rch-client-port")
		private String sunflowerrchclientport;
		@SerializedName("sun-flower-rch-server-port")
		private String sunflowerrchserverport;
		@SerializedName("sun-flower-rch-server-url")
		private String sunflowerrchserverurl;
		@SerializedName("sun-flower-rch-switch")
		private String sunflowerrchswitch;
		@SerializedName("sun-flower-rch-credential")
		private String sunflowerrchcredential;

		public String getSunflowerrchclientport() {
			return sunflowerrchclientport;
		}

		public void setSunflowerrchclientport(String sunflowerrchclientport) {
			this.sunflowerrchclientport = sunflowerrchclientport;
		}

		public String getSunflowerrchserverport() {
			return sunflowerrchserverport;
		}

		public void setSunflowerrchserverport(String sunflowerrchserverport) {
			this.sunflowerrchserverport = sunflowerrchserverport;
		}

		public String getSunflowerrchserverurl() {
			return sunflowerrchserverurl;
		}

		public void setSunflowerrchserverurl(String sunflowerrchserverurl) {
			this.sunflowerrchserverurl = sunflowerrchserverurl;
		}

		public String getSunflowerrchswitch() {
			return sunflowerrchswitch;
		}

		public void setSunflowerrchswitch(String sunflowerrchswitch) {
			this.sunflowerrchswitch = sunflowerrchswitch;
		}

		public String getSunflowerrchcredential() {
			return sunflowerrchcredential;
		}

		public void setSunflowerrchcredential(String sunflowerrchcredential) {
			this.sunflowerrchcredential = sunflowerrchcredential;
		}
	}

	/**
	 * Holds the online-preview address and switch as strings; the switch is not turned into a
	 * boolean here, so callers decide which text counts as on.
	 */
	public static class OnlinepreviewBean {
		@SerializedName("online-preview-server-url")
		private String onlinepreviewserverurl;
		@SerializedName("online-preview-switch")
		private String onlinepreviewswitch;

		public String getOnlinepreviewswitch() {
			return onlinepreviewswitch;
		}

		public void setOnlinepreviewswitch(String onlinepreviewswitch) {
			this.onlinepreviewswitch = onlinepreviewswitch;
		}

		public String getOnlinepreviewserverurl() {
			return onlinepreviewserverurl;
		}

		public void setOnlinepreviewserverurl(String onlinepreviewserverurl) {
			this.onlinepreviewserverurl = onlinepreviewserverurl;
		}
	}
}
