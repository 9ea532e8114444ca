/*
 * Wraps a group-deletion outcome in a Runnable, holding a raw integer status code. run converts
 * the code with ECSDKUtils.buildError and passes that error and the captured groupId to
 * onDeleteGroupComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GroupController$5$4
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnDeleteGroupListener listener;
  final int statusCode;
  final String groupId;
  
  GroupController$5$4(GroupController$5 outer, ECGroupManager.OnDeleteGroupListener listener, int statusCode, String groupId)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onDeleteGroupComplete(ECSDKUtils.buildError(this.statusCode), this.groupId);
  }
}
