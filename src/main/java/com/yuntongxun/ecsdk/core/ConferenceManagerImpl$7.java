/*
 * Reports a get-conference result without data: run() calls onGetConference with the captured
 * error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$7
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnGetConferenceListener listener;
  final ECError error;
  
  /**
   * The listener and error are fixed here in final fields, and the null result is supplied later
   * in run().
   */
  ConferenceManagerImpl$7(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnGetConferenceListener paramOnGetConferenceListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnGetConferenceListener;
    this.error = paramECError;
  }
  
  public void run()
  {
    this.listener.onGetConference(this.error, null);
  }
}
