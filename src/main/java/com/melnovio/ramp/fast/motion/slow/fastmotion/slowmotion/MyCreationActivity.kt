/*
 * Lists the files in Documents/SpeedRampVideo/SpeedRamp as a two-column grid and opens
 * ShareActivity for the one the user picks. The adapter receives this activity as its
 * VideoSelectListener, so a pick comes back through onVideoSelected, which stores the path in
 * SharedPaths.videoPath before starting the next screen. A banner ad loads unless the stored name
 * is "remove", and onResume hides the ad container when it is.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import app.dialog.MyCreationClickListener
import creation.CreationAdapter
import creation.CreationItem
import creation.VideoSelectListener
import app.data.SharedPaths
import analytics.AnalyticsState
import java.io.File
import java.util.ArrayList

class MyCreationActivity : AppCompatActivity(), VideoSelectListener {
    var adView: AdView? = null
    var adContainer: RelativeLayout? = null
    /**
     * Filled in onCreate before the adapter is created; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var creationItems: ArrayList<CreationItem>
    val prefsName: String = "MyPrefsFile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_creation)
        val sharedPreferences: SharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        adContainer = findViewById<RelativeLayout>(R.id.adm)
        // The banner loads unless the stored name is "remove". Otherwise adView stays null, which is
        // why the pause, resume and destroy calls are null-safe.
        if (sharedPreferences.getString("name","No name defined") != "remove") {

            adView = findViewById(R.id.adView)
            val requestBuilder= AdRequest.Builder()
            adView!!.loadAd(requestBuilder.build())
        }

        AnalyticsState.lastAction = "Close"

        findViewById<ImageView?>(R.id.back)!!.setOnClickListener(MyCreationClickListener(this))
        val recyclerView = findViewById<View>(R.id.rv) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(applicationContext, 2)
        creationItems = arrayListOf()
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            .toString() + "/SpeedRampVideo/SpeedRamp"
        val directory = File(path)
        // Creating the folder lets a first run show an empty grid.
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // listFiles returns null when the path is not a readable directory, hence the null check
        // below.
        val files = directory.listFiles()
        if (files != null && files.isNotEmpty()) {
            // Each file's full path fills the title, description and image of its item. No file is
            // filtered out, and the order is whatever listFiles returns.
            for (i in files.indices) {
                val title = files[i].toString()
                val description = files[i].toString()
                val image = files[i].toString()
                creationItems.add(CreationItem(title, description, image))
            }
        }
        recyclerView.adapter = CreationAdapter(creationItems, this, this)
    }

    /**
     * The path is passed through a shared static field, not the intent, so ShareActivity has to
     * read SharedPaths.videoPath.
     */
    override fun onVideoSelected(path: String) {
        SharedPaths.videoPath = path
        startActivity(Intent(this@MyCreationActivity, ShareActivity::class.java))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /** The back button's action: goes back from the given screen. */
        @JvmStatic
        fun handleBack(activity: MyCreationActivity) {
            activity.onBackPressed()
        }
    }
    override fun onDestroy() {
      adView?.destroy()
        super.onDestroy()
    }

    /**
     * The home/up item starts a new HomeActivity and then still falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            val intent = Intent(this@MyCreationActivity, HomeActivity::class.java)

            startActivity(intent)

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
       adView?.pause()
        super.onPause()
    }
    override fun onResume() {

        adView?.resume()
        // The name is re-read on each resume, so storing "remove" elsewhere hides the ad container
        // without a restart.
        val sharedPreferences: SharedPreferences = getSharedPreferences(prefsName, MODE_PRIVATE)
      val  name=sharedPreferences.getString("name", "No name defined")
        if (name== "remove")
        {

            adContainer!!.visibility= View.GONE

        }

        super.onResume()


    }

}
