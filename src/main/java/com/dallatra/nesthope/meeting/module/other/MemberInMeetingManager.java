/*
 * Singleton set of ids of users present in the meeting, with add, remove, trim, lookup and clear
 * operations. Duplicate adds have no effect.
 */
package com.dallatra.nesthope.meeting.module.other;

import java.util.HashSet;
import java.util.Set;

public class MemberInMeetingManager {

    private final Set<String> userIds = new HashSet<>();

    private static volatile MemberInMeetingManager instance;

    private MemberInMeetingManager() {
    }

    public static MemberInMeetingManager getInstance() {
        if (instance == null) {
            synchronized (MemberInMeetingManager.class) {
                if (instance == null) {
                    instance = new MemberInMeetingManager();
                }
            }
        }
        return instance;
    }

    public void add(String userId) {
        userIds.add(userId);
    }

    /**
     * Drops every id not in the given set and returns true if anything was removed. For example,
     * {a, b} retaining {a} leaves {a} and returns true.
     */
    public boolean retainAll(Set<String> oldUserIds) {
        return userIds.retainAll(oldUserIds);
    }

    public void remove(String userId) {
        userIds.remove(userId);
    }

    public boolean contains(String userId) {
        return userIds.contains(userId);
    }

    public int size() {
        return userIds.size();
    }

    public void clear() {
        userIds.clear();
    }

    /**
     * Returns the live set, so callers share and can change its contents.
     */
    public Set<String> getAll() {
        return userIds;
    }
}
