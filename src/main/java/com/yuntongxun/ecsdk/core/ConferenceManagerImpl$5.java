/*
 * Defers an update-conference result: the constructor captures a listener and an error, and run()
 * forwards that error to onUpdateConference.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$5
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnUpdateConferenceListener listener;
  final ECError error;
  
  ConferenceManagerImpl$5(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnUpdateConferenceListener paramOnUpdateConferenceListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnUpdateConferenceListener;
    this.error = paramECError;
  }
  
  /**
   * Because the fields are final, repeated runs report the identical error object each time.
   */
  public void run()
  {
    this.listener.onUpdateConference(this.error);
  }
}
