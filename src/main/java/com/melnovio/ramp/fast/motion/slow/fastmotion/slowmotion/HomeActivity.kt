/*
 * Drives the home screen: onCreate reads the stored "name" preference, sets up billing only when a
 * network is connected, loads a native ad unless the name is "remove", builds the remove-ads
 * dialog, wires the creation and trim buttons, and asks for storage or media permissions. Clicks,
 * ad results and billing events are handled by separate listener classes that receive this
 * activity. Fields such as refreshButton, startMutedCheckBox, videoStatusView and removeAdsDialog
 * must therefore be set in onCreate before those listeners run. onResume re-reads the same
 * preference to hide the ad layout. The companion object opens the camera/gallery chooser dialog
 * and builds timestamped paths for temporary videos.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import callbacks.NativeAdListener
import callbacks.ResultCallback
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import listener.CrossClickListener
import handlers.TrimClickListener
import app.dialog.CaptureVideoListener
import app.dialog.DialogCancelListener
import app.dialog.DialogDismissListener
import app.dialog.DialogExitListener
import app.dialog.EmptyInitListener
import app.dialog.HomeBillingListener
import app.dialog.PermissionRequestListener
import app.dialog.PickVideoListener
import app.dialog.PurchaseDialogListener
import app.dialog.TrimResultListener
import app.dialog.TrimmerClickListener
import analytics.AnalyticsState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    val productId = "adsremove"
    /**
     * Passed with devPayload and a HomeBillingListener to the BillingProcessor built in onCreate.
     */
    val publicKey = "YOUR_LICENSE_KEY"
    var myCreationButton: ImageView? = null
    var trimButton: ImageView? = null
    val devPayload = "YOUR_MERCHANT_ID"
    /**
     * Registered at construction, since registerForActivityResult must be called before the
     * activity is started; results are handed to TrimResultListener with this activity.
     */
    @JvmField
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        TrimResultListener(this))
    @JvmField
    var billingClient: BillingProcessor? = null
    @JvmField
    var billingAvailable: Boolean = false
    /**
     * Gallery results go to ResultCallback, which gets this activity and the value 3.
     */
    @JvmField
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this, 3))
    @JvmField
    val logTag: String = HomeActivity::class.java.simpleName
    @JvmField
    var refreshButton: Button? = null
    @JvmField
    var startMutedCheckBox: CheckBox? = null
    @JvmField
    var videoStatusView: TextView? = null
    @JvmField
    var nativeAd: NativeAd? = null
    @JvmField
    var adPlaceholder: View? = null
    var userName: String?=null
    @JvmField
    var removeAdsDialog: Dialog?=null
    @JvmField
    var adsLayout: RelativeLayout?=null
    var crossButton: ImageButton?=null
    var premImage: ImageView? =null
    /**
     * Needs refreshButton, startMutedCheckBox and videoStatusView to be looked up first, which
     * onCreate does only when the name is not "remove". The refresh button is disabled while the
     * request runs and re-enabled here only on failure; a loaded ad is handed to NativeAdListener.
     */
    fun loadNativeAd() {
        refreshButton!!.isEnabled = false
        val builder = AdLoader.Builder(this, resources.getString(R.string.native_id))
            .forNativeAd(NativeAdListener(this@HomeActivity))
            .withNativeAdOptions(NativeAdOptions.Builder()
                .setVideoOptions(VideoOptions.Builder()
                    .setStartMuted(startMutedCheckBox!!.isChecked).build())
                .build()
            )
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    refreshButton!!.isEnabled = true
                    // Joins the error's domain, code and message into one string for the error
                    // log.
                    val errorText = java.lang.String.format(
                        "domain: %s, code: %d, message: %s", adError.domain, adError.code, adError.message
                    )
                    Log.e("HomeActivity", "Native ad failed to load: $errorText")
                }
            })
        val adLoader = builder.build()
        val registroAdPeticion = AdRequest.Builder()

        adLoader.loadAd(registroAdPeticion.build())
        // Clears the video status text for the new request.
        videoStatusView!!.text = ""
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The "name" key falls back to "No name defined", so ads are turned off only when "remove"
        // has been stored explicitly.
        val sharedPreferences: SharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        adsLayout = findViewById<RelativeLayout>(R.id.adslayout)
        userName = sharedPreferences.getString("name", "No name defined")
        premImage = findViewById<View>(R.id.prem) as ImageView
        // Without a connection billingClient stays null, so any code that uses it has to handle
        // null.
        if (isNetworkAvailable()) {

            // The toast is only a warning; the processor is still constructed afterwards.
            if (!BillingProcessor.isIabServiceAvailable(this)) {
                showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16")
            }

            billingClient = BillingProcessor(this, publicKey, devPayload, HomeBillingListener(this))
        }
        // Ad views are looked up only in this branch. When the name is "remove" they stay null
        // and the premium icon is hidden instead.
        if (userName != "remove") {
            MobileAds.initialize(this, EmptyInitListener.INSTANCE)
            adPlaceholder = findViewById<View?>(R.id.fl_adplaceholder)
            refreshButton = findViewById<Button?>(R.id.btn_refresh)
            startMutedCheckBox = findViewById<CheckBox?>(R.id.cb_start_muted)
            videoStatusView = findViewById<TextView?>(R.id.tv_video_status)
            // Refresh clicks go to TrimmerClickListener with index 0.
            refreshButton!!.setOnClickListener(TrimmerClickListener(this, 0))
            loadNativeAd()
        } else {
            premImage!!.visibility = View.GONE
        }
        // The dialog is built even when ads are off; premium() is what shows it.
        removeAdsDialog = Dialog(this@HomeActivity)
        removeAdsDialog?.setContentView(R.layout.removeads)
        // Context.getDrawable(int) exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            removeAdsDialog!!.window!!.setBackgroundDrawable(getDrawable(R.drawable.dialog_background))
        }
        removeAdsDialog?.let { dialog ->
            dialog.findViewById<ImageButton>(R.id.cross).also { crossButton = it }
            dialog.findViewById<ImageButton>(R.id.purchase).also { purchase ->
                dialog.window!!.apply {
                    setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                dialog.setCancelable(true)
                dialog.window!!.apply {
                    val layoutParams = attributes
                    decorView.setBackgroundColor(Color.TRANSPARENT)
                    layoutParams.gravity = Gravity.TOP
                    // ANDing with the inverse of FLAG_DIM_BEHIND clears only that bit, so the
                    // screen behind the dialog is not dimmed and every other flag is kept.
                    layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                    // Assigning the attributes back is what applies the changed gravity and flags
                    // to the window.
                    attributes = layoutParams
                }
                crossButton = dialog.findViewById(R.id.cross)
                // Purchase clicks go to PurchaseDialogListener with index 0, and close clicks go
                // to CrossClickListener with index 1.
                purchase!!.setOnClickListener(PurchaseDialogListener(this, 0))
                crossButton!!.setOnClickListener(CrossClickListener(this, 1))
            }

        }
        AnalyticsState.lastAction = "Close"
        myCreationButton = findViewById<View>(R.id.myCreation) as ImageView
        trimButton = findViewById<View>(R.id.trimV) as ImageView


        // From API 33 the media set takes the place of the storage pair, whose write permission
        // is never granted there.
        val startPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else storagePermissions
        // Only the last permission of the set is checked: WRITE_EXTERNAL_STORAGE below API 33,
        // READ_MEDIA_AUDIO from 33. If that one is denied, the whole set is requested with request
        // code 1.
        if (ContextCompat.checkSelfPermission(this, startPermissions.last())
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, startPermissions, 1)
        }
        // Clicks on the creation button go through PermissionRequestListener.
        myCreationButton!!.setOnClickListener(PermissionRequestListener(this))

        trimButton!!.setOnClickListener(TrimClickListener(this, 1))

        if (ContextCompat.checkSelfPermission(this, startPermissions.last())
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, startPermissions, 1)
        }

    }

    /**
     * Checks Wi-Fi first, then mobile, then the active network, and returns true on the first one
     * that is connected. It returns false when each of them is null or disconnected.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiInfo != null && wifiInfo.isConnected)
            return true
        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (mobileInfo != null && mobileInfo.isConnected)
            return true
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }
    fun showToast(message: String
    ) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
    /**
     * super is not called, so Back never closes the screen directly. It opens a confirmation
     * dialog whose yes button goes to DialogExitListener and whose cancel button goes to
     * DialogDismissListener.
     */
    override fun onBackPressed() {
        val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.alert_exit)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false)
        val attributes = dialog.window!!.attributes
        attributes.gravity = Gravity.CENTER
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        dialog.window!!.attributes = attributes
        dialog.window!!.attributes.windowAnimations = R.style.animation
        val yes: TextView = dialog.findViewById<View>(R.id.txt_yes) as TextView
        val cancel: TextView = dialog.findViewById<View>(R.id.txt_cancel) as TextView
        yes.setOnClickListener(DialogExitListener(dialog, this))
        cancel.setOnClickListener(DialogDismissListener(dialog))
        dialog.show()
    }

    override fun onClick(v: View) {

    }


    companion object {
        /**
         * Static, so it is shared by every HomeActivity instance and can be reached without one.
         */
        @JvmField
        var tempFile: File?= null
        @JvmField
        val fileHelper = TempFileHelper()
        @JvmStatic
        fun showChooserDialog(activity: HomeActivity) {

            val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            dialog.setContentView(R.layout.chooser_dialog)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.setCancelable(false)
            dialog.window!!.attributes.windowAnimations = R.style.animation
            val attributes = dialog.window!!.attributes
            attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            dialog.window!!.attributes = attributes
            val cancel: ImageView = dialog.findViewById<View>(R.id.close) as ImageView
            val camera: ImageView = dialog.findViewById<View>(R.id.cameraButton) as ImageView
            val gallery: ImageView = dialog.findViewById<View>(R.id.galleryButton) as ImageView
            cancel.setOnClickListener(DialogCancelListener(dialog))
            camera.setOnClickListener(CaptureVideoListener(activity, dialog))
            gallery.setOnClickListener(PickVideoListener(activity,dialog))
            dialog.show()
        }
        /**
         * Both permission requests in onCreate use this pair below API 33.
         */
        val storagePermissions = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    @JvmField
    val legacyPermissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    /**
     * The set used at startup from API 33; of these, only READ_MEDIA_AUDIO is checked before the
     * request.
     */
    @JvmField
    val mediaPermissions = arrayOf(
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_AUDIO"
    )
    /**
     * The native ad is released before super; nativeAd is null when no ad has been stored.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Stops at the first permission that was not granted; nothing else is done with the results.
        for (result in grantResults.copyOf()) {
            if (result != PackageManager.PERMISSION_GRANTED) break
        }
    }
    class TempFileHelper {
        /**
         * Returns a path in Pictures/tempImage named "trim_" plus a yyyyMMdd_HHmmss timestamp plus
         * ".mp4". It returns null when the directory is missing and cannot be created. Only the
         * File object is made, not the file, and two calls within the same second give the same
         * name.
         */
        fun createTempVideoFile(): File? {
            val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempImage")
            if (!directory.exists() && !directory.mkdirs()) {
                return null
            }
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            return File(directory.path + File.separator + "trim_" + timeStamp + ".mp4")        }
    }
    @JvmField
    val prefsName: String = "MyPrefsFile"

    /**
     * The name is re-read on every resume, so a value stored while the screen was away hides the
     * ad layout on return. Nothing here shows the layout again.
     */
    override fun onResume() {
        super.onResume()
        val sharedPreferences: SharedPreferences = getSharedPreferences(prefsName, MODE_PRIVATE)
        userName=sharedPreferences.getString("name", "No name defined")
        if (userName== "remove"){
            adsLayout!!.visibility= View.GONE
        }
    }

    /**
     * Takes a View so it matches the signature of a layout onClick handler, and shows the dialog
     * built in onCreate.
     */
    fun premium(v:View) {
        removeAdsDialog!!.show()
    }
}
