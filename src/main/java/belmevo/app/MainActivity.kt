package belmevo.app

import android.app.Activity
import android.os.Bundle
import p4.FlutterBridge

/**
 * Hosts the Flutter screens and hands them the page it was opened for.
 */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either extra may be absent; getStringExtra then gives null, which is passed on
        // unchanged.
        FlutterBridge.methodChannel().invokeMethod("openPage", mapOf("page" to intent.getStringExtra("page"), "trackNo" to intent.getStringExtra("trackNo")))
    }
}
