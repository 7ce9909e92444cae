package app.videospeed;

import com.google.android.exoplayer2.video.VideoSize;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import logging.Logger;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import java.util.List;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Only playback state changes are acted on; every other player event is ignored.
 */
public final class PlayerEventListener
implements Player.Listener {
    public final VideoSpeedActivity activity;

    public PlayerEventListener(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
        // The play button shows pause while the video plays and play otherwise.
        this.activity.playButton.setImageResource(flag ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onVolumeChanged(float value) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    /**
     * States as logged: 1 idle, 2 buffering, 3 ready, 4 ended; other values do nothing.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        VideoSpeedActivity videoSpeedActivity;
        String message = "onPlayerStateChanged: STATE_IDLE.";
        switch (state) {
            default: {
                break;
            }
            // Ended only sets videoEnded; the updaters are left alone.
            case 4: {
                message = "onPlayerStateChanged: Video ended.";
                Logger.log(message);
                this.activity.iss = true;
                break;
            }
            // Ready clears videoEnded and runs progressUpdater and markerUpdater once, directly on
            // the calling thread.
            case 3: {
                videoSpeedActivity = this.activity;
                videoSpeedActivity.iss = false;
                videoSpeedActivity.updateSeekbarTask.run();
                this.activity.updateSeekbar2Task.run();
                Logger.log("onPlayerStateChanged: Ready to play.");
                break;
            }
            // Buffering falls through into case 1 to log its own message; idle logs the default
            // set above.
            case 2: {
                message = "onPlayerStateChanged: STATE_BUFFERING.";
            }
            case 1: {
                Logger.log(message);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
    }

    @Override
    public final void onPlayerStateChanged(boolean flag, int value) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes attributes) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo info) {
    }

    @Override
    public final void onCues(com.google.android.exoplayer2.text.CueGroup cues) {
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
    }

    @Override
    public final void onLoadingChanged(boolean flag) {
    }

    @Override
    public final void onCues(List list) {
    }
}
