/*
 * Wraps a public-group search result in a Runnable. run builds an error from the stored status
 * code with ECSDKUtils.buildError and passes it, with the captured groups List, to
 * onSearchPublicGroupsComplete. The list is passed on rather than being fixed at null.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.List;

class GroupController$5$6
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnSearchPublicGroupsListener listener;
  final int statusCode;
  final List groups;
  
  GroupController$5$6(GroupController$5 outer, ECGroupManager.OnSearchPublicGroupsListener listener, int statusCode, List groups)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.groups = groups;
  }
  
  public void run()
  {
    this.listener.onSearchPublicGroupsComplete(ECSDKUtils.buildError(this.statusCode), this.groups);
  }
}
