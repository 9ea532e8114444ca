/*
 * Wraps the outcome of removing members from a group in a Runnable. Here the members are held as a
 * single String, not an array. run builds an error from the stored status code with
 * ECSDKUtils.buildError and passes it, with the group id and that string, to
 * onDeleteGroupMembersComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$9
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnDeleteGroupMembersListener listener;
  final int statusCode;
  final String groupId;
  final String members;
  
  GroupController$5$9(GroupController$5 outer, ECGroupManager.OnDeleteGroupMembersListener listener, int statusCode, String groupId, String members)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
    this.members = members;
  }
  
  public void run()
  {
    this.listener.onDeleteGroupMembersComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId, this.members);
  }
}
