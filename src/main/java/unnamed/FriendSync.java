/*
 * Writes a friend relation from both sides. The entry under friends/<current user>/<friend> gets
 * status 1 and the one under friends/<friend>/<current user> gets status 2, each followed by a
 * lastUpdate set to the server timestamp. One object serves both writes after its name and id are
 * swapped to the current user's. The method returns true once the writes are issued.
 */
package unnamed;

import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;
import com.lantenix.entities.ContactFriendEntity;

public class FriendSync {

    public static boolean saveFriendRelation(ContactFriendEntity friendTemp) {
        DatabaseRef friendRef = DatabaseManager.getInstance().getReference().child("friends");
        ContactFriend mContactFriend = new ContactFriend();
        mContactFriend.setId(friendTemp.getId());
        mContactFriend.setName(friendTemp.getName());
        mContactFriend.setBlocked(0);
        mContactFriend.setBlockFlag(0);
        mContactFriend.setFavorite(0);
        mContactFriend.setDeleted(0);
        mContactFriend.setInvite("Kết bạn nhé");
        mContactFriend.setFriendStatus(1);
        friendRef.child(BaseActivity.userId).child(friendTemp.getId()).setValue(mContactFriend);
        friendRef.child(BaseActivity.userId).child(friendTemp.getId()).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

        mContactFriend.setName(BaseActivity.localUser.getFullname());
        mContactFriend.setId(BaseActivity.userId);
        mContactFriend.setBlocked(0);
        mContactFriend.setBlockFlag(0);
        mContactFriend.setFavorite(0);
        mContactFriend.setDeleted(0);
        mContactFriend.setInvite("Kết bạn nhé");
        mContactFriend.setFriendStatus(2);
        friendRef.child(friendTemp.getId()).child(BaseActivity.userId).setValue(mContactFriend);
        friendRef.child(friendTemp.getId()).child(BaseActivity.userId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
        return true;
    }

}
