package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class Md5Util {

    @NonNull
    public static String md5(String srcStr) {
        // getBytes uses the platform default charset. A null srcStr throws before the try block.
        byte[] bytes = srcStr.getBytes();
        String s = "";
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(bytes);
            byte[] arrayOfByte = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder();
            int length = arrayOfByte.length;
            for (int i = 0; i < length; i++) {
                // Maps each signed byte to 0 to 255 and pads it to two hex digits. For example, -1
                // becomes 255, giving "ff", and 10 gives "0a". The result is 32 lowercase hex
                // characters.
                int i2 = arrayOfByte[i];
                if (i2 < 0) {
                    i2 += 256;
                }
                if (i2 < 16) {
                    localStringBuilder.append("0");
                }
                localStringBuilder.append(Integer.toHexString(i2));
            }
            s = localStringBuilder.toString();
        } catch (Exception localException) {
        }
        // Returns an empty string if the digest fails.
        return s;
    }


}
