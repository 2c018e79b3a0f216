/*
 * Robolectric tests of the settings, feedback and terms screens. They cover the links and copy
 * action in settings, feedback checking and sending, work that is dropped when its screen is
 * destroyed, and which page the terms screen loads for each KEY_TYPE flag. Network answers and
 * delays are awaited with TestHost.waitFor.
 */
package com.braverex.phone.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.braverex.phone.R;
import com.braverex.phone.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Text of the latest utilcodex toast (it sits in the toast's own view). */
    private static String toast() {
        // Returns null when no toast has appeared, which pendingWorkEndsWithTheScreen relies on.
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Version, the two terms pages, feedback, the update check and the footer copying the QQ number. */
    @Test
    public void settingsOpensPagesChecksUpdateAndCopiesQq() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v1.2.7", text(a, R.id.size1));
        a.findViewById(R.id.tv2).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowTxtActivity.class.getName(), terms.getComponent().getClassName());
        // tv2 passes flag 1, the service terms, and tv3 below passes flag 0, the privacy policy,
        // matching termsPageFollowsFlag.
        assertEquals(1, terms.getIntExtra("KEY_TYPE", -1));
        a.findViewById(R.id.tv3).performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("KEY_TYPE", -1));
        a.findViewById(R.id.feedbackTv).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv5).performClick();
        // The update check shows a progress dialog at once and closes it when the answer arrives;
        // the expected toast follows.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestHost.waitFor(() -> !progress.isShowing());
        assertEquals("当前已是最新版本", toast());
        assertTrue(text(a, R.id.footerTv).contains("123456789"));
        // A click on the footer copies its number as the clipboard's first item, followed by a
        // confirmation toast.
        a.findViewById(R.id.footerTv).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());
    }

    /** Blank content is refused and the screen stays; content alone is sent and the screen closes after 2 s. */
    @Test
    public void feedbackNeedsContentThenSubmits() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.contentEt)).setText("  ");
        a.findViewById(R.id.feedBackBtn).performClick();
        assertEquals("请输入反馈的内容", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.contentEt)).setText("too loud");
        a.findViewById(R.id.feedBackBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Finishing is awaited in real time because the screen closes 2 s after the submit; by
        // then the progress dialog is gone.
        TestHost.waitFor(a::isFinishing);
        assertFalse(progress.isShowing());
        assertEquals("提交成功", toast());
    }

    /** A screen destroyed (as by rotation) while its submit or update check waits shows and closes nothing later. */
    @Test
    public void pendingWorkEndsWithTheScreen() {
        ActivityController<FeedbackActivity> feedback = Robolectric.buildActivity(FeedbackActivity.class).setup();
        ((EditText) feedback.get().findViewById(R.id.contentEt)).setText("too loud");
        feedback.get().findViewById(R.id.feedBackBtn).performClick();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.tv5).performClick();
        // Both screens are destroyed while their answer or delay is still pending.
        feedback.pause().stop().destroy();
        settings.pause().stop().destroy();
        // Waits 3 s of wall time, past the feedback screen's 2 s close, so any late toast or
        // finish would already have happened.
        long end = System.currentTimeMillis() + 3000;
        TestHost.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(toast());
        assertFalse(feedback.get().isFinishing());
    }

    /** Flag 0 (or none) shows the privacy policy, 1 the service terms; another flag gets the terms title and no page. */
    @Test
    public void termsPageFollowsFlag() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Each row holds the flag, the expected title and the expected URL. Flag 2 gets the
        // service terms title but loads nothing, and a missing extra behaves like 0.
        Object[][] cases = {{0, R.string.privacy_policy, "http://www.docs.example/privacy.html"},
                {1, R.string.service_term, "http://www.docs.example/agreement.html"}, {2, R.string.service_term, null},
                {null, R.string.privacy_policy, "http://www.docs.example/privacy.html"}};
        for (Object[] c : cases) {
            Intent i = new Intent(ctx, ShowTxtActivity.class);
            // In the null case, KEY_TYPE is left out of the intent entirely.
            if (c[0] != null) i.putExtra("KEY_TYPE", (int) c[0]);
            ShowTxtActivity a = Robolectric.buildActivity(ShowTxtActivity.class, i).setup().get();
            assertEquals(ctx.getString((int) c[1]), text(a, R.id.titleTv));
            assertEquals(c[2], shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
