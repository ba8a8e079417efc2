/*
 * Converts stream elements to int for IntStream mapping, with the conversion chosen by type.
 */
package com.samsung.android.vtcamerasettings;

import java.util.function.ToIntFunction;

public final class IntParser implements ToIntFunction {
    public final int type;

    public IntParser(int type) {
        this.type = type;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.type) {
            // Type 0 and any unknown type parse a String, type 1 unboxes an Integer; an element of
            // another class throws ClassCastException.
            case 0:
                return Integer.parseInt((String) obj);
            case 1:
                return (Integer) obj;
            default:
                return Integer.parseInt((String) obj);
        }
    }
}
