/*
 * Wraps a group-creation result in a Runnable, holding a raw integer status code instead of an
 * ECError. When run executes, it turns the code into an error with ECSDKUtils.buildError and
 * passes that error and the captured group to onCreateGroupComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.im.ECGroup;

class GroupController$5$1
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnCreateGroupListener listener;
  final int statusCode;
  final ECGroup group;
  
  GroupController$5$1(GroupController$5 outer, ECGroupManager.OnCreateGroupListener listener, int statusCode, ECGroup group)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.group = group;
  }
  
  public void run()
  {
    this.listener.onCreateGroupComplete(ECSDKUtils.buildError(this.statusCode), this.group);
  }
}
