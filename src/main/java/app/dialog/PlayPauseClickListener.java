/*
 * Play/pause toggle for ShareActivity's video preview. The icon is chosen from the state before
 * the toggle: a playing video gets the play icon because it is about to pause, a stopped one gets
 * pause. Pausing unblocks the seek bar's slice and clears videoPlaying; starting plays from the
 * seek bar's left progress and starts UpdateHandler if it is not running.
 */
package app.dialog;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public PlayPauseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity shareActivity = activity;
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");
        if (shareActivity.videoView != null && shareActivity.videoView.isPlaying()) {
            Intrinsics.checkNotNull(shareActivity.playButton);
            shareActivity.playButton.setBackgroundResource(R.drawable.play);
        } else {
            Intrinsics.checkNotNull(shareActivity.playButton);
            shareActivity.playButton.setBackgroundResource(R.drawable.pause);
        }

        // From here on a null videoView throws NullPointerException at each check.
        Intrinsics.checkNotNull(shareActivity.videoView);
        if (shareActivity.videoView.isPlaying()) {
            Intrinsics.checkNotNull(shareActivity.videoView);
            shareActivity.videoView.pause();

            Intrinsics.checkNotNull(shareActivity.seekBar);
            shareActivity.seekBar.setSliceBlocked(false);
            Intrinsics.checkNotNull(shareActivity.seekBar);
            shareActivity.seekBar.videoPlaying = false;
            // invalidate() makes the seek bar redraw with the unblocked slice and cleared playing
            // flag.
            shareActivity.seekBar.invalidate();
        } else {

            Intrinsics.checkNotNull(shareActivity.videoView);
            Intrinsics.checkNotNull(shareActivity.seekBar);
            // Playback always restarts from the left end of the selected range, not from where it
            // was paused.
            shareActivity.videoView.seekTo(shareActivity.seekBar.getLeftProgress());
            Intrinsics.checkNotNull(shareActivity.videoView);
            shareActivity.videoView.start();
            Intrinsics.checkNotNull(shareActivity.seekBar);
            Intrinsics.checkNotNull(shareActivity.seekBar);
            shareActivity.seekBar.updatePlaybackProgress(shareActivity.seekBar.getLeftProgress());
            ShareActivity.UpdateHandler updateHandler = shareActivity.updateHandler;
            // Same guard as MessageSendRunnable: a second tap while the loop runs posts no extra
            // message.
            if (!updateHandler.running) {
                updateHandler.running = true;
                updateHandler.sendEmptyMessage(0);
            }
        }
    }
}
