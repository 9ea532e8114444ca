/*
 * Callback that receives an application id, a customer data id and an event id.
 */
package com.yuntongxun.ecsdk.core;

public interface ISubCallBack {
    void call(int applicationId, int customerDataId, int eventId);
}
