/*
 * Drives SplashActivity against a local MockWebServer whose URL reaches the app through the
 * api.base.url property. Each launch enqueues one answer, checks the ad switch query, and waits
 * until the splash shows the privacy dialog, finishes, or fills its ad container. Helpers agree to
 * the privacy dialog and answer the storage permission request.
 */
package com.braverex.phone;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.braverex.phone.utils.LocalShared;
import com.syviria.babyphone.MainActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // The app's requests come here, as launch asserts, so the property is set before any
        // activity is built.
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("api.base.url");
    }

    /**
     * Wraps data in a top-level data field, as QryAdSwitchResult expects; json("null") gives a
     * result with null data.
     */
    private static MockResponse json(String data) {
        return new MockResponse().setBody("{\"data\":" + data + "}");
    }

    private static DialogFragment dialog(SplashActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PrivacypolicyDialogFragment");
    }

    private static ViewGroup container(SplashActivity a) {
        return a.findViewById(R.id.splash_container);
    }

    /** Launches the splash, checks its request, answers it and waits until the splash goes on. */
    private static SplashActivity launch(MockResponse answer) throws Exception {
        server.enqueue(answer);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // takeRequest blocks until the splash sends its query, so each launch uses exactly one
        // enqueued answer.
        assertEquals("GET /qryAdSwitch?packageName=com.toy.phone&versionCode=2013 HTTP/1.1", server.takeRequest().getRequestLine());
        // The answer arrives on another thread, so waitFor polls in real time for any of the three
        // outcomes.
        TestHost.waitFor(() -> dialog(a) != null || a.isFinishing() || container(a).getChildCount() > 0);
        return a;
    }

    private static void assertSwitches(boolean hp, boolean banner, boolean praise, boolean splash) {
        assertArrayEquals(new boolean[] {hp, banner, praise, splash}, new boolean[] {LocalShared.getHpSwitch(),
                LocalShared.getBannerAdSwitch(), LocalShared.getPraiseAdSwitch(), LocalShared.getSplashAdSwitch()});
    }

    private static void assertMain(SplashActivity a) {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static void rationale(boolean show) {
        for (String p : PERMS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
        }
    }

    /** First launch: agreeing in the privacy dialog clears firstLogin and starts the permission check. */
    private static SplashActivity agree() throws Exception {
        // agree runs several times in one test, and each run has to reach the privacy dialog
        // again.
        LocalShared.setFirstLogin(true);
        SplashActivity a = launch(json("null"));
        dialog(a).requireView().findViewById(R.id.agreeBtn).performClick();
        TestHost.idle();
        assertFalse(LocalShared.getFirstLogin());
        return a;
    }

    /** Answers the storage permission request (skipping its started activity) with the rationale flag given. */
    private static SplashActivity answer(SplashActivity a, boolean flag, int result) {
        // The same request code, 0, is passed back with the result below.
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        // Requesting permissions starts the system's permission activity; it is taken off the
        // queue here so that assertMain then reads MainActivity.
        shadowOf(a).getNextStartedActivity();
        // The rationale flag is set before the result is delivered, so the splash sees it while
        // handling the answer.
        rationale(flag);
        a.onRequestPermissionsResult(0, PERMS, new int[] {result, result});
        return a;
    }

    /** Only 1 turns a server switch on; a failed call keeps the stored switches and the splash goes on. */
    @Test
    public void adSwitchesFromServer() throws Exception {
        LocalShared.setHpSwitch(true);
        LocalShared.setSplashAdSwitch(true);
        LocalShared.setPraiseAdSwitch(true);
        // Banner 1 turns the banner on. Haoping 0, jili 2 and a null qidongye turn hp, praise and
        // splash off, overriding the true values stored above.
        launch(json("{\"banner\":1,\"haoping\":0,\"jili\":2,\"qidongye\":null}"));
        assertSwitches(false, true, false, false);
        launch(json("{\"banner\":0,\"haoping\":1,\"jili\":1,\"qidongye\":1}"));
        assertSwitches(true, false, true, true);
        // The dialog still appears because nothing in this test clears firstLogin, whose default
        // is true.
        SplashActivity a = launch(new MockResponse().setResponseCode(500));
        assertSwitches(true, false, true, true);
        assertNotNull(dialog(a));
    }

    /** Each permission outcome after the privacy dialog reaches MainActivity; the first launch gives 3 free calls. */
    @Test
    public void firstLaunchPermissionBranches() throws Exception {
        // With the permissions already granted, agreeing starts MainActivity directly, with no
        // permission request, and stores 3 free calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        assertMain(agree());
        assertEquals(3, LocalShared.getFreeNum());
        // With both permissions denied, the splash requests them, and answer covers denial with
        // and without the rationale flag.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        assertMain(answer(agree(), true, PERMISSION_DENIED));
        assertMain(answer(agree(), false, PERMISSION_DENIED));
        rationale(true);
        // A grant that arrives in the result callback, after the earlier denial, also leads on.
        assertMain(answer(agree(), true, PERMISSION_GRANTED));
    }

    /** A later launch shows the splash ad until its time is over; with the server's switch off it goes straight on. */
    @Test
    public void laterLaunch() throws Exception {
        // No dialog on this launch; the stored splash switch stays on because the server call
        // fails, so the ad view is added to the container.
        LocalShared.setFirstLogin(false);
        LocalShared.setSplashAdSwitch(true);
        SplashActivity a = launch(new MockResponse().setResponseCode(500));
        assertEquals(1, container(a).getChildCount());
        // 2999 ms of looper time start nothing, and one more millisecond starts MainActivity, so
        // the splash waits 3000 ms.
        TestHost.idleFor(2999);
        assertNull(shadowOf(a).getNextStartedActivity());
        TestHost.idleFor(1);
        assertMain(a);
        // qidongye 0 from the server overrides the true splash switch stored above.
        assertMain(launch(json("{\"qidongye\":0}")));
    }
}
