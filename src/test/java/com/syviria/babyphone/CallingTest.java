/*
 * Robolectric tests of the calling screens: a random incoming call in CallingActivity, a call to a
 * chosen contact in ContactCallActivity, and the contact grid in ContactActivity that starts such
 * calls. Each test builds its activity with setup(), reads its views, and reads private arrays by
 * reflection. It then moves fake time with TestHost.idleFor and checks which sound
 * TestHost.playing reports. setUp runs before each test and pauses the Choreographer, so only
 * idleFor moves the clock. chainVoice holds the shared timing: dial at 0 ms, a ring at 1000 ms,
 * and the voice returned at 2000 ms.
 */
package com.syviria.babyphone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.braverex.phone.TestHost.idleFor;
import static com.braverex.phone.TestHost.playing;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.braverex.phone.TestHost;
import com.braverex.phone.utils.LocalShared;
import com.toy.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallingTest {
    /**
     * The five ring tones that may follow the dial tone; chainVoice accepts any of them, so which
     * ring plays is not pinned.
     */
    private static final int[] RINGS = {R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5};

    @Before
    public void setUp() {
        TestHost.playableSounds();
        ShadowChoreographer.setPaused(true); // animation frames would move the clock otherwise
    }

    /**
     * Resource id that the calling picture's current drawable was created from, read through its
     * Robolectric shadow, so it compares against R.drawable ids.
     */
    private static int pic(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.btnCallingPerson)).getDrawable()).getCreatedFromResId();
    }

    private static String name(Activity a) {
        return ((TextView) a.findViewById(R.id.calling_person_name)).getText().toString();
    }

    /**
     * True when v equals any entry of all; an empty list gives false.
     */
    private static boolean in(int v, int... all) {
        return Arrays.stream(all).anyMatch(x -> x == v);
    }

    /** Plays dial and ring (each after the previous ends) and returns the voice that follows. */
    private static int chainVoice() {
        assertEquals(R.raw.dial, playing());
        // One second of fake time must end the dial sound, so a ring tone has to be playing by
        // then.
        idleFor(1000);
        assertTrue(in(playing(), RINGS));
        idleFor(1000);
        // This is read at 2000 ms after setup, and callers count the rest of the call from that
        // point.
        return playing();
    }

    /** A random contact: name and picture of the same index, dial-ring-voice, the call ends at 7.5 s. */
    @Test
    public void randomCallShowsOneContactPlaysChainAndEndsAt7500() {
        CallingActivity a = Robolectric.buildActivity(CallingActivity.class).setup().get();
        // getField reads private fields by name, so renaming callingName, callingPerson, animals,
        // monster or hellos in the activity breaks this test.
        String[] names = getField(a, "callingName");
        // indexOf gives -1 when the shown name is not in callingName, which the next assertion
        // rejects.
        int i = Arrays.asList(names).indexOf(name(a));
        assertTrue(i >= 0);
        // The picture must come from the same index i as the shown name.
        assertEquals(((int[]) getField(a, "callingPerson"))[i], pic(a));
        int voice = chainVoice();
        // Contacts rotate animal, monster, kid by index; for example, i = 7 gives 7 % 3 = 1, so
        // the voice must be monster[7 / 3] = monster[2], while kid slots accept any greeting in
        // hellos.
        if (i % 3 == 0) assertEquals(((int[]) getField(a, "animals"))[i / 3], voice);
        else if (i % 3 == 1) assertEquals(((int[]) getField(a, "monster"))[i / 3], voice);
        else assertTrue(in(voice, getField(a, "hellos")));
        // chainVoice already spent 2000 ms, so 5499 more lands at 7499 ms, one millisecond before
        // the call should end.
        idleFor(7499 - 2000);
        assertFalse(a.isFinishing());
        // The 7500th millisecond must finish the activity.
        idleFor(1);
        assertTrue(a.isFinishing());
    }

    /** The cut button ends the call at once; the ad container shows only with the banner switch on. */
    @Test
    public void cutButtonEndsCallAndAdContainerFollowsBannerSwitch() {
        CallingActivity a = Robolectric.buildActivity(CallingActivity.class).setup().get();
        // The banner switch has not been set yet in this test, and the container is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.adContainer).getVisibility());
        a.findViewById(R.id.btnCallCut).performClick();
        assertTrue(a.isFinishing());
        // A fresh activity is built after setting the switch, and that one must show the
        // container.
        LocalShared.setBannerAdSwitch(true);
        a = Robolectric.buildActivity(CallingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.adContainer).getVisibility());
    }

    /**
     * Builds ContactCallActivity with the int extra "position", the same extra the grid's tap is
     * checked to send.
     */
    private static ContactCallActivity call(int position) {
        Intent i = new Intent().putExtra("position", position);
        return Robolectric.buildActivity(ContactCallActivity.class, i).setup().get();
    }

    /** The "position" extra picks the contact: monster 22, animal 0 (animated), kid 2 (random greeting). */
    @Test
    public void contactCallPlaysTheChosenContact() {
        ContactCallActivity a = call(22);
        assertEquals("Ora Calling", name(a));
        assertEquals(R.drawable.mon_8_big, pic(a));
        assertEquals(R.raw.m8, chainVoice());
        a = call(0);
        assertEquals(R.drawable.frog, pic(a));
        // The animal picture is an AnimationDrawable that must already be running right after
        // setup.
        assertTrue(((AnimationDrawable) ((ImageView) a.findViewById(R.id.btnCallingPerson)).getDrawable()).isRunning());
        assertEquals(R.raw.anim_frog, chainVoice());
        a = call(2);
        assertEquals(R.drawable.kid_1_big, pic(a));
        // Kid contacts may greet with any of these four sounds, so any one passes.
        assertTrue(in(chainVoice(), R.raw.boy_hello, R.raw.boy_hi, R.raw.girl_hi, R.raw.bye));
    }

    /** The grid has 26 numbered cells; a tap calls that cell's contact; home and menu play sounds, back leaves. */
    @Test
    public void contactGridCallsTheTappedCell() {
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridView);
        ListAdapter ad = grid.getAdapter();
        assertEquals(26, ad.getCount());
        // Cell labels are not their index: cell 0 reads "123" and cell 25 reads "667".
        assertEquals("123", ((TextView) ad.getView(0, null, grid).findViewById(R.id.left_person_number)).getText().toString());
        assertEquals("667", ((TextView) ad.getView(25, null, grid).findViewById(R.id.left_person_number)).getText().toString());
        // getView with a null convertView inflates a new cell, and the tap goes to this view, so
        // the adapter must set the click listener on the cell itself.
        View cell = ad.getView(3, null, grid);
        assertEquals(R.drawable.anim_2_tiger, shadowOf(((ImageView) cell.findViewById(R.id.imageViewLeftInside)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.f4_flowers, shadowOf(((ImageView) cell.findViewById(R.id.imageViewLeft)).getDrawable()).getCreatedFromResId());
        cell.performClick();
        // getNextStartedActivity removes the recorded intent it returns, so the intent seen is the
        // one this tap started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("position", -1));
        a.findViewById(R.id.btnHome).performClick();
        assertEquals(R.raw.contact_base1, playing());
        a.findViewById(R.id.btnMenu).performClick();
        assertEquals(R.raw.contact_base2, playing());
        // Back must finish the grid activity.
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
    }
}
