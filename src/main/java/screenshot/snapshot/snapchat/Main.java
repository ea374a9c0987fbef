/*
 * Shows the launcher's instruction text, then requests storage write permission and, when overlays
 * are not allowed, opens the system screen that grants this package overlay permission.
 */
package screenshot.snapshot.snapchat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import snapshot.snapchat.R;

/** Launcher: tells how to take a screenshot and asks for the permissions that it needs. */
public class Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.main_text);
        setContentView(text);

        // Both checks run on every creation, so the requests repeat at each launch until granted;
        // request code 1 is not handled in this class.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        if (!OverlayHelper.hasOverlayPermission(this)) {
            // The package: URI opens the settings screen on this app's own entry rather than a
            // list of all apps.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
    }
}
