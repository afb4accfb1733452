/*
 * Declares a Retrofit call that sends a form-encoded PATCH to the relative path delete with
 * username, deleted and friend_name fields, answered as ApiResponse.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PATCH;

public interface FriendApi {

    @FormUrlEncoded
    @PATCH("delete")
    Call<ApiResponse> deleteFriend(
            @Field("username") String username,
            @Field("deleted") int state,
            @Field("friend_name") String friendName);
}
