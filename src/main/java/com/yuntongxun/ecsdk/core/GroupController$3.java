/*
 * Wraps a finished group-deletion outcome in a Runnable. It reports the deleted group by its id
 * string rather than by an ECGroup: run passes the captured error and groupId to
 * onDeleteGroupComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;

class GroupController$3
  implements Runnable
{
  final GroupController controller;
  final ECGroupManager.OnDeleteGroupListener listener;
  final ECError error;
  final String groupId;
  
  GroupController$3(GroupController controller, ECGroupManager.OnDeleteGroupListener listener, ECError error, String groupId)
  {
    this.controller = controller;
    this.listener = listener;
    this.error = error;
    this.groupId = groupId;
  }
  
  public void run()
  {
    this.listener.onDeleteGroupComplete(this.error, this.groupId);
  }
}
