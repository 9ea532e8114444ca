package com.yuntongxun.ecsdk.core.filter;

/**
 * <p>Description: 版本控制过滤接口</p>
 */
public interface IFilter {


    /**
     * 注销版本过滤，释放资源
     */
    void destroy();

    /**
     * 通知投递消息结束
     */
    void notifyReceived();

    /**
     * 接收命令
     */
    void onReceive(int action, String body, int serverVersion);

    /***
     * 接收无版本消息体消息体
     *
     * @param body 数据内容
     */
    void onReceiveNoVersionMessage(String body);

    /**
     * 上报客户端版本
     */
    int onReportMessageVersion();

    /**
     * 同步版本回调
     */
    void onSyncMessageResult(int error, String result);

    /**
     * 设置客服端和消息体的版本号
     */
    void setServerMsgVersion(int key, int id);
}
