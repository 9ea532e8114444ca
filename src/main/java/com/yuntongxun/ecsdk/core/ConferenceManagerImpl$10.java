/*
 * Runnable that calls OnGetConferenceListWithCondition with the captured ECError and null as the
 * result, so the listener must be non-null when run and must accept a null list.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$10 implements Runnable {
  final ConferenceManagerImpl outer;
  final ECConferenceManager.OnGetConferenceListWithCondition listener;
  final ECError error;
  
  ConferenceManagerImpl$10(ConferenceManagerImpl outer, ECConferenceManager.OnGetConferenceListWithCondition listener, ECError error) {
    this.outer = outer;
    this.listener = listener;
    this.error = error;
  }
  
  @Override
  public void run() {
    this.listener.OnGetConferenceListWithCondition(this.error, null);
  }
}
