package unnamed;

public interface FriendApi {

    /**
     * Sends three values under the keys username, deleted and friend_name.
     */
    @ghz
    @gii(a = "delete")
    ghe<ApiResponse> deleteFriend(
            @ghx(a = "username") String username,
            @ghx(a = "deleted") int state,
            @ghx(a = "friend_name") String friendName);
}
