/*
 * Presenter class tied to PauseView through BasePresenter, adding no members of its own.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.conference.threeTee.view.PauseView

class PausePresenter : BasePresenter<PauseView>() {

}
