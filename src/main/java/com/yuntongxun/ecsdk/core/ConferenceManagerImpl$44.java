/*
 * Defers a whiteboard start-or-stop result: the constructor captures a listener and an error, and
 * run() passes that error to onStartOrStop.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$44
  implements Runnable
{
  final ConferenceManagerImpl conferenceManagerImpl;
  final ECConferenceManager.OnStartOrStopWhiteboardListener listener;
  final ECError error;
  
  ConferenceManagerImpl$44(ConferenceManagerImpl paramConferenceManagerImpl, ECConferenceManager.OnStartOrStopWhiteboardListener paramOnStartOrStopWhiteboardListener, ECError paramECError)
  {
    this.conferenceManagerImpl = paramConferenceManagerImpl;
    this.listener = paramOnStartOrStopWhiteboardListener;
    this.error = paramECError;
  }
  
  public void run()
  {
    // A null listener makes this throw NullPointerException when the task runs.
    this.listener.onStartOrStop(this.error);
  }
}
