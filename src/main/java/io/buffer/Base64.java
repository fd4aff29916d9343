/*
 * Holds the standard Base64 alphabet as the bytes of its 64-character UTF-8 string, built once
 * when the class initializes.
 */
package io.buffer;

import okio.ByteString;

public final class Base64 {

    public static final byte[] ALPHABET_BYTES;

    static {
        ByteString byteString = ByteString.EMPTY;
        ALPHABET_BYTES = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // The URL-safe alphabet is built but not kept.
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
