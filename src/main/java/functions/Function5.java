/*
 * Function type of five Object parameters returning an Object, extending kotlin.Function.
 */
package functions;

public abstract interface Function5 extends kotlin.Function {
    public abstract Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4);
}
