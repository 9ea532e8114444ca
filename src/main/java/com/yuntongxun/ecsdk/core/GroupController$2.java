/*
 * Wraps a finished group-modification result in a Runnable. The constructor captures the listener,
 * error and group, and run hands them to onModifyGroupComplete without change. A null listener
 * makes run throw NullPointerException.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

class GroupController$2
  implements Runnable
{
  final GroupController controller;
  final ECGroupManager.OnModifyGroupListener listener;
  final ECError error;
  final ECGroup group;
  
  GroupController$2(GroupController controller, ECGroupManager.OnModifyGroupListener listener, ECError error, ECGroup group)
  {
    this.controller = controller;
    this.listener = listener;
    this.error = error;
    this.group = group;
  }
  
  public void run()
  {
    this.listener.onModifyGroupComplete(this.error, this.group);
  }
}
