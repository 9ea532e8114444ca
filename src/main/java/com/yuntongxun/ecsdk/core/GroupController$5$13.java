/*
 * Wraps a group-member query result in a Runnable. run builds an error from the stored status code
 * with ECSDKUtils.buildError and passes it, with the raw member List, to
 * onQueryGroupMembersComplete. The List holds the same reference the constructor received.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.List;

class GroupController$5$13
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnQueryGroupMembersListener listener;
  final int statusCode;
  final List members;
  
  GroupController$5$13(GroupController$5 outer, ECGroupManager.OnQueryGroupMembersListener listener, int statusCode, List members)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.members = members;
  }
  
  public void run()
  {
    this.listener.onQueryGroupMembersComplete(ECSDKUtils
      .buildError(this.statusCode), this.members);
  }
}
