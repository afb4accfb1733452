/*
 * Provides a base screen for choosing the members of a group. It loads every stored contact in the
 * background, lets the user toggle each one's role in a list, and hands the chosen set to a
 * subclass. onCreate binds and wires the views before it starts the load with the intent's
 * conversation id, which may be null. Subclasses decide which contacts appear, what the row button
 * does and how the group is created.
 */
package com.lantenix.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.EnParticipant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChatRepository;
import unnamed.DividerItemDecoration;
import unnamed.ParticipantAdapter;

public abstract class BaseConfigGroupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btnBack)
    ImageView ivBack;
    @BindView(R.id.bt_create_group)
    Button btCreateGroup;
    @BindView(R.id.edtRoomName)
    EditText edtRoomName;
    @BindView(R.id.recyclerView_contact)
    RecyclerView recyclerViewContact;

    private String conversationId;
    /**
     * Rebuilt on each create press from the adapter's current roles, and exposed through
     * getParticipants.
     */
    private Map<String, EnParticipant> participants = new HashMap<>();

    private RecyclerView.LayoutManager layoutManager;
    private ParticipantAdapter contactAdapter;

    public Map<String, EnParticipant> getParticipants() {
        return participants;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_group_dummy);
        ButterKnife.bind(this);
        initViews();

        conversationId = getIntent().getStringExtra("CONVERSATION_ID");

        // The id is the task's only parameter and reaches filterParticipants as params[0].
        new ContactLoadTask().execute(new String[]{conversationId});
    }

    private void initViews() {
        ivBack.setOnClickListener(this);
        btCreateGroup.setOnClickListener(this);

        recyclerViewContact.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(BaseConfigGroupActivity.this);
        recyclerViewContact.setLayoutManager(layoutManager);

        contactAdapter = new ParticipantAdapter(BaseConfigGroupActivity.this);

        recyclerViewContact.setAdapter(contactAdapter);
        recyclerViewContact.addItemDecoration(new DividerItemDecoration(this, 2));
        contactAdapter.setItemClickListener(new ParticipantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EnParticipant entity = contactAdapter.getParticipant(position);
                // Taps on Admin rows are ignored. Other taps flip the row between Member and
                // NonMember and redraw the whole list.
                if (EnParticipant.Role.Admin == entity.getRole()) {
                    return;
                }
                toggleRole(entity);
                contactAdapter.notifyDataSetChanged();
            }
        });
        contactAdapter.setButtonClickListener(new ParticipantAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position) {
                EnParticipant entity = contactAdapter.getParticipant(position);
                toggleMasterRole(entity);
                contactAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.bt_create_group:
                // Keeps each participant whose role is not NonMember, keyed by user name. If two
                // entries share a user name, only the later one survives.
                participants.clear();
                for (EnParticipant entity : contactAdapter.getParticipants()) {
                    if (EnParticipant.Role.NonMember != entity.getRole()) {
                        participants.put(entity.getUserName(), entity);
                    }
                }
                createGroup(edtRoomName.getText().toString(), participants);
                break;
        }
    }

    protected abstract EnParticipant toggleMasterRole(EnParticipant participant);

    protected abstract List<EnParticipant> filterParticipants(String convId, List<EnParticipant> allContacts);

    protected abstract void createGroup(String roomName, Map<String, EnParticipant> participants);

    /**
     * Any role other than NonMember becomes NonMember, while NonMember becomes Member.
     */
    private EnParticipant toggleRole(EnParticipant entity) {
        if (EnParticipant.Role.NonMember == entity.getRole()) {
            entity.setRole(EnParticipant.Role.Member);
        } else {
            entity.setRole(EnParticipant.Role.NonMember);
        }
        return entity;
    }

    /**
     * Raw AsyncTask. The background result is typed as Object and cast back to a participant list
     * in onPostExecute, on the UI thread.
     */
    class ContactLoadTask extends AsyncTask {

        @Override
        protected List<EnParticipant> doInBackground(Object[] params) {
            return loadContacts((String[])params);
        }

        @Override
        protected void onPostExecute(Object entities) {
            super.onPostExecute(entities);
            onContactsLoaded((List<EnParticipant>) entities);
        }

        protected List<EnParticipant> loadContacts(String... params) {
            List<EnParticipant> participants = new ArrayList<EnParticipant>();
            // Each stored contact is wrapped as a participant, and the subclass filter then
            // chooses which ones the list shows.
            List<ContactFriendEntity> fContacts = ChatRepository.getContactEntities(null);
            for (ContactFriendEntity entity : fContacts) {
                participants.add(new EnParticipant(entity));
            }
            return filterParticipants(params[0], participants);
        }

        protected void onContactsLoaded(List<EnParticipant> participants) {
            contactAdapter.setParticipants(participants);
        }
    }
}
