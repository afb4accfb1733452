/*
 * Backs a RecyclerView of contact search results. Each bound row shows the avatar and name and
 * picks an add or accept action from the contact's local presence record. Tapping add writes a
 * friend request into the remote friends tree under both users, while tapping accept marks the
 * status pending through BaseActivity. Row clicks and long clicks go to the listener set through
 * setListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;
import com.lantenix.entities.ContactFriendEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SearchContactAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    /**
     * The constructor keeps the caller's list itself, so addContact and clearContacts change that
     * list too.
     */
    private ArrayList<ContactFriendEntity> contacts;
    private OnContactActionListener listener;
    /**
     * Root of the friends tree, keyed first by the owner's user id and then by the other user's
     * id.
     */
    protected DatabaseRef friendsRef;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindContact((SearchContactViewHolder) v, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createContactViewHolder(viewGroup, i);
    }

    public class SearchContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameView;
        CircleImageView avatarView;
        TextView actionView;


        public OnContactActionListener listener;

        public SearchContactViewHolder(View itemView, OnContactActionListener listener) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_search_name);
            avatarView = itemView.findViewById(R.id.avatar);
            actionView = itemView.findViewById(R.id.tv_action);

            this.listener = listener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's listener at click time, so setListener reaches rows created
            // before it.
            if (SearchContactAdapter.this.listener != null) {
                SearchContactAdapter.this.listener.onContactAction(getAdapterPosition(), false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (SearchContactAdapter.this.listener != null) {
                SearchContactAdapter.this.listener.onContactAction(getAdapterPosition(), true);
            }

            // Returning true consumes the long click, so no plain click follows it.
            return true;
        }
    }

    public interface OnContactActionListener {
        void onContactAction(int position, boolean isLongClick);
    }

    public SearchContactAdapter(BaseActivity activity, ArrayList<ContactFriendEntity> contacts) {
        this.activity = activity;
        this.contacts = contacts;
        this.friendsRef = DatabaseManager.getInstance().getReference().child("friends");
    }

    public SearchContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_contact, parent, false);
        return new SearchContactViewHolder(view, listener);
    }

    public void bindContact(final SearchContactViewHolder holder, int i) {
        if (contacts != null) {
            final ContactFriendEntity entity = contacts.get(i);

            // Load avatar into image view
            if (!TextUtils.isEmpty(entity.getAvatar_url())) {
                Glide.with(activity).load(entity.getAvatar_url()).into(holder.avatarView);
            }
            else {
                Glide.with(activity).load(Integer.valueOf(R.drawable.no_avatar)).into(holder.avatarView);
            }

            holder.nameView.setText(entity.getName());

            // Read once per bind and captured by the click handler below, so the click acts on the
            // record seen at bind time.
            final PresenceInfo presence = ChatRepository.findContact(entity.getId());

            if (presence != null) {
                AppLog.logInfo("SearchContactAdapter", "Friend Status: " + entity.getFriendStatus());

                // Label rules: local status 1 or entity status 3 hides the action, and local
                // status 2 offers accept. Any other local status, or no local record, offers add.
                if (presence.getFriendStatus() == 1 || entity.getFriendStatus() == 3) {
                    holder.actionView.setVisibility(View.GONE);
                }
                else if (presence.getFriendStatus() == 2) {
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setText(R.string.action_accept_friend);
                }
                else {
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setText(R.string.action_add_friend);
                }
            }
            else {
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setText(R.string.action_add_friend);
            }

            // A new handler is set on each bind, replacing the one a recycled row carried.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Local status 2 accepts, and a nonzero status other than 2, such as 1, does
                    // nothing; no record or status 0 sends a request.
                    if(presence != null && presence.getFriendStatus() != 0) {
                        if (presence.getFriendStatus() == 2) {
                            BaseActivity.setFriendStatusPending(entity.getId());
                            holder.actionView.setVisibility(View.GONE);
                        }
                    }
                    else {
                        ContactFriend friend = new ContactFriend(entity);
                        String friendId = friend.getId();

                        friend.setInvite("Kết bạn nhé!");

                        // A request to one's own id only shows a toast and writes nothing.
                        if (!friendId.equals(BaseActivity.userId)) {
                            // Write the request on both sides: sent for the current user, received for the friend
                            friend.setFriendStatus(1);
                            // The same object carries the friend's data with status 1 into the
                            // user's node, then is changed to the user's name, id and status 2 for
                            // the friend's node.
                            friendsRef.child(BaseActivity.userId).child(friendId).setValue(friend);
                            // lastUpdate is written as a separate child after each object, holding
                            // the server timestamp.
                            friendsRef.child(BaseActivity.userId).child(friendId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);


                            friend.setName(BaseActivity.localUser.getFullname());
                            friend.setId(BaseActivity.userId);
                            friend.setFriendStatus(2);
                            friendsRef.child(friendId).child(BaseActivity.userId).setValue(friend);
                            friendsRef.child(friendId).child(BaseActivity.userId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

                            Toast.makeText(activity, "Đã gửi yêu cầu kết bạn đến: " + entity.getName(), Toast.LENGTH_SHORT).show();

                            holder.actionView.setVisibility(View.GONE);
                        }
                        else {
                            Toast.makeText(activity, "Không thể gửi yêu cầu kết bạn với chính mình!" + entity.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contacts != null ? contacts.size() : 0;

    }

    public void setListener(OnContactActionListener listener) {
        this.listener = listener;
    }

    public ContactFriendEntity getContact(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return contacts.get(position);
    }

    /**
     * Unlike clearContacts, this does not call notifyDataSetChanged.
     */
    public void addContact(ContactFriendEntity friend) {
        contacts.add(friend);
    }

    public void clearContacts() {
        // Also empties the list the constructor received.
        contacts.clear();
        notifyDataSetChanged();
    }
}
