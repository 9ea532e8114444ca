/*
 * Runnable that calls onGetMember with the captured ECError and null as the member result; the
 * listener must be non-null and handle that null.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$15 implements Runnable {
  final ConferenceManagerImpl outer;
  final ECConferenceManager.OnGetMembersListener listener;
  final ECError error;
  
  ConferenceManagerImpl$15(ConferenceManagerImpl outer, ECConferenceManager.OnGetMembersListener listener, ECError error) {
    this.outer = outer;
    this.listener = listener;
    this.error = error;
  }
  
  @Override
  public void run() {
    this.listener.onGetMember(this.error, null);
  }
}
