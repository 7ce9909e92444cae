/*
 * Turns the radio button a user checks on the quality screen into a resolution label stored in
 * VideoQualityActivity.quality.
 */
package app.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoQualityCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final VideoQualityActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        VideoQualityActivity videoQualityActivity = this.activity;
        Intrinsics.checkNotNullParameter(videoQualityActivity, "this$0");
        CharSequence text = ((RadioButton) radioGroup.findViewById(checkedId)).getText();
        // Matching is on the button's text: Low gives 320p, Medium 480p and High 720p, and any
        // other label also falls back to 320p. For example, a button reading Medium stores 480p.
        videoQualityActivity.quality = Intrinsics.areEqual(text, "Low") ? "320p" : Intrinsics.areEqual(text, "Medium") ? "480p" : Intrinsics.areEqual(text, "High") ? "720p" : "320p";
    }

    public VideoQualityCheckListener(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
