/*
 * Wraps the outcome of changing one member's permission to speak in a Runnable. run builds an
 * error from the stored status code with ECSDKUtils.buildError and passes it to
 * onForbidMemberSpeakStatusComplete, along with the group id and that single member's id string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$14
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnForbidMemberSpeakStatusListener listener;
  final int statusCode;
  final String groupId;
  final String member;
  
  GroupController$5$14(GroupController$5 outer, ECGroupManager.OnForbidMemberSpeakStatusListener listener, int statusCode, String groupId, String member)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
    this.member = member;
  }
  
  public void run()
  {
    this.listener.onForbidMemberSpeakStatusComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId, this.member);
  }
}
