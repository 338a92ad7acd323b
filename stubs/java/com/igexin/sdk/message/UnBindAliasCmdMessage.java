// Stand-in for the Getui push SDK: the result of an unbind alias command.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    public UnBindAliasCmdMessage(String sn, String code) {
        super(sn, code);
    }
}
