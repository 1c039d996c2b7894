// The start (README: mvn -B test -Pstart): the host's part only. It runs the app in Robolectric with
// the stand-ins, creates the application and MainActivity from the launcher intent, lets the home
// tab load, then writes a PNG of each tab under target/screens/ and prints the texts on each.

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorlelix.royalestickers2.MainActivity;
import com.lorlelix.royalestickers2.R;
import com.whatsapp.WhatsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Fresco decodes in Robolectric's native graphics only with its own native code off.
        NativeCodeSetup.setUseNativeCode(false);
        try (ApiServer server = ApiServer.start(443)) {
            WhatsApp.install(RuntimeEnvironment.getApplication());
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
            File dir = new File("target/screens");
            dir.mkdirs();
            int[] ids = {R.id.nav_home, R.id.nav_explore, R.id.nav_cart, R.id.nav_config};
            String[] names = {"home", "explore", "cart", "config"};
            for (int i = 0; i < ids.length; i++) {
                tabs.setSelectedItemId(ids[i]);
                settle(i == 0 ? 15 : 6);
                View root = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(dir, names[i] + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                StringBuilder texts = new StringBuilder();
                collectTexts(root, texts);
                System.out.println("== " + names[i] + " (target/screens/" + names[i] + ".png):" + texts);
            }
        }
    }

    /** Lets network answers, image decodes and delayed posts reach the main looper. */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
