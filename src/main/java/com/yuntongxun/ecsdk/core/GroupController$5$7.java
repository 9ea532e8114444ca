/*
 * Wraps a join-group outcome in a Runnable, holding a raw integer status code. run converts the
 * code with ECSDKUtils.buildError and passes that error and the captured groupId to
 * onJoinGroupComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$7
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnJoinGroupListener listener;
  final int statusCode;
  final String groupId;
  
  GroupController$5$7(GroupController$5 outer, ECGroupManager.OnJoinGroupListener listener, int statusCode, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onJoinGroupComplete(ECSDKUtils.buildError(this.statusCode), this.groupId);
  }
}
