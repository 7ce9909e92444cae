/*
 * Click handler whose action picks the branch: 0 shares ShareActivity's output video through a
 * chooser, any other value finishes VideoQualityActivity. The activity is cast to the type its
 * branch needs, so a mismatched action throws ClassCastException.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ShareOrFinishListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;

    public ShareOrFinishListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ShareActivity shareActivity = (ShareActivity) this.activity;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                File file = new File(shareActivity.videoPath);
                // A missing file does nothing: no chooser and no message.
                if (file.exists()) {
                    Uri contentUri = FileProvider.getUriForFile(shareActivity,
                            "com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);

                    // The read grant lets the app picked in the chooser open the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("video/*");
                    shareActivity.startActivity(Intent.createChooser(share, shareActivity.getString(R.string.invite_via)));
                }
                break;
            }
            default: {
                VideoQualityActivity qualityActivity = (VideoQualityActivity) this.activity;
                Intrinsics.checkNotNullParameter(qualityActivity, "this$0");
                qualityActivity.finish();
            }
        }
    }
}
