/*
 * Shows a short toast only when the context and its resources are non-null; otherwise the message
 * is dropped without notice.
 */
package com.yuntongxun.wbss.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showMessage(Context context,String msg){
        if(context!=null&&context.getResources()!=null){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
