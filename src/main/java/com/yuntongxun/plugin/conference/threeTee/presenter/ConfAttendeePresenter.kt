/*
 * Presenter type bound to ConfAttendeeView through BasePresenter's generic view parameter.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.conference.threeTee.view.ConfAttendeeView

class ConfAttendeePresenter : BasePresenter<ConfAttendeeView>() {

    fun loadMemebers(){

    }
}
