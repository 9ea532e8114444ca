/*
 * Base for the member tabs: subclasses supply a tab label and may opt into user-type updates, and
 * callers can attach data-change and send-to listeners.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.common.ui.CCPFragment

abstract class MembersFragment<V, T : BasePresenter<V>> : CCPFragment<V, T>() {
    abstract fun tabTitle(): String
    open fun needUpdateUserType(): Boolean = false
    var onDataChange: OnDataChangeListener? = null
    var onSendToChooseListener: OnSendToChooseListener? = null
}
