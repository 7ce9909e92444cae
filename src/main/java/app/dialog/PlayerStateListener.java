/*
 * Tracks the ExoPlayer state on the merge screen; MergePreparationTask registers it on the
 * activity's player after prepare(). Idle and buffering are only logged, ready clears the
 * activity's playbackEnded flag and reruns positionUpdater, and ended sets the flag and logs. That
 * flag is the state shared with MergeVideoClickListener, which uses it to choose between
 * restarting and toggling.
 */
package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import logging.Logger;

/**
 * Player listener for the merge screen; only onPlaybackStateChanged reacts, and every other callback is left empty.
 */
public final class PlayerStateListener implements Player.Listener {
    /**
     * Merge screen whose playbackEnded flag and positionUpdater task this listener drives.
     */
    public final MergeAudioVideoActivity activity;

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Set by the idle, buffering and ready branches and logged once at the end; the ended
        // branch logs its own text and returns early.
        String message;
        if (state == Player.STATE_IDLE) {
            message = "onPlayerStateChanged: STATE_IDLE.";
        } else if (state == Player.STATE_BUFFERING) {
            message = "onPlayerStateChanged: STATE_BUFFERING.";
        } else if (state == Player.STATE_READY) {
            // On ready the flag is cleared and positionUpdater runs again, so every ready
            // transition repeats that task.
            this.activity.playbackEnded = false;
            this.activity.positionUpdater.run();
            message = "onPlayerStateChanged: Ready to play.";
        } else if (state != Player.STATE_ENDED) {
            return;
        } else {
            Logger.log("onPlayerStateChanged: Video ended.");
            // playbackEnded true marks the end of playback; MergeVideoClickListener uses it to
            // restart from position 0.
            this.activity.playbackEnded = true;
            // Returning here skips the shared log at the end, because this state was already
            // logged above.
            return;
        }
        Logger.log(message);
    }

    /**
     * Left empty, like the other overrides below, so these events change nothing on the merge
     * screen.
     */
    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    public PlayerStateListener(MergeAudioVideoActivity mergeAudioVideoActivity) {
        this.activity = mergeAudioVideoActivity;
    }

    /**
     * Playback errors are neither logged nor shown by this listener; a failed source only reaches
     * it as a state change to STATE_IDLE.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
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
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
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
     * The older combined callback is empty, so state handling lives only in
     * onPlaybackStateChanged.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    /**
     * onEvents is empty as well, so batched event handling adds nothing on top of the individual
     * callbacks.
     */
    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    /**
     * The first rendered frame is not used to reveal anything; MergePreparationTask shows the time
     * labels during setup instead.
     */
    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Both cue callbacks, this raw List form and the CueGroup form, ignore subtitles.
     */
    @Override
    public final void onCues(List cues) {
    }
}
