/*
 * Bridges Flutter to the native video screen. Once the engine is configured it registers the
 * generated plugins and listens on the channel named by ChannelConstants. A call whose method
 * matches ActionConstants has its token and room name copied into Intent extras under the
 * ExtraKeys names, starts MultiPartyActivity and gets a success reply. Any other method gets a
 * not-implemented reply.
 */
package com.fenvenix.ahoy;

import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public final class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        BinaryMessenger binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();

        String channelName = ChannelConstants.companion.getChannelId();
        new MethodChannel(binaryMessenger, channelName).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // Calling equals on the constant sends a null call or a null method name to
                // notImplemented instead of throwing.
                if (ActionConstants.companion.getAction().equals(call != null ? call.method : null)) {
                    String accessToken = null;
                    String roomName = null;
                    if(call != null) {
                        // An absent key yields null, which is then stored in the Intent as a null
                        // extra.
                        accessToken = call.argument(ExtraKeys.keys.getAccessTokenKey());
                    }
                    if(call != null) {
                        roomName = call.argument(ExtraKeys.keys.getRoomNameKey());
                    }

                    String message = "Received start video chat request from flutter - room name = " + roomName;
                    System.out.print(message);
                    Intent video = new Intent(MainActivity.this, MultiPartyActivity.class);
                    video.putExtra(ExtraKeys.keys.getRoomNameKey(), roomName);
                    video.putExtra(ExtraKeys.keys.getAccessTokenKey(), accessToken);
                    startActivity(video);
                    // The reply is sent as soon as the activity is launched, so Dart learns only
                    // that the request was accepted, not whether a room was joined.
                    result.success(null);
                } else {
                    result.notImplemented();
                }
            }
        });
    }
}
