/*
 * Adapter that boxes each int it receives and appends it to the given ArrayList.
 */
package app.settings;

import java.util.ArrayList;
import java.util.function.ObjIntConsumer;

public final class IntToListAdder implements ObjIntConsumer {
    @Override
    public final void accept(Object list, int value) {
        ((ArrayList) list).add(Integer.valueOf(value));
    }
}
