/*
 * Maps integer codes to the choices of each floating-menu mode. Codes repeat across modes: 1 is
 * used by BACKGROUND_COLOR, COLOR_TONE_ON, FACE_ON, SHOW_ONLY_ME_OFF and RESET_ALL_ON. A code
 * therefore means something only together with its Mode. optionFromCode builds the candidate list
 * for that mode and returns the first candidate whose code equals the one asked for.
 */
package com.samsung.android.vtcamerasettings.floating.enums;

import java.util.ArrayList;
import java.util.List;

public enum Option {

    /**
     * Code -1 is a candidate for every mode, including a mode that matches none of the branches in
     * optionFromCode.
     */
    OPTION_DIM(-1, "DIM"),

    SEGMENTATION_OFF(0, "None"),
    AUTO_FRAMING_ON(5, "Auto framing"),
    REACTIONS_ON(6, "Reaction"),
    BACKGROUND_BLUR(2, "Blur"),
    BACKGROUND_COLOR(1, "Color"),
    BACKGROUND_IMAGE(4, "Image"),

    COLOR_TONE_ON(1, "ON"),
    COLOR_TONE_OFF(2, "OFF"),

    FACE_ON(1, "ON"),
    FACE_OFF(2, "OFF"),

    SHOW_ONLY_ME_ON(2, "ON"),
    SHOW_ONLY_ME_OFF(1, "OFF"),

    RESET_ALL_ON(1, "RESET On");

    private final int code;
    private final String description;

    Option(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static Option optionFromCode(Mode mode, int code) {
        List<Option> options = new ArrayList<>();
        options.add(OPTION_DIM);
        // Auto framing, background and reactions share one candidate set, so (REACTIONS, 2) yields
        // BACKGROUND_BLUR and (BACKGROUND, 0) yields SEGMENTATION_OFF.
        if (mode == Mode.AUTO_FRAMING || mode == Mode.BACKGROUND || mode == Mode.REACTIONS) {
            options.add(Option.SEGMENTATION_OFF);
            options.add(Option.AUTO_FRAMING_ON);
            options.add(Option.REACTIONS_ON);
            options.add(Option.BACKGROUND_BLUR);
            options.add(Option.BACKGROUND_COLOR);
            options.add(Option.BACKGROUND_IMAGE);
        } else if (mode == Mode.COLOR_TONE) {
            options.add(Option.COLOR_TONE_ON);
            options.add(Option.COLOR_TONE_OFF);
        } else if (mode == Mode.FACE) {
            options.add(Option.FACE_ON);
            options.add(Option.FACE_OFF);
        } else if (mode == Mode.SHOW_ONLY_ME) {
            options.add(Option.SHOW_ONLY_ME_ON);
            options.add(Option.SHOW_ONLY_ME_OFF);
        } else if (mode == Mode.RESET) {
            options.add(RESET_ALL_ON);
        }

        // The codes inside each candidate set are distinct, so list order never changes the
        // result. For example, (FACE, 1) gives FACE_ON and (COLOR_TONE, 2) gives COLOR_TONE_OFF.
        for (Option v : options) {
            if (v.getCode() == code) {
                return v;
            }
        }
        // An unknown code yields null, and so does any code other than -1 for a mode outside the
        // listed branches.
        return null;
    }
}
