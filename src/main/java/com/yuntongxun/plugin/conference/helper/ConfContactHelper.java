/*
 * Wraps the Android contacts provider through a ContentResolver taken from the Context given at
 * construction. That resolver backs a lookup of a contact's ID by display name. A static helper
 * that turns a Bitmap into PNG bytes needs no instance. The mimetype and column constants map
 * short names to ContactsContract fields.
 */
package com.yuntongxun.plugin.conference.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ConfContactHelper {

    /**
     * Obtained once in the constructor and used by every query of this instance.
     */
    private ContentResolver contentResolver;
    private Context ctx;
    private static final String TAG = "Conf.ConfContactHelper";
    private static final String MIMETYPE_STRING_EMAIL
            = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    private static final String MIMETYPE_STRING_PHONE
            = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String MIMETYPE_STRING_NAME
            = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;

    private static final String COLUMN_CONTACT_ID
            = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;

    private static final String COLUMN_RAW_CONTACT_ID
            = ContactsContract.Data.RAW_CONTACT_ID;

    private static final String COLUMN_MIMETYPE
            = ContactsContract.Data.MIMETYPE;

    private static final String COLUMN_NAME
            = ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME;

    private static final String COLUMN_NUMBER
            = ContactsContract.CommonDataKinds.Phone.NUMBER;

    private static final String COLUMN_NUMBER_TYPE
            = ContactsContract.CommonDataKinds.Phone.TYPE;

    private static final String COLUMN_EMAIL
            = ContactsContract.CommonDataKinds.Email.ADDRESS;

    private static final String COLUMN_EMAIL_TYPE
            = ContactsContract.CommonDataKinds.Email.TYPE;



    public ConfContactHelper(Context context) {
        this.ctx = context;
        contentResolver = ctx.getContentResolver();
    }


    /**
     * Queries Contacts for rows whose display name equals userinfo exactly and reads only the
     * first row's _ID. If two contacts share the name, the ID is that of whichever row the
     * provider returns first. A null or empty cursor leaves the default "0".
     */
    public String getContactID(String userinfo)
    {
        Cursor cursor=contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                ContactsContract.PhoneLookup.DISPLAY_NAME + "=?",
                new String[]{userinfo}, null);

        // Returned unchanged when no contact matches or the query gives no cursor.
        String id="0";
        if(cursor!=null){
            if(cursor.moveToNext()){
                id=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            }
        }
        // Closed on every path once the ID has been read, so the cursor is not left open.
        if (cursor!=null) {
            cursor.close();
        }
        return id;

    }

    /**
     * Compresses the bitmap as PNG into memory and returns the bytes; PNG is lossless, so the
     * quality argument of 100 has no effect. A failure while closing the stream is only printed,
     * and the bytes already written are still returned.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
