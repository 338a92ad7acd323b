/*
 * Id, name and avatar of a message's sender or recipient.
 */
package com.dallatra.nesthope.component.message.commons.models;

public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
