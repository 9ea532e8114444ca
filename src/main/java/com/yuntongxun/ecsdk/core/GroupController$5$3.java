/*
 * Wraps a group-detail query result in a Runnable. run builds an error from the stored status code
 * with ECSDKUtils.buildError and passes it, with the captured ECGroup, to
 * onGetGroupDetailComplete. The group reference is passed on exactly as it was captured.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.im.ECGroup;

class GroupController$5$3
  implements Runnable
{
  final GroupController$5 outer;
  final ECGroupManager.OnGetGroupDetailListener listener;
  final int statusCode;
  final ECGroup group;
  
  GroupController$5$3(GroupController$5 outer, ECGroupManager.OnGetGroupDetailListener listener, int statusCode, ECGroup group)
  {
    this.outer = outer;
    this.listener = listener;
    this.statusCode = statusCode;
    this.group = group;
  }
  
  public void run()
  {
    this.listener.onGetGroupDetailComplete(ECSDKUtils.buildError(this.statusCode), this.group);
  }
}
