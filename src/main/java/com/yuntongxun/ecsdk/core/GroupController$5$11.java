/*
 * Wraps the outcome of changing a member's card in a Runnable. run builds an error from the stored
 * status code with ECSDKUtils.buildError and passes it, with the captured ECGroupMember, to
 * onModifyMemberCardComplete, so the listener gets back the member object it was given.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.im.ECGroupMember;

class GroupController$5$11
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnModifyMemberCardListener listener;
  final int statusCode;
  final ECGroupMember member;
  
  GroupController$5$11(GroupController$5 outer, ECGroupManager.OnModifyMemberCardListener listener, int statusCode, ECGroupMember member)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.member = member;
  }
  
  public void run()
  {
    this.listener.onModifyMemberCardComplete(ECSDKUtils
      .buildError(this.statusCode), this.member);
  }
}
