/*
 * Groups an ip, user name and password into one Serializable value with Lombok accessors.
 */
package com.dallatra.nesthope.meeting.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class TurnInfo implements Serializable {
    private String ip;
    private String userName;
    private String password;
}
