/*
 * Reports a conference-abstract-list request with no data: run() gives the captured error to
 * onGetConferenceAbstractList together with a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$46
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnGetConferenceAbstractListListener listener;
  final ECError error;
  
  ConferenceManagerImpl$46(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnGetConferenceAbstractListListener paramOnGetConferenceAbstractListListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnGetConferenceAbstractListListener;
    this.error = paramECError;
  }
  
  public void run()
  {
    // The second argument is always null, so the listener must read the outcome from the error
    // alone.
    this.listener.onGetConferenceAbstractList(this.error, null);
  }
}
