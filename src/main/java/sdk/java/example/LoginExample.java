/*
 * Runs one SDK session against a device: it initializes NetLib and logs in with an STU_SYS_INFO
 * buffer that the native side fills. It then prints that buffer's fields and the logout result.
 * Net_Exit runs after both a failed and a successful login.
 */
package sdk.java.example;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetLib;
import sdk.java.lib.netmanager.NetStructs.STU_SYS_INFO;

/**
 * The example of the README: start the SDK, log in to a device, print its details, log out.
 * Arguments: address, port, user, password (defaults: the stand-in device on this machine).
 */
public class LoginExample {

    public static void main(String[] args) {
        String szIP = args.length > 0 ? args[0] : "127.0.0.1";
        int nPort = args.length > 1 ? Integer.parseInt(args[1]) : 37777;
        String szUser = args.length > 2 ? args[2] : "admin";
        // With no fourth argument, the password comes from NETMANAGER_ADMIN_PASSWORD, then a fixed
        // default.
        String szPassword = args.length > 3 ? args[3] : System.getenv().getOrDefault("NETMANAGER_ADMIN_PASSWORD", "admin123");

        NetLib lib = NetLib.instance;
        lib.Net_Init(null, new NativeLong(0));
        STU_SYS_INFO stuInfo = new STU_SYS_INFO();
        IntByReference pError = new IntByReference();
        NativeLong lLoginID = lib.Net_LoginDevice(szIP, nPort, szUser, szPassword, stuInfo.getPointer(), pError);
        // A login id of 0 means failure, and pError then holds the code.
        if (lLoginID.longValue() == 0) {
            System.out.printf("login failed: 0x%08X%n", pError.getValue());
        } else {
            // read() copies the natively filled memory into the Java fields, which otherwise stay
            // zeroed.
            stuInfo.read();
            System.out.println("serial number:    " + Native.toString(stuInfo.szSerialNumber));
            System.out.println("software version: " + Native.toString(stuInfo.szSoftwareVersion));
            System.out.println("channels:         " + stuInfo.nChannelNum);
            System.out.println("logged out:       " + lib.Net_LogoutDevice(lLoginID));
        }
        lib.Net_Exit();
    }
}
