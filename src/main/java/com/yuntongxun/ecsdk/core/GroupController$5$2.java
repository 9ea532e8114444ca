/*
 * Wraps a group-modification result in a Runnable, holding a raw integer status code. When run
 * executes, it converts the code with ECSDKUtils.buildError and passes that error and the captured
 * ECGroup to onModifyGroupComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.im.ECGroup;

class GroupController$5$2
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnModifyGroupListener listener;
  final int statusCode;
  final ECGroup group;
  
  GroupController$5$2(GroupController$5 outer, ECGroupManager.OnModifyGroupListener listener, int statusCode, ECGroup group)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.group = group;
  }
  
  public void run()
  {
    this.listener.onModifyGroupComplete(ECSDKUtils.buildError(this.statusCode), this.group);
  }
}
