package com.alnovex.emvenue.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnovex.emvenue.R;
import com.lanmefen.utils.logs.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A STOMP subscription over a web socket to one topic of the live game server; each MESSAGE body
 * is handed to onMessage on the main thread.
 */
abstract class EmkitStompSocket {
    private final String socketUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private volatile boolean connected;
    protected String endPoint;

    EmkitStompSocket(Context context) {
        socketUrl = context.getString(R.string.emvenue_livescore_socket_url);
    }

    protected abstract void onMessage(String body);

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        Request request = new Request.Builder().url(socketUrl).build();
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send("CONNECT\naccept-version:1.2\nhost:" + request.url().host() + "\n\n\u0000");
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                String frame = text.replace("\u0000", "");
                int headerEnd = frame.indexOf("\n\n");
                String command = frame.substring(0, frame.indexOf('\n') < 0 ? frame.length() : frame.indexOf('\n'));
                if (command.equals("CONNECTED")) {
                    connected = true;
                    socket.send("SUBSCRIBE\nid:0\ndestination:" + endPoint + "\nack:auto\n\n\u0000");
                } else if (command.equals("MESSAGE") && headerEnd >= 0) {
                    String body = frame.substring(headerEnd + 2);
                    mainHandler.post(() -> EmkitStompSocket.this.onMessage(body));
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connected = false;
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected = false;
                Logger.e("Live socket failed: " + t.getMessage());
            }
        });
    }

    public void disconnect() {
        connected = false;
        if (webSocket != null) {
            webSocket.send("DISCONNECT\n\n\u0000");
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
