/*
 * Holder of a kind number and a map from result tags to values; the map stays null until assigned.
 */
package deviceid;

import java.util.HashMap;

/**
 * R8 merged several small app classes under this name; the kind set by the constructor tells them
 * apart. Kind 14: the answer of the update server, one value per result tag.
 */
public final class StubUpdateResult {
    public final int kind;
    public HashMap<String, String> results;

    public StubUpdateResult(char unused, int kind) {
        this.kind = kind;
    }
}
