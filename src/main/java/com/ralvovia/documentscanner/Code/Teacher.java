/*
 * Holds the signed-in teacher's name, the hex MD5 of the password and an int auto-login flag that
 * LoginActivity sets to 1. The fields start as null, null and 0.
 */
package com.ralvovia.documentscanner.Code;

public class Teacher {
    private String _teacherName;
    private String _passwordHash;
    private int _autoLogin;

    public String get_teacherName() {
        return _teacherName;
    }

    public void set_teacherName(String _teacherName) {
        this._teacherName = _teacherName;
    }

    public String get_passwordHash() {
        return _passwordHash;
    }

    public void set_passwordHash(String _passwordHash) {
        this._passwordHash = _passwordHash;
    }

    public int get_autoLogin() {
        return _autoLogin;
    }

    public void set_autoLogin(int _autoLogin) {
        this._autoLogin = _autoLogin;
    }
}
