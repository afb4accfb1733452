/*
 * Base activity that holds socket.io event handlers for chat. Each handler receives a server event
 * on the socket's thread, moves to the UI thread with runOnUiThread, and reports the payload
 * through a Toast or the app log. When the connected handler runs, it attaches the privateChat and
 * send handlers to chatSocket and then calls onRefresh through refreshListener, which onCreate
 * points at this activity. Subclasses override the empty onRefresh to reload their views once a
 * connection is up.
 */
package com.lantenix.core;

import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import unnamed.AppLog;
import unnamed.OnRefreshListener;

public class BaseChatActivity extends BaseActivity implements OnRefreshListener {

    private Socket chatSocket;
    /**
     * Set to this in onCreate, so onRefresh dispatches to the subclass override; it must be set
     * before the connected handler can run.
     */
    private OnRefreshListener refreshListener;

    protected void onCreate(Bundle instance){
        super.onCreate(instance);
        refreshListener = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Connect error", Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * Registration and the refresh both happen inside the UI-thread Runnable, so the socket calls
     * and onRefresh run in that order on the main thread.
     */
    private Emitter.Listener socketConnectedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Connected OH YEAH", Toast.LENGTH_SHORT).show();

                    chatSocket.on("privateChat", privateChatListener);
                    chatSocket.on("send", sendListener);

                    refreshListener.onRefresh();
                }
            });
        }
    };

    private Emitter.Listener userNameListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The payload is first shown raw via String.valueOf and then cast to
                    // JSONObject. A payload of another type throws ClassCastException, which the
                    // JSONException catch does not cover. A missing userName key throws
                    // JSONException, which is only printed.
                    String username = String.valueOf(args[0]);
                    Toast.makeText(getApplicationContext(), username, Toast.LENGTH_SHORT).show();

                    try {
                        JSONObject object = (JSONObject) args[0];
                        String userName = object.getString("userName");
                        Toast.makeText(getApplicationContext(), "userName : " + userName, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    };

    private Emitter.Listener sendListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // This catch is broader than the one in the userName handler: a wrong
                        // payload type is printed, and the toast below still shows.
                        JSONObject object = (JSONObject) args[0];
                        AppLog.logError("tag", "sendListener listener " + object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "sendListener listener", Toast.LENGTH_SHORT).show();
                }
            });

        }
    };

    /**
     * IO Events
     */
    private Emitter.Listener privateChatListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Any failure in the cast, the log or the toast is printed, and the event
                        // is dropped.
                        JSONObject object = (JSONObject) args[0];
                        AppLog.logError("tag", "BaseChat - privateChat listener " + object.toString());
                        Toast.makeText(getApplicationContext(), "privateChat listener - " + object.toString(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * Hook for subclasses, called from the connected handler on the UI thread; empty here.
     */
    @Override
    public void onRefresh() {

    }
}
