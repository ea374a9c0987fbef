/*
 * Opens the private preferences file when the application starts and keeps it and one editor in
 * static fields, which setBappsFlag uses to commit the "bapps" flag synchronously.
 */
package screenshot.snapshot.snapchat;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class PreferenceManager extends Application {


    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    public static void setBappsFlag(Boolean value)
    {
        prefsEditor.putBoolean("bapps",value).commit();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("LABALABUDI",MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }
}
