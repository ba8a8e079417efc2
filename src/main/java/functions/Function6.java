/*
 * Function type of six Object parameters returning an Object, extending kotlin.Function.
 */
package functions;

public abstract interface Function6 extends kotlin.Function {
    public abstract Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
}
