/*
 * Reports whether a window area class meets one of three requirement types, with each check gated
 * on an extension API level above 2. Any level of 2 or less returns false without calling j_2.B.
 * Otherwise the result is j_2.B applied to the given class and the requirement type.
 */
package app.window;

import androidx.window.area.reflectionguard.ExtensionWindowAreaStatusRequirements;
import androidx.window.area.reflectionguard.WindowAreaComponentApi3Requirements;
import androidx.window.extensions.area.ExtensionWindowAreaPresentation;

import kotlin.reflect.jvm.internal.impl.load.java.components.j_2;

public abstract class WindowAreaSupport
{

    public static boolean supportsAreaPresentation(int apiLevel, Class window) {
        // For example, apiLevel 2 gives false; apiLevel 3 defers to j_2.B with
        // ExtensionWindowAreaPresentation.
        return apiLevel > 2 && j_2.B(window, ExtensionWindowAreaPresentation.class);
    }

    public static boolean supportsAreaStatus(int apiLevel, Class window) {
        return apiLevel > 2 && j_2.B(window, ExtensionWindowAreaStatusRequirements.class);
    }

    public static boolean supportsComponentApi3(int apiLevel, Class window) {
        return apiLevel > 2 && j_2.B(window, WindowAreaComponentApi3Requirements.class);
    }
}
