/* Stand-in for the Tencent IM SDK (not the real SDK): an in-process IM service. initSDK "connects" at once;
   login records the user; joinGroup/quitGroup keep each group's members; a message sent to a group is
   delivered, on the main thread, to the advanced message listeners of this client when its user is a member
   and is not the sender (like the real service, a client does not receive its own messages: the sender
   gets the message through the send callback). */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps all state in one shared instance, guarded by its monitor: the initialized flag, the
 * logged-in user, the self profile and a map from group id to members in join order. Every
 * callback and listener event goes through post to the main looper, so a result arrives only after
 * the calling method has returned. Calls depend on order: login fails before initSDK, joinGroup
 * and send fail before login, and a login as a different user first removes the previous user from
 * every group.
 */
public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    // group id -> members by user id
    private final Map<String, Map<String, V2TIMGroupMemberInfo>> groups = new HashMap<>();
    private Handler handler;
    private boolean initialized;
    private String loginUser;
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) addIMSDKListener(listener);
        return initSDK(context, sdkAppID, config);
    }

    /**
     * sdkAppID and config are ignored and this always returns true, whereas the real SDK uses
     * sdkAppID to select the application's service.
     */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) l.onConnecting();
            for (V2TIMSDKListener l : sdkListeners) l.onConnectSuccess();
        });
        return true;
    }

    public synchronized void unInitSDK() {
        leaveAllGroups();
        loginUser = null;
        initialized = false;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /**
     * userSig is ignored here, so any non-empty userID logs in; the real service uses userSig to
     * authenticate the user.
     */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid userID");
            return;
        }
        if (!userID.equals(loginUser)) {
            leaveAllGroups();
            loginUser = userID;
            selfInfo = new V2TIMUserFullInfo();
        }
        succeed(callback);
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid info");
            return;
        }
        selfInfo.setNickname(info.getNickname());
        selfInfo.setFaceUrl(info.getFaceUrl());
        for (Map<String, V2TIMGroupMemberInfo> members : groups.values()) {
            V2TIMGroupMemberInfo me = members.get(loginUser);
            if (me != null) me.nickName = info.getNickname();
        }
        final V2TIMUserFullInfo updated = selfInfo;
        post(() -> {
            if (callback != null) callback.onSuccess();
            for (V2TIMSDKListener l : sdkListeners) l.onSelfInfoUpdated(updated);
        });
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
            return;
        }
        succeed(callback);
        enter(groupID, loginUser, selfInfo.getNickname());
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        Map<String, V2TIMGroupMemberInfo> members = groupID == null ? null : groups.get(groupID);
        if (loginUser == null || members == null || members.remove(loginUser) == null) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of the group");
            return;
        }
        succeed(callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem(text);
        return send(message, groupID, callback);
    }

    /* Sends as the logged-in user: the callback gets the message, the group's other members receive it. */
    synchronized String send(V2TIMMessage message, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (groupID == null || groupID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
        } else if (!isMember(groupID, loginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of the group");
        } else {
            message.sender = loginUser;
            message.nickName = selfInfo.getNickname();
            message.groupID = groupID;
            post(() -> {
                if (callback != null) callback.onSuccess(message);
            });
            deliver(message);
        }
        return message.msgID;
    }

    /* Hands a group message to this client's listeners if its user is in the group and did not send it. */
    synchronized void deliver(V2TIMMessage message) {
        if (loginUser == null || loginUser.equals(message.sender) || !isMember(message.groupID, loginUser)) return;
        post(() -> messageManager.notifyNewMessage(message));
    }

    /* Adds a member; this client's group listeners hear of it if its user is in the group. */
    synchronized void enter(String groupID, String userID, String nickName) {
        Map<String, V2TIMGroupMemberInfo> members = groups.get(groupID);
        if (members == null) {
            members = new LinkedHashMap<>();
            groups.put(groupID, members);
        }
        if (members.containsKey(userID)) return;
        V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo(userID, nickName);
        members.put(userID, member);
        if (loginUser != null && isMember(groupID, loginUser)) {
            final List<V2TIMGroupMemberInfo> entered = new ArrayList<>(Collections.singletonList(member));
            post(() -> {
                for (V2TIMGroupListener l : groupListeners) l.onMemberEnter(groupID, entered);
            });
        }
    }

    synchronized int memberCount(String groupID) {
        Map<String, V2TIMGroupMemberInfo> members = groups.get(groupID);
        return members == null ? -1 : members.size();
    }

    private boolean isMember(String groupID, String userID) {
        Map<String, V2TIMGroupMemberInfo> members = groupID == null ? null : groups.get(groupID);
        return members != null && members.containsKey(userID);
    }

    private void leaveAllGroups() {
        if (loginUser == null) return;
        for (Map<String, V2TIMGroupMemberInfo> members : groups.values()) members.remove(loginUser);
    }

    private void succeed(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    private void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    private void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    synchronized void post(Runnable task) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }
}
