/*
 * Shows the bundled privacy.html asset in a WebView, with a "Loading..." progress dialog that
 * appears when a page starts loading and is dismissed when it finishes.
 */
package teldevel.shortcutmaker.activity;

import teldevel.shortcutmaker.R;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Policy_Activity extends AppCompatActivity {

    WebView webView;
    ProgressDialog p;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        // The fullscreen flag is added after setContentView, through addFlags on the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = findViewById(R.id.web);
        p = new ProgressDialog(Privacy_Policy_Activity.this);
        p.setMessage("Loading...");


        // Setting a WebViewClient keeps navigation inside this WebView. So the dialog opens and
        // closes for every page load there, not only for the first one.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                p.show();
                super.onPageStarted(view, url, favicon);
            }
            public void onPageFinished(WebView view, String url) {
                p.dismiss();
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
