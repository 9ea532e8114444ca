/*
 * Reads and writes one field of a given object through reflection. The field is looked up lazily
 * on the first get, set or hasField call and cached in mField. It is found by name in the object's
 * class or a superclass, or, when a type name is given, by the first field of that type in a
 * superclass.
 */
package com.yuntongxun.plugin.common.ui;

import java.lang.reflect.Field;

/**
 * Java并没有直接提供读取或设置一个方法或属性的方法，只能通过Reflection（反射）
 * 才能读取及设置。因为属性或方法在对象中并不是静态属性，所以只能通过对象类的
 * 反射来取得属性或通过该对象来调用方法
 * 反射（Reflection）调用或修改类中的私有方法或属性
 */
public class RXReflect<T> {
    private Field mField;
    private String fieldName;
    private String classname;
    private Object obj;
    /**
     * Set before the search starts, so a failed lookup is never retried and later calls see mField
     * as null.
     */
    private boolean mInit;

    /**
     * 反射实体属性或方法
     *
     * @param entity 对象
     * @param to     属性
     */
    public RXReflect(Object entity, String to, String classname) {
        if (entity == null)
            throw new IllegalArgumentException("obj cannot be null");
        this.obj = entity;
        this.fieldName = to;
        this.classname = classname;
    }

    private void prepare() {
        if (mInit) {
            return;
        }

        mInit = true;

        Class clazz = obj.getClass();
        // Example: obj is an A that extends B, and A has no field named fieldName. The name lookup
        // on A throws, clazz becomes B, and B's fields are scanned by type before B is tried by
        // name. A type match in B therefore wins over a same-named field in B. The class of obj
        // itself is never scanned by type.
        while (clazz != null) {
            try {
                //Reflection（反射）调用或修改类中的私有方法或属性
                Field f = clazz.getDeclaredField(fieldName);
                f.setAccessible(true);
                mField = f;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
                if (clazz != null && classname != null && !classname.equals("")) {
                    Field fields[] = clazz.getDeclaredFields();
                    for (Field f : fields) {
                        if (f.getType().getName().equals(classname)) {
                            f.setAccessible(true);
                            mField = f;
                            break;
                        }
                    }
                }
            }

            // A null mField keeps the walk going until getSuperclass returns null past Object.
            if (mField != null) {
                break;
            }
        }
    }

    /**
     * 获取属性值
     *
     * @return 属性值
     * @throws Exception 异常
     */
    public T get() throws Exception {
        prepare();
        // Lookup failure is reported only here, at use time, not in the constructor.
        if (mField == null) {
            throw new NoSuchFieldException();
        }

        try {
            @SuppressWarnings("unchecked")
            T val = (T) mField.get(obj);
            return val;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("unable to cast object");
        }
    }

    /**
     * 设置属性值
     *
     * @param val 需要设置的值
     * @throws Exception 异常
     */
    public void set(T val) throws Exception {
        prepare();
        if (mField == null) {
            throw new NoSuchFieldException();
        }
        // Field.set throws if val does not fit the field's type.
        mField.set(obj, val);
    }

    /**
     * 判断属性是否存在
     *
     * @return true 存在 否则false
     */
    public boolean hasField() {
        // A false result is final, because prepare never searches again.
        prepare();
        return mField != null;
    }

}
