/*
 * Proxy handler that forwards each call to target and afterwards prints a log line for calls named
 * doSomeThing2.
 */
package com.yuntongxun.ecsdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LiveLogInvocationHandler implements InvocationHandler {
    public Object target;
    LiveLogInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        // The target runs first, so if it throws, the exception surfaces as
        // InvocationTargetException and nothing is printed.
        Object reult = method.invoke(target,objects);
        String methodName = method.getName();
        if (methodName.equals("doSomeThing2")) {
            System.out.println("记录日志");
        }
        return reult;
    }
}
