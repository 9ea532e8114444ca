package com.yuntongxun.wbsssdk.core;

/**
 * 此类主要用于定义事件回调类型编号<br>
 * C++到java端回调事件类型枚举
 */
public class SDKCallBackEventDefine {

    /*
     * 此处定义的为  调用本地SDK 返回事件种类
     */
    /**获取成员*/                            	public static final int EVENT_GET_ROOM_MEMBER = 10000;
    /**改变成员权限*/                             public static final int EVENT_CHANGE_MEMBER = 10001;
    /**改变成员权限回调通知*/					    public static final int EVENT_CHANGE_MEMBER_NOTIFY = 10047;

    /**创建白板会议 */                        	public static final int EVENT_CREATE_ROOM = 0X00000100;
    /**删除白板会议 */                        	public static final int EVENT_DELETE_ROOM = 0X00000101;
    /**加入白板会议 */                        	public static final int EVENT_JOIN_ROOM = 0X00000102;
    /**离开白板会议 */                        	public static final int EVENT_LEAVE_ROOM = 0X00000103;
    /**获取当前文档最新页内容 */               	public static final int EVENT_DOCUMENT_PAGE = 0X00000104;
    /**同步当前页数据*/                  	public static final int EVENT_SYNCCURRENT_PAGE_DATA = 0X00000105;
    /**清空画板 */                             	public static final int EVENT_DRAW_CLEAR = 0X00000106;
    /**进度 */                           	public static final int EVENT_RATE_PROCESS = 0X00000109;
    /**共享指定文件 */                          	public static final int EVENT_SHARE_DOC = 0X00000107;
    /**共享文档通知 */                           public static final int EVENT_SHARE_DOC_NOTIFY = 0X00000112;
    /**文件转换 */                              public static final int EVENT_DOC_CONVERT = 0X00000113;
    /**文档跳转 */                              public static final int EVENT_GOTO_PAGE_NOTIFY = 0X00000114;
    /**连接完成 */                           public static final int EVENT_CONNECTED = 0X00000115;
    /**连接出错*/                              	public static final int EVENT_CONNECT_ERROR = 0X00000116;
    /**文档转图片完成 */                         public static final int EVENT_DOC_PNG_READY = 0X00000111;
    /**文档转图片单页 */                         public static final int EVENT_DOC_PNG_ONE   = 0X00000110;
    /**文档上传*/                              	public static final int EVENT_UPLOAD_FILE = 0X00000108;

     /**画板通知*/                              public static final int EVENT_DRAW_NOTIFY = 0X00000152;
     /**绘制图片通知*/                           public static final int EVENT_LOADPNGIMAGE = 0X00000151;
     /**重绘*/                                   public static final int EVENT_REPAINT_NOTIFY = 0X00000150;
     /**画笔撤销响应*/                            public static final int EVENT_DRAW_UNDO = 10011;
     /**画笔撤销通知*/                            public static final int EVENT_DRAW_UNDO_NOTIFY = 10012;
     /**画笔重做响应*/                            public static final int EVENT_DRAW_REDO = 10013;
     /**画笔重做通知*/                            public static final int EVENT_DRAW_REDO_NOTIFY  = 10014;

    /**成员加入*/                                 public static final int  EVENT_MEMBER_JOIN = 10021;
    /**成员离开*/                                  public static final int EVENT_MEMBER_LEAVE = 10022;
    /**设置缩放*/                                  public static final int EVENT_SET_ZOOMSTATE = 10023;
    /**设置缩放回调通知*/                           public static final int EVENT_SET_ZOOMSTATE_NOTIFY = 10024;
    /**白板缩放*/                                  public static final int EVENT_WHITEBOARD_SCALE = 10041;
    /**缩放*/                                      public static final int EVENT_SCALE = 10025;
    /**白板缩放通知*/                               public static final int EVENT_SCALE_NOTIFY = 10026;
    /**移动当前页*/                                 public static final int  EVENT_MOVE = 10027;
    /**移动当前页通知*/                             public static final int EVENT_MOVE_NOTIFY = 10028;
    /**重定位通知*/                                 public static final int EVENT_MOVE_KICKOUT_NOTIFY = 10030;
    /**删除文档*/                             public static final int EVENT_REMOVE_DOC = 10032;
    /**删除文档通知*/                             public static final int EVENT_REMOVE_DOC_NOTIFY = 10033;


    /**删除模式*/                                  public static final int EVENT_DELETE_MODEL = 10042;
     /**同步房间信息*/                              public static final int EVENT_SYNC_ROOM_DATA = 10031;
     /**清空房间*/                                  public static final int EVENT_CLEAR_ROOM = 10043;
    /**清空房间通知*/                              public static final int EVENT_CLEAR_ROOM_NOTIFY = 10044;
    /**白板保存*/                                 public static final int EVENT_SAVE_NOTIFY = 10045;
    /**删除房间回调通知*/                            public static final int EVENT_DELETE_ROOM_NOTIFY = 10046;

    /**文档转换进度回调通知*/                        public static final int EVENT_DOC_CONVERT_PROGRESS = 10048;
    /**文档下载进度回调通知*/                        public static final int EVENT_DOC_DOWNLOAD_PROGRESS = 10049;

     /**可视区域回调通知*/        public static final int EVENT_VIEW_PORT = 10050;


}
