/*
 * Wraps the outcome of answering a request to join a group in a Runnable. run builds an error from
 * the stored status code with ECSDKUtils.buildError and passes it to
 * onAckJoinGroupRequestComplete, along with the group id and the id of the member whose request
 * was answered.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$16
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnAckJoinGroupRequestListener listener;
  final int statusCode;
  final String groupId;
  final String member;
  
  GroupController$5$16(GroupController$5 outer, ECGroupManager.OnAckJoinGroupRequestListener listener, int statusCode, String groupId, String member)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
    this.member = member;
  }
  
  public void run()
  {
    this.listener.onAckJoinGroupRequestComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId, this.member);
  }
}
