/*
 * A TextOutput that holds a StringBuilder. render passes a fresh instance to a TextWritable and
 * returns the builder's contents.
 */
package app.text;

import output.TextOutput;

public final class StringWriter extends TextOutput {
    public final Appendable builder = new StringBuilder();

    public StringWriter() {
        super();
    }

    public static String render(TextWritable input) {
        StringWriter writer = new StringWriter();
        input.writeTo(writer);
        return writer.toString();
    }

    @Override
    public final String toString() {
        return this.builder.toString();
    }
}
