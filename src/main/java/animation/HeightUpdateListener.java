package animation;

import app.mode.ShowOnlyMeManager;

/** Sets the target height of the next FloatingAnimationHelper.heightAnimator animation, like new ShowOnlyMeManager(height). */
public final class HeightUpdateListener {
    public HeightUpdateListener(int height) {
        ShowOnlyMeManager.currentHeight = height;
    }
}
