package com.zalderel.bhtapp.download.listener;

/**
 * 带进度注册
 */

public abstract class HttpProgressOnNextListener<T>
{
    /**
     * 成功后回调方法
     * @param t
     */
    public abstract void onNext(T t);

    /**
     * 失败或者错误方法
     * 自定义异常，如果需要区分异常类型，需要自己重写此方法
     * @param e
     */
    public  void onError(Throwable e){}

    /**
     * 完成
     */
    public void onComplete() {
    }

    /**
     * 下载进度
     * @param readLength 当前读取下载字节长度
     * @param countLength 总字节长度
     */
    public abstract void updateProgress(long readLength, long countLength);

}
