/*
 * Turns objects and lists into Base64 strings through Java serialization and back again, so they
 * can be stored as text. Encoding writes with ObjectOutputStream and Base64.DEFAULT, and decoding
 * reverses both steps with ObjectInputStream. Errors on the way out propagate as IOException,
 * while decoding either returns null or throws, depending on the method.
 */
package com.yuntongxun.plugin.conference.helper;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class SerializableUtil {
    /**
     * The list object and every element must be Serializable, or writeObject throws
     * NotSerializableException. Base64.DEFAULT output contains line breaks, which the decode
     * methods accept.
     */
    public static <E> String list2String(List<E> list) throws IOException{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(list);
        String serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return serStr;
    }

    public static String obj2Str(Object obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        String serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return serStr;
    }
    /**
     * Decoding happens before the try, so a null string or malformed Base64 throws. Failures while
     * reading the object are printed and give null, as does a stored null.
     */
    public static Object str2Obj(String string) {
        byte[] mobileBytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream phoneBytes = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(phoneBytes);
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The cast only checks that the object is a List, not that its elements are E, so a wrong
     * element type fails later where an element is used. Stream errors propagate, and only
     * ClassNotFoundException gives null.
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> string2List(String base64Code) throws StreamCorruptedException, IOException {
        List<E> save = null;
        byte[] mobileBytes = Base64.decode(base64Code.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream phoneBytes = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(
                phoneBytes);

        try {
            save = (List<E>) objectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            save = null;
            e.printStackTrace();
        }
        return save;
    }
}
