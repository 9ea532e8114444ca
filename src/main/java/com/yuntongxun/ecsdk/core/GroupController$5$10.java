/*
 * Wraps a quit-group outcome in a Runnable. The int status code is held until run, which converts
 * it with ECSDKUtils.buildError and passes the resulting error, with the captured groupId, to
 * onQuitGroupComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$10
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnQuitGroupListener listener;
  final int statusCode;
  final String groupId;
  
  GroupController$5$10(GroupController$5 outer, ECGroupManager.OnQuitGroupListener listener, int statusCode, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onQuitGroupComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId);
  }
}
