/*
 * Wraps a public-group search outcome that holds only an error. run always passes null as the
 * group list, so the listener receives the captured error and never any results.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;

class GroupController$4
  implements Runnable
{
  final GroupController controller;
  final ECGroupManager.OnSearchPublicGroupsListener listener;
  final ECError error;
  
  GroupController$4(GroupController controller, ECGroupManager.OnSearchPublicGroupsListener listener, ECError error)
  {
    this.controller = controller;
    this.listener = listener;
    this.error = error;
  }
  
  public void run()
  {
    this.listener.onSearchPublicGroupsComplete(this.error, null);
  }
}
