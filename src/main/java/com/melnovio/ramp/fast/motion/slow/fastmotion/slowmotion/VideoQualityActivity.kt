/*
 * Lets the user preview a video and re-encode it at a chosen size with FFmpeg, showing banner and
 * interstitial ads unless the stored "name" preference is blank or "remove". onCreate wires the
 * views and hands this activity to listener classes, which can read and set its public fields such
 * as quality, doneView and the quality cards. The video to convert comes from
 * SharedPaths.videoPath. Choosing the next menu item opens a non-cancelable dialog, picks a free
 * output file, builds FFmpeg arguments from quality and starts the encode asynchronously, storing
 * the output path in destPath where code holding this activity can read it. Ad views are paused,
 * resumed and destroyed along with the activity.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.dialog.CancelDialogListener
import app.dialog.FfmpegCommandCallback
import app.dialog.ShareOrCloseClickListener
import app.dialog.ShareOrFinishListener
import app.dialog.VideoPreparedListener
import app.dialog.VideoQualityCheckListener
import app.dialog.VideoQualityClickListener
import analytics.AnalyticsState
import app.data.SharedPaths
import state.ShareState
import java.io.File

class VideoQualityActivity : AppCompatActivity() {
    @JvmField
    var mediaController: MediaController? = null
    @JvmField
    var videoView: VideoView? = null
    var videoPath: String? = null
    var progressDialogBuilder: AlertDialog.Builder? = null
    @JvmField
    var quality = "Low"
    @JvmField
    var doneView: ImageView? = null
    @JvmField
    var convertDialog: Dialog? = null
    var lowQualityButton: Button? = null
    var mediumQualityButton: Button? = null
    var highQualityButton: Button? = null
    @JvmField
    var lowQualityCard: CardView? = null
    @JvmField
    var mediumQualityCard: CardView? = null
    @JvmField
    var highQualityCard: CardView? = null
    var logTag = ""
    /**
     * Absolute path of the latest output file, set just before FFmpeg starts; it stays null until
     * the first conversion.
     */
    @JvmField
    var destPath: String? = null

    /**
     * Carries the shared video path into videoPath during onCreate.
     */
    var pathHolder: ShareState = ShareState()
    var adView: AdView? = null
    @JvmField
    var interstitialAd: InterstitialAd? = null
    var userName: String? = null
    var prefsName = "MyPrefsFile"
    var adLayout: RelativeLayout? = null

    /**
     * Requests an interstitial with the ad unit id from resources. On success the field is
     * replaced and given a ShareAfterAdCallback bound to this activity; on failure it is set to
     * null, so a null field means no ad is ready. The callback parameter shadows the field, which
     * is why the assignment is qualified.
     */
    fun loadInterstitialAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            resources.getString(R.string.Interstial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@VideoQualityActivity.interstitialAd = interstitialAd
                    Log.i("ContentValues", "onAdLoaded")
                    interstitialAd.setFullScreenContentCallback(ShareAfterAdCallback(this@VideoQualityActivity))
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_quality)
        AnalyticsState.lastAction = "Close"

        val prefs = getSharedPreferences(
            "MyPrefsFile",
            Context.MODE_PRIVATE
        )
        adLayout = findViewById<View>(R.id.adl) as RelativeLayout
        // The fallback "No name defined" is not blank, so ads load when no name is stored. Only a
        // stored blank or empty value skips them, or "remove" once ads are removed.
        userName = prefs.getString("name", "No name defined")

        if (!userName.isNullOrBlank() && userName != "remove") {
            loadInterstitialAd()
        }
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar

        // supportActionBar may be null; the !! would then throw inside this try, so the home
        // button setup is skipped and only a stack trace is printed.
        try {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        toolbar.setNavigationOnClickListener(ShareOrFinishListener(this, 1))

        if (progressDialogBuilder == null) {
            val progressBar = ProgressBar(this)
            progressDialogBuilder =
                AlertDialog.Builder(this, R.style.MyDialogTheme).setTitle("Please Wait!")
                    .setMessage("...........")
            progressBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )

            progressDialogBuilder!!.setView(progressBar)
        }
        progressDialogBuilder!!.create()
        val onCheckedChangeListener = VideoQualityCheckListener(this)
        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener)
        lowQualityCard = findViewById<View>(R.id.l) as CardView
        mediumQualityCard = findViewById<View>(R.id.m) as CardView
        highQualityCard = findViewById<View>(R.id.h) as CardView
        doneView = findViewById<View>(R.id.done) as ImageView
        lowQualityButton = findViewById<View>(R.id.low_quality) as Button
        mediumQualityButton = findViewById<View>(R.id.medium_quality) as Button
        highQualityButton = findViewById<View>(R.id.high_quality) as Button
        // clickListener is already set here because property initializers run during construction,
        // before onCreate.
        doneView!!.setOnClickListener(clickListener)
        lowQualityButton!!.setOnClickListener(clickListener)
        mediumQualityButton!!.setOnClickListener(clickListener)
        highQualityButton!!.setOnClickListener(clickListener)

        mediaController = MediaController(this)

        videoView = findViewById<View>(R.id.videoView) as VideoView
        // With no shared path, videoPath stays null and nothing plays; the same videoPath is used
        // later as the FFmpeg input.
        if (SharedPaths.videoPath.isNotEmpty()) {
            pathHolder.path = SharedPaths.videoPath
            videoPath = pathHolder.path

            videoView!!.setVideoPath(videoPath)
            videoView!!.start()
            videoView!!.setMediaController(mediaController)
            videoView!!.setOnPreparedListener(VideoPreparedListener(this))
        }
    }


    override fun onPause() {
        // adView stays null until onResume loads a banner, so the safe call does nothing while ads
        // are off.
        adView?.pause()
        super.onPause()
    }

    public override fun onResume() {
        adView?.resume()
        val prefs = getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        )

        userName = prefs.getString("name", "No name defined")
        // "remove" hides the ad layout, and no ad is requested below.
        if (userName == "remove") {
            adLayout!!.visibility = View.GONE
        }
        // This runs on every resume, so each return to the front requests a fresh banner and
        // another interstitial, in addition to the one requested in onCreate.
        if (!userName.isNullOrBlank() && userName != "remove") {
            adView = findViewById<AdView>(R.id.adView_vq)
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView!!.loadAd(adRequest)
            loadInterstitialAd()
        }

        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        return true
    }

    /**
     * The listener is built with this activity during construction, before any view exists.
     */
    @SuppressLint("ResourceAsColor")
    var clickListener = VideoQualityClickListener(this)
    /**
     * Captured in onPrepareOptionsMenu so other code can reach the next menu item.
     */
    var nextMenuItem: MenuItem? = null
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // doneView is disabled when a conversion starts.
            R.id.action_nxt -> {
                doneView!!.isEnabled = false
                // Dialog setup is wrapped so a failure there only prints a trace, and the
                // conversion below still starts.
                try {
                    convertDialog = Dialog(
                        this,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                    )
                    convertDialog!!.setCancelable(false)
                    convertDialog!!.setContentView(R.layout.alert_convert)
                    convertDialog!!.setCancelable(false)
                    convertDialog!!.window!!.setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    convertDialog!!.findViewById<TextView>(R.id.txt_cancel).setOnClickListener(
                        CancelDialogListener(this)
                    )
                    val shareOrCloseClickListener = ShareOrCloseClickListener(this, 1)
                    convertDialog!!.findViewById<AppCompatButton>(R.id.txt_next).setOnClickListener(
                        shareOrCloseClickListener
                    )
                    convertDialog!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The output goes to a SpeedRampVideo/SpeedRamp folder under the public Documents
                // directory, which is created when missing; the result of mkdirs is not checked.
                val dstFolder = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/SpeedRampVideo/SpeedRamp")

                if (!dstFolder.exists()) dstFolder.mkdirs()

                // For quality "720p" this gives "video_sr_<millis>_720p", and the first file tried
                // is "video_sr_<millis>_720p.mp4".
                val base: StringBuilder = StringBuilder().append("video_sr_")
                    .append(System.currentTimeMillis()).append("_").append(quality)

                val fileName = base.toString()

                val src = videoPath

                var dstFile = File(dstFolder, "$fileName.mp4")

                // Append a counter until the file name is free
                var counter: Int = initialValue
                // The counter starts at initialValue (0) and is incremented before use, so the
                // tries run "…_720p1.mp4", "…_720p2.mp4" and so on until a name is free.
                while (dstFile.exists()) {
                    counter++
                    dstFile = File(dstFolder, "$fileName$counter.mp4")
                }

                Log.d(logTag, "dest: " + dstFile.absolutePath)

                destPath = dstFile.absolutePath

                // Scale the video according to the chosen quality
                var commands = arrayOf("-i", src, "-vf", "scale=480:320", destPath)
                // The FFmpeg scale filter takes width:height, so "480p" gives 640x480 and "720p"
                // gives 1080x720 with a 2400k video bitrate. "320p" and any other value give
                // 480x320.
                if ("480p" == quality) {
                    commands = arrayOf("-i", src, "-vf", "scale=640:480", destPath)
                } else if ("720p" == quality) {
                    commands =
                        arrayOf("-i", src, "-vf", "scale=1080:720", "-b:v", "2400k", destPath)
                } else if ("320p" == quality) {
                    commands = arrayOf("-i", src, "-vf", "scale=480:320", destPath)
                }
                try {
                    // executeAsync returns without waiting; FfmpegCommandCallback, given this
                    // activity, receives the result when the encode ends.
                    FFmpeg.executeAsync(commands, FfmpegCommandCallback(this))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returns as soon as the encode has been started, not when it finishes.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Exposed as a static field for Java callers; it is the first value of the file name
         * counter.
         */
        @JvmField
        val initialValue = 0
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Called before the menu is shown and again whenever it is invalidated, so nextMenuItem
        // always points at the current menu's item.
        nextMenuItem = menu.findItem(R.id.action_nxt)
        return super.onPrepareOptionsMenu(menu)
    }
}
