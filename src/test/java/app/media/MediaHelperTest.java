/*
 * Exercises MediaHelper's duration formatting, file-extension lookup, video-duration reading and
 * GIF transcoding, plus RuntimeHelper's permission check, under Robolectric with native graphics.
 * Durations come from ShadowMediaMetadataRetriever and content types from the TypedProvider at the
 * bottom. The GIF comes from an ffmpeg process, so that test needs an ffmpeg binary on the PATH.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Process;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void formatsDurations() {
        // 3725 s is 1 h 2 min 5 s. Each part has two digits, but hours can grow past two, as
        // 360000 s giving 100 h shows.
        assertEquals("01:02:05", MediaHelper.formatDuration(3725));
        assertEquals("00:00:09", MediaHelper.formatDuration(9));
        assertEquals("100:00:00", MediaHelper.formatDuration(360000));
        // The short form drops a zero hour part (65 s gives 01:05) and keeps a non-zero one (36000
        // s gives 10:00:00).
        assertEquals("01:05", MediaHelper.formatDurationShort(65));
        assertEquals("00:00", MediaHelper.formatDurationShort(0));
        assertEquals("01:02:05", MediaHelper.formatDurationShort(3725));
        assertEquals("10:00:00", MediaHelper.formatDurationShort(36000));
    }

    @Test
    public void fileExtensionFromPathOrResolverType() {
        Application app = RuntimeEnvironment.getApplication();
        // A file path yields its own extension, with or without a file scheme; a path without an
        // extension falls back to mp4.
        assertEquals("mkv", MediaHelper.getFileExtension(app, Uri.fromFile(new File("/sdcard/a/clip.mkv"))));
        assertEquals("webm", MediaHelper.getFileExtension(app, Uri.parse("/sdcard/clip.webm")));
        assertEquals("mp4", MediaHelper.getFileExtension(app, Uri.fromFile(new File("/sdcard/clip"))));
        // Registers TypedProvider under the authority typed, so the content URIs below get their
        // type from it.
        Robolectric.setupContentProvider(TypedProvider.class, "typed");
        // For content URIs the extension follows the provider's MIME type, video/webm here. A null
        // type, or a scheme with neither path extension nor type such as mailto, gives mp4.
        assertEquals("webm", MediaHelper.getFileExtension(app, Uri.parse("content://typed/clip")));
        assertEquals("mp4", MediaHelper.getFileExtension(app, Uri.parse("content://typed/untyped")));
        assertEquals("mp4", MediaHelper.getFileExtension(app, Uri.parse("mailto:a@b.c")));
    }

    @Test
    public void videoDurationInWholeSecondsOrToastAndZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("content://media/external/video/media/1");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "90500");
        // 90500 ms is reported as 90 whole seconds, with the remainder dropped.
        assertEquals(90L, MediaHelper.getVideoDurationSeconds(activity, uri));
        // A URI with no metadata gives 0 and shows the toast asserted next.
        assertEquals(0L, MediaHelper.getVideoDurationSeconds(activity, Uri.parse("content://media/none")));
        assertEquals("Video not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transcodesGifDrawableToItsBytes() throws Exception {
        File gif = tmp.newFile("a.gif");
        // ffmpeg renders a 0.3 s, 16x12, 10 fps test pattern as a GIF. If the exit code is not 0,
        // its output becomes the failure message.
        java.lang.Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=0.3:size=16x12:rate=10", gif.getAbsolutePath()).redirectErrorStream(true).start();
        assertEquals(new String(ffmpeg.getInputStream().readAllBytes()), 0, ffmpeg.waitFor());
        byte[] bytes = Files.readAllBytes(gif.toPath());
        // The GIF bytes sit at offset 3 in a larger array, and slice makes a buffer whose index 0
        // is array index 3. transcode must therefore use the buffer's array offset and length
        // rather than the whole array.
        byte[] padded = new byte[bytes.length + 5];
        System.arraycopy(bytes, 0, padded, 3, bytes.length);
        ByteBuffer data = ByteBuffer.wrap(padded, 3, bytes.length).slice();
        ByteBufferGifDecoder decoder = new ByteBufferGifDecoder(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new DefaultImageHeaderParser()), new LruBitmapPool(1 << 20), new LruArrayPool());
        GifDrawableResource resource = decoder.decode(data, 16, 12, new Options());
        GifDrawable drawable = resource.get();
        int position = drawable.getBuffer().position();
        byte[] out = (byte[]) MediaHelper.INSTANCE.transcode(resource, new Options()).get();
        assertArrayEquals(bytes, out);
        // transcode must read the bytes without moving the drawable's buffer position.
        assertEquals(position, drawable.getBuffer().position());
    }

    @Test
    public void permissionOpChecks() {
        Application app = RuntimeEnvironment.getApplication();
        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED. INTERNET has no
        // app op, so granting it is enough.
        assertEquals(-1, RuntimeHelper.checkPermissionOp(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        assertEquals(0, RuntimeHelper.checkPermissionOp(app, Manifest.permission.CAMERA));
        assertEquals(0, RuntimeHelper.checkPermissionOp(app, Manifest.permission.INTERNET));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_CAMERA,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // With CAMERA granted but its app op set to MODE_IGNORED, the check returns -2.
        assertEquals(-2, RuntimeHelper.checkPermissionOp(app, Manifest.permission.CAMERA));
    }

    public static class TypedProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only the path /clip has a type; every other URI here gets null, which exercises the mp4
         * fallback.
         */
        @Override public String getType(Uri uri) { return uri.getPath().equals("/clip") ? "video/webm" : null; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
