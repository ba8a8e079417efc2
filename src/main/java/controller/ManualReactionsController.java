/*
 * Implements ReactionsController by passing the selected item's category code to the shared
 * CameraProxyWorker and logging the click.
 */
package controller;

import android.util.Log;

import app.camera.CameraSettingsController;
import camera.floating.ReactionItem;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.external.RequestInjectorCommand;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;

/** Reactions controller of the floating view (kind 8): sends the chosen reaction as the manual reaction effect. */
public final class ManualReactionsController implements ReactionsController {
    public final int kind;
    public final CameraSettingsController controller;

    public ManualReactionsController(int kind, CameraSettingsController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onReactionSelected(ReactionItem item) {
        Log.i("VSET/ReactionsController", "onReactionSelected: " + item);
        CameraProxyWorker worker = CameraProxyWorker.instance;
        // request is followed by applyCommands on the same worker; the category's int value is the
        // code sent, and its constant name is what gets logged.
        worker.request(RequestInjectorCommand.REACTION_MANUAL_EFFECT, item.category.getValue());
        worker.applyCommands();
        FloatingServiceSALog.clickReactionsIcon(item.category.name());
    }
}
