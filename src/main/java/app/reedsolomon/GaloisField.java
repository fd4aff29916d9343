/*
 * Finite-field arithmetic over exponent and logarithm tables that each instance builds once.
 * GaloisPoly uses its multiply, logTable and zeroPoly. The static fields are ready-made shared
 * instances. Their sizes are all powers of two, which the size-1 mask in the constructor depends
 * on.
 */
package app.reedsolomon;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_QR = new GaloisField(301, 256, 1);

    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPoly zeroPoly;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Each step doubles x and reduces it once x reaches size. In FIELD_16, x goes 1, 2, 4, 8,
        // and then 16 becomes (16 ^ 19) & 15 = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops one index short because in FIELD_16 exp[15] is 1 again. Including it would
        // overwrite log[1] = 0 with 15.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zeroPoly = new GaloisPoly(this, new int[]{0});
        new GaloisPoly(this, new int[]{1});
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled first. Otherwise the logs add modulo size-1. In
        // FIELD_16, multiply(2, 8) is exp[(1 + 3) % 15] = exp[4] = 3.
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        return this.expTable[(iArr[a] + iArr[b]) % (this.size - 1)];
    }

    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ')';
    }
}
