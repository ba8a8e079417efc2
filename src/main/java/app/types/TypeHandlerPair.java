/*
 * Pairs a Class with a HandlerFunction as a two-field value. Neither field is checked for null.
 */
package app.types;

import functions.HandlerFunction;

public final class TypeHandlerPair {

    public final Class type;
    public final HandlerFunction handler;

    public TypeHandlerPair(Class type, HandlerFunction handler) {
        this.type = type;
        this.handler = handler;
    }
}
