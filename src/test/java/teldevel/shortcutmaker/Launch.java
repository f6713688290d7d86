/*
 * Runs the Run test class through JUnitCore from a plain main(), prints every failure trace and
 * exits with 0 on success or 1 otherwise. Run starts the launcher activity and follows each screen
 * that finishes after starting another, stopping at the first that stays open. It then prints that
 * screen's visible view tree and draws the decor view into target/screen.png. NATIVE graphics mode
 * gives the drawing real pixels.
 */
package teldevel.shortcutmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher intent inside Robolectric's sandbox from a plain main(). */
public class Launch {
    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Run.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1); // Android's AsyncTask/render threads are non-daemon
    }

    @RunWith(RobolectricTestRunner.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void launch() throws Exception {
            android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity a = null;
            // Follows each screen the launcher activity starts until one stays open.
            while (intent != null) {
                System.out.println("started " + intent.getComponent().getClassName());
                a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // The loop also ends when a finishing activity started nothing, since
                // getNextStartedActivity then returns null.
                intent = a.isFinishing() ? shadowOf(a).getNextStartedActivity() : null;
            }
            View root = a.getWindow().getDecorView();
            dump(root, "");
            // The bitmap takes the decor view's laid-out width and height.
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(
                    root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bmp));
            try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screen.png")) {
                bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot target/screen.png " + root.getWidth() + "x" + root.getHeight());
        }

        /**
         * Prints one line per visible view, with its class, its resource entry name when the id is
         * positive, and a TextView's text in quotes. A view that is not VISIBLE is skipped along
         * with its whole subtree, and each level adds two spaces of indent.
         */
        static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println(indent + v.getClass().getSimpleName() + " " + id
                    + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    dump(((ViewGroup) v).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
