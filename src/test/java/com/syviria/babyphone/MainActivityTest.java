/*
 * Robolectric tests of the main screen: category toggles, tile taps with their pictures and
 * sounds, the stored language choice, and call credits. The credits live in LocalShared and are
 * refilled through a dialog when none are left. Drawables are checked by the resource id they were
 * created from (res), and sounds by TestHost.playing. Time is moved with TestHost.idle and
 * idleFor. LocalShared values such as hpSwitch and the free count are set inside the tests.
 */
package com.syviria.babyphone;

import static org.junit.Assert.*;
import static com.braverex.phone.TestHost.playing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.braverex.phone.TestHost;
import com.braverex.phone.utils.LocalShared;
import com.software.base.LoadingDialog;
import com.toy.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Resource id that the ImageView with this id was given its current drawable from, read
     * through the Robolectric drawable shadow.
     */
    private static int res(MainActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the "AppLanguage" preferences in private mode (0), where storedLanguagePicksSounds
     * writes its language key.
     */
    private static SharedPreferences lang() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppLanguage", 0);
    }

    /** Each toggle switches between its two categories' tiles, shows its next image and picks a background from BG. */
    @Test
    public void togglesSwitchCategories() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.n1, res(a, R.id.btn1));
        // Each row holds the toggle to click, then the expected btn1 image, btn9 image and toggle
        // image. Each toggle gets two rows, so both states are checked in order. For example,
        // starting from numbers (n1), btnCat1 gives splash tiles s_1_green and shows
        // toggle_number, and a second click gives n1 again with toggle_splash. The toggle image
        // names the category a further click leads to.
        int[][] table = {
                {R.id.btnCat1, R.drawable.s_1_green, R.drawable.s_9_black, R.drawable.toggle_number},
                {R.id.btnCat1, R.drawable.n1, R.drawable.n9, R.drawable.toggle_splash},
                {R.id.btnCat2, R.drawable.kid1, R.drawable.kid9, R.drawable.toggle_animal},
                {R.id.btnCat2, R.drawable.anim_1_frog, R.drawable.anim_9_cow, R.drawable.toggle_kid},
                {R.id.btnCat3, R.drawable.m_1, R.drawable.m_9, R.drawable.toggle_vehicle},
                {R.id.btnCat3, R.drawable.v_1_train, R.drawable.v_9_boat, R.drawable.toggle_monster},
                {R.id.animGame, R.drawable.v1_small, R.drawable.v9_small, R.drawable.toggle_fruit},
                {R.id.animGame, R.drawable.f1_small, R.drawable.f9_small, R.drawable.toggle_note}};
        View screen = a.findViewById(R.id.screen);
        for (int[] row : table) {
            // The background is cleared first, so the check below proves that this click set a new
            // one.
            screen.setBackground(null);
            a.findViewById(row[0]).performClick();
            assertArrayEquals(new int[]{row[1], row[2], row[3]},
                    new int[]{res(a, R.id.btn1), res(a, R.id.btn9), res(a, row[0])});
            int bg = shadowOf(screen.getBackground()).getCreatedFromResId();
            // The background is chosen from BG and is not fixed, so only membership is asserted.
            assertTrue(Arrays.stream(a.BG).anyMatch(b -> b == bg));
        }
    }

    /** Plain, animal, vehicle and rhyme taps show their picture and play their sound as each category does. */
    @Test
    public void tileTapsPerCategory() {
        // Called before the activity is built, as in every test here that reads playing().
        TestHost.playableSounds();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = a.findViewById(R.id.screen);
        ImageView btnScreen = a.findViewById(R.id.btnScreen);
        // The starting category is numbers: tile 1 puts numb1 on btnScreen, makes it visible and
        // plays num_1.
        a.findViewById(R.id.fl1).performClick();
        assertEquals(View.VISIBLE, btnScreen.getVisibility());
        assertEquals(R.drawable.numb1, res(a, R.id.btnScreen));
        assertEquals(R.raw.num_1, playing());

        // Per the toggle table, a first btnCat2 click gives kid tiles and a second gives animals.
        a.findViewById(R.id.btnCat2).performClick();
        a.findViewById(R.id.btnCat2).performClick();
        a.findViewById(R.id.fl1).performClick();
        assertTrue(((AnimationDrawable) btnScreen.getDrawable()).isRunning());
        assertEquals(R.raw.anim_frog, playing());

        // Per the toggle table, two btnCat3 clicks go through monsters to vehicles.
        a.findViewById(R.id.btnCat3).performClick();
        a.findViewById(R.id.btnCat3).performClick();
        a.findViewById(R.id.fl2).performClick();
        assertEquals(R.drawable.v_2_ambulance_big, res(a, R.id.btnScreen));
        // The vehicle sound is delayed: right after the tap the frog still plays, and it still
        // plays after idle() plus 770 ms. Fifty ms later vambulance plays, so the switch falls
        // after 770 ms and by 820 ms counted from idle().
        assertEquals(R.raw.anim_frog, playing());
        TestHost.idle();
        TestHost.idleFor(770);
        assertEquals(R.raw.anim_frog, playing());
        TestHost.idleFor(50);
        assertEquals(R.raw.vambulance, playing());
        List<Animation> anims = shadowOf(btnScreen).getAnimations();
        // The last animation started on btnScreen must be the activity's own slideOutRight object,
        // compared by identity.
        assertSame(a.slideOutRight, anims.get(anims.size() - 1));

        a.findViewById(R.id.btnCat2).performClick();
        // After one more btnCat2 click, tile 1 acts as a rhyme: btnScreen hides, the screen
        // background becomes r1_alphabet and rhyme1 plays.
        a.findViewById(R.id.fl1).performClick();
        assertEquals(View.INVISIBLE, btnScreen.getVisibility());
        assertEquals(R.drawable.r1_alphabet, shadowOf(screen.getBackground()).getCreatedFromResId());
        assertEquals(R.raw.rhyme1, playing());
    }

    /** The stored language picks the sound set at start and again on resume; no key means English. */
    @Test
    public void storedLanguagePicksSounds() {
        TestHost.playableSounds();
        // "SP" must give es_ sounds and "PT" po_ sounds, and with the key removed the plain
        // English set plays.
        String key = "rta_install_language";
        lang().edit().putString(key, "SP").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.fl1).performClick();
        assertEquals(R.raw.es_1, playing());

        // After one animGame click, tile 1 plays a cabbage sound, so its variant reveals the
        // language.
        a.findViewById(R.id.animGame).performClick();
        lang().edit().putString(key, "PT").commit();
        // pause then resume must pick up the changed preference without rebuilding the activity.
        c.pause().resume();
        a.findViewById(R.id.fl1).performClick();
        assertEquals(R.raw.po_cabbage, playing());

        lang().edit().remove(key).commit();
        c.pause().resume();
        a.findViewById(R.id.fl1).performClick();
        assertEquals(R.raw.cabbage, playing());
    }

    /** Calls are free with hpSwitch off, use a credit with it on, and at zero the dialog's rating button adds 5 and opens the store. */
    @Test
    public void callsUseFreeCredits() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With hpSwitch not yet set on, a call starts and the count of 1 is not spent.
        LocalShared.setFreeNum(1);
        a.findViewById(R.id.btnCall).performClick();
        assertEquals(CallingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, LocalShared.getFreeNum());

        LocalShared.setHpSwitch(true);
        // With hpSwitch on, the same tap starts a call and spends one credit, from 1 to 0.
        a.findViewById(R.id.btnCall).performClick();
        assertEquals(CallingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, LocalShared.getFreeNum());

        // At 0 credits no activity starts; idle lets the dialog fragment attach, found by its
        // empty tag.
        a.findViewById(R.id.btnCall).performClick();
        TestHost.idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        // The rating button must add 5 credits to 0 and start a VIEW intent for the app's market
        // details URI.
        f.getDialog().findViewById(R.id.pariseBtn).performClick();
        assertEquals(5, LocalShared.getFreeNum());
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.toy.phone", store.getDataString());
    }

    /** At zero credits the video button adds 10 and shows the loading dialog until the rewarded video closes. */
    @Test
    public void watchVideoAddsTenCalls() {
        TestHost.laterLaunch();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalShared.setHpSwitch(true);
        // hpSwitch on with 0 credits makes the call tap open the credit dialog instead of a call.
        LocalShared.setFreeNum(0);
        a.findViewById(R.id.btnCall).performClick();
        TestHost.idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        f.getDialog().findViewById(R.id.lookVideoBtn).performClick();
        // The 10 credits are already added at the tap, before the loading dialog closes.
        assertEquals(10, LocalShared.getFreeNum());
        // The latest dialog shown must be a LoadingDialog, and it stays open until the next idle.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // After idle runs the pending main-thread work, the loading dialog must be closed.
        TestHost.idle();
        assertFalse(loading.isShowing());
    }
}
