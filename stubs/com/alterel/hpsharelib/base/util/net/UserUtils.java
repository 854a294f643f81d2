package com.alterel.hpsharelib.base.util.net;

/**
 * Stand-in for the account sign-in service (not rebuilt): no user is ever signed in.
 */
public class UserUtils {
    public static boolean isLogin() {
        return false;
    }
}
