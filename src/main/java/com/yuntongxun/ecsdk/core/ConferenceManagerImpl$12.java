/*
 * Runnable that hands the captured ECError to onJoinOrQuitConference with null as the second
 * argument; the listener must be non-null when run and must accept that null.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$12 implements Runnable {
  final ConferenceManagerImpl outer;
  final ECConferenceManager.OnJoinOrQuitConferenceListener listener;
  final ECError error;
  
  ConferenceManagerImpl$12(ConferenceManagerImpl outer, ECConferenceManager.OnJoinOrQuitConferenceListener listener, ECError error) {
    this.outer = outer;
    this.listener = listener;
    this.error = error;
  }
  
  @Override
  public void run() {
    this.listener.onJoinOrQuitConference(this.error, null);
  }
}
