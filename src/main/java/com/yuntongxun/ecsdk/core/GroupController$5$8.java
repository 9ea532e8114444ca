/*
 * Wraps the outcome of inviting members to a group in a Runnable. run builds an error from the
 * stored status code with ECSDKUtils.buildError and passes it to onInviteJoinGroupComplete, along
 * with the group id and the same members array reference the constructor received.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$8
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnInviteJoinGroupListener listener;
  final int statusCode;
  final String groupId;
  final String[] members;
  
  GroupController$5$8(GroupController$5 outer, ECGroupManager.OnInviteJoinGroupListener listener, int statusCode, String groupId, String[] members)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
    this.members = members;
  }
  
  public void run()
  {
    this.listener.onInviteJoinGroupComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId, this.members);
  }
}
