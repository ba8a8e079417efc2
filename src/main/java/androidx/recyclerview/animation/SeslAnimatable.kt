/*
 * Base for animatables that own at most one ValueAnimator, exposed through currentValue, and
 * suspend until it finishes; subclasses build it in animateTo. The try methods launch animateTo
 * without waiting, and trySnapTo uses CameraProxy instead of the stored spec.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

abstract class SeslAnimatable(val defaultValue: Number, val animationSpec : ReactionState) :
    DisposableHandle {

    protected var animator : ValueAnimator? = null

    // The running animator's value, or the default value when nothing has animated yet
    val currentValue : Any
        get() = animator?.animatedValue ?: defaultValue

    fun tryAnimateTo(targetValue: Number) {
        // Each call opens a new scope; Main.immediate starts the body at once when already on the
        // main thread.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            animateTo(targetValue, animationSpec)
        }
    }

    abstract suspend fun animateTo(targetValue: Any, animationSpec: ReactionState)

    fun trySnapTo(targetValue: Any) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            animateTo(targetValue, CameraProxy)
        }
    }

    override fun dispose() {
        // Listeners go first, so cancel notifies none of them.
        animator?.removeAllListeners()
        animator?.cancel()
    }

}
