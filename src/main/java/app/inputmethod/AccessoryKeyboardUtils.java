/*
 * Looks up a method named isAccessoryKeyboardState on InputMethodManager by reflection and invokes
 * it on the given manager. A null lookup or a non-Integer result both yield 0, so a missing method
 * reads the same as a real 0.
 */
package app.inputmethod;

import android.view.inputmethod.InputMethodManager;

import app.reflect.ReflectionUtils;

import java.lang.reflect.Method;

public abstract class AccessoryKeyboardUtils {
    public static int readAccessoryKeyboardState(InputMethodManager inputMethodManager) {
        /** @noinspection JavaReflectionMemberAccess*/
        Method method = ReflectionUtils.findMethod(InputMethodManager.class, "isAccessoryKeyboardState");
        int state = 0;
        if (method != null) {
            Object result = ReflectionUtils.invoke(inputMethodManager, method);
            if (result instanceof Integer) {
                state = ((Integer) result).intValue();
            }
        }
        return state;
    }

}
