package animation;

import app.mode.ShowOnlyMeManager;

/** Sets the target height of the next n0_2.d animation, like new ShowOnlyMeManager(height). */
public final class AnimationTargetHeight {
    public AnimationTargetHeight(int height) {
        ShowOnlyMeManager.currentHeight = height;
    }
}
