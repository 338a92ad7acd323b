// Stand-in for the Getui push SDK: the result of a set tag command.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    public SetTagCmdMessage(String sn, String code) {
        super(sn, code);
    }
}
