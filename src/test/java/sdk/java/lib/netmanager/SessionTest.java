package sdk.java.lib.netmanager;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetStructs.STU_SYS_INFO;

/**
 * SDK start and stop, log, connection settings, login, asynchronous login, disconnect
 * and reconnect, registration server.
 */
public class SessionTest {

    static final NetLib lib = NetLib.instance;
    /**
     * Environment variables override these defaults, so the tests can run against a device with
     * other credentials.
     */
    static final String ADMIN_PASSWORD = System.getenv().getOrDefault("NETMANAGER_ADMIN_PASSWORD", "admin123");
    static final String SERIAL = System.getenv().getOrDefault("NETMANAGER_SERIAL", "SN20260001");

    @Before
    public void setUp() {
        // A null disconnect callback and a user value of 0; only the reboot test re-initialises
        // with a real callback.
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
    }

    @After
    public void tearDown() {
        lib.Net_Exit();
    }

    static NativeLong login(String szUser, String szPassword, IntByReference pError) {
        // A null device-info pointer means no STU_SYS_INFO is filled in.
        return lib.Net_LoginDevice("127.0.0.1", 37777, szUser, szPassword, null, pError);
    }

    static NativeLong loginAdmin() {
        // A zero handle means the login failed, so a test stops here with an assertion error
        // rather than using a dead handle.
        NativeLong lLoginID = login("admin", ADMIN_PASSWORD, new IntByReference());
        assertNotEquals(0, lLoginID.longValue());
        return lLoginID;
    }

    static String lastErrorText() {
        // A 256-byte native buffer receives the text for the current last error; getString(0)
        // reads up to the first NUL.
        Memory szText = new Memory(256);
        lib.Net_LastErrorString(lib.Net_LastError(), szText);
        return szText.getString(0);
    }

    /** A structure's text field, NUL-padded. */
    static void put(byte[] field, String szText) {
        // Zeroing first keeps no bytes of a longer earlier value after the new text.
        Arrays.fill(field, (byte) 0);
        // The text must be no longer than the field, or arraycopy throws.
        System.arraycopy(szText.getBytes(), 0, field, 0, szText.length());
    }

    /** The call failed and set nError as the last error. */
    static void fails(boolean bOk, int nError) {
        assertFalse(bOk);
        assertEquals(nError, lib.Net_LastError());
    }

    @Test
    public void callsFailWithNoInitOutsideInitAndExit() {
        // After exit, calls must fail with NET_ERR_NO_INIT rather than crash; both ways of naming
        // the code must agree.
        lib.Net_Exit();
        assertEquals(0, lib.Net_GetSessionID(new NativeLong(1)).longValue());
        assertEquals(NetDefs.NET_ERR_NO_INIT, lib.Net_LastError());
        assertEquals(NetDefs.GetErrorCode(7), lib.Net_LastError());
        assertTrue(lastErrorText().contains("NET_ERR_NO_INIT"));
        // Net_Version still answers without Net_Init.
        assertNotEquals(0, lib.Net_Version());

        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        NativeLong lLoginID = loginAdmin();
        assertNotEquals(0, lib.Net_GetSessionID(lLoginID).longValue());
        lib.Net_Exit();
        // A handle from before Net_Exit is no longer valid once the SDK stops.
        assertEquals(0, lib.Net_GetSessionID(lLoginID).longValue());
        assertEquals(NetDefs.NET_ERR_NO_INIT, lib.Net_LastError());
        // Restores the state that tearDown's Net_Exit expects.
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
    }

    @Test
    public void logWritesCallsOnlyWhileOn() throws Exception {
        File folder = Files.createTempDirectory("netmanager-log").toFile();
        File log = new File(folder, "netmanager.log");
        lib.Net_SetLogFolder(folder.getPath());
        // Logging option 1 turns call logging on and 0 turns it off, as the checks below show.
        lib.Net_SetLogOption(1);
        // Both the login inside loginAdmin and this logout must appear in the log file.
        lib.Net_LogoutDevice(loginAdmin());
        String szText = new String(Files.readAllBytes(log.toPath()));
        assertTrue(szText.contains("Net_LoginDevice"));
        assertTrue(szText.contains("Net_LogoutDevice"));

        lib.Net_SetLogOption(0);
        // The length is taken after logging is off, so a further login and logout must not grow
        // the file.
        long nLength = log.length();
        lib.Net_LogoutDevice(loginAdmin());
        assertEquals(nLength, log.length());
    }

