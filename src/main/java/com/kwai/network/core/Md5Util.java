/*
 * Turns a string into its MD5 digest as lowercase hex, or an empty string if the digest fails.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class Md5Util {

    @NonNull
    public static String md5(String srcStr) {
        // Uses the platform default charset; a null input throws here, before the try.
        byte[] bytes = srcStr.getBytes();
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuilder hex = new StringBuilder();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                int value = digest[i];
                // Java bytes are signed, so -1 becomes 255 and prints as "ff"; values below 16 get
                // a leading zero, so 10 prints as "0a" and the result keeps 32 characters.
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
            }
            result = hex.toString();
        } catch (Exception e) {
        }
        return result;
    }


}
