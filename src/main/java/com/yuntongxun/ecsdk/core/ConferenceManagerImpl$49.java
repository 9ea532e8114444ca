/*
 * Defers a conference send-command result: the stored listener receives the stored error through
 * onConferenceSendCmd when run() executes.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$49
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnConferenceSendCmdListener listener;
  final ECError error;
  
  ConferenceManagerImpl$49(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnConferenceSendCmdListener paramOnConferenceSendCmdListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnConferenceSendCmdListener;
    this.error = paramECError;
  }
  
  public void run()
  {
    // Only the error is passed; a null listener makes this line throw NullPointerException.
    this.listener.onConferenceSendCmd(this.error);
  }
}
