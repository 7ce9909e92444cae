/*
 * Click handler that lets the user choose an existing video. It first checks the storage read and
 * write permissions. If both are granted, it resets the app-open ad manager and opens a chooser
 * over the video gallery through the activity's gallery launcher; otherwise it asks for the
 * permissions. The dialog closes in either case.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.AnalyticsState
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd.MyApplication

class PickVideoListener(
    private val activity: HomeActivity,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val permissions = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        // all needs both permissions; if either one is missing, the flow goes to the request
        // branch.
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            val application = activity.application as MyApplication
            AnalyticsState.lastAction = "Close"
            MyApplication.AppOpenAdManager.reset(application.adManager)
            AnalyticsState.lastAction = "Close"
            try {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).apply {
                    type = "video/*"
                }
                activity.galleryLauncher.launch(Intent.createChooser(intent, "Select Video"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Request code 220 for the storage permissions
            ActivityCompat.requestPermissions(activity, permissions, 220)
        }
        // This also runs after a permission request, and this listener does not open the picker
        // once access is granted.
        dialog.dismiss()
        dialog.cancel()
    }
}
