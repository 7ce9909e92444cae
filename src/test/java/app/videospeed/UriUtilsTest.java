/*
 * Checks that UriUtils.getFileFromUri turns file URIs, MediaStore video rows and Downloads
 * document URIs into File paths. MediaRows is registered under the MediaStore authority with one
 * video row, id 5, and keeps the last cursor it returned, so the test can check that
 * getFileFromUri closes it, also when the lookup fails. The Downloads test registers a documents
 * provider with the package manager, so the URIs built by DocumentsContract count as document
 * URIs.
 */
package app.videospeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {
    /** MediaStore's side as the device has it: one video row, id 5. */
    public static class MediaRows extends ContentProvider {
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs one value per column, so this provider only serves queries
            // with a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Selection arguments come first: a query with args matches when the first one is "5",
            // otherwise the id at the end of the URI must be 5. Any other id gives an empty
            // cursor.
            if (args != null ? "5".equals(args[0]) : ContentUris.parseId(uri) == 5) {
                cursor.addRow(new Object[] {"/storage/emulated/0/DCIM/clip.mp4"});
            }
            // Kept so the test can check afterwards that the caller closed it.
            last = cursor;
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fileFromFileAndContentUris() {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "in.mp4");
        assertEquals(file, UriUtils.getFileFromUri(context, Uri.fromFile(file)));

        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        Uri row = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 5);
        assertEquals(new File("/storage/emulated/0/DCIM/clip.mp4"), UriUtils.getFileFromUri(context, row));
        assertTrue(MediaRows.last.isClosed());
        Uri missing = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 6);
        // Row 6 yields an empty cursor, for which getFileFromUri is expected to throw
        // NullPointerException; the next assert checks the cursor was still closed.
        assertThrows(NullPointerException.class, () -> UriUtils.getFileFromUri(context, missing));
        assertTrue(MediaRows.last.isClosed());
    }

    @Test
    public void fileFromDownloadsDocumentsWithNonNumericIds() {
        Context context = RuntimeEnvironment.getApplication();
        String downloads = "com.android.providers.downloads.documents";
        ProviderInfo provider = new ProviderInfo();
        provider.authority = downloads;
        provider.packageName = "com.android.providers.downloads";
        provider.name = "DownloadStorageProvider";
        // DocumentsContract treats the authority as a documents provider only with both the
        // ProviderInfo and an intent filter for PROVIDER_INTERFACE, so both are registered.
        shadowOf(context.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The msf: id below resolves through MediaStore, so MediaRows is needed here as well.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);

        // A raw: document id carries the file path itself, which is expected back as it stands.
        Uri raw = DocumentsContract.buildDocumentUri(downloads, "raw:/storage/emulated/0/Download/clip.mp4");
        assertEquals(new File("/storage/emulated/0/Download/clip.mp4"), UriUtils.getFileFromUri(context, raw));
        // msf:5 is expected to resolve to the MediaStore row with id 5; either branch of the id
        // match in MediaRows gives the DCIM path.
        Uri inMediaStore = DocumentsContract.buildDocumentUri(downloads, "msf:5");
        assertEquals(new File("/storage/emulated/0/DCIM/clip.mp4"), UriUtils.getFileFromUri(context, inMediaStore));
    }
}
