/*
 * Serializable holder of an ip, user name and password, with Lombok accessors.
 */
package com.dallatra.netmeeting.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class TurnInfo implements Serializable {
    private String ip;
    private String userName;
    private String password;
}
