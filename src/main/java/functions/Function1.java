/*
 * Function type of one Object parameter returning an Object, extending kotlin.Function.
 */
package functions;

public abstract interface Function1 extends kotlin.Function {
    public abstract Object invoke(Object p0);
}
