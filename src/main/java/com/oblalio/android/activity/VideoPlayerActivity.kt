/*
 * Plays a video file whose path or URL arrives in the "bundle_web_url" extra, in a VideoView with
 * standard media controls, and starts again from the beginning on a configuration change if
 * playback has stopped. Resources follow the locale set by LocaleHelper.
 */
package com.oblalio.android.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.oblalio.android.LocaleHelper
import com.oblalio.android.R

class VideoPlayerActivity : AppCompatActivity() {
    var mVideoView: VideoView? = null
    var mMP4Path: String? = null
    var mMediaController: MediaController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoplayer)
        mVideoView = findViewById<VideoView>(R.id.videoview)
        mMP4Path = intent.getStringExtra("bundle_web_url")
        mMediaController = MediaController(this)
        restartPlaying()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        restartPlaying()
    }

    /**
     * Returns at once while a video is playing, so a rotation does not restart it. A missing or
     * empty path leaves the view blank; otherwise playback starts from position 0.
     */
    fun restartPlaying() {
        if (mVideoView != null && mVideoView!!.isPlaying) return
        if (!TextUtils.isEmpty(mMP4Path)) {
            mVideoView?.setVideoPath(mMP4Path)
            mVideoView?.setMediaController(mMediaController)
            mVideoView?.seekTo(0)
            mVideoView?.requestFocus()
            mVideoView?.start()
        }
    }

    override fun attachBaseContext(base: Context) {
        // The base context is wrapped before super receives it, so every resource lookup in this
        // activity uses the helper's locale.
        super.attachBaseContext(LocaleHelper.setLocale(base))
        Log.e("Base","attachBaseContext")
    }
}
