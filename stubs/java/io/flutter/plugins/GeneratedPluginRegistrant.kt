// Stand-in for the registrant that the Flutter tool generates into an app: adds the app's plug-ins to an engine.
package io.flutter.plugins

import com.evdetra.ezviz_flutter.ezviz_flutter.EzvizFlutterPlugin
import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(EzvizFlutterPlugin())
    }
}
