/*
 * Lists the five floating modes in the order ModeOrdinalMap numbers them, plus a shared map that
 * starts empty and keeps insertion order.
 */
package camera.floating;

import com.samsung.android.vtcamerasettings.floating.enums.Mode;

import java.util.LinkedHashMap;

public abstract class ModeRegistry {

    public static final Mode[] MODES = new Mode[]{
            Mode.BACKGROUND,
            Mode.FACE,
            Mode.COLOR_TONE,
            Mode.AUTO_FRAMING,
            Mode.REACTIONS
    };
    public static final LinkedHashMap modeMap = new LinkedHashMap<>();
}
