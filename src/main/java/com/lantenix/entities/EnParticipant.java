/*
 * Extends the contact profile with a group role and a list of strings named addedOthers. The role
 * starts as NonMember; the copy constructor keeps that default, while the PresenceInfo and
 * ChatOptions constructor derives the role from the member's level.
 */
package com.lantenix.entities;

import java.util.List;

import unnamed.PresenceInfo;
import unnamed.ChatOptions;
import com.google.gson.Gson;

public class EnParticipant extends ContactFriendEntity {
    private Role role = Role.NonMember;
    private List<String> addedOthers;

    public EnParticipant() {
    }

    public EnParticipant(ContactFriendEntity contact) {
        super(contact);
    }

    /**
     * member must not be null, because its role is always read. Only userName, name and avatar are
     * set; id and the other profile fields keep their defaults.
     */
    public EnParticipant(PresenceInfo contactRecord, ChatOptions member) {

        if(contactRecord != null){
            setUserName(contactRecord.getUsername());
            setName(contactRecord.getFullname());
            setAvatar_url(contactRecord.getAvatarUrl());
        }else {
            setUserName(member.getLabel());
            setName(member.getLabel());
            setAvatar_url("");
        }

        // Level 1 gives Admin, 2 gives Master and 3 gives Member; any other level, for example 0
        // or 4, falls to NonMember.
        switch (member.getLevel()) {
            case 1:
                this.role = Role.Admin;
                break;
            case 2:
                this.role = Role.Master;
                break;
            case 3:
                this.role = Role.Member;
                break;
            default:
                this.role = Role.NonMember;
                break;
        }
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public List<String> getAddedOthers() {
        return addedOthers;
    }

    public void setAddedOthers(List<String> addedOthers) {
        this.addedOthers = addedOthers;
    }

    @Override
    public String toString() {
        // Gson includes the inherited ContactFriendEntity fields along with role and addedOthers.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public enum Role {
        Admin,
        Master,
        Member,
        NonMember
    }
}
