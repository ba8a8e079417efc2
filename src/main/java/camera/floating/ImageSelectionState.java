/*
 * Process-wide flag object created eagerly in the static initialiser, so INSTANCE is set before
 * any code can read it.
 */
package camera.floating;

/**
 * Single shared instance; inProgress (a gallery image is being applied) starts false and any
 * caller may change it.
 */
public final class ImageSelectionState {
    public static final ImageSelectionState INSTANCE;
    public boolean inProgress;

    static {
        ImageSelectionState holder = new ImageSelectionState();
        holder.inProgress = false;
        INSTANCE = holder;
    }
}
