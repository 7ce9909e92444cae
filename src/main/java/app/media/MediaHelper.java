/*
 * Bundles several unrelated helpers. Static methods format second counts as clock strings, read a
 * video's duration, and pick a file extension for a Uri. A Glide transcoder turns a GIF drawable's
 * buffer into a byte resource. The same class also acts as an ObjectFactory making ArrayDeque
 * instances, a StateFactory making StateHolder objects, and a Releaser forwarding to
 * ReleasableItem.release. It holds no instance fields, so its two instances behave the same.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import factory.ObjectFactory;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import app.signature.DefaultHandler;
import app.signature.ReleasableItem;
import app.signature.ModeAction;
import app.signature.StateHolder;
import app.signature.ModeOperation;
import app.signature.Releaser;
import app.signature.StateFactory;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import util.ByteBufferUtil;

public class MediaHelper implements ObjectFactory, Releaser, StateFactory, ResourceTranscoder {
    public static final int[] ATTRS_NAME_ID_TAG = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] ATTRS_NAME_TAG = {android.R.attr.name, android.R.attr.tag};

    public static final MediaHelper INSTANCE = new MediaHelper();
    public static final MediaHelper DEFAULT_INSTANCE = new MediaHelper();
    public static final ModeAction MODE_ACTION = new ModeAction(1);
    public static final ModeOperation MODE_OPERATION = new ModeOperation(2);
    public static final DefaultHandler DEFAULT_HANDLER = new DefaultHandler();

    /**
     * Splits the seconds into hours, minutes and seconds and pads each to at least two digits,
     * e.g. 3725 gives hours 1, minutes (3725-3600)/60 = 2, seconds 3725-120-3600 = 5, so
     * "01:02:05"; hours above 99 print in full, so 360000 gives "100:00:00".
     */
    public static String formatDuration(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds - (3600 * hours)) / 60;
        long seconds = totalSeconds - ((60 * minutes) + (3600 * hours));
        String hoursPrefix = "";
        if (hours < 10) {
            hoursPrefix = hoursPrefix + "0";
        }
        String minutesPrefix = hoursPrefix + hours + ":";
        if (minutes < 10) {
            minutesPrefix = minutesPrefix + "0";
        }
        String secondsPrefix = minutesPrefix + minutes + ":";
        if (seconds < 10) {
            secondsPrefix = secondsPrefix + "0";
        }
        return secondsPrefix + seconds;
    }

    /**
     * Uses the same split as formatDuration, but with no hours field when the hours are zero, so
     * 65 gives "01:05" while 3725 still gives "01:02:05".
     */
    public static String formatDurationShort(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds - (3600 * hours)) / 60;
        long seconds = totalSeconds - ((60 * minutes) + (3600 * hours));
        // The hours part is left out when it is zero.
        String hoursPart = "";
        if (hours != 0) {
            hoursPart = (hours < 10 ? "0" : "") + hours + ":";
        }
        String minutesPrefix = hoursPart;
        if (minutes < 10) {
            minutesPrefix = minutesPrefix + "0";
        }
        String secondsPrefix = minutesPrefix + minutes + ":";
        if (seconds < 10) {
            secondsPrefix = secondsPrefix + "0";
        }
        return secondsPrefix + seconds;
    }

    /**
     * Drains the iterator into a new ArrayList in iteration order; an iterator that is already
     * exhausted yields an empty list.
     */
    public static ArrayList toList(Iterator it) {
        ArrayList list = new ArrayList();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }

    @Override
    public void release(Object item) {
        ((ReleasableItem) item).release();
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // asReadOnlyBuffer gives a view with its own position and limit, so the reads below do not
        // move the drawable's buffer.
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        ByteBufferUtil.SafeArray safeArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] backing = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            safeArray = new ByteBufferUtil.SafeArray(backing, arrayOffset, limit);
        } else {
            safeArray = null;
        }
        byte[] array;
        // The backing array is handed out directly only when it starts at offset 0 and its length
        // equals the limit; otherwise bytes 0 up to the limit are copied into a new array.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            array = buffer.array();
        } else {
            ByteBuffer copyBuffer = buffer.asReadOnlyBuffer();
            array = new byte[copyBuffer.limit()];
            ((Buffer) copyBuffer).position(0);
            copyBuffer.get(array);
        }
        return new BytesResource(array);
    }

    @Override
    public Object create() {
        return new ArrayDeque<>();
    }

    @Override
    public Object createState() {
        return new StateHolder();
    }

    /**
     * Reads the duration metadata in milliseconds and truncates it to whole seconds, e.g. 90500 ms
     * gives 90. On any failure, including a missing duration where Long.parseLong(null) throws, it
     * shows a short toast and returns 0, so 0 also means the duration is unknown.
     */
    public static long getVideoDurationSeconds(Activity activity, Uri videoUri) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(activity, videoUri);
                long durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                return durationMs / 1000;
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Video not supported", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Returns the extension as MimeTypeMap gives it, "mp4" when none is found or it is empty, and
     * "mp4" if an exception is thrown.
     */
    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        try {
            // A Uri that is not a content Uri, including one with a null scheme, is treated as a
            // file path and its extension is taken from the file Uri string; content Uris are
            // resolved through their MIME type instead.
            if (uri.getScheme() == null || !uri.getScheme().equals("content")) {
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
            } else {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            }
            if (extension == null) {
                return "mp4";
            }
            if (extension.isEmpty()) {
                extension = "mp4";
            }
            return extension;
        } catch (Exception e) {
            e.printStackTrace();
            return "mp4";
        }
    }
}
