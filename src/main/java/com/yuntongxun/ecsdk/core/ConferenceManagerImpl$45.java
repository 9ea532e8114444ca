/*
 * Defers a history-conference update result: the constructor stores a listener and an error, and
 * run() forwards that error to onUpdateiHistoryConference.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$45
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnUpdateiHistoryConferenceListener listener;
  final ECError error;
  
  /**
   * The fields are final, so the reported error is fixed here; running the task twice reports the
   * same error twice.
   */
  ConferenceManagerImpl$45(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnUpdateiHistoryConferenceListener paramOnUpdateiHistoryConferenceListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnUpdateiHistoryConferenceListener;
    this.error = paramECError;
  }
  
  public void run()
  {
    this.listener.onUpdateiHistoryConference(this.error);
  }
}
