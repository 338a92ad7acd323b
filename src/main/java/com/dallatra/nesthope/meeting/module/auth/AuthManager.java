/*
 * Holds the current participant's permission state in a lazily created, process-wide singleton.
 * initMyselfAuths reads the participant object by reflection and turns each Boolean field tagged
 * with AuthMapper into a granted or revoked permission code. It also records the host and
 * vice-host flags, which the query methods then read. recycle drops the singleton and empties its
 * maps, so the next getInstance starts from nothing.
 */
package com.dallatra.nesthope.meeting.module.auth;

import com.dallatra.nesthope.meeting.annotation.AuthMapper;
import com.dallatra.nesthope.meeting.entity.MeetingMember;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AuthManager {

    private static volatile AuthManager instance;
    /**
     * Maps a permission code to whether it is held; a code recorded as false counts as initialised
     * but not held.
     */
    private final Map<Integer, Boolean> obtainAuths = new HashMap<>();
    private final Map<Integer, Boolean> applyAuths = new HashMap<>();
    private boolean emcee;
    private boolean viceEmcee;
    private boolean highestAuth;

    private AuthManager() {

    }

    public static AuthManager getInstance() {
        // Double-checked locking on the volatile field means racing threads share one instance
        // until recycle clears it.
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
     * 初始化当前参会人的权限
     * @param meetingMember 参会人信息
     */
    public void initMyselfAuths(MeetingMember meetingMember) {
        if(meetingMember == null) return;
        Class<? extends MeetingMember> clz = meetingMember.getClass();
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones. Primitive boolean values come back boxed and pass the instanceof check, while
        // other types and null are skipped.
        Field[] fields = clz.getDeclaredFields();
        boolean highestAuth = false;
        for (Field field : fields) {
            field.setAccessible(true);
            AuthMapper authMapper = field.getAnnotation(AuthMapper.class);
            if(authMapper != null) {
                try {
                    Object fieldValue = field.get(meetingMember);
                    if(fieldValue instanceof Boolean) {
                        if((Boolean) fieldValue) {
                            obtainAuth(authMapper.value().getCode());
                        }else {
                            loseAuth(authMapper.value().getCode());
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        this.emcee = meetingMember.isEmcee();
        this.viceEmcee = meetingMember.isViceEmcee();
        // Either host role alone sets highestAuth; for example, a vice-host who is not host still
        // gets true.
        if(meetingMember.isEmcee() || meetingMember.isViceEmcee()) {
            highestAuth = true;
        }
        this.highestAuth = highestAuth;
    }

    public boolean isEmcee() {
        return emcee;
    }

    public boolean isViceEmcee() {
        return viceEmcee;
    }

    public boolean isHighestAuth() {
        return highestAuth;
    }

    /**
     * 检查当前参会人的权限是否已经被初始化
     * @return 是/否
     */
    public boolean alreadyInit() {
        // Becomes true as soon as any code is recorded, even one revoked through loseAuth.
        return !obtainAuths.isEmpty();
    }

    /**
     * 判断当前参会人是否已经拥有某个权限
     * @param authValue 权限码
     * @return 是/否
     */
    public boolean alreadyObtainAuth(int authValue) {
        // A code that was never recorded reads as not held.
        return obtainAuths.getOrDefault(authValue, false);
    }

    /**
     * 给当前参会人赋予某个权限
     * @param authValue 权限码
     */
    public void obtainAuth(int authValue) {
        obtainAuths.put(authValue, true);
    }

    /**
     * 撤销当前参会人的某个权限
     * @param authValue 权限码
     */
    public void loseAuth(int authValue) {
        obtainAuths.put(authValue, false);
        applyAuths.put(authValue, false);
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // The maps are cleared too, so code still holding the old reference sees no permissions.
        instance = null;
        obtainAuths.clear();
        applyAuths.clear();
    }

}
