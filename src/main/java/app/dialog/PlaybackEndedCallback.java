package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

/**
 * Re-enables the refresh button so a new action can start, and reports the ended status.
 */
public final class PlaybackEndedCallback extends d5.q_2.a_2 {
    public final HomeActivity activity;

    @Override
    public final void a() {
        View view = this.activity.refreshButton;
        l5.c_2.h(view);
        view.setEnabled(true);
        TextView textView = this.activity.videoStatusView;
        l5.c_2.h(textView);
        textView.setText("Video status: Video playback has ended.");
    }

    public PlaybackEndedCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
