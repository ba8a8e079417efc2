/*
 * Animates an ARGB Int from the current value, or the default -1 before any run, to a target,
 * giving listener each frame's color through dispatcher kind 0 while the caller stays suspended.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SeslColorAnimatable(animationSpec: ReactionState, val listener: (Int) -> Unit) :
    SeslAnimatable(-1, animationSpec) {

    override suspend fun animateTo(targetValue: Any, animationSpec: ReactionState) {
        val target = (targetValue as Number).toInt()
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                this.dispose()
            }
            // Stopping the previous run keeps one animator feeding listener; its last value, still
            // in animator, becomes the new start.
            this.dispose()
            if ((currentValue as Number).toInt() != target) {
                animator = ValueAnimator.ofArgb((currentValue as Number).toInt(), target).apply {
                    animationSpec.configure(this)
                    addUpdateListener(AnimatorUpdateDispatcher(0, this@SeslColorAnimatable))
                    addListener(AnimatorEndListener(continuation, this@SeslColorAnimatable, 0))
                }
                animator?.start()
            } else {
                // Already at the target: nothing to animate, so the caller resumes at once.
                continuation.resume(Unit)
            }
        }
    }

}
