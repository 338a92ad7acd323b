// Stand-in for the Agora RTC SDK (io.agora.rtc2): the engine with further connections (RtcConnection), each with
// its own options and handler, joined and left as RtcEngine's main one.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineEx extends RtcEngine {

    RtcEngineEx(Context context, IRtcEngineEventHandler handler) {
        super(context, handler);
    }

    public int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options, IRtcEngineEventHandler handler) {
        return join(new Connection(this, connection.channelId, connection.localUid, options, handler));
    }

    public int leaveChannelEx(RtcConnection connection) {
        for (Connection c : connections) {
            if (c.channel.equals(connection.channelId) && c.uid == connection.localUid) {
                leave(c);
            }
        }
        return 0;
    }
}
