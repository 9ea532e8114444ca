/*
 * Defers a delete-conference-abstract result: the constructor captures a listener and an error,
 * and run() hands that error to onDeleteConferenceAbstract.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$47
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnDeleteConferenceAbstractListener listener;
  final ECError error;
  
  ConferenceManagerImpl$47(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnDeleteConferenceAbstractListener paramOnDeleteConferenceAbstractListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnDeleteConferenceAbstractListener;
    this.error = paramECError;
  }
  
  /**
   * Nothing else is passed, so the captured error is the whole result; a null listener throws
   * NullPointerException here.
   */
  public void run()
  {
    this.listener.onDeleteConferenceAbstract(this.error);
  }
}
