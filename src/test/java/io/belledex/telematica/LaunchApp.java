package io.belledex.telematica;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.AppConfig;

/**
 * The README's start command (mvn test -Dtest=LaunchApp): starts the manifest's launcher activity
 * under Robolectric with the backend stand-in (stubs/backend) on 127.0.0.1:18080, follows the
 * screens it opens, prints the texts on the last one and writes a PNG of it to target/screen.png.
 * With -Dlogin=true it first logs in with the backend's seeded account, as the login screen does,
 * with the PIN lock off. With -Ddemo=true the app runs in demo mode (AppConfig.demoMode, which
 * nothing in the app turns on): its API calls are answered by democlient/LocalStubClient.
 * Surefire's default includes don't match this name, so `mvn test` alone doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void launch() throws Exception {
        if (Boolean.getBoolean("login")) {
            TestSession.logIn(backend);
            // No PIN lock, as when the user leaves the PIN creation with Back: else the main
            // screen hands over to PIN creation once the devices are loaded.
            new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
        }
        AppConfig.demoMode = Boolean.getBoolean("demo");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = TestSession.start(cls, main.setClassName(RuntimeEnvironment.getApplication(), name));
        ShadowLooper.idleMainLooper();
        Activity shown = activity;
        Intent next;
        for (int hops = 0; hops < 5 && (next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity()) != null
                && next.getComponent() != null; hops++) {
            System.out.println("Started: " + next.getComponent().getClassName());
            shown = TestSession.start(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next);
            ShadowLooper.idleMainLooper();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
