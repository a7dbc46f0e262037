package p4

import io.flutter.plugin.common.MethodChannel

object FlutterBridge {
    /**
     * Created once with the object, so every caller shares this channel.
     */
    private val channel = MethodChannel("belmevo.app/native")

    /** The one channel to the Flutter side. */
    fun methodChannel(): MethodChannel = channel
}
