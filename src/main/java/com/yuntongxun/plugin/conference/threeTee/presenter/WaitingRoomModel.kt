/*
 * Holds a mutable members page number, starting at zero.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

class WaitingRoomModel {
    var membersPage = 0
}
