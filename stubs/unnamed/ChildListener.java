/*
 * Stand-in for Firebase's ChildEventListener. previousChildName is the key before the child in the
 * query's order, null for the first.
 */
package unnamed;

public interface ChildListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
