package io.buffer;

import java.nio.channels.WritableByteChannel;

/**
 * Most write methods return this BufferedSink so calls can be chained; writeAll returns a long
 * instead.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer b();

    @Override // io.buffer.Sink, java.io.Flushable
    void flush();

    Buffer m();

    BufferedSink M(long value);

    long writeAll(Source source);

    BufferedSink writeByte(int value);

    BufferedSink write(ByteString byteString);

    BufferedSink n0(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    /**
     * The arguments come in the order offset, byteCount, then the array.
     */
    BufferedSink i0(int offset, int byteCount, byte[] source);

    BufferedSink write(byte[] source);
}
