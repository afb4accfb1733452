/*
 * Backs a RecyclerView of contacts with checkboxes, used to pick members for a group. setContacts
 * copies the entities into the adapter's list, and bindContact fills each row. The checkbox
 * reflects each entity's selected flag and writes it back through one shared listener, presence is
 * shown as a colored dot, and the friend status decides between a chat button and an add or accept
 * action. The chat button opens ChatActivity for a one-to-one conversation, while row clicks and
 * long clicks go to the listener set through setActionListener. setCurrentUserId decides whether
 * already selected rows may be changed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lantenix.activity.ChatActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriendEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.lantenix.R;

public class ContactGroupAdapter extends RecyclerView.Adapter {
    /**
     * The Context passed to the constructor. It inflates rows, resolves colors and strings, and
     * shows toasts.
     */
    private Context context;
    /**
     * Filled only by setContacts, which copies the entries, so the caller's list is not held.
     */
    private ArrayList<ContactFriendEntity> contacts;
    /**
     * Compared with BaseActivity.userId in bindContact. While the two differ, rows that are
     * already selected cannot be changed. It starts as the user's own id, so only a group whose
     * creator is someone else locks them.
     */
    private String currentUserId = BaseActivity.userId;
    private ContactFriendAdapter.OnItemClickListener itemClickListener;
    /**
     * One instance shared by every row; it finds its entity through the position stored in the
     * checkbox tag.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        // The cast holds because onCreateViewHolder only builds ContactGroupViewHolder rows.
        bindContact((ContactGroupViewHolder) v, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createContactViewHolder(viewGroup, i);
    }

    /**
     * The holder keeps the listener it was given when it was created, but its clicks call the
     * adapter's listener, so a listener set later through setActionListener reaches every row.
     */
    public class ContactGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView nameView;
        public TextView moodView;
        public CircleImageView avatarView;
        public CircleImageView chatButton;
        public TextView actionText;
        public CheckBox checkBox;
        View statusView;
        public ContactFriendAdapter.OnItemClickListener listener;

        public ContactGroupViewHolder(final View itemView, ContactFriendAdapter.OnItemClickListener listener) {
            super(itemView);

            nameView = itemView.findViewById(R.id.user_name);
            avatarView = itemView.findViewById(R.id.avatar_contact);
            chatButton = itemView.findViewById(R.id.iv_chat_button);
            actionText = itemView.findViewById(R.id.tv_action);
            moodView = itemView.findViewById(R.id.user_status);
            checkBox = itemView.findViewById(R.id.checkbox);
            statusView = itemView.findViewById(R.id.statusView);

            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // The action is chosen by comparing the label bindContact put on the text with
                    // the localized add and accept strings.
                    if (actionText.getText().equals(itemView.getContext().getString(R.string.action_add_friend))) {
                        int position = getAdapterPosition();

                        // getAdapterPosition() returns -1 (RecyclerView.NO_POSITION) when the row
                        // has no current position, so such clicks are ignored.
                        if (position >= 0) {
                            // Sends the friend request through FriendSync and hides the action;
                            // the entity in the list is not changed here.
                            FriendSync.saveFriendRelation(getContact(position));
                            Toast.makeText(context, "Đã gửi yêu cầu kết bạn.", Toast.LENGTH_SHORT).show();

                            actionText.setVisibility(View.GONE);
                        }
                    } else if (actionText.getText().equals(itemView.getContext().getString(R.string.action_accept_friend))) {
                        int position = getAdapterPosition();

                        if (position >= 0) {
                            // Accepting marks the friend status pending through BaseActivity and
                            // swaps the action for the chat button.
                            BaseActivity.setFriendStatusPending(getContact(position).getId());

                            actionText.setVisibility(View.GONE);
                            chatButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    int position = getAdapterPosition();

                    if (position >= 0) {
                        ContactFriendEntity entity = getContact(position);
                        AppLog.logInfo("ContactGroupAdapter", itemView.getContext().getClass().getName());

                        if (entity != null) {
                            Intent intent = new Intent(itemView.getContext(), ChatActivity.class);
                            // Both ids go into the conversation id and the participants string;
                            // FROM_SCREEN 2 and CONVERSATION_TYPE 1 are passed with the friend's
                            // details for ChatActivity to read.
                            String conversationId = CommonUtils.concatSorted(entity.getId(), BaseActivity.userId);

                            String participants = CommonUtils.joinWithHash(entity.getId(), BaseActivity.userId);
                            intent.putExtra("FROM_SCREEN", 2);
                            intent.putExtra("CONVERSATION_ID", conversationId);
                            intent.putExtra("CONVERSATION_TYPE", 1);
                            intent.putExtra("FRIEND_ACCOUNT", entity.getUserName());
                            intent.putExtra("FRIEND_ID", entity.getId());
                            intent.putExtra("FRIEND_FULL_NAME", entity.getName());
                            intent.putExtra("PARTICIPANTS", participants);
                            intent.putExtra("FRIEND_AVATAR_LINK", entity.getAvatar_url());
                            intent.putExtra("CONVERSATION_STATUS", "");
                            itemView.getContext().startActivity(intent);
                        }
                    }
                }

            });
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The second argument tells long clicks (true) from plain clicks (false); the
                // position can be -1 and is passed unchecked.
                itemClickListener.onItemSelected(getAdapterPosition(), false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(getAdapterPosition(), true);
            }

            // Returning true consumes the long click, so no plain click follows it.
            return true;
        }
    }


    public ContactGroupAdapter(Context context) {
        this.context = context;
        contacts = new ArrayList();

        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag holds the row index as an Integer and is read back through its string,
                // so tag 3 marks contacts.get(3) as selected 1 or 0.
                int checkboxPosition = Integer.valueOf(buttonView.getTag().toString()).intValue();
                ContactFriendEntity entity = contacts.get(checkboxPosition);
                entity.setSelected(isChecked ? 1 : 0);
            }
        };
    }

    public void setActionListener(ContactFriendAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public ContactGroupViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_group, parent, false);
        // The holder stores the listener current now, but its clicks read itemClickListener, so
        // setActionListener can run before or after rows exist.
        return new ContactGroupViewHolder(view, itemClickListener);
    }

    /**
     * When this id differs from BaseActivity.userId, rows bound afterwards lock their selected
     * checkboxes; rows already on screen change only when rebound.
     */
    public void setCurrentUserId(String id) {
        this.currentUserId = id;
    }

    public void setContacts (List<ContactFriendEntity> models) {
        // A null or empty list leaves the adapter empty; notifyDataSetChanged then rebinds every
        // row.
        contacts.clear();
        if (models != null && models.size() > 0) {
            contacts.addAll(models);
        }

        notifyDataSetChanged();
    }

    public void bindContact(final ContactGroupViewHolder holder, int i) {
        if (contacts == null) return;
        ContactFriendEntity entity = contacts.get(i);

        if (entity != null) {
            holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
            // The tag must be set before setChecked below: on a recycled row setChecked can fire
            // the shared listener, which then writes the value just read back to this entity
            // rather than to the row's old one.
            holder.checkBox.setTag(i);
            // Recycled rows may still carry a disabled checkbox
            holder.checkBox.setEnabled(true);

            if (entity.getSelected() == 1) {
                holder.checkBox.setChecked(true);

                if (!BaseActivity.userId.equals(currentUserId)) {
                    holder.checkBox.setEnabled(false);
                }
            } else {
                holder.checkBox.setChecked(false);
            }

            // Type 2 rows show no presence dot, chat button or action, and they fall back to the
            // group image below.
            if (entity.getType() == 2) {
                holder.statusView.setVisibility(View.GONE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.text_dark));
                holder.chatButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.GONE);
            }
            else {
                holder.statusView.setVisibility(View.VISIBLE);
                // A status other than online or offline keeps whatever background the row had
                // before.
                if (entity.getStatus().equals("online")) {
                    holder.statusView.setBackgroundResource(R.drawable.circle_status_online);
                } else if (entity.getStatus().equals("offline")) {
                    holder.statusView.setBackgroundResource(R.drawable.circle_status_offline);
                }

                // For type 0, friend status 3 shows the chat button with a dark name, 0 shows the
                // add label, 1 shows the chat button instead of the action, and 2 shows the accept
                // label. Any other value shows the action with its previous label. Every status
                // except 3 greys the name.
                if (entity.getType() == 0) {
                    if(entity.getFriendStatus() == 3) {
                        holder.chatButton.setVisibility(View.VISIBLE);
                        holder.actionText.setVisibility(View.GONE);
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.text_dark));
                    }
                    else {
                        holder.chatButton.setVisibility(View.GONE);
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.nameView.setTextColor(context.getResources().getColor(R.color.text_grey));

                        if(entity.getFriendStatus() == 0) {
                            holder.actionText.setText(context.getString(R.string.action_add_friend));
                        }
                        else if (entity.getFriendStatus() == 1) {
                            holder.chatButton.setVisibility(View.VISIBLE);
                            holder.actionText.setVisibility(View.GONE);
                        }
                        else if (entity.getFriendStatus() == 2) {
                            holder.actionText.setText(context.getString(R.string.action_accept_friend));
                        }
                    }
                }
                else {
                    // Types other than 0 and 2 keep the presence dot but show neither control.
                    holder.chatButton.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.GONE);
                }
            }

            holder.nameView.setText(entity.getName());
            holder.moodView.setText(entity.getMood());

            // Load avatar into image view
            if (holder.avatarView.getContext() != null) {
                // A blank avatar URL loads a bundled drawable: the group image for type 2 and
                // no_avatar otherwise.
                if (CommonUtils.isBlank(entity.getAvatar_url())) {
                    if (entity.getType() == 2) {
                        Glide.with(holder.avatarView.getContext()).load(Integer.valueOf(R.drawable.group_chat)).into(holder.avatarView);
                    }
                    else {
                        Glide.with(holder.avatarView.getContext()).load(Integer.valueOf(R.drawable.no_avatar)).into(holder.avatarView);
                    }
                }
                else {
                    Glide.with(holder.avatarView.getContext()).load(entity.getAvatar_url()).into(holder.avatarView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public ContactFriendEntity getContact(int position){
        // Throws IndexOutOfBoundsException outside 0 to size-1; the click handlers check for -1
        // before calling it.
        return contacts.get(position);
    }
}
