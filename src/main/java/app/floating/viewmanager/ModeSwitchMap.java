/*
 * Maps each Mode ordinal to a case number from 1 to 6 so that code can switch over Mode on plain
 * ints. The array is sized to Mode.values().length, so every ordinal is a valid index. Constants
 * not listed stay 0.
 */
package app.floating.viewmanager;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode = new int[Mode.values().length];

    static {
        // Each entry has its own NoSuchFieldError guard, so a constant missing at run time leaves
        // only that slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.AUTO_FRAMING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.COLOR_TONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.FACE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.SHOW_ONLY_ME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$vtcamerasettings$floating$enums$Mode[Mode.REACTIONS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
