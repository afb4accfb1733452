/*
 * Stand-in for the Firebase Realtime Database server and the client's view of it: one JSON tree in
 * memory (maps with sorted keys, Long, Double, String, Boolean). DatabaseRef writes it; after every
 * write each registered listener whose view changed gets its events on the main looper, in order,
 * as the real client delivers them. Server timestamps, push ids, onDisconnect and .info/connected
 * work as in Firebase. reset() and setConnected() are hooks for tests.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class LocalDatabase {

    static final String CONNECTED = ".info/connected";
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Firebase key order: keys that are 32-bit integers first, by value, then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a), y = intKey(b);
            if (x != null && y != null) return x.equals(y) ? a.compareTo(b) : Integer.compare(x, y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static Object root;
    private static boolean connected = true;
    private static final List<Registration> registrations = new ArrayList<>();
    private static final List<Object[]> disconnectWrites = new ArrayList<>();
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastPushRandom = new int[12];

    private LocalDatabase() {
    }

    /** Clears data, listeners and onDisconnect writes, and reconnects. */
    public static synchronized void reset() {
        root = null;
        connected = true;
        registrations.clear();
        disconnectWrites.clear();
    }

    /** Drops (false) or restores (true) the connection: a drop runs the onDisconnect writes. */
    public static synchronized void setConnected(boolean value) {
        if (connected == value) return;
        if (!value) {
            for (Object[] write : disconnectWrites) {
                root = replace(root, segments((String) write[0]), 0, normalize(write[1]));
            }
            disconnectWrites.clear();
        }
        connected = value;
        dispatch();
    }

    /** The stored value at path (maps, Long, Double, String, Boolean), null when absent. */
    public static synchronized Object get(String path) {
        if (path.equals(CONNECTED)) return connected;
        Object node = root;
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Replaces the subtree at path with value (null removes it), then fires the listeners. */
    static void set(String path, Object value) {
        Object plain = normalize(value);
        synchronized (LocalDatabase.class) {
            root = replace(root, segments(path), 0, plain);
            dispatch();
        }
        ActiveCodeServer.afterWrite(path);
    }

    static synchronized void onDisconnect(String path, Object value) {
        disconnectWrites.add(new Object[]{path, value});
    }

    static synchronized void listen(Query query, Object listener, boolean once) {
        Registration r = new Registration(query, listener, once);
        r.view = view(query);
        if (once) {
            post(r, new Runnable() {
                @Override
                public void run() {
                    ((ValueListener) r.listener).onDataChange(new DataSnapshot(r.query.ref(), r.view));
                }
            });
            return;
        }
        registrations.add(r);
        if (listener instanceof ValueListener) {
            fireValue(r);
        } else {
            fireChildren(r, null, r.view);
        }
    }

    /** A plain reference removes the listener from every query at its path, a query only from the same query. */
    static synchronized void unlisten(Query query, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.query.path.equals(query.path)
                    && (query.isPlain() || r.query.sameAs(query))) {
                registrations.remove(i);
            }
        }
    }

    /** Firebase push id: 8 characters of time then 12 random ones, so ids sort by creation. */
    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastPushRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastPushRandom[i] == 63) lastPushRandom[i--] = 0;
            if (i >= 0) lastPushRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        return new String(id);
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** Values as stored: beans become maps, integers Long, server timestamps the current time. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) node.put(e.getKey(), child);
            }
            return node.isEmpty() ? null : node;
        }
        return normalize(BeanMapper.toMap(value));
    }

    /** Copy-on-write: the maps along the path are copied, so views taken earlier stay intact. */
    private static Object replace(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll(castMap(node));
        Object child = replace(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) copy.remove(keys[i]); else copy.put(keys[i], child);
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    /** What a query sees: the node itself, or its children ordered by the child value and filtered. */
    private static Object view(Query q) {
        Object node = get(q.path);
        if (q.isPlain() || !(node instanceof Map)) return q.isPlain() ? node : null;
        List<Map.Entry<String, Object>> children = new ArrayList<>(castMap(node).entrySet());
        final String orderBy = q.orderBy;
        children.sort(new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = compareValues(childValue(a.getValue(), orderBy), childValue(b.getValue(), orderBy));
                return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) {
            Object v = childValue(e.getValue(), orderBy);
            if (q.start != null && compareValues(v, q.start) < 0) continue;
            if (q.end != null && compareValues(v, q.end) > 0) continue;
            if (q.equal != null && compareValues(v, q.equal) != 0) continue;
            result.put(e.getKey(), e.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private static Object childValue(Object node, String child) {
        if (child == null) return null;
        for (String key : segments(child)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        return v instanceof String ? 4 : 5;
    }

    private static void dispatch() {
        for (Registration r : new ArrayList<>(registrations)) {
            Object old = r.view;
            r.view = view(r.query);
            if (r.listener instanceof ValueListener) {
                if (!equal(old, r.view)) fireValue(r);
            } else {
                fireChildren(r, old, r.view);
            }
        }
    }

    private static void fireValue(final Registration r) {
        final DataSnapshot snapshot = new DataSnapshot(r.query.ref(), r.view);
        post(r, new Runnable() {
            @Override
            public void run() {
                ((ValueListener) r.listener).onDataChange(snapshot);
            }
        });
    }

    /** child events in Firebase's order: removed, added, moved, changed. */
    private static void fireChildren(final Registration r, Object oldView, Object newView) {
        Map<String, Object> before = oldView instanceof Map ? castMap(oldView) : new LinkedHashMap<String, Object>();
        Map<String, Object> after = newView instanceof Map ? castMap(newView) : new LinkedHashMap<String, Object>();
        final ChildListener l = (ChildListener) r.listener;
        final DatabaseRef ref = r.query.ref();
        for (final Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                post(r, new Runnable() {
                    @Override
                    public void run() {
                        l.onChildRemoved(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
                    }
                });
            }
        }
        List<String> keptBefore = new ArrayList<>(), keptAfter = new ArrayList<>();
        for (String k : before.keySet()) if (after.containsKey(k)) keptBefore.add(k);
        List<Runnable> moved = new ArrayList<>(), changed = new ArrayList<>();
        String prev = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            final String key = e.getKey(), prevKey = prev;
            final DataSnapshot s = new DataSnapshot(ref.child(key), e.getValue());
            prev = key;
            if (!before.containsKey(key)) {
                post(r, new Runnable() {
                    @Override
                    public void run() {
                        l.onChildAdded(s, prevKey);
                    }
                });
                continue;
            }
            keptAfter.add(key);
            if (equal(before.get(key), e.getValue())) continue;
            // Only a changed child moves: when its predecessor among the kept children differs.
            int was = keptBefore.indexOf(key), now = keptAfter.size() - 1;
            if (!equal(was > 0 ? keptBefore.get(was - 1) : null, now > 0 ? keptAfter.get(now - 1) : null)) {
                moved.add(new Runnable() {
                    @Override
                    public void run() {
                        l.onChildMoved(s, prevKey);
                    }
                });
            }
            changed.add(new Runnable() {
                @Override
                public void run() {
                    l.onChildChanged(s, prevKey);
                }
            });
        }
        for (Runnable m : moved) post(r, m);
        for (Runnable c : changed) post(r, c);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Delivery on the main looper; a listener removed meanwhile gets nothing more. */
    private static void post(final Registration r, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean live;
                synchronized (LocalDatabase.class) {
                    live = r.once || registrations.contains(r);
                }
                if (live) event.run();
            }
        });
    }

    private static Integer intKey(String key) {
        try {
            return key.matches("-?\\d{1,10}") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Registration {
        final Query query;
        final Object listener;
        final boolean once;
        Object view;

        Registration(Query query, Object listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
