// Stand-in for the Getui push SDK: the result of a command (bind alias, set tag, ...), with its serial number
// and result code.
package com.igexin.sdk.message;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class GTCmdMessage implements Serializable {
    private final String sn;
    private final String code;
}
