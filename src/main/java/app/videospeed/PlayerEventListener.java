/*
 * Reacts to ExoPlayer events for the speed screen. Only two callbacks act. Play and pause changes
 * swap the play button icon. Playback-state changes track whether the video ended and, once the
 * player is ready, refresh both seek bars a single time. Every other listener method is an empty
 * override. VideoPlayerSetup registers this listener after preparing the player.
 */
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

public final class PlayerEventListener
implements Player.Listener {
    /**
     * The activity whose play button, videoEnded flag and seek-bar tasks this listener updates.
     */
    public final VideoSpeedActivity activity;

    public PlayerEventListener(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    /**
     * Errors change nothing on screen here. onPlaybackStateChanged is the only callback that logs
     * state.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The play button shows pause while the video plays and play otherwise.
        this.activity.playButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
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
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    /**
     * Each of the four player states is logged through Logger, and any other value hits default
     * and logs nothing. Ended and ready also change activity state.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        VideoSpeedActivity videoSpeedActivity;
        // Starts as the idle message, so the IDLE case, reached directly, logs it.
        String message = "onPlayerStateChanged: STATE_IDLE.";
        switch (playbackState) {
            default: {
                break;
            }
            case Player.STATE_ENDED: {
                message = "onPlayerStateChanged: Video ended.";
                Logger.log(message);
                // Within this listener, videoEnded is set only here and cleared only on READY.
                this.activity.videoEnded = true;
                break;
            }
            // Ready clears videoEnded and runs updateSeekbarTask and updateSeekbar2Task once, directly on
            // the calling thread.
            case Player.STATE_READY: {
                videoSpeedActivity = this.activity;
                videoSpeedActivity.videoEnded = false;
                videoSpeedActivity.updateSeekbarTask.run();
                this.activity.updateSeekbar2Task.run();
                Logger.log("onPlayerStateChanged: Ready to play.");
                break;
            }
            // Buffering falls through into STATE_IDLE to log its own message; idle logs the default
            // set above.
            case Player.STATE_BUFFERING: {
                message = "onPlayerStateChanged: STATE_BUFFERING.";
            }
            case Player.STATE_IDLE: {
                Logger.log(message);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
    }

    /**
     * Left empty, because onPlaybackStateChanged carries all the state handling.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    /**
     * Each event already reaches its own callback above, so the batched form is left empty.
     */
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
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    /**
     * The List overload of onCues is overridden empty alongside the CueGroup one, so neither form
     * of text cue changes anything here.
     */
    @Override
    public final void onCues(List cues) {
    }
}
