/*
 * Request body holding one optional private codeId, set through the one-argument constructor.
 */
package com.yuntongxun.plugin.conference.connect_hardware.model

class ControlDeviceRequest {
    private var codeId
            : String? = null

    constructor(codeId: String?) {
        this.codeId = codeId
    }

    constructor()
}
