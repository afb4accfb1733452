/*
 * Stand-in for Firebase's DataSnapshot: the value at a reference when an event fired (null when
 * the node is absent).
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

    /** Boolean, Long, Double, String or Map, null when absent. */
    public Object getValue() {
        return BeanMapper.copy(value);
    }

    public boolean exists() {
        return value != null;
    }

    /** In the order of the query that produced this snapshot. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public DatabaseRef getRef() {
        return ref;
    }
}
