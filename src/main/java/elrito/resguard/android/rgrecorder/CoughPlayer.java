/*
 * Plays sounds through Android's MediaPlayer on the music stream. playSampleSound keeps one player
 * in the player field for the bundled coughburst clip, raising music volume to its maximum when it
 * creates that player. Its completion listener releases and clears the field, so the next call
 * builds a fresh player. playTargetSound plays a file from its path on a separate local player.
 */
package elrito.resguard.android.rgrecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

public class CoughPlayer {

    /**
     * Non-null from creation in playSampleSound until that clip completes, which is exactly what
     * isPlayerActive reports.
     */
    public MediaPlayer player;

    /**
     * Releases the field rather than the argument; as the completion listener set in
     * playSampleSound, both are the same player.
     */
    private void releasePlayer(MediaPlayer mediaPlayer) {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public CoughPlayer(Context context) {
    }

    /**
     * Builds a new object on every call, so no player is shared between instances.
     */
    public static CoughPlayer getInstance(Context context) {
        return new CoughPlayer(context);
    }

    public boolean isPlayerActive() {
        return player != null;
    }

    public void playSampleSound(Context context) {

        if (player == null) {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);

            player = MediaPlayer.create(context, R.raw.coughburst);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(this::releasePlayer);
        }

        player.start();
    }


    public void playTargetSound(File sourceFile) {

        // A local player separate from the field, so isPlayerActive does not reflect this
        // playback.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(sourceFile.getPath());
            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            player.release();
            return;
        } catch (Exception e) {
            System.out.println("Exception of type : " + e.toString());
            e.printStackTrace();
            player.release();
            return;
        }
        // Only reached once prepare has succeeded.
        player.start();

    }
}
