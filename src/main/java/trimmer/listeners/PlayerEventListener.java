package trimmer.listeners;

import video.VideoDimensions;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import logging.Logger;

import player.MediaTimeline;
import player.TrackInfo;
import player.PlaybackError;
import player.OutputDevice;
import player.PlaybackSettings;
import player.PlaybackControl;
import player.MediaEntry;
import player.MediaDetails;

import audio.AudioSettings;

import metadata.MetadataEntries;

import captions.CaptionGroup;

import java.util.List;

import tracks.TrackSelectionSettings;

/**
 * Tracks playback state for the trimmer. Every callback except onPlaybackStateChanged is a no-op,
 * so events such as errors, seeks or track changes cause no reaction here.
 */
public final class PlayerEventListener implements PlaybackControl.Listener {
    @Override
    public final void onPlayerError(PlaybackError error) {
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
    public final void onPlayerErrorChanged(PlaybackError error) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onPlaybackSettingsChanged(PlaybackSettings settings) {
    }

    @Override
    public final void onAvailableCommandsChanged(PlaybackControl.CommandSet commands) {
    }

    @Override
    public final void onTrackSelectionSettingsChanged(TrackSelectionSettings settings) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onTracksChanged(TrackInfo tracks) {
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions size) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
    }

    @Override
    public final void onAudioSessionIdChanged(int sessionId) {
    }

    @Override
    public final void onMediaDetailsChanged(MediaDetails details) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(MediaTimeline timeline, int reason) {
    }

    @Override
    public final void onEvents(PlaybackControl.EventSet events) {
    }

    @Override
    public final void onMediaEntryTransition(MediaEntry entry, int reason) {
    }

    @Override
    public final void onAudioSettingsChanged(AudioSettings settings) {
    }

    @Override
    public final void onOutputDeviceChanged(OutputDevice device) {
    }

    @Override
    public final void onCaptionsChanged(CaptionGroup captions) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onPositionDiscontinuity(PlaybackControl.PositionInfo oldPosition, PlaybackControl.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onMetadata(MetadataEntries metadata) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onCues(List cues) {
    }

    public PlayerEventListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }

    public final ActivityVideoTrimmer activity;

    /**
     * State codes follow the log text: 1 idle, 2 buffering, 3 ready, 4 ended. Any other value is
     * ignored without logging. Idle and buffering only log and leave videoEnded unchanged.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        String str;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        return;
                    }
                    Logger.log("onPlayerStateChanged: Video ended.");
                    // Setting videoEnded makes the next play click seek back to the trim start and
                    // play. The method returns here, so the ended case logs only once.
                    this.activity.videoEnded = true;
                    return;
                }
                // Ready clears the ended flag, since a seek after the end can bring the player
                // back to ready. progressUpdater is run directly on this thread, once per ready
                // transition, before the state is logged.
                this.activity.videoEnded = false;
                this.activity.progressUpdater.run();
                str = "onPlayerStateChanged: Ready to play.";
            } else {
                str = "onPlayerStateChanged: STATE_BUFFERING.";
            }
        } else {
            str = "onPlayerStateChanged: STATE_IDLE.";
        }
        Logger.log(str);
    }
}
