/*
 * Plays raw sound resources through one static MediaPlayer that all methods share. Each start path
 * first calls stopPlaying, so at most one player is alive at a time. play chains three clips: each
 * completion listener releases the finished player and creates the next. pausePlaying and
 * resumePlaying act on whichever player is current. Errors are caught and ignored; only a failure
 * of the first clip in play is logged.
 */
package com.syviria.babyphone;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundPool {
    public static MediaPlayer mediaPlayer;

    /**
     * For play(ctx, a, b, c), clip a plays, then b when a completes, then c when b completes.
     */
    public static void play(final Context context, final int currentResId, final int nextResId, final int lastResId) {
        stopPlaying();
        try {
            // MediaPlayer.create returns null when it cannot prepare the resource. The next call
            // then throws, and the catch below logs the error.
            mediaPlayer = MediaPlayer.create(context, currentResId);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // This releases the finished player through the static field before the field
                    // is replaced with the next clip's player.
                    stopPlaying();
                    try {
                        mediaPlayer = MediaPlayer.create(context, nextResId);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlaying();
                                try {
                                    // The last clip has no listener, so its player stays held
                                    // until the next stopPlaying.
                                    mediaPlayer = MediaPlayer.create(context, lastResId);
                                    mediaPlayer.setLooping(false);
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            Log.d("err", "err : " + e.getMessage());
        }
    }

    public static void startPlaying(Context context, int resId) {
        stopPlaying();
        try {
            mediaPlayer = MediaPlayer.create(context, resId);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    public static void pausePlaying() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.pause();
        } catch (Exception e) {
        }
    }

    public static void resumePlaying() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * stop sits in a try with release in the finally block. This way the player is still released
     * and the field cleared when stop throws, for example on a player that never started.
     */
    public static void stopPlaying() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
        }
    }
}
