/*
 * Holds dialog display settings (a name, a logo resource id, a website) and default conference
 * limits, built from the nested InfoBuilder through its chained setters and build(). The outer
 * class has getters only, so the values fixed at build time stay fixed. build() checks that the
 * selectable member count does not exceed the maximum member count, then the constructor copies
 * every builder field into the new object.
 */
package com.yuntongxun.plugin.conference.bean;

/***
 *@描述 配置Dialog 的默认msg 和 icon 以及 baseUrl
 */
public class AppInfoSetting {

	private String                         name;//网站名称
	private int                          photoId              = -1;//logo id
	private String                         webSite;//网址

	private int                       defaultMaxMemberCount       = 20;//默认的最大成员人数
	private int                       defaultSelectMemberCount       = 10;//默认的最大可选成员人数
	private int                       defaultConfDuration  = 30;//默认会议时长

	public String getName() {
		return name;
	}

	/**
	 * 获取默认的最大与会人员
	 *
	 * @return
	 */
	public int getDefaultMaxMemberCount() {
		return defaultMaxMemberCount;
	}


	/**
	 * 获取默认的会议时长
	 *
	 * @return
	 */
	public int getDefaultConfDuration() {
		return defaultConfDuration;
	}

	/**
	 * Copies all six builder fields and overwrites the initial values declared above, so the
	 * effective defaults are the ones set in InfoBuilder.
	 */
	public AppInfoSetting(InfoBuilder builder) {
		this.name = builder.name;
		this.photoId = builder.photoId;
		this.webSite = builder.webSite;
		this.defaultMaxMemberCount = builder.defaultMaxMember;
		this.defaultConfDuration = builder.defaultConfDuration;
		this.defaultSelectMemberCount = builder.defaultSelectMemberCount;
	}

	public int getDefaultSelectMemberCount() {
		return defaultSelectMemberCount;
	}

	public int getPhotoId() {
		return photoId;
	}

	public String getWebSite() {
		return webSite;
	}

	public static class InfoBuilder {
		private String                    name;//网站名称
		/**
		 * Stays -1 when the no-argument constructor is used and no logo id is supplied.
		 */
		private int                       photoId                    = -1;//logo id
		private String                    webSite;//网址
		private int                       defaultMaxMember           = 20;//默认的最大成员人数
		private int                       defaultSelectMemberCount    = 10;//默认可选成员人数
		private int                       defaultConfDuration        = 30;//默认会议时长

		public InfoBuilder() {
		}

		/**
		 * 默认msg 和 标题
		 *
		 * @param name    网站名称
		 * @param photoId logo resId
		 */
		public InfoBuilder(String name, int photoId) {
			// Sets only the name and the logo id. The member counts and duration keep their
			// defaults of 20, 10 and 30, and the website stays null until setWebSite is called.
			this.name = name;
			this.photoId = photoId;
		}


		/**
		 * 设置网址
		 *
		 * @param url
		 * @return
		 */
		public InfoBuilder setWebSite(String url) {
			this.webSite = url;
			return this;
		}

		/**
		 * 设置默认的最大与会成员人数
		 *
		 * @param memberCount 默认最大成员人数（含会议主持人本身）
		 * @return
		 */
		public InfoBuilder setDefaultMaxMemberCount(int memberCount) {
			this.defaultMaxMember = memberCount;
			return this;
		}

		/**
		 * 设置默认的会议时长
		 *
		 * @param duration 默认会议时长（分钟）
		 * @return
		 */
		public InfoBuilder setDefaultConfDuration(int duration) {
			this.defaultConfDuration = duration;
			return this;
		}

		/**
		 * 设置默认的最大可选成员人数
		 *
		 * @param memberCount 最大可选成员人数（默认10人）
		 * @return
		 */
		public InfoBuilder setDefaultSelectMemberCount(int memberCount){
		    this.defaultSelectMemberCount = memberCount;
		    return this;
		}

		/**
		 * Rejects a selectable count above the maximum, and equal counts pass. With the defaults
		 * 20 and 10 the build succeeds. Calling setDefaultMaxMemberCount(5) alone leaves the
		 * select count at 10, and because 5 < 10 it throws IllegalArgumentException.
		 */
		public AppInfoSetting build() {
		    if (defaultMaxMember < defaultSelectMemberCount){
		        throw new IllegalArgumentException("Please Set correct defaultSelectMemberCount and defaultMaxMember ");
		    }
			return new AppInfoSetting(this);
		}


	}
}
