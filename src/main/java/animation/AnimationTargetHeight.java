/*
 * Constructing an instance writes the static ShowOnlyMeManager.currentHeight, which heightAnimator
 * reads as its end value; the instance itself holds nothing.
 */
package animation;

import app.mode.ShowOnlyMeManager;

/** Sets the target height of the next FloatingAnimationHelper.heightAnimator animation, like new ShowOnlyMeManager(height). */
public final class AnimationTargetHeight {
    public AnimationTargetHeight(int height) {
        ShowOnlyMeManager.currentHeight = height;
    }
}
