package com.braverex.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.toy.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine: Robolectric is the host. It launches the manifest's launcher
 * activity with the manifest's App, plays the user's and the system's part where the app waits for
 * them (the privacy dialog, the permission request, the splash ad's time) and goes on to the main
 * screen, printing each screen it reaches and saving a PNG of it under target/screens.
 * The README's start command runs it with the server replacement from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class AppStart {
    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName() + ", server: " + System.getProperty("api.base.url"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);

        // The splash waits for the server's ad switches, then on the first launch for the privacy dialog.
        TestHost.waitFor(() -> privacyDialog(splash) != null || splash.isFinishing() || shadowOf(splash).peekNextStartedActivity() != null);
        DialogFragment privacy = privacyDialog(splash);
        if (privacy != null) {
            Dialog dialog = privacy.getDialog();
            shoot(splash, dialog, "privacy dialog");
            dialog.findViewById(R.id.agreeBtn).performClick();
            TestHost.idle();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            if (request != null) {
                shadowOf(splash).getNextStartedActivity(); // the system's permission screen
                System.out.println("permission request: " + String.join(", ", request.requestedPermissions) + ": granted");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                TestHost.idle();
            }
        }
        if (shadowOf(splash).peekNextStartedActivity() == null && !splash.isFinishing()) {
            // The splash ad is showing: its time runs out before the main screen opens.
            shoot(splash, null, "splash ad");
            TestHost.idleFor(5000);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        open(next);
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestHost.idle();
        shoot(activity, null, null);
        return activity;
    }

    private static DialogFragment privacyDialog(Activity splash) {
        return (DialogFragment) ((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag("PrivacypolicyDialogFragment");
    }

    /** Prints the screen and saves a PNG of the activity's window with the dialog drawn over it. */
    private void shoot(Activity activity, Dialog dialog, String what) throws Exception {
        TestHost.idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        screens.mkdirs();
        String name = activity.getClass().getSimpleName() + (what == null ? "" : " (" + what + ")");
        File file = new File(screens, ++shots + "-" + name.replaceAll("\\W+", "-").replaceAll("-$", "") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
