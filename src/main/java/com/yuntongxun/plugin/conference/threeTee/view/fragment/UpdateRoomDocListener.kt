/*
 * Handles the server reply to a room document share request for an AVDConfFragment. On success it
 * records in CustomWbssManager whether a file is shared. On failure it clears the fragment's
 * pending file, dismisses its dialog and may show a toast.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import com.alibaba.fastjson.JSONObject
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.RLLiveHelper
import com.yuntongxun.plugin.live.model.RLLiveFile
import com.yuntongxun.wbss.custom.CustomWbssManager

internal class UpdateRoomDocListener(
    private val file: RLLiveFile?,
    private val fragment: AVDConfFragment
) : RLLiveHelper.OnResponseListener<JSONObject> {
    override fun onRequestResult(t: JSONObject?) {
        // A non-null file turns readShare on and clears mShareFile; a null file turns it off and
        // leaves mShareFile unchanged.
        if (file != null) {
            CustomWbssManager.getInstance().readShare = true
            fragment.mShareFile = null
        } else {
            CustomWbssManager.getInstance().readShare = false
        }
    }

    override fun onRequestFailure(errorCode: Int, errorMsg: String): Boolean {
        fragment.mShareFile = null
        fragment.dismissDialog()
        // These two codes skip the toast; any other code appears with its number in the failure
        // message.
        if (errorCode != 360002 && errorCode != 360005) {
            ToastUtil.show(fragment.getString(R.string.rlytx_str_sharing_failure, errorCode))
        }
        return true
    }
}
