package app.encoding;

import encoder.AppModule;
import app.util.LiveDataExtensions;

// Encodes characters in one of two character sets, chosen by mode (0 or any other value).
public final class ModeEncoder extends AppModule {
    public final int mode;

    public ModeEncoder(int mode) {
        super(12);
        this.mode = mode;
    }

    @Override
    public final void encode(EncodeState state) {
        switch (mode) {
            case 1:
                final StringBuilder buffer = new StringBuilder();
                while (state.hasRemaining()) {
                    char c = state.currentChar();
                    state.position++;
                    encodeChar(c, buffer);

                    if (buffer.length() % 3 == 0) {
                        writeTriplet(state, buffer);
                        int newMode = LiveDataExtensions.lookAheadMode(state.text, state.position, codewordWidth());
                        if (newMode != codewordWidth()) {
                            state.state = 0;
                            break;
                        }
                    }
                }
                finish(state, buffer);
                break;
            default:
                super.encode(state);
                break;
        }
    }

    @Override
    public final int codewordWidth() {
        switch (mode) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        switch (mode) {
            case 0:
                if (c == ' ') {
                    sb.append('\u0003');
                    return 1;
                }
                if (c >= '0' && c <= '9') {
                    sb.append((char) (c - '0' + 4));
                    return 1;
                }
                if (c >= 'a' && c <= 'z') {
                    sb.append((char) (c - 'a' + 14));
                    return 1;
                }
                if (c < ' ') {
                    sb.append('\u0000');
                    sb.append(c);
                    return 2;
                }
                if (c >= '!' && c <= '/') {
                    sb.append('\u0001');
                    sb.append((char) (c - '!'));
                } else if (c >= ':' && c <= '@') {
                    sb.append('\u0001');
                    sb.append((char) (c - ':' + 15));
                } else if (c >= '[' && c <= '_') {
                    sb.append('\u0001');
                    sb.append((char) (c - '[' + 22));
                } else if (c == '`') {
                    sb.append('\u0002');
                    sb.append((char) (c-96));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append('\u0002');
                    sb.append((char) (c - 'A' + 1));
                } else if (c >= '{' && c <= '\u007F') {
                    sb.append('\u0002');
                    sb.append((char) (c - '{' + 27));
                } else {
                    // Characters above 127 get a shift prefix and are encoded as c - 128.
                    sb.append("\u0001\u001e");
                    return 2 + encodeChar((char) (c - 128), sb);
                }
                return 2;
            default:
                if (c == '\r') {
                    sb.append('\0');
                } else if (c == '*') {
                    sb.append('\u0001');
                } else if (c == '>') {
                    sb.append('\u0002');
                } else if (c == ' ') {
                    sb.append('\u0003');
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - '0' + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 'A' + 14));
                } else {
                    LiveDataExtensions.reportIllegalChar(c);
                    throw null;
                }
                return 1;
        }
    }

    @Override
    public final void finish(EncodeState state, StringBuilder buffer) {
        switch (mode) {
            case 1:
                state.ensureBlock(state.outputLength());
                int remainingCapacity = state.currentBlock.getDataCapacity() - state.outputLength();
                state.position -= buffer.length();

                final String text = state.text;
                final int trailingCount = state.trailingCount;
                final int position = state.position;
                if (text.length() - trailingCount - position > 1 || remainingCapacity > 1 || text.length() - trailingCount - position != remainingCapacity) {
                    state.appendChar('\u00fe');
                }
                if (state.state < 0) {
                    state.state = EncodeState.MIN_STATE;
                }
                break;
            default:
                super.finish(state, buffer);
        }
    }
}
