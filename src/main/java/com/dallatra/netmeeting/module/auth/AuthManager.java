/*
 * Holds the current user's meeting permissions in one process-wide instance. initMyselfAuths reads
 * each Boolean field of a MeetingMember that carries an AuthMapper annotation and records that
 * field's code as granted or lost, then caches the host and co-host flags. The query methods read
 * this cached state until recycle drops the instance and empties its maps.
 */
package com.dallatra.netmeeting.module.auth;

import com.dallatra.netmeeting.annotation.AuthMapper;
import com.dallatra.netmeeting.entity.MeetingMember;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AuthManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AuthManager instance;

    private boolean emcee;//是否是主持人
    private boolean viceEmcee;//是否是副主持人
    private boolean highestAuth;//是否是最高权限
    /**
     * Keyed by permission code: true means granted, false means explicitly lost, and an absent
     * code reads as not granted.
     */
    private final Map<Integer, Boolean> obtainAuths = new HashMap<>();
    private final Map<Integer, Boolean> applyAuths = new HashMap<>();

    private AuthManager() {

    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Becomes true once any code is recorded, even a lost one, because loseAuth also inserts an
     * entry.
     */
    public boolean alreadyInit() {
        return !obtainAuths.isEmpty();
    }

    public boolean alreadyObtainAuth(int code) {
        return obtainAuths.getOrDefault(code, false);
    }

    public void initMyselfAuths(MeetingMember meetingMember) {
        if (meetingMember == null) {
            return;
        }
        // getDeclaredFields covers only fields declared on the runtime class, so annotated fields
        // inherited from a superclass are not scanned.
        Field[] declaredFields = meetingMember.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            AuthMapper auth = field.getAnnotation(AuthMapper.class);
            if (auth == null) {
                continue;
            }
            try {
                Object value = field.get(meetingMember);
                // A null or non-Boolean annotated value is skipped and leaves any earlier state
                // for that code unchanged.
                if (value instanceof Boolean) {
                    if ((Boolean) value) {
                        obtainAuth(auth.value().getCode());
                    } else {
                        loseAuth(auth.value().getCode());
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        this.emcee = meetingMember.isEmcee();
        this.viceEmcee = meetingMember.isViceEmcee();
        this.highestAuth = meetingMember.isEmcee() || meetingMember.isViceEmcee();
    }

    public boolean isEmcee() {
        return emcee;
    }

    public boolean isHighestAuth() {
        return highestAuth;
    }

    public boolean isViceEmcee() {
        return viceEmcee;
    }

    /**
     * Losing a permission also withdraws any pending application for the same code.
     */
    public void loseAuth(int code) {
        obtainAuths.put(code, false);
        applyAuths.put(code, false);
    }

    public void obtainAuth(int code) {
        obtainAuths.put(code, true);
    }

    public void recycle() {
        // Dropping the static reference first means the next getInstance call builds a fresh
        // object whose flags start out false.
        instance = null;
        obtainAuths.clear();
        applyAuths.clear();
    }
}
