/*
 * Empty interface that adds no members to kotlin.Function, which it extends.
 */
package functions;

public abstract interface FunctionMarkerH extends kotlin.Function {
}
