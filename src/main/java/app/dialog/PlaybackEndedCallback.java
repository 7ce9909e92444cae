/*
 * Reacts to the end of a Google Mobile Ads video by re-enabling the home screen's refreshButton
 * and writing an ended message into videoStatusView. Only onVideoEnd is overridden.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackEndedCallback extends VideoController.VideoLifecycleCallbacks {
    public final HomeActivity activity;

    @Override
    public final void onVideoEnd() {
        View refreshButton = this.activity.refreshButton;
        // Both views must already be set on the activity; checkNotNull throws if either is null.
        Intrinsics.checkNotNull(refreshButton);
        refreshButton.setEnabled(true);
        TextView videoStatusView = this.activity.videoStatusView;
        Intrinsics.checkNotNull(videoStatusView);
        videoStatusView.setText("Video status: Video playback has ended.");
    }

    public PlaybackEndedCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
