package com.talsavik.slogisticssq.framework.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * HMAC built on MD5 with a 64-byte block. The result is the 16-byte MD5 output.
 */
public final class HmacMd5Util {
    private static byte[] md5Digest(byte[] data)
            throws NoSuchAlgorithmException {

        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(data);
        return messageDigest.digest();
    }

    public static byte[] hmacMd5(byte[] key, byte[] value)
            throws NoSuchAlgorithmException {
        // 0x36 and 0x5C are the HMAC inner and outer pad bytes.
        byte[] ipad = new byte[64];
        byte[] opad = new byte[64];

        for (int i = 0; i < 64; i++) {
            ipad[i] = (byte) 0x36;
            opad[i] = (byte) 0x5C;
        }

        byte[] actualKey = new byte[64]; // Actual key.
        byte[] keyArr = new byte[64]; // Key bytes of 64 bytes length

        /* Actual key length is greater than 64 then */
        if (key.length > 64) {
            // Keys longer than the 64-byte block are replaced by their 16-byte MD5 and then
            // zero-padded. A key of exactly 64 bytes is used as is.
            actualKey = md5Digest(key);
            /* Copy actual key to key array */
            for (int i = 0; i < actualKey.length; i++) {
                keyArr[i] = actualKey[i];
            }
        } else {
            for (int i = 0; i < key.length; i++) {
                keyArr[i] = key[i];
            }
        }

        /* Pad zeroes */
        if (key.length < 64) {
            for (int i = key.length; i < 64; i++) {
                keyArr[i] = 0;
            }
        }

        /* Calculate Ki1 = K XOR iPad or Calculate Ki2 = K XOR oPad */
        byte[] Ki1 = new byte[64];
        byte[] Ki2 = new byte[64];
        for (int i = 0; i < 64; i++) {
            Ki1[i] = (byte) (keyArr[i] ^ ipad[i]);
            Ki2[i] = (byte) (keyArr[i] ^ opad[i]);
        }

        // Inner hash input is the 64 key bytes XORed with ipad, followed by the message. For
        // example, a 100-byte message gives 164 bytes.
        byte[] Ki1M = new byte[64 + value.length];

        /* Copy Ki1 to Ki1M */
        for (int i = 0; i < 64; i++) {
            Ki1M[i] = Ki1[i];
        }

        /* Append message after Ki1 */
        for (int i = 0; i < value.length; i++) {
            Ki1M[i + 64] = value[i];
        }

        /* Call MD5 on Ki1 || Message */
        byte[] digest1bytes = md5Digest(Ki1M);

        // Outer hash input is always 64 + 16 = 80 bytes.
        byte[] Ki2M = new byte[64 + digest1bytes.length];
        /* Copy Ki2 to a Ki2M */
        for (int i = 0; i < 64; i++) {
            Ki2M[i] = Ki2[i];
        }
        /* Append inner digest after Ki2 */
        for (int i = 0; i < digest1bytes.length; i++) {
            Ki2M[i + 64] = digest1bytes[i];
        }

        byte[] digest2bytes = md5Digest(Ki2M); // HMAC algorithm output.
        return digest2bytes;
    }

    public static String toHexString(byte[] bits) {
        // hmacSign sends this hex text as the Signature value.
        new HexEncoder();
        return HexEncoder.encode(bits);
    }
}
