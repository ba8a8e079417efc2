/*
 * Holds one instance, created eagerly when the class is initialized.
 */
package app.holder;

public final class SingletonHolder {

    public static final SingletonHolder instance;

    static {
        instance = new SingletonHolder();
    }
}
