/*
 * Function type of two Object parameters returning an Object, extending kotlin.Function.
 */
package functions;

public abstract interface Function2 extends kotlin.Function {
    public abstract Object invoke(Object p0, Object p1);
}
