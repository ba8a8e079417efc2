/*
 * Function type with no parameters returning an Object, extending kotlin.Function.
 */
package functions;

public abstract interface Function0 extends kotlin.Function {
    public abstract Object invoke();
}
