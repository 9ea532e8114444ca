/*
 * Converts a Uri into a file-system path. getPath handles one file-provider authority directly,
 * returns the path of file Uris, and hands content Uris to getPath2. From KitKat on, getPath2
 * recognises document Uris from the external-storage, downloads and media providers. Otherwise it
 * queries the "_data" column through getDataColumn. Unresolved Uris yield "" from getPath for
 * unknown schemes and null from getPath2.
 */
package com.yuntongxun.wbss.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("com.huawei.hidisk.fileprovider".equals(uri.getAuthority())) {
            String path = uri.getPath();
            // String.replace strips the "/root" text: "/root/storage/x.jpg" becomes
            // "/storage/x.jpg".
            return null != path && path.startsWith("/root") ? uri.getPath().replace("/root", "") : path;
        }
        String scheme = uri.getScheme();
        // Schemes other than "file" and "content" return this empty string, not null.
        String result = "";
        if (scheme.compareTo("file") == 0) {
            result = uri.getPath();
        } else if (scheme.compareTo("content") == 0) {
            result = getPath2(context, uri);
        }
        return result;
    }

    public static String getPath2(Context context, Uri uri) {
        // DocumentsContract exists only from KitKat, so document-Uri handling is skipped on older
        // versions.
        final boolean afterKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        //ext_storage
        if(afterKitkat && DocumentsContract.isDocumentUri(context,uri)){
            if(isExternalStorageDocument(uri)){
                final String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary" and
                // the relative path "DCIM/a.jpg". Non-primary volumes fall through to the final
                // null.
                final  String[] split = docId.split(":");
                final String type = split[0];
            if ("primary".equalsIgnoreCase(type)) {
                return  context.getExternalFilesDir(null)+"/"+split[1];
            }
        }else if(isDownloadsDocument(uri)){
            final String id = DocumentsContract.getDocumentId(uri);
            // The downloads document id is parsed as a long and appended to the public downloads
            // Uri, so a non-numeric id throws NumberFormatException.
            final Uri contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            return getDataColumn(context, contentUri, null, null);
        }else if(isMediaDocument(uri)){
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }else if ("video".equals(type)){
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }else if ("audio".equals(type)){
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // The number after the colon selects the row: "image:42" queries _id=42 in the Images
            // table.
            final String selection = "_id=?";
            final String[] selectionArgs = new String[] {
                    split[1]
            };
            return getDataColumn(context, contentUri, selection, selectionArgs);
        }
        }else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the "_data" column of the first row, or returns null when the query gives no cursor or
     * no rows. The finally block closes the cursor even when getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,String[] selectionArgs){
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * These three checks compare only the Uri authority against the fixed provider names.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }



    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
