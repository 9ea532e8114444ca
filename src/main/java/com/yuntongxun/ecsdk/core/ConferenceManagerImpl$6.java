/*
 * Reports a get-conference result without data: run() calls onGetConference with the captured
 * error and null as the second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$6
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnGetConferenceListener listener;
  final ECError error;
  
  ConferenceManagerImpl$6(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnGetConferenceListener paramOnGetConferenceListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnGetConferenceListener;
    this.error = paramECError;
  }
  
  /**
   * Each run delivers the same final error; a null listener throws NullPointerException here.
   */
  public void run()
  {
    this.listener.onGetConference(this.error, null);
  }
}
