/*
 * Switches the merge screen's video player between full volume and silence on each click, keeping
 * the activity's soundOn and isMuted flags, the mute check box and the given icon in step. It
 * changes only player, not the separate audioPlayer.
 */
package app.dialog;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

/**
 * Mute toggle for the merge screen; soundOn true means sound is currently on.
 */
public final class VolumeToggleListener implements View.OnClickListener {
    public final MergeAudioVideoActivity activity;
    /**
     * Image whose drawable shows the new state after each click.
     */
    public final ImageView volumeIcon;

    @Override
    public final void onClick(View view) {
        MergeAudioVideoActivity mergeAudioVideoActivity = this.activity;
        ImageView imageView = this.volumeIcon;
        // This icon is used when sound is turned back on; the muting branch swaps in
        // R.drawable.mute.
        int iconRes = R.drawable.mutes;
        if (mergeAudioVideoActivity.soundOn) {
            Log.d(mergeAudioVideoActivity.logTag, "setVolume OFF");
            mergeAudioVideoActivity.player.setVolume(0.0f);
            mergeAudioVideoActivity.muteCheckBox.setChecked(true);
            mergeAudioVideoActivity.isMuted = true;
            iconRes = R.drawable.mute;
        } else {
            Log.d(mergeAudioVideoActivity.logTag, "setVolume ON");
            mergeAudioVideoActivity.player.setVolume(1.0f);
            mergeAudioVideoActivity.muteCheckBox.setChecked(false);
            mergeAudioVideoActivity.isMuted = false;
        }
        imageView.setImageResource(iconRes);
        // Flipped last, after the branch has read the old value. For example, soundOn true leads
        // to volume 0, isMuted true and soundOn false.
        mergeAudioVideoActivity.soundOn = !mergeAudioVideoActivity.soundOn;
    }

    public VolumeToggleListener(MergeAudioVideoActivity mergeAudioVideoActivity, ImageView volumeIcon) {
        this.activity = mergeAudioVideoActivity;
        this.volumeIcon = volumeIcon;
    }
}
