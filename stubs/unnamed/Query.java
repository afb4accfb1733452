/*
 * Stand-in for Firebase's Query: a path with an order-by child and start/end/equal bounds, read
 * from LocalDatabase. Listeners registered here get the filtered, ordered children.
 */
package unnamed;

/**
 * Each builder returns a new Query with one field replaced, and listeners go to LocalDatabase;
 * startAt, endAt and equalTo take no key argument here, unlike Firebase's overloads that accept
 * one.
 */
public class Query {

    final String path;
    final String orderBy;
    final Object start;
    final Object end;
    final Object equal;

    Query(String path, String orderBy, Object start, Object end, Object equal) {
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, start, end, equal);
    }

    public Query startAt(double value) {
        return new Query(path, orderBy, value, end, equal);
    }

    public Query endAt(double value) {
        return new Query(path, orderBy, start, value, equal);
    }

    public Query equalTo(double value) {
        return new Query(path, orderBy, start, end, value);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, start, end, value);
    }

    public ChildListener addChildEventListener(ChildListener listener) {
        LocalDatabase.listen(this, listener, false);
        return listener;
    }

    public ValueListener addValueEventListener(ValueListener listener) {
        LocalDatabase.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueListener listener) {
        LocalDatabase.listen(this, listener, true);
    }

    public void removeEventListener(ChildListener listener) {
        LocalDatabase.unlisten(this, listener);
    }

    public void removeEventListener(ValueListener listener) {
        LocalDatabase.unlisten(this, listener);
    }

    DatabaseRef ref() {
        return new DatabaseRef(path);
    }

    boolean isPlain() {
        return orderBy == null && start == null && end == null && equal == null;
    }

    boolean sameAs(Query q) {
        return path.equals(q.path) && same(orderBy, q.orderBy) && same(start, q.start)
                && same(end, q.end) && same(equal, q.equal);
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
