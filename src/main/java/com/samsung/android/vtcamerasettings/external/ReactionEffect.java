/*
 * Reaction effects, each with a fixed int code returned by getValue; NONE is 0 and the rest run 1
 * to 8 in declaration order.
 */
package com.samsung.android.vtcamerasettings.external;

/**
 * Each effect carries an explicit value for getValue(), so reordering constants must keep these
 * numbers rather than rely on ordinal().
 */
public enum ReactionEffect {
    NONE(0),
    HEART(1),
    VICTORY(2),
    THUMBS_UP(3),
    HI_BYE(4),
    OK(5),
    STICK_OUT_TONGUE(6),
    SMILE(7),
    WINK(8);
    
    private final int value;

    private ReactionEffect(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
