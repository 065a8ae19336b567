package com.sylarix.androidframe.common.validation;

/**
 * 密码校验
 */
public class PasswordUtils {

    /**
     * 6 to 16 characters, each a digit, a letter or a symbol (printable ASCII, no space).
     */
    public static boolean isValidPassword(String password) {
        // 0x21 to 0x7E is printable ASCII without space, so non-ASCII letters fail.
        return password != null && password.matches("[\\x21-\\x7E]{6,16}");
    }
}
