/* Stand-in for the publisher's SDK core (outside code): its utilities, with real DES and base64. */
package com.zenmelin.sdk.base.utils;

import android.os.Environment;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LTSDKUtils {
    /** The SDK's own key, which its billing server knows too. */
    public static final String DEF_KEY = "ltbsdk#8";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new random DES key of 8 characters. */
    public static String CreateSecretKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /** DES of text under key, as base64 text. */
    public static String EncryptByDESFromStringKey(String text, String key) throws Exception {
        return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);
    }

    public static String EncryptByDESFromdefKey(String text) throws Exception {
        return EncryptByDESFromStringKey(text, DEF_KEY);
    }

    public static Cipher des(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
