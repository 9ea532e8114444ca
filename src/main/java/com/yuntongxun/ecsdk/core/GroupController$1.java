/*
 * Wraps a finished group-creation result in a Runnable. The constructor captures the listener,
 * error and group, and run passes that error and group, as built, to onCreateGroupComplete. The
 * listener must be non-null, or run throws NullPointerException.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

class GroupController$1
  implements Runnable
{
  final GroupController controller;
  final ECGroupManager.OnCreateGroupListener listener;
  final ECError error;
  final ECGroup group;
  
  GroupController$1(GroupController controller, ECGroupManager.OnCreateGroupListener listener, ECError error, ECGroup group)
  {
    this.controller = controller;
    this.listener = listener;
    this.error = error;
    this.group = group;
  }
  
  public void run()
  {
    this.listener.onCreateGroupComplete(this.error, this.group);
  }
}
