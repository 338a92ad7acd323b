/*
 * Singleton set of user ids that are being called. add and remove report whether the set changed,
 * and retainAll trims it to a given set.
 */
package com.dallatra.nesthope.meeting.module.other;

import java.util.HashSet;
import java.util.Set;

public class MemberCallingManager {

    private final Set<String> callingIds = new HashSet<>();

    private static volatile MemberCallingManager instance;

    private MemberCallingManager() {
    }

    public static MemberCallingManager getInstance() {
        if (instance == null) {
            synchronized (MemberCallingManager.class) {
                if (instance == null) {
                    instance = new MemberCallingManager();
                }
            }
        }
        return instance;
    }

    public boolean add(String userId) {
        return callingIds.add(userId);
    }

    /**
     * Keeps only the ids also present in userIds and returns true if any were dropped. For
     * example, {a, b} retaining {b, c} becomes {b} and returns true.
     */
    public boolean retainAll(Set<String> userIds) {
        return callingIds.retainAll(userIds);
    }

    public boolean remove(String userId) {
        return callingIds.remove(userId);
    }

    public boolean contains(String userId) {
        return callingIds.contains(userId);
    }

    public int size() {
        return callingIds.size();
    }

    public synchronized void clear() {
        callingIds.clear();
    }
}
