/*
 * Implements IUser with Lombok getters for the id and the display name; only the avatar can change
 * after construction.
 */
package com.dallatra.nesthope.meeting.messages.models;

import com.dallatra.nesthope.component.message.commons.models.IUser;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * A chat user: id, name and avatar (path or URL).
 */
@Getter
@AllArgsConstructor
public class DefaultUser implements IUser {
    private final String id;
    private final String displayName;
    @Setter
    private String avatar;

    /**
     * Leaves avatar null until setAvatar is called, so getAvatarFilePath returns null until then.
     */
    public DefaultUser(String id, String displayName) {
        this(id, displayName, null);
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
