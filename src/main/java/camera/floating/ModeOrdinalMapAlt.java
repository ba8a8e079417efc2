/*
 * Fills its own array with the same ordinal numbering as ModeOrdinalMap, values 1 to 5 for
 * BACKGROUND through REACTIONS, so code switching on either table sees identical numbers.
 */
package camera.floating;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;

// Switch table over Mode ordinals.
public abstract class ModeOrdinalMapAlt {
    /**
     * Sized by Mode.values().length, so every ordinal has a slot and unlisted ones stay 0. A
     * NoSuchFieldError from a missing constant is caught, which skips only that one slot.
     */
    public static final int[] $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode = new int[Mode.values().length];

    static {
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.BACKGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.FACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.COLOR_TONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.AUTO_FRAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.REACTIONS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
