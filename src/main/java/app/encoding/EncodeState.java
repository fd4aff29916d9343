/*
 * Converts the input string to ISO-8859-1 characters and holds the shared cursor, output buffer
 * and chosen symbol for one encoding pass. Encoders read currentChar, advance position, append
 * codewords to output, and call ensureBlock to pick a SymbolInfo that fits the output so far.
 * hasRemaining stops before the last trailingCount characters.
 */
package app.encoding;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import java.nio.charset.StandardCharsets;

public final class EncodeState {
    public static final int MIN_STATE = 0;
    /**
     * Set by the constructor; ModeEncoder.finish raises any negative state to MIN_STATE.
     */
    public static final int STATE_NOT_INITIALIZED = -1;

    public final String text;
    public final StringBuilder output;
    public int trailingCount;
    public SymbolInfo currentBlock;
    public Dimension primaryTable;
    public Dimension secondaryTable;
    public SymbolShapeHint encodingMode = SymbolShapeHint.FORCE_NONE;
    public int position;
    public int state;

    public EncodeState(String text) {
        // Characters that ISO-8859-1 cannot map become '?' bytes, which the loop below detects by
        // comparing against the original character.
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder latin1Text = new StringBuilder(bytes.length);
        for (int i = 0, length = bytes.length; i < length; ++i) {
            // Masking with 0xFF turns the signed byte into 0–255, e.g. byte -23 becomes 233.
            char latin1Char = (char) (bytes[i] & 0xFF);
            if (latin1Char == '?' && text.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            latin1Text.append(latin1Char);
        }
        this.text = latin1Text.toString();
        this.output = new StringBuilder(text.length());
        this.state = STATE_NOT_INITIALIZED;
    }

    public final boolean hasRemaining() {
        // With length 10, trailingCount 2 and position 8, this returns false, leaving the last two
        // characters unconsumed.
        return position < text.length() - trailingCount;
    }

    public final void ensureBlock(int size) {
        // The current symbol is kept unless it is unset or too small; with the final argument
        // true, ZXing's lookup throws when no symbol fits.
        if (currentBlock == null || size > currentBlock.getDataCapacity()) {
            currentBlock = SymbolInfo.lookup(size, encodingMode, primaryTable, secondaryTable, true);
        }
    }

    public final int outputLength() {
        return output.length();
    }

    public final char currentChar() {
        return text.charAt(position);
    }

    public final void appendChar(char c) {
        output.append(c);
    }
}
