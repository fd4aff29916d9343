package io.buffer;

public final class Base64 {

    /**
     * Sixty-four entries; index 26, for example, gives 'a'.
     */
    public static final byte[] ALPHABET_BYTES;

    static {
        ByteString byteString = ByteString.EMPTY;
        // Only the standard alphabet, ending in '+' and '/', is stored.
        ALPHABET_BYTES = ByteString.Companion.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // The URL-safe alphabet is built but not kept.
        ByteString.Companion.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
