/*
 * Robolectric tests of the App object: its startup state, the font scale of each activity, toast
 * collapsing on its background handler, and how ad switch results are stored. Each test uses the
 * application that Robolectric created from the manifest.
 */
package com.braverex.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import com.braverex.phone.activity.ShowTxtActivity;
import com.briberel.android.comm.pojo.AdSwitchResult;
import com.briberel.android.comm.pojo.AppInfo;
import com.software.network.ApiSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    /** The manifest's App reads its config and builds the network client; ads start only on a later launch. */
    @Test
    public void startsAndStartsAdsOnLaterLaunch() {
        assertSame(app, App.getInstance());
        AppInfo info = app.getAppInfo();
        assertEquals("000000000000000000000000", info.umId);
        assertEquals("defaultChannel", info.channel);
        assertNotNull(info.adPage);
        // This run is the install's first launch, so its launch count is 1 and no ad listener is
        // set. TestHost.laterLaunch builds a second App on the same base context, which raises the
        // count to 2, so that App sets a listener.
        assertTrue(app.getLocalShared().isFirstLaunch());
        assertNotNull(ApiSource.INSTANCE.getCallAdapterInstance());
        assertNull(app.getAdListener());
        assertNotNull(TestHost.laterLaunch().getAdListener());
    }

    /** AppLifecycle resets each activity's font scale to the default. */
    @Test
    public void activityFontScaleIsDefault() {
        // Font scale 2 is applied before the activity is built, so reading 1 afterwards shows the
        // reset took place.
        RuntimeEnvironment.setFontScale(2f);
        ShowTxtActivity a = Robolectric.buildActivity(ShowTxtActivity.class).setup().get();
        assertEquals(1f, a.getResources().getConfiguration().fontScale, 0f);
    }

    /** Toasts queued on the async thread collapse into one with the latest text. */
    @Test
    public void showToastLatestWins() {
        ShadowLooper looper = shadowOf(app.getAsyncHandler().getLooper());
        // Pausing the async looper queues both calls, and idling then runs them together, which is
        // where the collapse can be seen.
        looper.pause();
        app.showToast("a");
        app.showToast("b");
        looper.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("b"));
    }

    /** setAdStatusResult copies all fields into the shared object. */
    @Test
    public void setAdStatusResultCopiesIntoSharedObject() {
        AdSwitchResult shared = app.getAdStatusResult();
        AdSwitchResult r = new AdSwitchResult();
        // Distinct values 1 to 7 make any swapped or missed field show up in the array comparison.
        r.banner = 1; r.haoping = 2; r.jili = 3; r.qidongye = 4; r.dialogStyle = 5; r.adsPlatform = 6; r.fromSpecialCity = 7;
        app.setAdStatusResult(r);
        assertSame(shared, app.getAdStatusResult());
        assertArrayEquals(new Integer[] {1, 2, 3, 4, 5, 6, 7}, new Integer[] {shared.banner, shared.haoping, shared.jili,
                shared.qidongye, shared.dialogStyle, shared.adsPlatform, shared.fromSpecialCity});
    }
}
