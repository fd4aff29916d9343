package app.connection;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Encodes target as a BitMatrix in the given barcode format (zxing's Writer). Implementations
 * decide what first and second mean.
 */
public interface ConnectionFactory {
    BitMatrix encode(
        String target,
        BarcodeFormat type,
        int first,
        int second,
        Map<EncodeHintType, ?> options
    ) throws WriterException;
}
