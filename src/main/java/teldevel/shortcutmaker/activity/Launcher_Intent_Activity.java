/*
 * Runs a saved shortcut. A ShortcutModel is rebuilt from the "Shortcut" string extra, and on
 * Android P and later, if the model asks for authentication, a biometric prompt is shown first;
 * otherwise the shortcut runs at once. startShortcutIntent then either syncs calendars, just
 * closes, or starts the intent IntentHelper builds, and finishes in each case. With no extras
 * neither step happens, and no content view is set.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;
import teldevel.shortcutmaker.Utility.IntentHelper;
import teldevel.shortcutmaker.models.ShortcutModel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;

public class Launcher_Intent_Activity extends AppCompatActivity {


    /**
     * The activity itself is used as the context for the toasts, the sync and IntentHelper.
     */
    Context context = this;

    ShortcutModel shortcutModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            shortcutModel = new ShortcutModel(getIntent().getExtras().getString("Shortcut"));
            // BiometricPrompt exists only from API 28 (P). On older devices the shortcut's
            // authentication flag is not checked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            {
                startShortcutIntent();
            }
            else {
                if (shortcutModel.getShortcutAuth()) {
                    // The layout is only set when the prompt is shown or for the calendar case.
                    // Other shortcuts finish without ever showing a view.
                    setContentView(R.layout.activity_launch_intent);
                    // Prompt callbacks, including the negative button, run on the main thread,
                    // where the shortcut's views and toasts must be made.
                    Executor executor = getMainExecutor();
                    BiometricPrompt.Builder auth = new BiometricPrompt.Builder(this).setTitle(shortcutModel.getShortcutNameLabel()).setSubtitle(getResources().getString(R.string.fingerprint_auth)).setDescription(getResources().getString(R.string.fingerprint_desc)).setNegativeButton(getResources().getString(R.string.button_cancel), executor, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel closes the screen without running the shortcut.
                            finish();
                        }
                    });
                    BiometricPrompt biometricPrompt = auth.build();
                    // The CancellationSignal is not kept, so the prompt is never cancelled from
                    // code.
                    biometricPrompt.authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            startShortcutIntent();
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // Any error reported by the prompt ends the attempt and closes the
                            // activity without running the shortcut.
                            super.onAuthenticationError(errorCode, errString);
                            System.out.println("Error");
                            finish();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A biometric that does not match leaves the prompt open for another
                            // try; nothing finishes here.
                            super.onAuthenticationFailed();
                            System.out.println("Failed");
                        }
                    });
                } else {
                    startShortcutIntent();
                }
            }
        }
    }


    public void startShortcutIntent() {

        // Matches the app name exactly, spelling included. "Calender Sync" syncs, "System action"
        // just closes, and every other shortcut starts the intent IntentHelper builds for it.
        switch (shortcutModel.getShortcutNameAppName()) {

            case "Calender Sync":
                setContentView(R.layout.activity_launch_intent);
                try {
                    syncAllAccounts(context);
                    Toast.makeText(context, "Syncing...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case "System action":
                finish();
                break;
            default:
                // Any app name other than the two above is treated as a normal shortcut and
                // launched with the intent IntentHelper builds.
                startActivity(IntentHelper.get_App_Intent(shortcutModel, context, getIntent()));
                break;
        }
        // Every path ends here with finish, including the default case after startActivity. The
        // cases that already called finish call it again.
        finish();
    }

    public static void syncAllAccounts(Context context) {
        // A sync is requested on the calendar authority for each account getAccounts returns. If
        // that array is empty, no request is made.
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccounts();
        for (Account account : accounts) {
            ContentResolver.requestSync(account, CalendarContract.AUTHORITY,new Bundle());
        }
    }

}
