/*
 * Mutable holder for a license reply: status code, status message and license details.
 */
package com.yuntongxun.plugin.conference.request

import com.yuntongxun.plugin.conference.bean.LicenseInfo

class LicenseResponse {
    var StatusCode: String? = null
    var StatusMsg: String? = null
    var LicenseInfo: LicenseInfo? = null
}
