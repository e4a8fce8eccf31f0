package com.dorvoNix.classroom.thirdext.com.aliqin.mytel;

/**
 * The carrier check's answer as the login code reads it: the token the server exchanges for the phone
 * number.
 */
public class OnekeyBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
