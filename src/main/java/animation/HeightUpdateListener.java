package animation;

/** Target-height holder: each instance stores its height as the target of the next n0_2.d animation. */
public final class HeightUpdateListener {
    public static int currentHeight;

    public HeightUpdateListener(int height) {
        currentHeight = height;
    }
}
