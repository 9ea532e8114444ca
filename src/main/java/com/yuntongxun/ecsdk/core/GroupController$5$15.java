/*
 * Wraps the outcome of changing members' permission to speak, held in a ServiceCallbackEntry whose
 * listener type is checked only when run executes. A multi-member listener receives the whole
 * members array. A single-member listener receives only members[0], which needs at least one
 * element, or indexing throws ArrayIndexOutOfBoundsException. A listener of neither type receives
 * nothing.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$15
  implements Runnable
{
  final GroupController$5 outer;
  final CallBackMgr.ServiceCallbackEntry callback;
  final int statusCode;
  final String groupId;
  final String[] members;
  
  GroupController$5$15(GroupController$5 outer, CallBackMgr.ServiceCallbackEntry callback, int statusCode, String groupId, String[] members)
  {
    this.outer = outer;
    this.callback = callback;
    this.statusCode = statusCode;
    this.groupId = groupId;
    this.members = members;
  }
  
  public void run()
  {
    if ((this.callback.listener instanceof ECGroupManager.OnForbidMembersSpeakStatusListener))
    {
      ((ECGroupManager.OnForbidMembersSpeakStatusListener)this.callback.listener)
        .onForbidMembersSpeakStatusComplete(ECSDKUtils
        .buildError(this.statusCode), this.groupId, this.members);
      // Returning here means that a listener implementing both interfaces is called only once,
      // through the multi-member method.
      return;
    }
    // A single-member listener only gets the first member
    if ((this.callback.listener instanceof ECGroupManager.OnForbidMemberSpeakStatusListener))
    {
      ((ECGroupManager.OnForbidMemberSpeakStatusListener)this.callback.listener)
        .onForbidMemberSpeakStatusComplete(ECSDKUtils
        .buildError(this.statusCode), this.groupId, this.members[0]);
    }
  }
}
