/*
 * Resets the share screen's player once its video finishes. The play button goes back to the play
 * image, the VideoView returns to the start, and the static leftPointer label shows 00:00.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ShareActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ShareActivity shareActivity = this.activity;
        // The checkNotNull calls below throw a NullPointerException if playButton, videoView or
        // leftPointer is still null when playback completes.
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");
        View playButton = shareActivity.playButton;
        Intrinsics.checkNotNull(playButton);
        playButton.setBackgroundResource(R.drawable.play);
        VideoView videoView = shareActivity.videoView;
        Intrinsics.checkNotNull(videoView);
        videoView.seekTo(0);
        // leftPointer is static on ShareActivity, so this writes the label shared by every
        // instance.
        TextView leftPointer = ShareActivity.leftPointer;
        Intrinsics.checkNotNull(leftPointer);
        leftPointer.setText("00:00");
    }

    public ShareCompletionListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }
}
