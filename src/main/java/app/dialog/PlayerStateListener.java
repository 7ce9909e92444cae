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
 * Player listener for the merge screen; only b0 reacts, and every other callback is left empty.
 */
public final class PlayerStateListener implements Player.Listener {
    public final MergeAudioVideoActivity activity;

    @Override
    public final void onPlaybackStateChanged(int state) {
        String str;
        // States 1 to 4 are logged as idle, buffering, ready and ended; any other value returns
        // without logging.
        if (state == 1) {
            str = "onPlayerStateChanged: STATE_IDLE.";
        } else if (state == 2) {
            str = "onPlayerStateChanged: STATE_BUFFERING.";
        } else if (state == 3) {
            // On ready the flag is cleared and preparationTask runs again, so every ready
            // transition repeats that task.
            this.activity.isPlaybackReady = false;
            this.activity.positionUpdater.run();
            str = "onPlayerStateChanged: Ready to play.";
        } else if (state != 4) {
            return;
        } else {
            // Ended logs its own message and returns early, so the shared log line below is
            // skipped.
            Logger.log("onPlayerStateChanged: Video ended.");
            // isPlaybackReady true marks the end of playback; MergeVideoClickListener uses it to
            // restart from position 0.
            this.activity.isPlaybackReady = true;
            return;
        }
        Logger.log(str);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize data) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
    }

    public PlayerStateListener(MergeAudioVideoActivity mergeAudioVideoActivity) {
        this.activity = mergeAudioVideoActivity;
    }

    @Override
    public final void onPlayerError(PlaybackException data) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException data) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters data) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands data) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters data) {
    }

    @Override
    public final void onVolumeChanged(float value) {
    }

    @Override
    public final void onTracksChanged(Tracks data) {
    }

    @Override
    public final void onPlayerStateChanged(boolean flag, int value) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata data) {
    }

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
    }

    @Override
    public final void onTimelineChanged(Timeline data, int value) {
    }

    @Override
    public final void onEvents(Player player, Player.Events data) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem data, int value) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes data) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo data) {
    }

    @Override
    public final void onCues(CueGroup data) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int value) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onMetadata(Metadata data) {
    }

    @Override
    public final void onLoadingChanged(boolean flag) {
    }

    @Override
    public final void onCues(List list) {
    }
}
