/*
 * Stand-in for Firebase's DataSnapshot: the value at a reference when an event fired (null when
 * the node is absent). The one-letter members keep the only spelling the app calls them by.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseRef ref;
    private final Object value;

    DataSnapshot(DatabaseRef ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.convert(value, valueType);
    }

    /** getValue(): Boolean, Long, Double, String or Map, null when absent. */
    public Object b() {
        return BeanMapper.copy(value);
    }

    /** exists() */
    public boolean a() {
        return value != null;
    }

    /** getChildren(), in the order of the query that produced this snapshot. */
    public Iterable<DataSnapshot> e() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    /** getRef() */
    public DatabaseRef c() {
        return ref;
    }
}
