package sdk.java.lib;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;

/**
 * C long: as wide as the platform's native long (Native.LONG_SIZE).
 */
public class LONG extends IntegerType {

    private static final long serialVersionUID = 1L;

    public static final int SIZE = Native.LONG_SIZE;

    public LONG() {
        this(0);
    }

    public LONG(long value) {
        super(SIZE, value);
    }
}
