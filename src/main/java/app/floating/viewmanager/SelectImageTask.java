/*
 * Runs after a gallery image is picked. It sends the image index held in controllerStatus to
 * CameraProxyWorker, hides the progress indicator, and only then clears the shared in-progress
 * flag.
 */
package app.floating.viewmanager;

import camera.floating.ImageSelectionState;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;

/** Delayed part of a gallery-image click: sends the chosen image, hides the progress, ends the selection. */
public final class SelectImageTask implements Runnable {
    public final BackgroundViewManager owner;

    public SelectImageTask(BackgroundViewManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CameraProxyWorker.instance.applySegmentationBackgroundImage(owner.controllerStatus.getSelectedImageIndex());
        owner.hideImageSelectProgress();
        ImageSelectionState.INSTANCE.inProgress = false;
    }
}
