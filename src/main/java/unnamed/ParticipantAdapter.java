/*
 * Backs a RecyclerView of group participants. setParticipants copies the list, and bindParticipant
 * fills each row: a non-member shows an avatar with the action button hidden, while anyone else
 * shows a status icon and a button labelled with their role. One click handler per holder serves
 * both the row and the button, sending the adapter position to the item listener or the button
 * listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.EnParticipant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    /**
     * getParticipants returns this list itself, so a caller's changes show up after the next
     * notify.
     */
    private ArrayList<EnParticipant> participants;
    /**
     * Both listeners are handed to each holder when it is created. A row click calls the adapter's
     * item listener, but the button calls the holder's copy, so setting the button listener later
     * affects only holders created afterwards.
     */
    private OnItemClickListener itemClickListener;
    private OnButtonClickListener buttonClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        // The cast holds because onCreateViewHolder only builds ParticipantViewHolder rows.
        bindParticipant((ParticipantViewHolder) v, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createParticipantViewHolder(viewGroup, i);
    }

    public class ParticipantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView moodView;
        public CircleImageView avatarView;
        public ImageView statusIcon;
        public Button actionButton;

        public OnItemClickListener itemListener;
        public OnButtonClickListener buttonListener;

        public ParticipantViewHolder(View itemView, OnItemClickListener listener, OnButtonClickListener btnListener) {
            super(itemView);

            nameView = itemView.findViewById(R.id.user_name);
            avatarView = itemView.findViewById(R.id.avatar);
            statusIcon = itemView.findViewById(R.id.iv_status_icon);
            moodView = itemView.findViewById(R.id.user_status);
            actionButton = itemView.findViewById(R.id.btn_participant_action);
            // The holder handles both the button and the row; onClick tells them apart by the
            // clicked view's id.
            actionButton.setOnClickListener(this);


            this.buttonListener = btnListener;
            this.itemListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_participant_action) {
                if (buttonListener != null) {
                    // The position may be -1 (RecyclerView.NO_POSITION) for a row without a
                    // current position and is passed on unchecked.
                    int position = getAdapterPosition();
                    buttonListener.onButtonClick(position);
                }
            }
            else {
                // Reads the adapter's field, unlike the button branch above, which uses the
                // holder's copy.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }


    public ParticipantAdapter(BaseActivity activity) {
        this.activity = activity;
        participants = new ArrayList();
    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setButtonClickListener(OnButtonClickListener btnListener) {
        this.buttonClickListener = btnListener;
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public void bindParticipant(final ParticipantAdapter.ParticipantViewHolder holder, int i) {
        if (participants == null) return;
        EnParticipant participant = participants.get(i);

        if (participant != null) {
            holder.nameView.setText(participant.getName());
            holder.moodView.setText(participant.getMood());

            if (EnParticipant.Role.NonMember == participant.getRole()) {
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                // INVISIBLE, not GONE, keeps the button's space in the row layout.
                holder.actionButton.setVisibility(View.INVISIBLE);

                // Load avatar into image view
                if (holder.avatarView.getContext() != null) {
                    Glide.with(holder.avatarView.getContext()).load(participant.getAvatar_url()).into(holder.avatarView);
                }

            }
            else {
                holder.avatarView.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);

                // Admin and Master get their own labels; every other role, including a plain
                // member, gets the member label.
                switch(participant.getRole()) {
                    case Admin :
                        holder.actionButton.setText(R.string.role_admin);
                        break;
                    case Master:
                        holder.actionButton.setText(R.string.role_master);
                        break;
                    default:
                        holder.actionButton.setText(R.string.role_member);
                        break;
                }
            }
        }
    }

    public ParticipantViewHolder createParticipantViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_participant, parent, false);
        // Passes the listeners current now; the button listener stays fixed for this holder.
        return new ParticipantViewHolder(view, itemClickListener, buttonClickListener);
    }

    public void setParticipants (List<EnParticipant> models) {
        // A null or empty list leaves the adapter empty; notifyDataSetChanged rebinds all rows.
        participants.clear();
        if (models != null && models.size() > 0) {
            participants.addAll(models);
        }

        notifyDataSetChanged();
    }

    public EnParticipant getParticipant (int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return participants.get(position);
    }

    public ArrayList<EnParticipant> getParticipants() {
        return participants;
    }
}
