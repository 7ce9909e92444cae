/*
 * Reacts to ExoPlayer playback-state changes for the trimmer activity and ignores every other
 * player event. Reaching the ready state clears the activity's videoEnded flag and runs its
 * progressUpdater once. Reaching the ended state sets videoEnded, which PlayPauseClickListener
 * reads to restart playback from the trim start. The listener keeps no state of its own and writes
 * straight into fields of the activity it was built with.
 */
package trimmer.listeners;

import com.google.android.exoplayer2.video.VideoSize;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import logging.Logger;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.audio.AudioAttributes;

import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.text.CueGroup;

import java.util.List;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Every callback apart from onPlaybackStateChanged has an empty body, including
 * onPlayerStateChanged, onLoadingChanged and both onCues overloads. As a result, the activity's
 * flags change only through onPlaybackStateChanged.
 */
public final class PlayerEventListener implements Player.Listener {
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
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters settings) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters settings) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
    }

    @Override
    public final void onAudioSessionIdChanged(int sessionId) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata details) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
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
    public final void onMediaItemTransition(MediaItem entry, int reason) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes settings) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo device) {
    }

    @Override
    public final void onCues(CueGroup captions) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onCues(List cues) {
    }

    /**
     * Keeps the activity whose videoEnded flag and progressUpdater this listener drives.
     */
    public PlayerEventListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }

    public final ActivityVideoTrimmer activity;

    /**
     * Any state other than idle, buffering, ready and ended is ignored without logging. Idle and
     * buffering only log and leave videoEnded unchanged.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        String message;
        // The nested checks test idle, buffering, ready and ended in turn. Each branch either
        // returns early or sets message, so only idle, buffering and ready reach the shared log
        // call at the end.
        if (state != Player.STATE_IDLE) {
            if (state != Player.STATE_BUFFERING) {
                if (state != Player.STATE_READY) {
                    if (state != Player.STATE_ENDED) {
                        return;
                    }
                    // Ended returns right after its own log and skips the shared log call. Setting
                    // videoEnded here makes the next play/pause click seek to startPosition before
                    // playing.
                    Logger.log("onPlayerStateChanged: Video ended.");
                    this.activity.videoEnded = true;
                    return;
                }
                // Cleared on every ready state, so once playback is ready again, a play/pause
                // click takes the plain toggle path instead of the restart path.
                this.activity.videoEnded = false;
                // run() is called directly rather than posted, so the updater's body executes
                // synchronously inside this callback each time the player becomes ready.
                this.activity.progressUpdater.run();
                message = "onPlayerStateChanged: Ready to play.";
            } else {
                message = "onPlayerStateChanged: STATE_BUFFERING.";
            }
        } else {
            message = "onPlayerStateChanged: STATE_IDLE.";
        }
        // Only idle, buffering and ready messages are logged here.
        Logger.log(message);
    }
}
