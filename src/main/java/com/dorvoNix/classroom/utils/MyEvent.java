/*
 * A plain mutable holder with no logic; what each type code means and what data carries is settled
 * between sender and receiver.
 */
package com.dorvoNix.classroom.utils;

/** EventBus message: a type code and, for some types, a payload. */
public class MyEvent {
    private int type;
    private Object data;

    public MyEvent() {
    }

    /**
     * Leaves data null.
     */
    public MyEvent(int type) {
        this.type = type;
    }

    public MyEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
