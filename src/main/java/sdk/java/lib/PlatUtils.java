package sdk.java.lib;

/**
 * Platform helpers for loading the native SDK.
 */
public class PlatUtils {

    /**
     * Gives what JNA must load for this OS and processor. JNA maps the base name to the
     * platform's file (libnetmanager.so on Linux, netmanager.dll on Windows, libnetmanager.dylib on
     * macOS) and looks in jna.library.path, the system paths, and the classpath folder of this
     * OS and processor (com.sun.jna.Platform.RESOURCE_PREFIX, such as linux-x86-64 or
     * linux-aarch64), so the base name is what it needs on each of them.
     *
     * @param szLibName - the library's base name, such as "netmanager".
     * @return the name to hand to Native.loadLibrary.
     */
    public static String sdk_plat_getLoadLibrary(String szLibName) {
        return szLibName;
    }
}
