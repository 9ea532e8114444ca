package com.yuntongxun.plugin.common.common.utils;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads values that may be null to and from a Parcel: each value is preceded by a flag
 * (1 present, 0 null), so the reader gets back exactly what was written.
 */
public class ParcelUtils {

    private static final int EXIST = 1;
    private static final int NULL = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(EXIST);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(EXIST);
            out.writeInt(value);
        }
    }

    /** A list, read back with {@link #readListFromParcel}. */
    public static void writeToParcel(Parcel out, List<?> list) {
        writeListToParcel(out, list);
    }

    /** Each value in turn (Integer, String or List), read back one by one by its reader. */
    public static void writeToParcel(Parcel out, Object[] values) {
        for (Object value : values) {
            if (value instanceof Integer) {
                writeToParcel(out, (Integer) value);
            } else if (value instanceof List) {
                writeListToParcel(out, (List<?>) value);
            } else {
                writeToParcel(out, (String) value);
            }
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readInt() : null;
    }

    /** The items must be Strings, Parcelables or other types that {@link Parcel#writeList} takes. */
    public static void writeListToParcel(Parcel out, List<?> list) {
        if (list == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(EXIST);
            out.writeList(list);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != EXIST) {
            return null;
        }
        List<T> list = new ArrayList<>();
        in.readList(list, cls.getClassLoader());
        return list;
    }
}
