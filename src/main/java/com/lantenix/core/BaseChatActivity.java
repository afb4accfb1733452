package com.lantenix.core;

import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.OnRefreshListener;
import unnamed.gbu;
import unnamed.gbx;

public class BaseChatActivity extends BaseActivity implements OnRefreshListener {

    private gbu chatSocket;
    private OnRefreshListener chatListener;

    protected void onCreate(Bundle instance){
        super.onCreate(instance);
        chatListener = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private gbx.a connectErrorListener = new gbx.a() {
        @Override
        public void a(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Connect error", Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    private gbx.a connectedListener2 = new gbx.a() {
        @Override
        public void a(Object... args) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Connected OH YEAH", Toast.LENGTH_SHORT).show();

                    chatSocket.a("privateChat", privateChatListener);
                    chatSocket.a("send", sendListener);

                    chatListener.onRefresh();
                }
            });
        }
    };

    private gbx.a userNameListener = new gbx.a() {
        @Override
        public void a(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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

    private gbx.a sendListener = new gbx.a() {
        @Override
        public void a(Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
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
    private gbx.a privateChatListener = new gbx.a() {
        @Override
        public void a(Object... args) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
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

    @Override
    public void onRefresh() {

    }
}
