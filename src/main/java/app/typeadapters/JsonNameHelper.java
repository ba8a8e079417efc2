/*
 * Makes the next object member name readable as a value, for both the tree-backed reader and the
 * streaming reader.
 */
package app.typeadapters;

import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonToken;

import java.util.Iterator;
import java.util.Map;

public final class JsonNameHelper {
    public static JsonNameHelper instance;

    public static void prepareName(JsonReader reader) {
        if (reader instanceof JsonTreeReader) {
            JsonTreeReader treeReader = (JsonTreeReader) reader;
            treeReader.expect(JsonToken.NAME);
            // The iterator on top of the stack walks the object's entries. Pushing the value and
            // then the key leaves the key, wrapped as a primitive, to be read first.
            Map.Entry next = (Map.Entry) ((Iterator) treeReader.peekStack()).next();
            treeReader.push(next.getValue());
            treeReader.push(new JsonPrimitive((String) next.getKey()));
        } else {
            int peeked = reader.peeked;
            // A cached code of 0 means nothing has been peeked yet, so doPeek fills it before each
            // name code is switched to its value counterpart.
            if (peeked == 0) {
                peeked = reader.doPeek();
            }
            if (peeked == 13) {
                reader.peeked = 9;
            } else if (peeked == 12) {
                reader.peeked = 8;
            } else if (peeked == 14) {
                reader.peeked = 10;
            } else {
                throw new IllegalStateException("Expected a name but was " + reader.peek() + reader.locationString());
            }
        }
    }
}
