/*
 * Tells the movie detail activity that trailer playback has finished by calling onTrailerCompleted
 * when the MediaPlayer reports completion.
 */
package com.jalladex.custom.ui.activity;

import android.media.MediaPlayer;

class TrailerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MovieDetailActivity activity;
    TrailerCompletionListener(MovieDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.onTrailerCompleted();
    }
}
