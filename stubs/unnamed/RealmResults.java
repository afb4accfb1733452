// Stand-in for io.realm.RealmResults (Realm Java has no JVM build): the rows a query found, in its
// order. Each element is read from its row when asked for.
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        realm.e();
        return rows.size();
    }

    /** Deletes the rows of these results; the results are empty afterwards. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !rows.isEmpty();
        for (long row : rows) {
            if (realm.c(clazz).isValid(row)) {
                realm.c(clazz).remove(row);
            }
        }
        rows.clear();
        return any;
    }

    /** A query over these results only. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, new ArrayList<>(rows));
    }

    List<Long> rows() {
        return rows;
    }
}
