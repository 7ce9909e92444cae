/*
 * Handles the audio sheet's close button: it stops any running preview, then dismisses the dialog
 * that the merge activity holds in a static field.
 */
package app.audio;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final AudioListBottomSheet sheet;

    public CloseClickListener(AudioListBottomSheet audioListBottomSheet) {
        this.sheet = audioListBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // The adapter is read without a null check, so this relies on onViewCreated having run
        // before the click.
        this.sheet.adapter.stopPlayback();
        MergeAudioVideoActivity.actionBottomDialog.dismiss();
    }
}
