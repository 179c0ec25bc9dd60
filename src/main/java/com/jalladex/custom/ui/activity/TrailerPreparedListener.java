/*
 * Calls the movie detail activity's onTrailerPrepared once the MediaPlayer has prepared the
 * trailer for playback.
 */
package com.jalladex.custom.ui.activity;

import android.media.MediaPlayer;

class TrailerPreparedListener implements MediaPlayer.OnPreparedListener {

    final MovieDetailActivity activity;

    TrailerPreparedListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.onTrailerPrepared();
    }
}
