/*
 * Runnable that reports the captured ECError through onUpdateMember, which takes the error alone;
 * the listener must be non-null when run executes.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$13 implements Runnable {
  final ConferenceManagerImpl outer;
  final ECConferenceManager.OnUpdateMemberListener listener;
  final ECError error;
  
  ConferenceManagerImpl$13(ConferenceManagerImpl outer, ECConferenceManager.OnUpdateMemberListener listener, ECError error) {
    this.outer = outer;
    this.listener = listener;
    this.error = error;
  }
  
  @Override
  public void run() {
    this.listener.onUpdateMember(this.error);
  }
}
