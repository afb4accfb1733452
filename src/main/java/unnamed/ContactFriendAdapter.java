package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriendEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One list holds friends, friend suggestions and a share-contact row, told apart by id and friend
 * status.
 */
public class ContactFriendAdapter extends RecyclerView.Adapter {

    private static final String TAG = "frf";
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                        int viewType) {
        // There is only one layout, so viewType is not used.
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Interface class for implements event listener
     */
    public interface OnItemClickListener {
        /**
         * Click event of user contact
         *
         * @param position Position of event
         * @param longClick True if it is a long click, false is normal
         */
        void onItemSelected(int position, boolean longClick);
    }

    /**
     * A reference to the activity
     */
    private BaseActivity activity;

    /**
     * Contact list of activity
     */
    private ArrayList<ContactFriendEntity> contacts;


    public ContactFriendAdapter(BaseActivity activity, ArrayList<ContactFriendEntity> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }


    /**
     * Get Contact or null
     *
     * @param position the Position of the data
     * @return the ContactEntity or null
     */
    public ContactFriendEntity getContactOrNull(int position) {
        // A null or empty list gives null; any other position goes straight to get.
        if (contacts != null && contacts.size() > 0)
            return contacts.get(position);
        else return null;
    }


    /**
     * Add listener for adapter
     *
     * @param listener OnItemClickListener interface
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void bindContact(ContactViewHolder holder, int position) {
        // A null list binds nothing.
        if (contacts == null) return;
        ContactFriendEntity entity = contacts.get(position);

        if (entity != null) {

            // Holders are recycled, so the header is hidden first and shown again only for the
            // share row.
            holder.headerView.setVisibility(View.GONE);
            // Kiểm tra hiển thị nếu là contact thì thôi, hiển thị kiểu khác.
            if (entity.getId().equals(BaseActivity.userId)) {
                holder.headerView.setVisibility(View.VISIBLE);

                // The share row has no friend actions.
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);

                holder.nameView.setText(activity.getString(R.string.SHARE_CONTACT_WITH));
                holder.moodView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView
                        .getLayoutParams();
                // Centres the name vertically because the mood and status views are hidden on this
                // row.
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.nameView.setLayoutParams(params);

                Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Light.ttf");
                holder.nameView.setTypeface(font);

                if (holder.avatarView.getContext() != null) {
                    Glide.with(holder.avatarView.getContext())
                            .load(Integer.valueOf(R.drawable.ic_share_contact))
                            .into(holder.avatarView);
                }
            } else {

                // What the share row hides or centres is set back, since its view may be recycled.
                holder.moodView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                holder.nameView.setLayoutParams(params);

                // FriendStatus = -1 là gợi ý kết bạn.
                if (entity.getFriendStatus() == -1) {

                    // A suggestion offers send-request and dismiss, and hides the status dot.
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.acceptButton.setText(holder.acceptButton.getContext()
                            .getString(R.string.MSG_MAKE_REQUEST_FRIEND));

                    holder.rejectButton.setVisibility(View.VISIBLE);
                    holder.rejectButton.setText(holder.rejectButton.getContext()
                            .getString(R.string.MSG_REJECT_MAKE_REQUEST_FRIEND));

                    holder.nameView.setText(entity.getName());
                    holder.moodView.setText(entity.getMood());
                    holder.statusView.setVisibility(View.GONE);
                    Glide.with(holder.avatarView.getContext())
                            .load(Integer.valueOf(R.drawable.no_avatar))
                            .into(holder.avatarView);

                    Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Light.ttf");
                    holder.nameView.setTypeface(font);

                    holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (!entity.getId().equals(BaseActivity.userId)) {
                                // Saves the relation, then deletes the stranger record and removes
                                // the row.
                                FriendSync.saveFriendRelation(entity);
                                Toast.makeText(activity,
                                        "Đã gửi yêu cầu kết bạn với: " + entity.getName(),
                                        Toast.LENGTH_SHORT).show();

                                ChatRepository.deleteStranger(entity.getId());
                                // This position was captured at bind time; notifyDataSetChanged
                                // rebinds every row with current positions.
                                contacts.remove(position);
                                notifyDataSetChanged();
                            }

                        }
                    });

                    holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatRepository.deleteStranger(entity.getId());
                            contacts.remove(position);
                            notifyDataSetChanged();
                            Toast.makeText(activity,
                                    "Đã xóa gợi ý kết bạn với: " + entity.getName(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    holder.nameView.setText(entity.getName());
                    holder.moodView.setText(entity.getMood());

                    // Only "online" and "offline" set a background; any other status keeps the
                    // background the view already has.
                    if (entity.getStatus().equals("online")) {
                        holder.statusView.setBackgroundResource(R.drawable.circle_status_online);
                    }else if (entity.getStatus().equals("offline")){
                        holder.statusView.setBackgroundResource(R.drawable.circle_status_offline);
                    }

                    if (holder.avatarView.getContext() != null) {
                        // Nếu người này không có avatar cho default.
                        if (TextUtils.isEmpty(entity.getAvatar_url())) {
                            Glide.with(holder.avatarView.getContext())
                                    .load(Integer.valueOf(R.drawable.no_avatar))
                                    .into(holder.avatarView);
                        } else
                            Glide.with(holder.avatarView.getContext())
                                    .load(entity.getAvatar_url())
                                    .placeholder(R.drawable.no_avatar)
                                    .into(holder.avatarView);
                    }

                    // INVISIBLE, unlike GONE, keeps the space of the buttons in the layout.
                    holder.acceptButton.setVisibility(View.INVISIBLE);
                    holder.rejectButton.setVisibility(View.INVISIBLE);
                    Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Bold.ttf");
                    holder.nameView.setTypeface(font);


                    // Buttons appear only for entries with favorite 0. Status 2 shows accept and
                    // reject, and status 1 hides both. Any other status leaves them invisible.
                    // Statuses 1 and 2 also switch the name to bold italic.
                    if (entity.getFavorite() == 0) {
                        if (entity.getFriendStatus() == 2) {
                            holder.acceptButton.setVisibility(View.VISIBLE);
                            holder.acceptButton.setText(holder.acceptButton.getContext()
                                    .getString(R.string.action_accept_friend));
                            holder.rejectButton.setVisibility(View.VISIBLE);
                            holder.rejectButton.setText(holder.rejectButton.getContext()
                                    .getString(R.string.MSG_REJECT_REQUEST_FRIEND));
                            font = Typeface.createFromAsset(activity.getAssets(), "font/Roboto-BoldItalic.ttf");
                            holder.nameView.setTypeface(font);
                        }

                        if (entity.getFriendStatus() == 1) {
                            holder.acceptButton.setVisibility(View.INVISIBLE);
                            holder.rejectButton.setVisibility(View.GONE);
                            holder.rejectButton.setText(holder.rejectButton.getContext()
                                    .getString(R.string.MSG_REJECT_MAKE_REQUEST_FRIEND));
                            font = Typeface.createFromAsset(activity.getAssets(), "font/Roboto-BoldItalic.ttf");
                            holder.nameView.setTypeface(font);
                        }

                    }


                    holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Marks the request pending and sets status 3, which the checks above
                            // bind with hidden buttons.
                            BaseActivity.setFriendStatusPending(entity.getId());

                            // Cập nhật lại trạng thái bạn bè.
                            entity.setFriendStatus(3);
                            contacts.set(position, entity);
                            notifyDataSetChanged();
                        }
                    });

                    holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Rejecting removes the friend on the server side of BaseActivity and
                            // removes the row.
                            BaseActivity.removeFriend(entity.getId());

                            contacts.remove(position);
                            notifyDataSetChanged();
                            Toast.makeText(activity,
                                    "Đã từ chối yêu cầu kết bạn.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Create an ContactViewHolder Type instance that allows the creation of objects
     * in the list
     *
     * @param parent   The parent view
     * @param viewType The view type
     * @return the new ContactViewHolder
     */
    public ContactViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_contact, parent, false);
        // The holder keeps the listener current at creation, but its clicks call the adapter's
        // listener, so a later setOnItemClickListener reaches every row.
        return new ContactViewHolder(view, listener);
    }

    /**
     * View holder of a contact item
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Name of user on this item
         */
        public TextView nameView;

        /**
         * Avatar of user on this item
         */
        public CircleImageView avatarView;

        /**
         * Văn bản mô tả của con người dùng trên văn bản này
         */
        public TextView moodView;

        TextView acceptButton;
        TextView rejectButton;

        View headerView;
        /**
         * Whether the status user is still online or offline
         */
        View statusView;

        /**
         * Listen onclick event within this class
         */
        public OnItemClickListener listener;


        /**
         * Constructor of ContactViewHolder
         *
         * @param itemView Item view object
         * @param listener A OnItemClickListener interface
         */
        public ContactViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            avatarView = itemView.findViewById(R.id.avatar);
            moodView = itemView.findViewById(R.id.user_status);
            acceptButton = itemView.findViewById(R.id.acceptButton);
            rejectButton = itemView.findViewById(R.id.rejectButton);
            headerView = itemView.findViewById(R.id.header_share);
            statusView = itemView.findViewById(R.id.statusView);

            this.listener = listener;
            // The whole row is the target for both short and long presses.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Click item
            if (ContactFriendAdapter.this.listener != null)
                ContactFriendAdapter.this.listener.onItemSelected(getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {
            // Click long item
            if (ContactFriendAdapter.this.listener != null)
                ContactFriendAdapter.this.listener.onItemSelected(getAdapterPosition(), true);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    }

    /**
     * Add a ContactEntity
     *
     * @param contact a ContactEntity object
     */
    public void addContact(ContactFriendEntity contact) {


        // Lists of zero or one entries are appended to without sorting. Entries with status 0, -1
        // or 1 are also appended at the end.
        if (contacts.size() <= 1 || contact.getFriendStatus() == 0 || contact.getFriendStatus() == -1) {
            contacts.add(contact);
        } else if (contact.getFriendStatus() == 1) {
            contacts.add(contact);
        } else {


            boolean inserted = false;

            // Index 0 is never compared, so an ordered insert lands at index 1 or later.
            for (int i = 1; i < contacts.size(); i++) {
                ContactFriendEntity entity = contacts.get(i);

                // Status 1 entries are treated as a trailing block, and the new contact goes
                // before the first of them.
                if (entity.getFriendStatus() == 1) {
                    contacts.add(i, contact);
                    inserted = true;
                    break;
                } else {
                    // Otherwise the order is by ascending status, then by name. Example: [h, 2
                    // "Bob", 3 "Al", 1 "Zed"] plus 2 "Cy" inserts at index 2, before "Al".
                    if (contact.getFriendStatus() < entity.getFriendStatus()) {
                        contacts.add(i, contact);
                        inserted = true;
                        break;
                    }
                    // Nếu cad ngang bằng cad chưa xét thì ưu tiên theo Name.
                    if (contact.getFriendStatus() == entity.getFriendStatus()) {
                        // String.compareTo is case-sensitive, so uppercase names sort before
                        // lowercase ones.
                        if (contact.getName().compareTo(entity.getName()) < 0) {
                            contacts.add(i, contact);
                            inserted = true;
                            break;
                        }
                    }

                }
            }


            // If no later entry ranks after the contact, it goes last.
            if (!inserted)
                contacts.add(contact);
        }


        // An insert can shift any index, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Remove a ContactEntity at position
     *
     * @param position The position of item ContactEntity
     */
    public void removeContact(int position) {
        contacts.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Set a ContactEntity list to adapter
     *
     * @param contacts a ContactEntity list object
     */
    public void setContacts(ArrayList<ContactFriendEntity> contacts) {
        // Stores the list as given and does not notify; the view updates only on a later notify
        // call.
        this.contacts = contacts;
    }

    /**
     * Set a ContactEntity at position of adapter
     *
     * @param position The position of ContactEntity
     * @param contact  a ContactEntity object
     */
    public void setContactAt(int position, ContactFriendEntity contact) {
        if (contact == null)
            return;
        // A position at or past the end appends the contact; any other replaces the one there.
        if (contacts.size() <= position)
            contacts.add(contact);            // If position greater than list size
        else
            contacts.set(position, contact);
        notifyDataSetChanged();
    }

    /**
     * Replaces data of adapter by a list
     *
     * @param list List of entities
     */
    public void replaceContacts(List<ContactFriendEntity> list) {
        // Clears in place, so the list instance given to the constructor is emptied and refilled
        // rather than replaced.
        contacts.clear();
        if (list != null && list.size() > 0)
            contacts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Get a ContactEntity object at position
     *
     * @param position The position of ContactEntity on position
     * @return a ContactEntity object
     */
    public ContactFriendEntity getContact(int position) {
        return contacts.get(position);
    }
}
