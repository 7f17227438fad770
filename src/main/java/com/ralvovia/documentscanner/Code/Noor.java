/*
 * Keeps the signed-in Teacher in a static field, which is null until LoginActivity sets it after a
 * login.
 */
package com.ralvovia.documentscanner.Code;

public class Noor {
    private static Teacher _teacher;

    public static Teacher get_teacher() {
        return _teacher;
    }

    public static void set_teacher(Teacher _teacher) {
        Noor._teacher = _teacher;
    }
}
