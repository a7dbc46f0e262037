/*
 * Stand-in for the Flutter engine's method channel: the engine hosts the app's screens and is not
 * part of this project. Each call is written to android.util.Log under the channel's name.
 */
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private final String name;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        // Only logs; Flutter sends the call to Dart.
        Log.i(name, method + " " + arguments);
    }
}
