/*
 * Formats an unsigned byte as two-digit lowercase hex with a 0x prefix.
 */
package app.format

internal object HexByteFormatter : (UByte) -> String {

    override fun invoke(value: UByte): String {
        val b = value.toInt()
        val hex = b.toString(16)
        // For example, 10 becomes "a", which is padded to "0x0a".
        return "0x" + hex.padStart(2, '0')
    }
}
