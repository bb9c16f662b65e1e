/*
 * Dispatches Android broadcasts by action to registered BroadCastReceiverShell wrappers through
 * one lazily created shared instance. registerReceiver appends a shell to an action's list and
 * skips duplicates. unregisterReceiver removes a shell from every action's list. onReceive does
 * nothing until SdkCore reports it is initialized, and then calls each shell registered for the
 * intent's action in registration order. Registration, removal, clearing and dispatch all lock the
 * map itself.
 */
package com.ralredex.sdk.internal;

import android.content.Context;
import android.content.Intent;

import com.ralredex.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//管理广播
public class BroadCastReceiverManager {
    private static BroadCastReceiverManager sInstance;
    /**
     * Maps an action string to its shells in registration order; unregistering can leave an empty
     * list under a key, and only clearReceiver removes keys.
     */
    private HashMap<String, List<BroadCastReceiverShell>> receiversByAction;

    private BroadCastReceiverManager() {
        receiversByAction = new HashMap<>();
    }

    public static BroadCastReceiverManager instance() {
        if (sInstance == null) {
            sInstance = new BroadCastReceiverManager();
        }
        return sInstance;
    }

    /**
     * A null shell or a null or empty action is ignored without notice. The duplicate check uses
     * the shell's equals, which BroadCastReceiverShell does not override, so only the very same
     * object is skipped.
     */
    public void registerReceiver(String action, BroadCastReceiverShell receiverShell) {
        if (receiverShell != null && (action != null && !action.isEmpty())) {
            List<BroadCastReceiverShell> list;
            if (receiversByAction != null) {
                LogUtil.d("BroadCastReceiverManager", "registerReceiver" + " action: " + action + " receiver: " + receiverShell.getReceiver());
                synchronized (receiversByAction) {
                    if (receiversByAction.containsKey(action)) {
                        list = receiversByAction.get(action);
                        if (!list.contains(receiverShell))
                            list.add(receiverShell);
                    } else {
                        list = new ArrayList<>();
                        list.add(receiverShell);
                        receiversByAction.put(action, list);
                    }

                }
            }
        }
    }

    /**
     * The shell is passed without its action, so every action's list is searched and the shell is
     * removed from each list that holds it; the emptied lists stay in the map.
     */
    public void unregisterReceiver(BroadCastReceiverShell receiverShell) {
        if (receiverShell == null || receiversByAction == null || receiversByAction.isEmpty())
            return;

        synchronized (receiversByAction) {
            if (!receiversByAction.isEmpty()) {
                for (String key : receiversByAction.keySet()) {
                    List<BroadCastReceiverShell> list = receiversByAction.get(key);
                    if (list.contains(receiverShell)) {
                        LogUtil.d("BroadCastReceiverManager", "unregisterReceiver" + " receiver: " + receiverShell.getReceiver());
                        list.remove(receiverShell);
                    }
                }
            }
        }
    }

    public void clearReceiver() {

        synchronized (receiversByAction) {
            if (receiversByAction != null) {
                receiversByAction.clear();
            }
        }
    }

    /**
     * Broadcasts that arrive before SdkCore is initialized, or that carry no action, are dropped;
     * matching shells are called one after another while the lock is held.
     */
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null)
            return;
        if (SdkCore.getInstance().isInited()) {
            String action = intent.getAction();
            if (action == null || action.isEmpty())
                return;
            synchronized (receiversByAction) {
                if (receiversByAction.containsKey(action)) {
                    List<BroadCastReceiverShell> list = receiversByAction.get(action);
                    if (list != null) {
                        LogUtil.d("BroadCastReceiverManager", "onReceive list size: " + list.size());
                        for (int i = 0; i < list.size(); i++) {
                            BroadCastReceiverShell shell = list.get(i);
                            if (shell != null) {
                                LogUtil.d("BroadCastReceiverManager", "call onReceive" + ", action: " + action + " receiver: " + shell.getReceiver());
                                shell.onReceive(context, intent);
                            }
                        }
                    }
                }
            }
        }
    }
}
