package encoder;

import app.encoding.EncodeState;
import app.util.LiveDataExtensions;

/**
 * The C40 encoder of the barcode encoder (zxing's datamatrix C40Encoder, whose classes zxing keeps
 * package-private): packs three values per two codewords. Subclasses change the character set
 * (encodeChar) and the mode number (codewordWidth).
 */
public class AppModule {
    /** The mode number R8 gave this encoder's class; unused by the encoding itself. */
    public final int kind;

    public AppModule(int kind) {
        this.kind = kind;
    }

    /** This encoder's mode: 1 for C40. */
    public int codewordWidth() {
        return 1;
    }

    /**
     * Encodes from state.position until the text ends or the look-ahead picks another mode, which
     * returns the state to mode 0 (ASCII).
     */
    public void encode(EncodeState state) {
        StringBuilder buffer = new StringBuilder();
        while (state.hasRemaining()) {
            char c = state.currentChar();
            state.position++;
            int lastCharSize = encodeChar(c, buffer);
            int unwritten = (buffer.length() / 3) * 2;
            int codewordCount = state.outputLength() + unwritten;
            state.ensureBlock(codewordCount);
            int available = state.currentBlock.getDataCapacity() - codewordCount;
            if (!state.hasRemaining()) {
                // Avoid a single value in the last triplet by moving characters back out.
                StringBuilder removed = new StringBuilder();
                if ((buffer.length() % 3) == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(state, buffer, removed, lastCharSize);
                }
                while ((buffer.length() % 3) == 1 && ((lastCharSize <= 3 && available != 1) || lastCharSize > 3)) {
                    lastCharSize = backtrackOneCharacter(state, buffer, removed, lastCharSize);
                }
                break;
            }
            if ((buffer.length() % 3) == 0) {
                int newMode = LiveDataExtensions.lookAheadMode(state.text, state.position, codewordWidth());
                if (newMode != codewordWidth()) {
                    state.state = EncodeState.MIN_STATE;
                    break;
                }
            }
        }
        finish(state, buffer);
    }

    private int backtrackOneCharacter(EncodeState state, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        int count = buffer.length();
        buffer.delete(count - lastCharSize, count);
        state.position--;
        int size = encodeChar(state.currentChar(), removed);
        // The symbol may shrink again now that fewer codewords are pending.
        state.currentBlock = null;
        return size;
    }

    /** Writes the first three values of buffer as two codewords and removes them. */
    public static void writeTriplet(EncodeState state, StringBuilder buffer) {
        int value = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        state.appendChar((char) (value / 256));
        state.appendChar((char) (value % 256));
        buffer.delete(0, 3);
    }

    /**
     * Writes what is left in buffer, unlatches (254) where more follows or space remains, and
     * returns to mode 0 (ASCII).
     */
    public void finish(EncodeState state, StringBuilder buffer) {
        int unwritten = (buffer.length() / 3) * 2;
        int rest = buffer.length() % 3;
        int codewordCount = state.outputLength() + unwritten;
        state.ensureBlock(codewordCount);
        int available = state.currentBlock.getDataCapacity() - codewordCount;
        if (rest == 2) {
            buffer.append('\0');
            while (buffer.length() >= 3) {
                writeTriplet(state, buffer);
            }
            if (state.hasRemaining()) {
                state.appendChar('\u00fe');
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeTriplet(state, buffer);
            }
            if (state.hasRemaining()) {
                state.appendChar('\u00fe');
            }
            // The last character is left for ASCII.
            state.position--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                writeTriplet(state, buffer);
            }
            if (available > 0 || state.hasRemaining()) {
                state.appendChar('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        state.state = EncodeState.MIN_STATE;
    }

    /** Appends the C40 values of c to sb and returns how many were appended. */
    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - '0' + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 'A' + 14));
            return 1;
        }
        if (c < ' ') {
            sb.append('\u0000');
            sb.append(c);
            return 2;
        }
        if (c <= '/') {
            sb.append('\u0001');
            sb.append((char) (c - '!'));
            return 2;
        }
        if (c <= '@') {
            sb.append('\u0001');
            sb.append((char) (c - ':' + 15));
            return 2;
        }
        if (c <= '_') {
            sb.append('\u0001');
            sb.append((char) (c - '[' + 22));
            return 2;
        }
        if (c <= '\u007f') {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            return 2;
        }
        // Shift 2, upper shift, then the character less 128.
        sb.append("\u0001\u001e");
        return 2 + encodeChar((char) (c - 128), sb);
    }
}
