/*
 * Response model with Data, StatusCode and StatusMsg strings, each null until assigned.
 */
package com.yuntongxun.plugin.conference.connect_hardware.model

class ControlDeviceResponse {
    var Data
            : String? = null
    var StatusCode //错误码
            : String? = null
    var StatusMsg //错误描述
            : String? = null

    fun ControlDeviceResponse() {}
}
