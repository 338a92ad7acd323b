/*
 * Singleton that records which member ids are selected for an invite and whether the invite runs
 * in call mode (1) or select mode (2). clear empties the selection and puts the mode back to call.
 */
package com.dallatra.nesthope.meeting.module.other;

import java.util.HashSet;
import java.util.Set;

public class MemberInviteManager {

    public final static int MODE_CALL = 1;
    public final static int MODE_SELECT = 2;
    /**
     * Starts at MODE_CALL. setMode stores any int it is given.
     */
    private int mode = MODE_CALL;

    private final Set<String> selectedMemberIds = new HashSet<>();

    private static volatile MemberInviteManager instance;

    private MemberInviteManager() {
    }

    public static MemberInviteManager getInstance() {
        if (instance == null) {
            synchronized (MemberInviteManager.class) {
                if (instance == null) {
                    instance = new MemberInviteManager();
                }
            }
        }
        return instance;
    }

    public void add(String userId) {
        selectedMemberIds.add(userId);
    }

    public void remove(String userId) {
        selectedMemberIds.remove(userId);
    }

    public boolean contains(String userId) {
        return selectedMemberIds.contains(userId);
    }

    public int size() {
        return selectedMemberIds.size();
    }

    /**
     * Resetting the mode here means every cleared session starts again in call mode.
     */
    public void clear() {
        selectedMemberIds.clear();
        mode = MODE_CALL;
    }

    public Set<String> getAll() {
        // Returns the internal set rather than a copy, so edits through it change the selection.
        return selectedMemberIds;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
