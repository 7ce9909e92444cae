/*
 * Turns a document, content or file Uri into a File by finding a filesystem path. External-storage
 * documents map under the primary storage directory. Download and media documents are looked up in
 * the matching table through queryDataColumn. Plain content Uris are queried directly, and file
 * Uris give their own path. Any other case leaves path null.
 */
package app.videospeed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public final class UriUtils {
    @SuppressLint(value={"Range"})
    public static File getFileFromUri(Context context, Uri uri) {
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids have the form volume:relative path. Example: "primary:Movies/a.mp4"
                // becomes the external storage directory plus "/Movies/a.mp4". Volumes other than
                // primary leave path null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId.startsWith("raw:")) {
                    // Recent platforms name the file itself after "raw:".
                    path = documentId.substring(4);
                } else if (documentId.startsWith("msf:")) {
                    // ... or give its row id in MediaStore's downloads table after "msf:".
                    path = UriUtils.queryDataColumn(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "_id=?", new String[]{documentId.substring(4)});
                } else {
                    // Any other id is read as a numeric download id and appended to the public
                    // downloads Uri. Long.valueOf throws NumberFormatException when the id is not
                    // numeric.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    path = UriUtils.queryDataColumn(context, uri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Ids look like "video:42". The part before the colon picks the MediaStore table,
                // and the number becomes the _id selection argument. Types other than the three
                // below leave contentUri null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                path = UriUtils.queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = UriUtils.queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return new File(path);
    }

    /**
     * Reads the _data column of the first matching row. It returns null when the cursor is null or
     * has no rows. The cursor is closed in finally on every path, including the early return.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the result has no _data
                // column.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
