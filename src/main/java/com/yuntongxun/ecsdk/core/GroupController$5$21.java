/*
 * Wraps the outcome of setting a member's role, like the one-argument variant, but it also carries
 * a status message. run passes both code and message to the two-argument ECSDKUtils.buildError and
 * passes the resulting error, with the group id, to onSetGroupMemberRoleComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$21
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnSetGroupMemberRoleListener listener;
  final int statusCode;
  final String statusMsg;
  final String groupId;
  
  GroupController$5$21(GroupController$5 outer, ECGroupManager.OnSetGroupMemberRoleListener listener, int statusCode, String statusMsg, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.statusMsg = statusMsg;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onSetGroupMemberRoleComplete(ECSDKUtils
      .buildError(this.statusCode, this.statusMsg), this.groupId);
  }
}
