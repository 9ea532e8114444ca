/*
 * Holds one mutable integer flag, first set through the single constructor.
 */
package com.yuntongxun.plugin.common.entity.event

class ExitConfEvent {
    var flag = 0

    constructor(flag: Int) {
        this.flag = flag
    }
}
