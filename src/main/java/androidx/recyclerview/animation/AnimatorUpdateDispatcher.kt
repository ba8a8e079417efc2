/*
 * Sends each frame of a ValueAnimator to one of six targets, picked by the integer kind given at
 * construction. Kinds 0 and 1 pass the Int or Float value to a color or float animatable's
 * listener, 2 sets a toolbar's scrim alpha, 3 scrolls a tab strip horizontally, 4 only invalidates
 * a View, and any other kind passes a Float to the behavior's q when it is non-null.
 */
package androidx.recyclerview.animation

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

// Forwards animator updates to the target selected by kind
class AnimatorUpdateDispatcher(
    private val kind : Int,
    private val target : Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // kind must match both target and animator: kind 1 paired with an ofArgb animator, which
        // yields Int, throws ClassCastException.
        when (kind) {
            0 -> {
                val progress = animator.animatedValue as Int
                (target as SeslColorAnimatable).listener.invoke(progress)
            }
            1 -> {
                val progress = animator.animatedValue as Float
                (target as SeslFloatAnimatable).listener.invoke(progress)
            }
            2 -> {
                val progress = animator.animatedValue as Int
                (target as CollapsingToolbarLayout).scrimAlpha = progress
            }
            3 -> {
                val progress = animator.animatedValue as Int
                (target as TabLayout).scrollTo(progress, 0)
            }
            4 -> {
                (target as View).invalidate()
            }
            else -> {
                val progress = animator.animatedValue as Float
                (target as BottomSheetBehavior<*>).q?.q(progress)
            }
        }
    }

}
