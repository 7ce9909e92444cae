/*
 * Handles taps on the three quality cards. The tapped card's level is stored in
 * VideoQualityActivity.quality as High, Medium or Low, that card is painted purple_500, and the
 * other two are painted colorAccent. Cards that are not yet bound are skipped, and a view with any
 * other id changes nothing.
 */
package app.dialog;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoQualityClickListener implements View.OnClickListener {
    public final VideoQualityActivity activity;

    @Override
    public final void onClick(View view) {
        VideoQualityActivity videoQualityActivity = this.activity;
        Intrinsics.checkNotNullParameter(videoQualityActivity, "this$0");
        // Dispatch is by view id, so one instance can serve all three cards.
        int id = view.getId();
        // The selected card is highlighted, the other two are reset.
        if (id == R.id.high_quality) {
            // Stores the word High, while VideoQualityCheckListener writes resolution labels such
            // as 720p into the same field, so the stored form depends on which listener ran last.
            videoQualityActivity.quality = "High";
            CardView highCard = videoQualityActivity.highQualityCard;
            if (highCard != null) {
                highCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.purple_500));
            }
            CardView mediumCard = videoQualityActivity.mediumQualityCard;
            if (mediumCard != null) {
                mediumCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            }
            CardView lowCard = videoQualityActivity.lowQualityCard;
            // A missing low card ends the branch early, but by then the other two cards have
            // already been painted.
            if (lowCard == null) {
                return;
            }
            lowCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            return;
        }
        if (id == R.id.low_quality) {
            // Follows the high branch with the low card highlighted. Each card is null-checked on
            // its own, so one missing card does not stop the cards before it from being painted.
            videoQualityActivity.quality = "Low";
            CardView lowCard = videoQualityActivity.lowQualityCard;
            if (lowCard != null) {
                lowCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.purple_500));
            }
            CardView mediumCard = videoQualityActivity.mediumQualityCard;
            if (mediumCard != null) {
                mediumCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            }
            CardView highCard = videoQualityActivity.highQualityCard;
            if (highCard == null) {
                return;
            }
            highCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
            return;
        }
        // Any id other than the three cards returns here without touching quality or the colours.
        if (id != R.id.medium_quality) {
            return;
        }
        // Medium is the last case and highlights the middle card.
        videoQualityActivity.quality = "Medium";
        CardView mediumCard = videoQualityActivity.mediumQualityCard;
        if (mediumCard != null) {
            mediumCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.purple_500));
        }
        CardView lowCard = videoQualityActivity.lowQualityCard;
        if (lowCard != null) {
            lowCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
        }
        CardView highCard = videoQualityActivity.highQualityCard;
        if (highCard == null) {
            return;
        }
        highCard.setCardBackgroundColor(ContextCompat.getColor(videoQualityActivity, R.color.colorAccent));
    }

    public VideoQualityClickListener(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
