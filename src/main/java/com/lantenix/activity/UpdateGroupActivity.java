/*
 * Builds the participant list for editing an existing group from the locally stored participants.
 * When the current account holds the Admin role, it can switch other members between Member and
 * Master. filterParticipants must run before toggleMasterRole, since it sets the
 * currentParticipant that the role check reads.
 */
package com.lantenix.activity;

import android.text.TextUtils;

import com.lantenix.entities.EnParticipant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ChatRepository;
import unnamed.PresenceInfo;

public class UpdateGroupActivity extends BaseConfigGroupActivity {
  private EnParticipant currentParticipant;

  @Override protected void createGroup(String title, Map<String, EnParticipant> participantList) {

  }

  /**
   * Walks the stored list in order and keeps the account owner out of the result. For each other
   * user it prefers the caller's object, but with the stored role. Example: stored [me, a as
   * Master, b] and given [a as Member, c] gives [the given a, now Master, then the stored b]; c is
   * dropped.
   */
  @Override protected List<EnParticipant> filterParticipants(String conversationId,
      List<EnParticipant> participants) {
    if (TextUtils.isEmpty(conversationId)) {
      throw new IllegalArgumentException("conversationId is not empty");
    }

    List<EnParticipant> localParticipants = ChatRepository.getParticipants(conversationId);
    List<EnParticipant> handledParticipants = new ArrayList<>();

    //Filter latest participants changes
    for (final EnParticipant localParticipant : localParticipants) {
      if (getAccountId().equals(localParticipant.getUserName())) {
        //ME
        this.currentParticipant = localParticipant;
        // Refreshes the owner's name, avatar and mood from the contact record rather than the
        // stored participant row.
        PresenceInfo meRecord = ChatRepository.findContact(getAccountId());

        currentParticipant.setName(meRecord.getFullname());
        currentParticipant.setAvatar_url(meRecord.getAvatarUrl());
        currentParticipant.setMood(meRecord.getMood());
        continue;
      }

      //Observer all other participants except ME
      boolean isOld = false;
      EnParticipant matchedParticipant = null;
      for (EnParticipant participant : participants) {
        if (localParticipant.getUserName().equals(participant.getUserName())) {
          isOld = true;
          matchedParticipant = participant;
          matchedParticipant.setRole(localParticipant.getRole());
          break;
        }
      }

      if (isOld) {
        handledParticipants.add(matchedParticipant);
      } else {
        handledParticipants.add(localParticipant);
      }
    }

    return handledParticipants;
  }

  @Override protected EnParticipant toggleMasterRole(EnParticipant participant) {
    // Only an Admin may toggle; Admin participants themselves fall through both branches
    // unchanged.
    if (EnParticipant.Role.Admin != currentParticipant.getRole()) {
      return participant;
    }

    if (EnParticipant.Role.Member == participant.getRole()) {
      participant.setRole(EnParticipant.Role.Master);
    } else if (EnParticipant.Role.Master == participant.getRole()) {
      participant.setRole(EnParticipant.Role.Member);
    }
    return participant;
  }
}
