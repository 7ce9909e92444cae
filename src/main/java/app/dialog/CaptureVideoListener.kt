/*
 * Click handler for a dialog in HomeActivity that resets the app-open ad manager, asks the camera
 * to record a video through the activity's gallery launcher, and then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import analytics.AnalyticsState
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd.MyApplication

class CaptureVideoListener(
    private val activity: HomeActivity,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val application = activity.application as MyApplication
        AnalyticsState.lastAction = "Close"
        // The ad manager is reset before the external camera app takes focus.
        MyApplication.AppOpenAdManager.reset(application.adManager)
        AnalyticsState.lastAction = "Close"
        try {
            Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                // The limit is in seconds, so recording is capped at 30 seconds.
                putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
            }.also { activity.galleryLauncher.launch(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.dismiss()
        dialog.cancel()
    }
}
