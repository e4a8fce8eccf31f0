/* Stand-in for the Tencent IM SDK (not the real SDK): a chat message. */
package com.tencent.imsdk.v2;

/**
 * Holds a message's fields, filled in by the manager classes; each construction takes the next
 * process-wide sequence number for its msgID.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private static int sequence;

    String msgID;
    String sender;
    String nickName;
    String groupID;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMFaceElem faceElem;

    V2TIMMessage() {
        synchronized (V2TIMMessage.class) {
            sequence++;
            msgID = System.currentTimeMillis() + "-" + sequence;
        }
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMFaceElem getFaceElem() {
        return faceElem;
    }
}
