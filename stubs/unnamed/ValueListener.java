/*
 * Stand-in for Firebase's ValueEventListener.
 */
package unnamed;

public interface ValueListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
