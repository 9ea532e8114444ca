/*
 * Five sequential action codes, 0 to 4, named for adding, clearing or resetting members and for
 * entering or leaving full screen.
 */
package com.yuntongxun.plugin.conference.bean;

public class HardActionType {
   public final static int ADD_MEMBER = 0;
  public final static int CLEAR_MEMBER = 1;
   public final static int RESET_MEMBER = 2;
   public final static int FULL_SCREEN = 3;
   public final static int CANCEL_FULL_SCREEN = 4;

}
