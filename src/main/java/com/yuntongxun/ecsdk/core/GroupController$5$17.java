/*
 * Wraps the outcome of answering an invitation to join a group in a Runnable. run builds an error
 * from the stored status code with ECSDKUtils.buildError and passes it, with only the group id, to
 * onAckInviteJoinGroupRequestComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$17
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnAckInviteJoinGroupRequestListener listener;
  final int statusCode;
  final String groupId;
  
  GroupController$5$17(GroupController$5 outer, ECGroupManager.OnAckInviteJoinGroupRequestListener listener, int statusCode, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onAckInviteJoinGroupRequestComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId);
  }
}
