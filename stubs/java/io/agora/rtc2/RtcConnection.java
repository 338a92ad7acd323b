// Stand-in for the Agora RTC SDK (io.agora.rtc2): names a further connection of an engine (channel and local uid).
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;
}
