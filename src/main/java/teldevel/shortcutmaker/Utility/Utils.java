/*
 * Static helpers shared by the app's screens: briefly disabling a tapped view, showing one toast
 * at a time, turning a document-tree URI path into a storage path, and checking connectivity. The
 * toast helper keeps its last toast in a static field, so each new call cancels the previous one.
 */
package teldevel.shortcutmaker.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class Utils {


    /**
     * The view is disabled at once and re-enabled by a runnable posted to its own queue 150 ms
     * later, so a second tap inside that window lands on a disabled view.
     */
    public static void onClickEvent(final View v) {
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 150);
    }


    /**
     * The last toast shown by displayToast, shared by all callers, so the next call can cancel it
     * before showing its own.
     */
    private static Toast toast;

    /**
     * display toast
     *
     * @param context
     * @param msg     is message
     */
    public static void displayToast(Context context, String msg) {
        // The previous toast is cancelled (a text toast has no view to ask whether it is shown).
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // A null or empty message shows nothing, but the previous toast has still been cancelled
        // above.
        if (!TextUtils.isEmpty(msg)) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The path is rewritten by string replacement, and only the first matching prefix branch runs;
     * for example "/tree/primary:Music" becomes the external storage path followed by "/Music".
     * The final branch drops "/tree", turns every colon into a slash and prefixes "/storage/".
     */
    public static String getPath(Uri uri) {
        File file = new File(uri.getPath());
        String filePath = file.getPath();
        if (filePath.contains("/tree/primary:")) {
            filePath = filePath.replace("/tree/primary:", Environment.getExternalStorageDirectory().getPath() + "/");
        } else if (filePath.contains("/tree/home:")) {
            filePath = filePath.replace("/tree/home:", Environment.getExternalStorageDirectory().getPath() + "/Documents/");
        } else if (filePath.contains("/tree/downloads")) {
            filePath = filePath.replace("/tree/downloads", Environment.getExternalStorageDirectory().getPath() + "/Download/");
        } else if (filePath.contains("/tree/raw:")) {
            filePath = filePath.replace("/tree/raw:", "");
        } else {
            filePath = filePath.replace("/tree", "");
            filePath = filePath.replace(":", "/");
            filePath = "/storage/" + filePath;
        }
        return filePath;
    }

    /**
     * Returns true only when the active network is Wi-Fi or mobile and the ping in checkNet
     * succeeds; no active network or any other type gives false. The call blocks until the ping
     * process exits.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == connec.TYPE_WIFI) {
                return checkNet();
            } else if (networkInfo.getType() == connec.TYPE_MOBILE) {
                return checkNet();
            }
        }
        return false;
    }

    /**
     * Runs a single ping to google.com and maps exit status 0 to true; any exception, including
     * interruption while waiting, falls through to false.
     */
    private static boolean checkNet() {
        boolean exitValue;
        try {
            Process ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com");
            exitValue = (ipProcess.waitFor() == 0);
            ipProcess.destroy();
            if (exitValue) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }

        return false;
    }

}
