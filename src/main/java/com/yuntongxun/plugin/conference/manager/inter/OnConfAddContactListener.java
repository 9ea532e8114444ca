/*
 * Host contact hooks: onInitDao and onConfAddContact take a number, and onDeleteContactDao takes
 * nothing.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;

public interface OnConfAddContactListener {
    void onInitDao(Context context, String number);

    void onConfAddContact(String number);

    void onDeleteContactDao();
}
