// Stand-in for the Flutter embedding: the messenger between Dart and the host, here a table of channel handlers
// that a caller (the start command, a test) sends method calls to, as Dart does.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /**
     * Sends one method call to a channel; the handler answers on reply. A channel with no handler answers
     * notImplemented, and a handler that throws answers an error, as Flutter does.
     */
    public void invoke(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }
}
