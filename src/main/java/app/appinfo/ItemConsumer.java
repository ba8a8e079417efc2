/*
 * Consumer whose accept performs one of four unrelated actions chosen by kind. Each case casts
 * both target and the accepted object to the types it expects, so a wrong pairing fails with
 * ClassCastException when accept runs. Kind 0 saves a BlockedPackageInfo, 1 passes mState to a
 * CameraEventHandler, 2 appends a color swatch to a preference, and any other kind records a
 * BooleanKey as false.
 */
package app.appinfo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.camera.util.Utils;
import app.floating.CameraEventHandler;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;

import java.util.function.Consumer;

import app.feature.FeatureFlags;

public final class ItemConsumer implements Consumer {
    // Selects which action accept performs on the given target
    public final int kind;
    public final Object target;

    public ItemConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BlockedPackageInfo blockedPackageInfo = (BlockedPackageInfo) obj;
                ((AppInfoRepository) this.target).getCommonDao().insertBlockedPackageInfo(blockedPackageInfo);
                return;
            case 1:
                ((CameraEventHandler) obj).onDisplayInfoChanged(((CameraStateManager) this.target).mState);
                return;
            case 2:
                Integer num = (Integer) obj;
                CustomMultiButtonPreference customMultiButtonPreference = (CustomMultiButtonPreference) this.target;
                // The result is discarded; the call throws NullPointerException here if target is
                // null, before any drawable is built.
                customMultiButtonPreference.getClass();
                Drawable colorDrawable = new ColorDrawable(num.intValue());
                float size = 40;
                Context context = customMultiButtonPreference.context;
                // Width and height both come from the same 40 dp, so the swatch is square; the int
                // cast drops any fractional pixel.
                colorDrawable.setBounds(0, 0, (int) Utils.dpToPx(context, size), (int) Utils.dpToPx(context, size));
                customMultiButtonPreference.images.addLast(colorDrawable);
                return;
            default:
                ((FeatureFlags) this.target).booleanFlags.put((BooleanKey) obj, Boolean.FALSE);
                return;
        }
    }
}
