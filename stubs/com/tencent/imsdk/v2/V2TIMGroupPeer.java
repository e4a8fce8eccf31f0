/* Part of the Tencent IM stand-in, not of the real SDK: the other users of a group, for the host side
   (tests, the start). Each call acts as user userID: it joins or leaves a group, or sends a message that
   reaches this client's listeners as a received message. */
package com.tencent.imsdk.v2;

public class V2TIMGroupPeer {
    private V2TIMGroupPeer() {
    }

    public static void joinGroup(String userID, String nickName, String groupID) {
        V2TIMManager.getInstance().enter(groupID, userID, nickName);
    }

    public static void quitGroup(String userID, String groupID) {
        V2TIMManager.getInstance().leave(groupID, userID);
    }

    public static V2TIMMessage sendGroupTextMessage(String userID, String nickName, String groupID, String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem(text);
        return deliver(message, userID, nickName, groupID);
    }

    public static V2TIMMessage sendGroupCustomMessage(String userID, String nickName, String groupID,
                                                      byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem(data, description, extension);
        return deliver(message, userID, nickName, groupID);
    }

    private static V2TIMMessage deliver(V2TIMMessage message, String userID, String nickName, String groupID) {
        message.sender = userID;
        message.nickName = nickName;
        message.groupID = groupID;
        V2TIMManager.getInstance().deliver(message);
        return message;
    }
}
