/*
 * Uses reflection to copy an object's non-null properties into a map keyed by field name, reading
 * each value through its public getter.
 */
package com.yuntongxun.plugin.live.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ObjectToMapUtil {

    /**
     * 将对象的非null字段封装到map中
     * @param object
     * @return
     */
    public static Map<String, Object> setConditionMap(Object object) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (object == null) {
            return null;
        }
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones. Fields without a matching getter yield null and are left out.
        Field[] field = object.getClass().getDeclaredFields();        //获取实体类的所有属性，返回Field数组
        for (Field f : field) {

            String name = f.getName(); // 获取属性的名字
            if (ObjectToMapUtil.getValueByFieldName(name,object) != null) {
                // 非null字段进行封装
                map.put(name, ObjectToMapUtil.getValueByFieldName(name,object));
            }
        }

        return map;
    }

    /**
     * 根据属性名获取属性值
     * @param fieldName 字段名
     * @param object 对象
     * @return
     */
    public static Object getValueByFieldName(String fieldName, Object object){

        // Builds the JavaBean getter name, so field "userName" gives "getUserName". getMethod
        // finds only public methods, and any failure in lookup or invocation returns null.
        String firstLetter = fieldName.substring(0, 1).toUpperCase();
        String getter = "get" + firstLetter + fieldName.substring(1);//获取方法
        Method method = null;
        try {
            method = object.getClass().getMethod(getter);
        } catch (Exception e) {
            return null;
        }
        try {
            return  method.invoke(object);//执行方法
        } catch (Exception e){
            return null;
        }
    }
}
