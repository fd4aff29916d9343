/*
 * Declares a buffered byte source that is also a NIO ReadableByteChannel and can be viewed as an
 * InputStream. request reports with a boolean whether bytes are available. require, skip and the
 * fixed-size reads declare EOFException for input that ends too soon, and select matches against
 * okio Options and returns an int.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import okio.Buffer;
import okio.ByteString;
import okio.Options;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer getBuffer();

    long indexOf(ByteString byteString);

    InputStream inputStream();

    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;

    boolean exhausted();

    byte[] readByteArray();

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    long readDecimalLong() throws EOFException;

    short readShort() throws EOFException;

    long readAll(Sink sink);

    int select(Options options);

    String readUtf8LineStrict(long value) throws EOFException;

    String readUtf8LineStrict() throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;
}
