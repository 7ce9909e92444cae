package app.dialog;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the three quality cards of VideoQualityActivity; it writes the chosen label
 * into the activity's quality field.
 */
public final class VideoQualityClickListener implements View.OnClickListener {
    public final VideoQualityActivity activity;

    @Override
    public final void onClick(View view) {
        VideoQualityActivity videoQualityActivity = this.activity;
        int requestCode = VideoQualityActivity.initialValue;
        Intrinsics.checkNotNullParameter(videoQualityActivity, "this$0");
        int id = view.getId();
        // The selected card is highlighted, the other two are reset.
        if (id == R.id.high_quality) {
            // This stores "High", "Low" or "Medium". VideoQualityCheckListener writes "320p",
            // "480p" or "720p" to the same field, so the value depends on which listener fired
            // last.
            videoQualityActivity.quality = "High";
            CardView cardView = videoQualityActivity.highQualityCard;
            // Each card is null-checked on its own, so a missing card skips only its recolour; the
            // early return on the last card just ends the branch.
            if (cardView != null) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.purple_500));
            }
            CardView cardView2 = videoQualityActivity.mediumQualityCard;
            if (cardView2 != null) {
                cardView2.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            }
            CardView cardView3 = videoQualityActivity.lowQualityCard;
            if (cardView3 == null) {
                return;
            }
            cardView3.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            return;
        }
        if (id == R.id.low_quality) {
            videoQualityActivity.quality = "Low";
            CardView cardView4 = videoQualityActivity.lowQualityCard;
            if (cardView4 != null) {
                cardView4.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.purple_500));
            }
            CardView cardView5 = videoQualityActivity.mediumQualityCard;
            if (cardView5 != null) {
                cardView5.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            }
            CardView cardView6 = videoQualityActivity.highQualityCard;
            if (cardView6 == null) {
                return;
            }
            cardView6.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            return;
        }
        // Any other id returns before quality is written, so the previous choice and colours stay
        // in place.
        if (id != R.id.medium_quality) {
            return;
        }
        videoQualityActivity.quality = "Medium";
        CardView cardView7 = videoQualityActivity.mediumQualityCard;
        if (cardView7 != null) {
            cardView7.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.purple_500));
        }
        CardView cardView8 = videoQualityActivity.lowQualityCard;
        if (cardView8 != null) {
            cardView8.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
        }
        CardView cardView9 = videoQualityActivity.highQualityCard;
        if (cardView9 == null) {
            return;
        }
        cardView9.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
    }

    public VideoQualityClickListener(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
