/*
 * Holds two fixed arrays of attribute resource ids, for reading view attributes by index.
 */
package app.resources.ids;

// Styleable attribute id arrays.
public abstract class ResourceAttrs {
    /**
     * Fifteen ids in ascending order. A value read through these arrays is found by its position
     * (0 to 14), so inserting or reordering an id shifts every index after it.
     */
    public static final int[] generalAttrs = new int[]{
            16842804,
            16842901,
            16842904,
            16842965,
            16843071,
            16843072,
            2130903126,
            2130903128,
            2130904029,
            2130904383,
            2130904385,
            2130904391,
            2130904392,
            2130904393,
            2130904454
    };

    /**
     * Twelve ids in ascending order. Their positions 0 to 11 are the indexes used to read each
     * attribute back.
     */
    public static final int[] layoutAttrs = new int[]{
            16842948,
            16842987,
            16842993,
            2130903558,
            2130903559,
            2130903560,
            2130903561,
            2130903562,
            2130903737,
            2130904082,
            2130904204,
            2130904226
    };
}
