/*
 * Reports an update-conference-abstract result without payload: run() calls
 * onUpdateConferenceAbstract with the captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$48
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnUpdateConferenceAbstractListener listener;
  final ECError error;
  
  /**
   * All three values are fixed at construction, and the captured error is delivered unchanged
   * whenever run() executes.
   */
  ConferenceManagerImpl$48(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnUpdateConferenceAbstractListener paramOnUpdateConferenceAbstractListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnUpdateConferenceAbstractListener;
    this.error = paramECError;
  }
  
  public void run()
  {
    this.listener.onUpdateConferenceAbstract(this.error, null);
  }
}
