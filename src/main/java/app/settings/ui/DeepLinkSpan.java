/*
 * Turns a clickable span in the description preference into a launch of an external tips service.
 * The preference's showDescription flag doubles as a click guard: it is cleared on click and set
 * back 500 ms later on the main thread, so taps in between are ignored.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.samsung.android.vtcamerasettings.settings.customview.VideoCallEffectsDescriptionPreference;

import app.camera.util.LogTag;

public final class DeepLinkSpan extends ClickableSpan {
    public final VideoCallEffectsDescriptionPreference preference;

    public DeepLinkSpan(VideoCallEffectsDescriptionPreference videoCallEffectsDescriptionPreference) {
        this.preference = videoCallEffectsDescriptionPreference;
    }

    @Override
    public final void onClick(View view) {
        VideoCallEffectsDescriptionPreference videoCallEffectsDescriptionPreference = this.preference;
        if (videoCallEffectsDescriptionPreference.showDescription) {
            videoCallEffectsDescriptionPreference.showDescription = false;
            Context context = videoCallEffectsDescriptionPreference.getContext();
            Log.i(LogTag.TAG, "sendIntentDeepLink: ");
            Intent intent = new Intent();
            // An explicit class name targets one service in another package, and the extras are
            // fixed values.
            intent.setClassName("com.samsung.android.app.tips", "com.samsung.android.app.tips.TipsIntentService");
            intent.putExtra("tips_extras", 7);
            intent.putExtra("tips_extras2", "CALL_0006");
            context.startForegroundService(intent);
            // Restoring the flag on the main looper keeps the change on the UI thread, which also
            // reads the flag in onClick.
            new Handler(Looper.getMainLooper()).postDelayed(() -> videoCallEffectsDescriptionPreference.showDescription = true, 500);
        }
    }
}
