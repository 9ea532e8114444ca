/*
 * Wraps the outcome of setting a group's message option in a Runnable. run builds an error from
 * the stored status code with ECSDKUtils.buildError and passes it, with the group id, to
 * onSetGroupMessageOptionComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$18
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnSetGroupMessageOptionListener listener;
  final int statusCode;
  final String groupId;
  
  GroupController$5$18(GroupController$5 outer, ECGroupManager.OnSetGroupMessageOptionListener listener, int statusCode, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onSetGroupMessageOptionComplete(ECSDKUtils
      .buildError(this.statusCode), this.groupId);
  }
}
