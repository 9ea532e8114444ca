/*
 * Callbacks for a record file URL and for sharing that URL with a contact from a given context.
 */
package com.yuntongxun.plugin.conference.manager.inter

import android.content.Context

interface OnRecordDownloadListener {

    /**
     * url 下载的文件地址
     */
    fun onRecordDownloadListener(url: String?)

    /**
     * url 转发对象的时候调起的地方
     */
    fun onRecordShareToContact(context: Context?, confName: String?, url: String?)
}
