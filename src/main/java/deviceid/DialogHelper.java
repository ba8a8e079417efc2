/*
 * Static showDialog starts a view intent for the market URL of the activity's package; when no app
 * can handle it the error is logged and nothing else happens.
 */
package deviceid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** The update action of the app-update dialog: opens the app's page in the store. */
public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    public static void showDialog(Activity activity) {
        Log.i("VSET/AppUpdateDialog", "showDialog: open store page");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.e("VSET/AppUpdateDialog", "showDialog: " + e.getMessage());
        }
    }
}
