package sdk.java.lib;

import com.sun.jna.IntegerType;

/**
 * C long long: 8 bytes on every platform.
 */
public class LLONG extends IntegerType {

    private static final long serialVersionUID = 1L;

    public static final int SIZE = 8;

    public LLONG() {
        this(0);
    }

    public LLONG(long value) {
        super(SIZE, value);
    }
}