    @Test
    public void connectionSettingsComeBack() {
        // Five 4-byte ints, matching the five values written and read back.
        Memory pParam = new Memory(5 * 4);
        int[] nSet = {100, 200, 3, 40, 500};
        pParam.write(0, nSet, 0, 5);
        lib.Net_SetNetworkParam(pParam);
        // The connect time and try count replace the second and third values, so {100, 200, 3, 40,
        // 500} comes back as {100, 1234, 5, 40, 500}.
        lib.Net_SetConnectTime(1234, 5);

        Memory pGot = new Memory(5 * 4);
        // Zeroing means a slot the SDK leaves unwritten shows as 0, not as stale memory.
        pGot.clear();
        lib.Net_GetNetworkParam(pGot);
        assertArrayEquals(new int[] {100, 1234, 5, 40, 500}, pGot.getIntArray(0, 5));
    }

    @Test
    public void loginGivesDeviceInfoAndDistinctSessions() {
        STU_SYS_INFO stuInfo = new STU_SYS_INFO();
        // Starting at -1 proves the SDK wrote the 0 that is checked below.
        IntByReference pError = new IntByReference(-1);
        NativeLong lLoginID = lib.Net_LoginDevice("127.0.0.1", 37777, "admin", ADMIN_PASSWORD, stuInfo.getPointer(), pError);
        // read() copies the native memory the SDK filled into the Java fields.
        stuInfo.read();
        assertNotEquals(0, lLoginID.longValue());
        assertEquals(0, pError.getValue());
        assertEquals(SERIAL, Native.toString(stuInfo.szSerialNumber));
        assertTrue(stuInfo.nChannelNum > 0);

        // A second login with the same credentials over TCP must get its own session.
        NativeLong lOther = lib.Net_LoginDeviceSpec("127.0.0.1", 37777, "admin", ADMIN_PASSWORD,
                NetEnums.EM_LOGIN_PROTOCAL_TYPE.EM_LOGIN_PROTOCAL_TYPE_TCP, null, null, pError);
        assertNotEquals(0, lOther.longValue());
        assertNotEquals(lib.Net_GetSessionID(lLoginID).longValue(), lib.Net_GetSessionID(lOther).longValue());

        // Logging out invalidates only that handle, and a second logout of it fails; the other
        // session stays alive.
        assertTrue(lib.Net_LogoutDevice(lLoginID));
        assertEquals(0, lib.Net_GetSessionID(lLoginID).longValue());
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
        assertFalse(lib.Net_LogoutDevice(lLoginID));
        assertNotEquals(0, lib.Net_GetSessionID(lOther).longValue());
    }

    @Test
    public void loginFailuresGiveTheirCodes() {
        IntByReference pError = new IntByReference();
        assertEquals(0, login("admin", "wrong", pError).longValue());
        assertEquals(NetDefs.NET_ERR_LOGIN_PWD, pError.getValue());
        assertEquals(NetDefs.NET_ERR_LOGIN_PWD, lib.Net_LastError());
        assertEquals(0, login("nobody", ADMIN_PASSWORD, pError).longValue());
        assertEquals(NetDefs.NET_ERR_LOGIN_USER, pError.getValue());
        // An empty address is rejected as an illegal parameter before any connection.
        assertEquals(0, lib.Net_LoginDevice("", 37777, "admin", ADMIN_PASSWORD, null, pError).longValue());
        assertEquals(NetDefs.NET_ERR_ILLEGAL_PARAM, pError.getValue());
        // Handle 0 is never valid.
        assertEquals(0, lib.Net_GetSessionID(new NativeLong(0)).longValue());
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }

