/*
 * Something that writes itself to a TextOutput, as StringWriter.render uses.
 */
package app.text;

import output.TextOutput;

public interface TextWritable {
    void writeTo(TextOutput output);
}
