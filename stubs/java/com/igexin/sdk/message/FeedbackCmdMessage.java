// Stand-in for the Getui push SDK: the result of a feedback command.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    public FeedbackCmdMessage(String sn, String code) {
        super(sn, code);
    }
}
