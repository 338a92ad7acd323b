// Stand-in for the Getui push SDK: a notification message (arrived or clicked).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
