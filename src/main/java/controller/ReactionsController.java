/*
 * One-method callback for the chosen reaction, implemented by ManualReactionsController.
 */
package controller;

import camera.floating.ReactionItem;

/** Receives the reaction chosen in the reaction list of the floating view. */
public interface ReactionsController {
    void onReactionSelected(ReactionItem item);
}
