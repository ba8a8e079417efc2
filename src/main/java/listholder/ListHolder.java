/*
 * Holds one mutable list, created once and never reassigned.
 */
package listholder;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList items = new ArrayList();
}
