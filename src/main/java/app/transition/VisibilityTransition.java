/*
 * Declares a final, empty concrete subclass of AbstractVisibilityTransition with no members of its
 * own.
 */
package app.transition;

public final class VisibilityTransition extends AbstractVisibilityTransition {
}
