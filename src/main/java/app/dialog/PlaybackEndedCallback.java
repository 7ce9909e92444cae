package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Re-enables the refresh button so a new action can start, and reports the ended status.
 */
public final class PlaybackEndedCallback extends VideoController.VideoLifecycleCallbacks {
    public final HomeActivity activity;

    @Override
    public final void onVideoEnd() {
        View view = this.activity.refreshButton;
        Intrinsics.checkNotNull(view);
        view.setEnabled(true);
        TextView textView = this.activity.videoStatusView;
        Intrinsics.checkNotNull(textView);
        textView.setText("Video status: Video playback has ended.");
    }

    public PlaybackEndedCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
