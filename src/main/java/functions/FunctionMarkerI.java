/*
 * Empty interface that adds no members to kotlin.Function, which it extends.
 */
package functions;

public abstract interface FunctionMarkerI extends kotlin.Function {
}
