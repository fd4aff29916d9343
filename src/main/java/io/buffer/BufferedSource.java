package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

/**
 * This is also a ReadableByteChannel, so it can be passed to NIO channel code.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer b();

    long Z(ByteString byteString);

    InputStream inputStream();

    /**
     * request reports its result as a boolean, whereas require declares EOFException instead.
     */
    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;

    boolean exhausted();

    byte[] readByteArray();

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    long q0() throws EOFException;

    short readShort() throws EOFException;

    long readAll(Sink sink);

    int select(Options options);

    String A(long value) throws EOFException;

    String V() throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;
}
