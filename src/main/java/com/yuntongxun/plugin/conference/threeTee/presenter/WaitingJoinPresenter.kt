/*
 * Member presenter for WaitingJoinView, taking all loading behavior from ConfMembersPresenter.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.conference.threeTee.view.WaitingJoinView

class WaitingJoinPresenter : ConfMembersPresenter<WaitingJoinView>(){

}
