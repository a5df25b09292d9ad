/*
 * Plays the bundled coughburst clip on the music stream, raising that stream to its maximum volume
 * whenever a player is created. One MediaPlayer is kept in player and reused across calls. Its
 * completion listener releases it and clears the field, so the next startPlayer builds a new one.
 */
package elrito.resguard.android.rgrecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class CoughSamplePlayer {

    public MediaPlayer player;

    private void releasePlayer(MediaPlayer mediaPlayer) {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public CoughSamplePlayer() {
    }

    public static CoughSamplePlayer getInstance() {
        return new CoughSamplePlayer();
    }

    public boolean isPlayerActive() {
        return player != null;
    }

    public void startPlayer(Context context) {

        // A call during playback reuses the current player, and volume is set again only after a
        // release.
        if (player == null) {
            AudioManager aud_man = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            aud_man.setStreamVolume(AudioManager.STREAM_MUSIC, aud_man.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            player = MediaPlayer.create(context, R.raw.coughburst);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(this::releasePlayer);
        }
        player.start();
    }
}
