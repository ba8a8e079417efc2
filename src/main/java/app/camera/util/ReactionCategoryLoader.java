/*
 * Turns the int values the camera reports for reaction effects into ReactionEffect constants. Any
 * failure is logged, and whatever was collected so far is returned, so the result is never null.
 * kind is only stored.
 */
package app.camera.util;

import android.hardware.camera2.CameraManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.camera.SamsungCharacteristicKeys;
import com.samsung.android.vtcamerasettings.external.ReactionEffect;

/** Reads the reaction effects the camera offers (VIDEO_REACTION_AVAILABLE_EFFECTS); empty when it has none. */
public final class ReactionCategoryLoader implements Supplier<List<ReactionEffect>> {
    public final CameraManager cameraManager;
    public final String cameraId;
    public final int kind;

    public ReactionCategoryLoader(CameraManager cameraManager, String cameraId, int kind) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.kind = kind;
    }

    @Override
    public List<ReactionEffect> get() {
        ArrayList<ReactionEffect> list = new ArrayList<>();
        try {
            int[] values = (int[]) cameraManager.getCameraCharacteristics(cameraId)
                    .get(SamsungCharacteristicKeys.VIDEO_REACTION_AVAILABLE_EFFECTS);
            // A missing characteristic leaves the list empty.
            if (values != null) {
                // The output follows the camera's array order. Each value is compared with every
                // constant, so a value that matches none is dropped, and a value reported twice is
                // added twice: for example, values [a, b, a] give [A, B, A].
                for (int value : values) {
                    for (ReactionEffect effect : ReactionEffect.values()) {
                        if (effect.getValue() == value) {
                            list.add(effect);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only the message is logged, and the method still returns the partial list below.
            Log.e("VSET/ReactionItemManager", "getReactionCategoryList: " + e.getMessage());
        }
        return list;
    }
}
