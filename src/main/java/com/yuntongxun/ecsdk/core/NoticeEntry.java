/*
 * Wraps a notification object with its class name so it can cross a Parcel. On write, the name
 * goes first and then the value through writeValue. On read, the name is looked up with
 * Class.forName to pick the class loader that readValue uses.
 */
package com.yuntongxun.ecsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a notification object across the service binder together with its class, so the
 * receiving side can read it back with the right class loader.
 */
public class NoticeEntry<T> implements Parcelable {

    private final String className;
    private final T value;

    /**
     * A null clazz stores a null name, which makes the reader use the fallback loader.
     */
    public NoticeEntry(Class<?> clazz, T value) {
        this.className = clazz == null ? null : clazz.getName();
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    protected NoticeEntry(Parcel in) {
        this.className = in.readString();
        // This loader is kept when className is null or Class.forName throws
        // ClassNotFoundException, so reading goes on with NoticeEntry's own loader instead of
        // failing.
        ClassLoader loader = NoticeEntry.class.getClassLoader();
        if (className != null) {
            try {
                loader = Class.forName(className).getClassLoader();
            } catch (ClassNotFoundException ignored) {
            }
        }
        this.value = (T) in.readValue(loader);
    }

    public T getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("rawtypes")
    public static final Creator<NoticeEntry> CREATOR = new Creator<NoticeEntry>() {
        @Override
        public NoticeEntry createFromParcel(Parcel in) {
            return new NoticeEntry(in);
        }

        @Override
        public NoticeEntry[] newArray(int size) {
            return new NoticeEntry[size];
        }
    };
}
