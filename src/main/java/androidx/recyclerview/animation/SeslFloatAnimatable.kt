/*
 * Animates a Float from the current value, or -1f before any run, to a target. listener receives
 * each frame through dispatcher kind 1, and the suspended caller waits on an end listener.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SeslFloatAnimatable(animationSpec: ReactionState, val listener: (Float) -> Unit) :
    SeslAnimatable(-1f, animationSpec) {

    override suspend fun animateTo(targetValue: Any, animationSpec: ReactionState) {
        // Any Number is accepted, so an Int 1 becomes 1.0f.
        val target = (targetValue as Number).toFloat()
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                this.dispose()
            }
            this.dispose()
            // Exact comparison: current 0.5f with target 0.5f resumes at once, while target
            // 0.50001f starts an animation.
            if ((currentValue as Number).toFloat() != target) {
                animator = ValueAnimator.ofFloat((currentValue as Number).toFloat(), target).apply {
                    animationSpec.configure(this)
                    addUpdateListener(AnimatorUpdateDispatcher(1, this@SeslFloatAnimatable))
                    addListener(AnimatorEndListener(continuation, this@SeslFloatAnimatable, 1))
                }
                animator?.start()
            } else {
                // Already at the target: nothing to animate, so the caller resumes at once.
                continuation.resume(Unit)
            }
        }
    }

}
