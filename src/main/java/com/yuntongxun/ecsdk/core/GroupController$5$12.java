/*
 * Wraps a member-card query result in a Runnable. run builds an error from the stored status code
 * with ECSDKUtils.buildError and passes it, with the captured ECGroupMember, to
 * onQueryMemberCardComplete. The member reference is passed on as it was captured.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.im.ECGroupMember;

class GroupController$5$12
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnQueryMemberCardListener listener;
  final int statusCode;
  final ECGroupMember member;
  
  GroupController$5$12(GroupController$5 outer, ECGroupManager.OnQueryMemberCardListener listener, int statusCode, ECGroupMember member)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.member = member;
  }
  
  public void run()
  {
    this.listener.onQueryMemberCardComplete(ECSDKUtils
      .buildError(this.statusCode), this.member);
  }
}
