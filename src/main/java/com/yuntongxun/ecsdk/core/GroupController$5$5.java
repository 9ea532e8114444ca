/*
 * Wraps the result of a query for the user's own groups in a Runnable. run builds an error from
 * the stored status code with ECSDKUtils.buildError and passes it, with the raw groups List, to
 * onQueryOwnGroupsComplete.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.List;

class GroupController$5$5
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnQueryOwnGroupsListener listener;
  final int statusCode;
  final List groups;
  
  GroupController$5$5(GroupController$5 outer, ECGroupManager.OnQueryOwnGroupsListener listener, int statusCode, List groups)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groups = groups;
  }
  
  public void run()
  {
    this.listener.onQueryOwnGroupsComplete(ECSDKUtils.buildError(this.statusCode), this.groups);
  }
}
