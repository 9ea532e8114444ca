/*
 * Callback receiving a record result as an error code plus optional JSON text.
 */
package com.yuntongxun.plugin.conference.manager.inter

interface OnConfRecordListener {

    fun onConfRecordListener(ecError: Int, json:String?)
}
