/*
 * Static identity mapping: map returns its argument unchanged, null included, and the class cannot
 * be instantiated.
 */
package util;

/** Name under which a calling app's package is logged; the package name itself (no label table is known). */
public final class PackageNameMapper {
    private PackageNameMapper() {
    }

    public static String map(String packageName) {
        return packageName;
    }
}