    @Test
    public void asyncLoginCallsBackFromAnotherThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicLong lClient = new AtomicLong();
        AtomicReference<Thread> thread = new AtomicReference<>();
        NetDelegates.fHaveLoginCallBack cbHaveLogin = (lServer, szIp, wPort, nStatus, pDevInfo, nAddress, lClientHandle, pUser) -> {
            // The handle is kept only for a successful login from the expected address, but the
            // latch counts down either way, so a failed login fails the asserts instead of hanging
            // the wait.
            if (nStatus == 0 && "127.0.0.1".equals(szIp) && wPort == 37777) {
                lClient.set(lClientHandle.longValue());
            }
            // The calling thread is recorded to prove the callback ran off the test thread.
            thread.set(Thread.currentThread());
            done.countDown();
        };
        NativeLong lHandle = lib.Net_AsyncLoginDevice("127.0.0.1", 37777, "admin", ADMIN_PASSWORD, cbHaveLogin, new NativeLong(7), null);
        assertNotEquals(0, lHandle.longValue());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), thread.get());
        assertEquals(NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_CONNECTED, lib.Net_GetLoginHandleStatus(lHandle));
        NativeLong lLoginID = new NativeLong(lClient.get());
        assertNotEquals(0, lib.Net_GetSessionID(lLoginID).longValue());

        assertTrue(lib.Net_StopAsyncLoginDevice(lHandle));
        // After stopping, the status query returns -1 and sets NET_ERR_INVALID_HANDLE.
        assertEquals(-1, lib.Net_GetLoginHandleStatus(lHandle));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }

    @Test
    public void rebootDropsLoginsAndReconnectBringsThemBack() throws Exception {
        // Two counts, one for each login, both of which must see the reboot as a disconnect.
        CountDownLatch disconnected = new CountDownLatch(2);
        CountDownLatch reconnected = new CountDownLatch(1);
        NetDelegates.fDisConnectCallBack cbDisConnect = (lLoginID, szDevIp, nPort, lUser) -> disconnected.countDown();
        NetDelegates.fDevReconnectCallBack cbReconnect = (lLoginID, pchDVRIP, nDVRPort) -> reconnected.countDown();
        lib.Net_Exit();
        // Re-initialised so the disconnect callback is registered; setUp passed null.
        assertTrue(lib.Net_Init(cbDisConnect, new NativeLong(0)));
        NativeLong lKept = loginAdmin();
        NativeLong lDropped = loginAdmin();
        // Reconnect is opened for lKept alone, so only it should come back after the reboot.
        assertTrue(lib.Net_OpenReconnect(lKept, cbReconnect, new NativeLong(0), 100, 3));

        assertTrue(lib.Net_RebootDevice(lKept));
        assertTrue(disconnected.await(5, TimeUnit.SECONDS));
        assertTrue(reconnected.await(5, TimeUnit.SECONDS));
        assertNotEquals(0, lib.Net_GetSessionID(lKept).longValue());
        // The login without reconnect stays gone, failing with a network error.
        assertEquals(0, lib.Net_GetSessionID(lDropped).longValue());
        assertEquals(NetDefs.NET_ERR_NETWORK, lib.Net_LastError());
    }

    @Test
    public void registeredDeviceLogsInAfterAccept() throws Exception {
        CountDownLatch registered = new CountDownLatch(1);
        AtomicReference<String> szAddress = new AtomicReference<>();
        NetDelegates.fRegServerCallBack cbRegServer = (lServer, szIp, wPort, nRegisterType, pDevInfo, nAddress, lClient) -> {
            // Packs address, port and the device info string as "ip:port/serial" for splitting
            // later.
            szAddress.set(szIp + ":" + wPort + "/" + pDevInfo.getString(0));
            registered.countDown();
        };
        NativeLong lServer = lib.Net_RegStartServer(SERIAL, 0, cbRegServer, new NativeLong(0));
        assertNotEquals(0, lServer.longValue());
        assertTrue(registered.await(5, TimeUnit.SECONDS));
        assertTrue(szAddress.get().endsWith("/" + SERIAL));
        // A second server for the same serial is refused while the first is running.
        assertEquals(0, lib.Net_RegStartServer(SERIAL, 0, cbRegServer, new NativeLong(0)).longValue());
        assertEquals(NetDefs.NET_ERR_SERVER_STARTED, lib.Net_LastError());

        IntByReference pError = new IntByReference();
        int nRegServer = NetEnums.EM_LOGIN_PROTOCAL_TYPE.EM_LOGIN_PROTOCAL_TYPE_REG_SERVER;
        String[] szHostPort = szAddress.get().split("[:/]");
        // Before Net_RegAccept the registered device is unknown to the login.
        assertEquals(0, lib.Net_LoginDeviceSpec(szHostPort[0], 37777, "admin", ADMIN_PASSWORD, nRegServer, SERIAL, null, pError).longValue());
        assertEquals(NetDefs.NET_ERR_DEVICE_ID_NOT_EXIST, pError.getValue());
        // The port comes from the registration callback, not the fixed login port.
        assertTrue(lib.Net_RegAccept(szHostPort[0], SERIAL, Integer.parseInt(szHostPort[1]), 1, 0, Pointer.NULL));
        assertNotEquals(0, lib.Net_LoginDeviceSpec(szHostPort[0], 37777, "admin", ADMIN_PASSWORD, nRegServer, SERIAL, null, pError).longValue());

        assertTrue(lib.Net_RegStopServer(lServer));
        // A stopped server handle is invalid, so stopping it again fails.
        assertFalse(lib.Net_RegStopServer(lServer));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }
}
