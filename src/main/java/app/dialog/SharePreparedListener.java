/*
 * Configures the share screen when its video is prepared. The media controls are anchored to the
 * VideoView, the VideoSliceSeekBar gets ShareSeekBarChangeListener and a range equal to the clip's
 * length, and the shared formatter is given that duration.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.util.VideoSliceSeekBar;

import app.player.ShareSeekBarChangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class SharePreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShareActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ShareActivity shareActivity = this.activity;
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");
        MediaController mediaController = shareActivity.mediaController;
        Intrinsics.checkNotNull(mediaController);
        mediaController.setAnchorView(shareActivity.videoView);
        VideoSliceSeekBar videoSliceSeekBar = shareActivity.seekBar;
        Intrinsics.checkNotNull(videoSliceSeekBar);
        videoSliceSeekBar.setSeekBarChangeListener(new ShareSeekBarChangeListener(shareActivity));
        // MediaPlayer.getDuration returns milliseconds, so a 12 s clip gives a max of 12000, a
        // left of 0 and a right of 12000, which selects the whole clip.
        ShareActivity.formatter.setDuration(mediaPlayer.getDuration());
        videoSliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        videoSliceSeekBar.setLeftProgress(0);
        videoSliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        // A minimum difference of 0 lets the two slice handles meet.
        videoSliceSeekBar.setProgressMinDiff(0);
        VideoView videoView = shareActivity.videoView;
        Intrinsics.checkNotNull(videoView);
        // Seeks 100 ms in, so the view shows a frame from just after the start.
        videoView.seekTo(100);
        videoView.getDuration();
    }

    public SharePreparedListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }
}
