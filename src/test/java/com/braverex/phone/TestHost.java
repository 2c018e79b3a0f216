package com.braverex.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.syviria.babyphone.SoundPool;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests need of the host: the main looper, real waits for network answers, a later launch, playable sounds. */
public final class TestHost {
    private TestHost() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for ms of its time. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done holds; answers from other threads arrive in real time. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the App again, as the install's next launch does, and makes it the application of the activities built after. */
    public static App laterLaunch() {
        Application first = RuntimeEnvironment.getApplication();
        App app = new App();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach", ClassParameter.from(Context.class, first.getBaseContext()));
        app.onCreate();
        RuntimeEnvironment.application = app;
        return app;
    }

    /** MediaPlayer.create gives a player of 1 s for each sound. */
    public static void playableSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The R.raw sound that plays now. */
    public static int playing() {
        return shadowOf(SoundPool.mediaPlayer).getSourceResId();
    }
}
