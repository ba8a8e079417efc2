/*
 * Holds thirteen integer attribute ids in one shared static array. The array is built once at
 * class initialization, and its entries are in ascending order.
 */
package app.theme;

abstract public class ThemeAttrs
{

    public final static int[] themeAttrIds;

    static {
        themeAttrIds = new int[] {
            16843071,
            16843072,
            2130903207,
            2130903208,
            2130903209,
            2130903211,
            2130903212,
            2130903213,
            2130903378,
            2130903379,
            2130903381,
            2130903382,
            2130903384,
        };
    }
}
