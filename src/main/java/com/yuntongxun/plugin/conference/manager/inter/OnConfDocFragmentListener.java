/*
 * Lets the host return any AbstractConferenceFragment subclass to serve as the document-sharing
 * fragment.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.view.fragment.AbstractConferenceFragment;

public interface OnConfDocFragmentListener {
    /**
     * 获取文档分享fragment
     * @return
     */
    AbstractConferenceFragment onGetConfDocFragment();
}
