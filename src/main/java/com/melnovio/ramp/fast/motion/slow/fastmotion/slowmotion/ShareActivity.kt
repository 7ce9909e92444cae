/*
 * Plays a finished video on a sharing screen with a slice seek bar and buttons to share, delete,
 * open saved creations or go home, and shows a banner ad unless the stored "name" preference
 * equals "remove". onCreate wires every view, restores a retained ShareState or reads the path
 * from SharedPaths, then hands the activity to separate listener objects that drive playback and
 * the buttons. While the video plays, UpdateHandler moves the seek bar and stops playback at the
 * bar's right bound. The companion holds one label shared by all instances and the TimeFormatter
 * that turns milliseconds into text.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdView
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.util.VideoSliceSeekBar

import com.google.android.gms.ads.AdRequest

import androidx.appcompat.app.AppCompatActivity

import app.dialog.FinishClickListener
import app.dialog.GoHomeClickListener
import app.dialog.OpenMyCreationListener
import app.dialog.PlayPauseClickListener
import app.dialog.MessageSendRunnable
import app.dialog.ShareActionListener
import app.dialog.ShareCompletionListener
import app.dialog.ShareOrCloseClickListener
import app.dialog.ShareOrFinishListener
import app.dialog.SharePreparedListener

import state.ShareState

import analytics.AnalyticsState

import app.data.SharedPaths

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ShareActivity : AppCompatActivity() {

    /**
     * Set in onCreate from SharedPaths and read by deleteVideoAndFinish, so no listener may reach
     * that method before onCreate has run, or lateinit access throws.
     */
    lateinit var videoPath: String
    var backButton: ImageView? = null
    var shareButton: AppCompatButton? = null
    var myCreationButton: AppCompatButton? = null
    var deleteButton: AppCompatButton? = null
    @JvmField
    var videoView: VideoView? = null
    @JvmField
    var playButton: View? = null
    @JvmField
    var seekBar: VideoSliceSeekBar? = null
    @JvmField
    var mediaController: MediaController? = null
    var rightPointer: TextView? = null
    @JvmField
    val updateHandler: UpdateHandler = UpdateHandler()
    /**
     * Replaced wholesale in onCreate when a retained instance survives a configuration change.
     */
    var state = ShareState()


    companion object {
        // Static, so one label is shared across every ShareActivity; onDestroy clears it only when
        // it belongs to the instance being destroyed.
        @JvmField
        var leftPointer: TextView? = null
        @JvmField
        val formatter = TimeFormatter()

        @JvmStatic
        fun finishAfterBack(activity: ShareActivity) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun deleteVideoAndFinish(activity: ShareActivity) {
            val file = File(activity.videoPath)
            if (file.exists()) {
                file.delete()
                Toast.makeText(activity.applicationContext, "File Deleted Successfully!", Toast.LENGTH_SHORT).show()
            }
            activity.onBackPressed()
        }
    }

    var adView: AdView? = null
    val prefsName = "MyPrefsFile"
    var adsLayout: RelativeLayout? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share1)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val get_pref = getSharedPreferences(prefsName, 0)
        adsLayout = findViewById<RelativeLayout>(R.id.adslayout)
        val restoredText = get_pref.getString("name", "No name defined")
        // An unset preference returns "No name defined", so ads load by default and are skipped
        // only for the exact value "remove".
        if (restoredText != "remove") {
            adView = findViewById<AdView>(R.id.adView)
            adView!!.loadAd(AdRequest.Builder().build())
        }
        AnalyticsState.lastAction = "Close"
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The catch also covers a missing support action bar, since the !! throws before any
        // setter runs.
        try {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbar.setNavigationOnClickListener(FinishClickListener(this))
        mediaController = MediaController(this)
        backButton = findViewById(R.id.btn_back) as ImageView
        shareButton = findViewById<AppCompatButton>(R.id.sharebtn)
        myCreationButton = findViewById<AppCompatButton>(R.id.myCreation)
        deleteButton = findViewById<AppCompatButton>(R.id.deletebtn)
        videoView = findViewById(R.id.vidview) as VideoView
        playButton = findViewById<View>(R.id.buttonply)
        seekBar = findViewById(R.id.seek_bar) as VideoSliceSeekBar
        playButton!!.setOnClickListener(playClickListener)
        leftPointer = findViewById(R.id.left_pointer) as TextView
        rightPointer = findViewById(R.id.right_pointer) as TextView
        val button = findViewById(R.id.home) as AppCompatButton
        button.setOnClickListener(GoHomeClickListener(this)
        )
        // A non-null value is taken to be a ShareState, so anything else retained here would fail
        // the cast.
        val oldState: Any? = lastNonConfigurationInstance
        if (oldState != null) {
            state = oldState as ShareState
        } else {
            this.state.path = SharedPaths.videoPath
            val input: String = SharedPaths.videoPath
            // Splits the selected path into its "/" separated segments; the result is not used further
            val regex = "/"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(input)
            var parts: Array<String>
            if (!matcher.find()) {
                parts = listOf(input).toTypedArray()
            } else {
                val matchList = ArrayList<String>(10)
                var regionStart = 0
                do {
                    matchList.add(input.subSequence(regionStart, matcher.start()).toString())
                    regionStart = matcher.end()
                } while (matcher.find())
                matchList.add(input.subSequence(regionStart, input.length).toString())
                parts = matchList.toTypedArray()
            }
        }
        videoPath = SharedPaths.videoPath
        // The path is set twice; the later call with state.path wins, so a restored screen plays
        // the retained path, not SharedPaths.videoPath.
        videoView!!.setVideoPath(videoPath)
        videoView!!.setMediaController(mediaController)
        videoView!!.setVideoPath(this.state.path)
        // Starts at 100 ms, the same point UpdateHandler returns to after stopping playback.
        videoView!!.seekTo(100)
        videoView!!.setOnPreparedListener(SharePreparedListener(this))
        videoView!!.setOnCompletionListener(ShareCompletionListener(this))
        deleteButton!!.setOnClickListener(ShareOrCloseClickListener(this, 0)
        )
        shareButton!!.setOnClickListener(ShareOrFinishListener(this, 0)
        )
        backButton!!.setOnClickListener(ShareActionListener(this)
        )
        myCreationButton!!.setOnClickListener(OpenMyCreationListener(this)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    public override fun onDestroy() {
        adView?.destroy()
        // The shared label goes with the screen that set it, so it does not keep that screen alive.
        if (leftPointer?.context === this) {
            leftPointer = null
        }
        super.onDestroy()
    }

    /**
     * Created during construction, before onCreate, so it already exists when onCreate registers
     * it on the play button.
     */
    var playClickListener: PlayPauseClickListener = PlayPauseClickListener(this)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens HomeActivity and still passes the item to super, so default handling also runs.
        if (item.getItemId() == android.R.id.home) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    public override fun onResume() {
        adView?.resume()
        val get_pref = getSharedPreferences(prefsName, 0)
        val restoredName = get_pref.getString("name", "No name defined")
        // Rechecked on each resume so a preference changed elsewhere hides the whole ad area;
        // adsLayout is non-null because onCreate set it first.
        if (restoredName == "remove") adsLayout!!.visibility = View.GONE
        super.onResume()
    }

    // Keeps the seek bar in step with playback and stops the video at the right slice bound
    inner class UpdateHandler : Handler() {
        val runnable: MessageSendRunnable = MessageSendRunnable(this)
        @JvmField
        var running: Boolean = false

        /**
         * Example with rightProgress 5000: at position 4980 while playing it reposts after 50 ms;
         * at 5010 it pauses, restores the play icon, seeks to 100, then unblocks the slice and
         * redraws in any case.
         */
        override fun handleMessage(message: Message) {
            running = false
            seekBar!!.updatePlaybackProgress(videoView!!.currentPosition)
            if (videoView!!.isPlaying && videoView!!.currentPosition < seekBar!!.rightProgress) {
                postDelayed(this.runnable, 50L)
            } else {
                if (videoView!!.isPlaying) {
                    videoView!!.pause()
                    playButton!!.setBackgroundResource(R.drawable.play)
                    videoView!!.seekTo(100)
                }
                seekBar!!.setSliceBlocked(false)
                seekBar!!.videoPlaying = false
                seekBar!!.invalidate()
            }
        }
    }

    class TimeFormatter {
        var duration: Int = 0

        /**
         * Minutes are counted from zero and wrapped with % 60 for display: 3,725,000 ms gives
         * hours 1, minutes 62, seconds 5, printed "01:02:05".
         */
        fun formatTime(millis: Int): String {
            val sb = StringBuilder()
            val hours = millis / 3600000
            val minutes = millis / 60000
            val seconds = (millis - ((minutes * 60) * 1000)) / 1000
            if (hours < 10) {
                sb.append("0").append(hours).append(":")
            } else {
                sb.append(hours).append(":")
            }
            if (minutes % 60 < 10) {
                sb.append("0")
            }
            sb.append(minutes % 60).append(":")
            if (seconds < 10) {
                sb.append("0").append(seconds)
            } else {
                sb.append(seconds)
            }
            return sb.toString()
        }

        @SuppressLint("NewApi")
        fun formatMinutesSeconds(millis: Long): String {
            return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
        }
    }
}
