package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Small media files made with Debian's ffmpeg, and waits for the app's ffmpeg callbacks. */
public final class TestMedia {
    private TestMedia() {
    }

    /** A test-pattern mp4 of the given length, with a tone as its audio track when asked. */
    public static File video(File dir, String name, int seconds, boolean withAudio) {
        File out = new File(dir, name);
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=10"));
        if (withAudio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest"));
        }
        args.addAll(Arrays.asList("-pix_fmt", "yuv420p", out.getAbsolutePath()));
        ffmpeg(args);
        describe(out, seconds, withAudio);
        return out;
    }

    /** A silent mp4 that is red for its first redSeconds, then blue until the given length. */
    public static File redThenBlue(File dir, String name, int redSeconds, int seconds) {
        File out = new File(dir, name);
        ffmpeg(Arrays.asList("-f", "lavfi", "-i", "color=red:size=160x120:rate=10:duration=" + redSeconds,
                "-f", "lavfi", "-i", "color=blue:size=160x120:rate=10:duration=" + (seconds - redSeconds),
                "-filter_complex", "[0][1]concat=n=2:v=1:a=0", "-pix_fmt", "yuv420p", out.getAbsolutePath()));
        describe(out, seconds, false);
        return out;
    }

    /** Whether the frame shown at the given second is red (its gray level is 76, blue's 29). */
    public static boolean isRedAt(File file, double seconds) {
        String gray = run(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(seconds),
                "-i", file.getAbsolutePath(), "-frames:v", "1", "-vf", "scale=1:1", "-pix_fmt", "gray",
                "-f", "rawvideo", "-"));
        return gray.charAt(0) > 52;
    }

    /** A tone as an m4a file. */
    public static File audio(File dir, String name, int seconds) {
        File out = new File(dir, name);
        ffmpeg(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds, out.getAbsolutePath()));
        ShadowMediaMetadataRetriever.addMetadata(out.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return out;
    }

    /** Tells Robolectric's MediaMetadataRetriever what Android would read from the file. */
    public static void describe(File file, int seconds, boolean withAudio) {
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata("file://" + path,
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        if (withAudio) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
    }

    /** The length of a media file in seconds, as ffprobe reads it. */
    public static double durationSeconds(File file) {
        String out = run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()));
        return Double.parseDouble(out.trim());
    }

    /** The length of the file's audio stream in seconds, as ffprobe reads it. */
    public static double audioSeconds(File file) {
        return Double.parseDouble(run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=duration", "-of", "csv=p=0", file.getAbsolutePath())).trim());
    }

    /** The loudest sample of the file's audio in dBFS, as ffmpeg's volumedetect reads it. */
    public static double maxVolume(File file) {
        String out = run(Arrays.asList("ffmpeg", "-nostdin", "-i", file.getAbsolutePath(),
                "-af", "volumedetect", "-f", "null", "-"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("max_volume: (-?[0-9.]+) dB").matcher(out);
        if (!m.find()) {
            throw new AssertionError("no volume in " + out);
        }
        return Double.parseDouble(m.group(1));
    }

    /** Whether ffprobe finds an audio stream in the file. */
    public static boolean hasAudio(File file) {
        return !run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=index", "-of", "csv=p=0", file.getAbsolutePath())).trim().isEmpty();
    }

    /** Runs the main looper until the condition holds (ffmpeg runs on a worker thread). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void ffmpeg(List<String> args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-v", "error"));
        command.addAll(args);
        run(command);
    }

    private static String run(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes());
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new AssertionError(command + " failed: " + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The height in pixels of the file's first video stream, as ffprobe reads it. */
    public static int videoHeight(File file) {
        return Integer.parseInt(run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=height", "-of", "csv=p=0", file.getAbsolutePath())).trim());
    }

    /** Puts Android's public folders under external storage, as on a device, and drops the
     *  FileProvider roots an earlier test of this JVM cached for its own (now gone) folders. */
    public static void deviceStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
