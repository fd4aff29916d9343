/*
 * Polynomial over a GaloisField, stored with the highest-degree coefficient first and with leading
 * zeros stripped, so the zero polynomial is exactly {0}. Addition XORs the aligned coefficients,
 * and multiplyByMonomial scales the terms and shifts them up. toString prints each coefficient as
 * a power of a by way of the field's logTable. Every result passes through the constructor, which
 * keeps the normal form that isZero depends on.
 */
package app.reedsolomon;

public final class GaloisPoly {
    public final int[] coefficients;
    public final GaloisField field;

    /**
     * Rejects an empty array. An array of one element, or one whose first element is non-zero, is
     * kept as given without copying. Otherwise leading zeros are dropped: {0, 0, 5, 3} becomes {5,
     * 3}, and {0, 0} becomes {0}.
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        int firstNonZero = 1;
        while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        if (firstNonZero == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int length2 = length - firstNonZero;
        int[] newCoefficients = new int[length2];
        this.coefficients = newCoefficients;
        System.arraycopy(coefficients, firstNonZero, newCoefficients, 0, length2);
    }

    public final GaloisPoly add(GaloisPoly other) {
        GaloisField galoisField = other.field;
        GaloisField galoisField2 = this.field;
        // GaloisField does not override equals, so both polynomials must share the very same field
        // instance.
        if (!(galoisField2.equals(galoisField))) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A zero operand returns the other polynomial object itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // The lowest-degree terms line up at the ends. For {1, 2, 3} + {4, 5}, the 1 is copied and
        // the rest XOR to give {1, 6, 6}. Equal leading terms cancel to 0, and the constructor
        // then strips them.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        return new GaloisPoly(galoisField2, sumDiff);
    }

    public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        GaloisField galoisField = this.field;
        // A zero coefficient returns the field's shared zero polynomial for any degree.
        if (coefficient == 0) {
            return galoisField.zeroPoly;
        }
        int[] currentCoefficients = this.coefficients;
        int size = currentCoefficients.length;
        // The extra degree slots at the end stay 0, which shifts every term up. In FIELD_16, {1,
        // 2} with degree 2 and coefficient 8 becomes {8, 3, 0, 0}.
        int[] product = new int[degree + size];
        for (int i = 0; i < size; i++) {
            product[i] = galoisField.multiply(currentCoefficients[i], coefficient);
        }
        return new GaloisPoly(galoisField, product);
    }

    public final String toString() {
        int coeff;
        // Walks from the highest degree down and skips zero terms. In FIELD_16, {8, 3, 0, 0}
        // prints as a^3x^3 + a^4x^2, because log 8 is 3 and log 3 is 4.
        StringBuilder result = new StringBuilder(((this.coefficients.length - 1) * 8));
        int degree = this.coefficients.length;
        while (true) {
            degree--;
            if (degree < 0) {
                return result.toString();
            }
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coeff = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                    coeff = coefficient;
                } else {
                    coeff = coefficient;
                }
                // A coefficient of 1 is left implicit, except on the constant term.
                if (degree == 0 || coeff != 1) {
                    GaloisField galoisField = this.field;
                    if (coeff == 0) {
                        throw new IllegalArgumentException();
                    }
                    int log = galoisField.logTable[coeff];
                    if (log == 0) {
                        result.append('1');
                    } else if (log == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(log);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
    }

    public final boolean isZero() {
        // Checking only the first element is enough, because the constructor leaves a leading zero
        // only in {0}.
        return this.coefficients[0] == 0;
    }
}
