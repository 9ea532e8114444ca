/*
 * Wraps the outcome of setting a member's role in a Runnable. run builds an error from the status
 * code alone, through the one-argument ECSDKUtils.buildError, and passes it, with the group id, to
 * onSetGroupMemberRoleComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$19
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnSetGroupMemberRoleListener listener;
  final int statusCode;
  final String groupId;
  
  GroupController$5$19(GroupController$5 outer, ECGroupManager.OnSetGroupMemberRoleListener listener, int statusCode, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onSetGroupMemberRoleComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId);
  }
}
