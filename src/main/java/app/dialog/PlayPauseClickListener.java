package app.dialog;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import checks.ParameterChecks;

/**
 * Toggles playback of the share preview and keeps the play button icon and the seek bar in step
 * with it.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public PlayPauseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity shareActivity = activity;
        ShareActivity.TimeFormatter formatter = ShareActivity.formatter;
        ParameterChecks.checkNotNullParameter(shareActivity, "this$0");
        // The icon follows the state before the toggle. While playing it switches to play, because
        // the next step pauses; otherwise it switches to pause.
        if (shareActivity.videoView != null && shareActivity.videoView.isPlaying()) {
            ParameterChecks.checkNotNull(shareActivity.playButton);
            shareActivity.playButton.setBackgroundResource(R.drawable.play);
        } else {
            ParameterChecks.checkNotNull(shareActivity.playButton);
            shareActivity.playButton.setBackgroundResource(R.drawable.pause);
        }

        ParameterChecks.checkNotNull(shareActivity.videoView);
        if (shareActivity.videoView.isPlaying()) {
            ParameterChecks.checkNotNull(shareActivity.videoView);
            shareActivity.videoView.pause();

            // On pause the slice is unblocked and playing is cleared. invalidate makes the bar
            // redraw in its paused state.
            ParameterChecks.checkNotNull(shareActivity.seekBar);
            shareActivity.seekBar.setSliceBlocked(false);
            ParameterChecks.checkNotNull(shareActivity.seekBar);
            shareActivity.seekBar.videoPlaying = false;
            shareActivity.seekBar.invalidate();
        } else {

            ParameterChecks.checkNotNull(shareActivity.videoView);
            ParameterChecks.checkNotNull(shareActivity.seekBar);
            // Playback always restarts from the left edge of the selected slice, never from the
            // point where it was paused.
            shareActivity.videoView.seekTo(shareActivity.seekBar.getLeftProgress());
            ParameterChecks.checkNotNull(shareActivity.videoView);
            shareActivity.videoView.start();
            ParameterChecks.checkNotNull(shareActivity.seekBar);
            ParameterChecks.checkNotNull(shareActivity.seekBar);
            shareActivity.seekBar.updatePlaybackProgress(shareActivity.seekBar.getLeftProgress());
            ShareActivity.UpdateHandler updateHandler = shareActivity.updateHandler;
            // The running flag keeps a second sendEmptyMessage chain from starting while the
            // update loop is already active.
            if (!updateHandler.running) {
                updateHandler.running = true;
                updateHandler.sendEmptyMessage(0);
            }
        }
    }
}
