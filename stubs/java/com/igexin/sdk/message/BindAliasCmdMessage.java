// Stand-in for the Getui push SDK: the result of a bind alias command.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    public BindAliasCmdMessage(String sn, String code) {
        super(sn, code);
    }
}
