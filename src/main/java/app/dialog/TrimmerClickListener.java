/*
 * Click handler with two roles picked by action: 0 reloads HomeActivity's native ad, any other
 * value starts trimming on ActivityVideoTrimmer. The activity is cast to the branch's type, so a
 * mismatched action throws ClassCastException.
 */
package app.dialog;

import android.os.SystemClock;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TrimmerClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;

    public TrimmerClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.activity;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.loadNativeAd();
                break;
            default:
                ActivityVideoTrimmer activityVideoTrimmer = (ActivityVideoTrimmer) this.activity;
                Intrinsics.checkNotNullParameter(activityVideoTrimmer, "this$0");
                // ignore repeated taps within 800 ms
                if (SystemClock.elapsedRealtime() - activityVideoTrimmer.lastClickTime >= 800) {
                    // The time is stored before trimVideo(), so taps at 1000 and 1500 ms run once,
                    // and a tap at 1800 ms runs again; elapsedRealtime is monotonic, so wall-clock
                    // changes do not affect the window.
                    activityVideoTrimmer.lastClickTime = SystemClock.elapsedRealtime();
                    activityVideoTrimmer.trimVideo();
                } else {
                    return;

                }
        }
    }
}
