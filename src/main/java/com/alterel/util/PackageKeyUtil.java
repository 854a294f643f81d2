package com.alterel.util;

import java.security.MessageDigest;

/**
 * The key under which the rule tables name a package: the MD5 of its name, in lower-case hex.
 */
public class PackageKeyUtil {
    public static String toKey(String pkgName) {
        if (pkgName == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(pkgName.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return pkgName;
        }
    }
}
