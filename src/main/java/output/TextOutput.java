package output;

/**
 * Where a TextWritable writes its text; app.text.StringWriter collects it into a string.
 */
public abstract class TextOutput {
}
