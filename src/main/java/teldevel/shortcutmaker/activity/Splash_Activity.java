package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.Main_Activity;
import teldevel.shortcutmaker.Utility.MyBookConstants;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Launcher screen. It notes whether the Play Store installed the app, which gates every ad call,
 * then opens Main_Activity and closes itself.
 */
public class Splash_Activity extends AppCompatActivity {

    /**
     * True only when com.android.vending is this package's installer.
     */
    public static boolean isFromPlayStore;
    /**
     * The exit screen's suggestions, each "<package>_<rest>". Its fetch replaces the list.
     */
    public static ArrayList<String> packArr2 = new ArrayList<>();
    /**
     * Set by the exit screen's fetch: true when the list it got is not empty.
     */
    public static boolean packageisLoad2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromPlayStore = MyBookConstants.USER_GOOGLE_PLAY_PKG.equals(getPackageManager().getInstallerPackageName(getPackageName()));
        startActivity(new Intent(this, Main_Activity.class));
        finish();
    }
}
