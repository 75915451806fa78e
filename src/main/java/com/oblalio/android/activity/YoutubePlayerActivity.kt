/*
 * Plays a YouTube video full screen by building an HTML page that loads the YouTube IFrame API and
 * embeds a player for the video id taken from the "bundle_web_url" extra. The page goes into a
 * WebView with JavaScript and DOM storage on, and the player starts by itself once ready. The
 * activity keeps the status and navigation bars hidden: it hides them when the window gains focus,
 * and it hides them again 2 seconds after the system shows them.
 */
package com.oblalio.android.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.oblalio.android.R
import com.oblalio.android.Utility

class YoutubePlayerActivity : AppCompatActivity() {
    var link: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A visibility of 0 means the system bars came back, for example after a swipe; they are
        // hidden again after 2000 ms.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            if (visibility == 0) Handler().postDelayed({ hideSystemUI() }, 2000)
        }
        window.statusBarColor = Color.BLACK
        setContentView(R.layout.youtube_layout)
        link = intent.getStringExtra("bundle_web_url")
        // The CSS keeps the player at 16:9. In landscape it fills the height and uses a width of
        // 100vh × 16/9 = 177.78vh, centred horizontally. In portrait it fills the width and uses a
        // height of 100vw × 9/16 = 56.25vw, centred vertically. The player is built from the
        // container's size once the API calls onYouTubeIframeAPIReady, and window.onresize resizes
        // it on rotation. The video id is placed into the script text by a Kotlin string template.
        var html = """
            <!DOCTYPE html>
            <html>

            <head>
                <style>
                    body {
                        margin: 0;
                        width: 100%;
                        height: 100%;
                        background-color: black;
                    }

                    html {
                        width: 100%;
                        height: 100%;
                    }

                    @media (orientation: landscape) {
                        .embed-container {
                            height: 100%;
                            width: 177.777777778vh;
                            position: absolute;
                            left: 50%;
                            transform: translateX(-50%);
                        }
                    }

                    @media (orientation: portrait) {
                        .embed-container {
                            width: 100%;
                            height: 56.25vw;
                            position: absolute;
                            top: 50%;
                            transform: translateY(-50%);
                        }
                    }
                </style>
            </head>

            <body>
                <div class="embed-container">
                    <div id="player"></div>
                </div>
                <script>
                    var tag = document.createElement('script');
                    tag.src = "https://www.youtube.com/iframe_api";
                    var firstScriptTag = document.getElementsByTagName('script')[0];
                    firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);
                    var player;
                    var container = document.getElementsByClassName("embed-container")[0];
                    function onYouTubeIframeAPIReady() {
                        player = new YT.Player('player', {
                            playerVars: { 'playsinline': 1, 'rel': 0, 'fs': 0 },
                            height: container.offsetHeight,
                            width: container.offsetWidth,
                            videoId: '${Utility.getYoutubeVideoId(link)}',
                            events: {
                                'onReady': onPlayerReady,
                            }
                        });
                    }
                    function onPlayerReady(event) {
                        event.target.playVideo();
                    }
                    window.onresize = function () {
                        player.setSize(container.offsetWidth, container.offsetHeight);
                    }
                </script>
            </body>

            </html>
            """

        var webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Without this, the playVideo call in onPlayerReady could not start playback before the
        // user taps.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // The page is given as data rather than a URL; its script then fetches the player API from
        // the network.
        webView.loadData(html, "text/html", "utf-8")

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hiding again on each focus gain brings back full screen after a dialog or a return from
        // another app.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // The layout flags let content draw behind the bars, so the page does not jump when they
        // appear. IMMERSIVE keeps the bars hidden until the user swipes from an edge.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    private fun showSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}
