/*
 * Serves two screens. As a range seek bar listener on VideoSpeedActivity it seeks to and labels a
 * new trim range; as an activity result callback on HomeActivity it copies the trimmed video named
 * in the result into a new temp file held in HomeActivity.tempFile. Each method casts the activity
 * to its own screen type, so an instance must only be registered where that type matches or
 * ClassCastException is thrown.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.media.MediaHelper;
import kotlin.jvm.internal.Intrinsics;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;

public final class TrimResultListener implements ActivityResultCallback<ActivityResult>, OnRangeSeekbarChangeListener {
    public final AppCompatActivity activity;

    public TrimResultListener(AppCompatActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void valueChanged(Number minValue, Number maxValue) {
        VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) this.activity;
        Objects.requireNonNull(videoSpeedActivity);
        // The seek bar must deliver Long values; any other Number subtype makes these casts throw
        // ClassCastException.
        Long start = (Long) minValue;
        long startPosition = start;
        long endPosition = (Long) maxValue;
        // Seek only when the start handle moved, then show the play button; moving just the end
        // handle updates the end and labels without seeking.
        if (videoSpeedActivity.lastPosition != startPosition) {
            videoSpeedActivity.seekTo(start);
            videoSpeedActivity.playButton.setVisibility(View.VISIBLE);
        }
        // Both ends are saved on every change, even when only one handle moved.
        videoSpeedActivity.lastPosition = startPosition;
        videoSpeedActivity.maxPossibleValue = endPosition;
        videoSpeedActivity.textLeft.setText(MediaHelper.formatDurationShort(startPosition));
        videoSpeedActivity.textRight.setText(MediaHelper.formatDurationShort(endPosition));
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        HomeActivity homeActivity = (HomeActivity) this.activity;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        // A cancelled result or one without data is ignored: no copy, no logs, tempFile untouched.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            // A missing extra makes Uri.parse(null) throw NullPointerException, outside the try
            // below.
            Uri trimmedUri = Uri.parse(data.getStringExtra("trimmed_video_path"));
            Log.d("MainActivity", Intrinsics.stringPlus("Trimmed path:: ", trimmedUri));
            HomeActivity.TempFileHelper tempFileHelper = HomeActivity.fileHelper;
            try {
                // The new file goes into the static field at once, so the catch block can delete
                // it if a later step fails.
                File file = tempFileHelper.createTempVideoFile();
                HomeActivity.tempFile = file;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intrinsics.checkNotNull(HomeActivity.tempFile);
                    Uri fromFile = FileProvider.getUriForFile(homeActivity,
                            "com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.provider", HomeActivity.tempFile);
                } else {
                    Uri fromFile2 = Uri.fromFile(HomeActivity.tempFile);
                }
                Intrinsics.checkNotNull(HomeActivity.tempFile);
                Uri fromFile3 = FileProvider.getUriForFile(homeActivity, "com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.provider", HomeActivity.tempFile);
                @SuppressLint("Recycle") AssetFileDescriptor fileDescriptor = homeActivity.getContentResolver().openAssetFileDescriptor(trimmedUri.getScheme() == null ? Uri.fromFile(new File(trimmedUri.toString())) : trimmedUri, "r");
                Intrinsics.checkNotNull(fileDescriptor);
                FileInputStream inputStream = fileDescriptor.createInputStream();
                Environment.getExternalStorageDirectory();
                Intrinsics.checkNotNull(HomeActivity.tempFile);
                // Missing parent directories are created so FileOutputStream can open the file.
                if (!HomeActivity.tempFile.exists()) {
                    Intrinsics.checkNotNull(HomeActivity.tempFile);
                    HomeActivity.tempFile.getParentFile().mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(HomeActivity.tempFile);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which the <= 0
                // test catches.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                fileOutputStream.close();
                Log.v("", "Copy file successful.");
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy leaves no temp file that would pass for the trimmed video.
                if (HomeActivity.tempFile != null) {
                    HomeActivity.tempFile.delete();
                }
                HomeActivity.tempFile = null;
            }
            String path = trimmedUri.toString();
            Intrinsics.checkNotNullExpressionValue(path, "uri.toString()");
            Log.d("MainActivity", Intrinsics.stringPlus("Video size:: ", Long.valueOf(new File(path).length() / 1024)));
        }
    }


}
