/*
 * Plays a video from the URI string passed as the ONLINE_FILE_LINK extra, in a VideoView with
 * standard media controls. A loading spinner shows until the player is prepared. The remaining
 * overrides only log or defer to the superclass.
 */
package com.lantenix.activity;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.lantenix.R;

import unnamed.AppLog;

public class VideoPlayActivity extends AppCompatActivity {

  private static final String logTag = VideoPlayActivity.class.getSimpleName();

  ProgressBar progressBar = null;
  VideoView videoView = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    AppLog.logInfo(logTag,"onCreate()");
    super.onCreate(savedInstanceState);
    // Window features have to be requested before setContentView adds the content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_play_video);

    Bundle extras = getIntent().getExtras();
    String onlineFileLink = extras.getString("ONLINE_FILE_LINK");

    //loading animation=========================================================================================================================================
    MediaController mediaController = new MediaController(this);
    progressBar = (ProgressBar) findViewById(R.id.progress_loading);

    Uri videoUri = Uri.parse(onlineFileLink);

    videoView = (VideoView) findViewById(R.id.videoView);
    videoView.requestFocus();
    // Anchoring the controller to the video view places its play, pause and seek bar over the
    // video.
    mediaController.setAnchorView(videoView);
    videoView.setMediaController(mediaController);
    videoView.setVideoURI(videoUri);
    // Playback is requested before preparation finishes. The spinner made visible next stays up
    // until the prepared callback hides it.
    videoView.start();
    //loading animation=======================================================================================================================================
    progressBar.setVisibility(View.VISIBLE);
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the prepared player and hides the spinner, then registers a size listener.
        // Whenever the video reports new dimensions, that listener hides the spinner again and
        // restarts playback.
        mediaPlayer.start();
        progressBar.setVisibility(View.GONE);
        //end loading animation=================================================================
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
          @Override public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            progressBar.setVisibility(View.GONE);
            mediaPlayer.start();
          }
        });
      }
    });
  }

  @Override protected void onStart() {
    super.onStart();
    AppLog.logInfo(logTag, "onStart()");
  }

  @Override protected void onResume() {
    super.onResume();
    AppLog.logInfo(logTag, "onResume()");
  }

  @Override protected void onPause() {
    super.onPause();
    AppLog.logInfo(logTag, "onPause()");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    AppLog.logInfo(logTag, "onDestroy()");
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

}
