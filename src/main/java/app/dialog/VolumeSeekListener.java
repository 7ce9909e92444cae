/*
 * Sets the volume of the merge screen's separate audio track from a seek bar and stores the raw
 * progress in the static audioVolume.
 */
package app.dialog;

import android.widget.SeekBar;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps the linear progress onto a logarithmic volume curve.
        float volume = (float) (1.0 - (Math.log(100 - progress) / Math.log(100.0d)));
        // For example, progress 90 gives 1 − log 10 / log 100 = 0.5, progress 0 gives 0, and
        // progress 99 gives 1.
        MergeAudioVideoActivity.audioPlayer.setVolume(volume, volume);
        MergeAudioVideoActivity.audioVolume = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
