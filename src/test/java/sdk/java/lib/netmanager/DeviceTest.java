/*
 * JUnit tests for device-management calls: system info, time, config get/set and file
 * export/import, user accounts, activation, firmware upgrade, LAN search and JSON RPC. setUp
 * initialises the library, logs in as admin and resets the device; tearDown resets again before
 * Net_Exit, so no test sees state left by another. The progress, upgrade, alarm and search
 * callbacks all push strings into the one queue heard, which tests poll with timeouts. pBuf is a
 * shared 256-byte output buffer that text and getCfg read back as a string.
 */
package sdk.java.lib.netmanager;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.SessionTest.fails;
import static sdk.java.lib.netmanager.SessionTest.put;
import static sdk.java.lib.netmanager.NetDefs.*;
import static sdk.java.lib.netmanager.NetEnums.EM_DEVICE_CFG_TYPE.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;

import com.sun.jna.*;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.LLONG;
import sdk.java.lib.netmanager.NetStructs.*;

/** Device management: each test starts and ends with a reset device. */
public class DeviceTest {

    static final NetLib lib = NetLib.instance;
    static final String SERIAL = SessionTest.SERIAL;
    /**
     * Taken from the environment with a loopback default, and used only to build the expected
     * search result.
     */
    static final String IP = System.getenv().getOrDefault("NETMANAGER_DEVICE_IP", "127.0.0.1");
    final Memory pBuf = new Memory(256);
    /**
     * One blocking queue for all callbacks lets a test wait for the next report. When two sources
     * report at once, their order is not fixed.
     */
    final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    final NetDelegates.fLoadPosCallBack cbPos = (lHandle, nTotal, nDone, lUser) -> heard.add(nDone + "/" + nTotal);
    /**
     * Only the success status is queued, so intermediate progress reports never reach heard.
     */
    final NetDelegates.fDeviceUpgradeCallBack cbUpgrade = (lHandle, nRecv, nTotal, nType, lUser) -> {
        if (nType == NetEnums.EM_SYS_UPGRADE_STATUS.SYS_UPGRADE_STATUS_SUCCESS) {
            heard.add(nRecv + "/" + nTotal);
        }
    };
    final NetDelegates.fAlarmInfoCallBack cbAlarm = (lLogin, nType, pInfo, nLen, lUser) -> heard.add("event 0x" + Integer.toHexString(nType));
    /** pIP: STU_SEARCH_DEVICE_INFO, szIP at 0, szSerialNumber at 68. */
    final NetDelegates.fSearchDevicesCallBack cbSearch = (pIP, pUser) ->
        heard.add(pIP.getString(0) + "/" + pIP.getString(68));
    NativeLong lID;

    @Before
    public void setUp() {
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lID = SessionTest.loginAdmin();
        // The reset's result is not checked here; only the tests themselves assert it.
        lib.Net_ResetDevice(lID);
    }

    @After
    public void tearDown() {
        // The reset runs before Net_Exit, while the login handle is still valid.
        lib.Net_ResetDevice(lID);
        lib.Net_Exit();
    }

    static Memory mem(String szText) {
        Memory pText = new Memory(szText.length() + 1);
        pText.setString(0, szText);
        return pText;
    }

    /**
     * A nonzero handle counts as success; the error code goes into a throwaway reference.
     */
    static boolean loginOk(String szUser, String szPassword) {
        return SessionTest.login(szUser, szPassword, new IntByReference()).longValue() != 0;
    }

    /**
     * Java evaluates the call first, so pBuf is read only after the assertion on its result.
     */
    String text(boolean bResult) {
        assertTrue(bResult);
        return pBuf.getString(0);
    }

    boolean setCfg(int nType, String szValue) {
        // The length includes the NUL, so "ntp-1" is sent as 6 bytes.
        return lib.Net_SetDeviceCfg(lID, nType, 0, mem(szValue), szValue.length() + 1, 0);
    }

    /**
     * Clearing pBuf first makes a reply that writes nothing read as an empty string; the result
     * joins the text and byte count, e.g. "ntp-1:6", or ":0" after a reset.
     */
    String getCfg(int nType) {
        IntByReference nBytes = new IntByReference();
        pBuf.clear();
        return text(lib.Net_GetDeviceCfg(lID, nType, 0, pBuf, 256, nBytes, 0)) + ":" + nBytes.getValue();
    }

    boolean addUser(String szName, String szPassword) {
        var stuAdd = new STU_CFG_ADD_USER.ByReference();
        put(stuAdd.szName, szName);
        put(stuAdd.szPassword, szPassword);
        return lib.Net_AddDeviceUser(lID, stuAdd, 0);
    }

    /** Subscribes the event kind on channel 0; the subscription ends with the test's Net_Exit. */
    void subscribe(int nEventType) {
        // The subscription handle must be nonzero before the event type is added; adding it needs
        // the prior start.
        assertNotEquals(0, lib.Net_StartEventSubscribe(lID, cbAlarm, new NativeLong(0), 0).longValue());
        assertTrue(lib.Net_EventSubscribe(lID, nEventType, 0, 1));
    }

    @Test
    public void resetRestoresTheFirstState() throws Exception {
        assertTrue(addUser("rm", "p1") && setCfg(DEVICE_CFG_NET, "net-1"));
        assertTrue(lib.Net_DoorOperate(lID, 0, NetEnums.EM_DOOR_CFG_OPT_TYPE.DOOR_CFG_OPT_PERSON_ADD, mem("D1"), 3, null, 0, null));
        subscribe(NetEnums.EM_ALARM_EVENT_TYPE.ALARM_EVENT_SYSTEM_RESET);
        assertTrue(lib.Net_ResetDevice(lID) && !loginOk("rm", "p1"));
        assertEquals(":0", getCfg(DEVICE_CFG_NET));
        assertTrue(lib.Net_DoorOperate(lID, 0, NetEnums.EM_DOOR_CFG_OPT_TYPE.DOOR_CFG_OPT_PERSONS_GET, null, 0, pBuf, 256, pBuf));
        assertEquals(0, pBuf.getInt(0));     // no door person left
        // The subscription was made before the reset, so the reset event is queued and read here
        // within 5 s.
        assertEquals("event 0x12", heard.poll(5, SECONDS));
    }

    @Test
    public void infoComesBack() {
        var stuInfo = new STU_SYS_INFO.ByReference();
        assertTrue(lib.Net_GetSysInfo(lID, stuInfo, 0) && stuInfo.nChannelNum > 0);
        assertEquals(SERIAL, text(lib.Net_GetSerialNumber(lID, pBuf, 256, 0)));
        // A buffer exactly as long as the serial leaves no room for the NUL, so the call must
        // fail.
        fails(lib.Net_GetSerialNumber(lID, pBuf, SERIAL.length(), 0), NET_ERR_BUFFER_NOT_ENOUGH);
        assertTrue(text(lib.Net_GetSpecifiedSysInfo(lID, DEVICE_CFG_SYS, pBuf, 256, 0)).contains(SERIAL));
        fails(lib.Net_GetSpecifiedSysInfo(lID, 60, pBuf, 256, 0), NET_ERR_NOT_SUPPORT);
        assertTrue(text(lib.Net_GetDeviceCaps(lID, NetEnums.EM_DEVICE_CAPS_TYPE.DEVICE_CAPS_OSD, 0, pBuf, 256, 0)).startsWith("CapsType=14;"));
        fails(lib.Net_GetDeviceCaps(lID, 29, 0, pBuf, 256, 0), NET_ERR_NOT_SUPPORT);
        var stuRSSI = new STU_GET_4G_RSSI_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetDevice4GRSSI(lID, new STU_GET_4G_RSSI_IN_PARAM.ByReference(), stuRSSI, 0));
        // The expected RSSI comes from the environment, defaulting to -65, and is compared as
        // text.
        assertEquals(System.getenv().getOrDefault("NETMANAGER_4G_RSSI", "-65"), "" + stuRSSI.nRSSI);
    }

    @Test
    public void timeRunsFromWhatWasSet() throws Exception {
        var stuTime = new STU_TIME.ByReference();
        // The six ints are written into the struct's memory and read() copies them into the Java
        // fields; the sixth is the second, 9, so after 1.1 s the device should report 10 to 12.
        stuTime.getPointer().write(0, new int[] {2030, 5, 6, 7, 8, 9}, 0, 6);
        stuTime.read();
        assertTrue(lib.Net_SetDeviceTime(lID, stuTime, 0));
        Thread.sleep(1100);
        assertTrue(lib.Net_GetDeviceTime(lID, stuTime, 0) && stuTime.nSecond >= 10 && stuTime.nSecond <= 12);
        assertArrayEquals(new int[] {2030, 5, 6, 7, 8}, stuTime.getPointer().getIntArray(0, 5));
        stuTime.nMonth = 13;
        fails(lib.Net_SetDeviceTime(lID, stuTime, 0), NET_ERR_ILLEGAL_PARAM);
    }

    @Test
    public void configComesBack() {
        assertTrue(setCfg(DEVICE_CFG_NTP, "ntp-1"));
        assertEquals("ntp-1:6", getCfg(DEVICE_CFG_NTP));
        // A 4-byte buffer cannot hold the 6-byte "ntp-1" value.
        fails(lib.Net_GetDeviceCfg(lID, DEVICE_CFG_NTP, 0, pBuf, 4, null, 0), NET_ERR_BUFFER_NOT_ENOUGH);
        // DEVICE_CFG_SYS can be read but not set, while type 60 is not known at all.
        fails(setCfg(DEVICE_CFG_SYS, "x"), NET_ERR_OPT_NOT_SUPPORT);
        fails(setCfg(60, "x"), NET_ERR_NOT_SUPPORT);
    }

    @Test
    public void exportedConfigFileImportsBack() throws Exception {
        assertTrue(setCfg(DEVICE_CFG_NET, "net-a") && setCfg(DEVICE_CFG_CHANNEL, "chan-a"));
        Path file = Files.createTempFile("nm-cfg", ".bin");
        NativeLong lExport = lib.Net_ExportConfigFile(lID, NetEnums.EM_DEVICE_CONFIG_TYPE.DEVICE_CONFIG_NETWORK, file.toString(), cbPos, new LLONG(0));
        // 12 bytes for the three ints plus 6 for "net-a" and its NUL give 18.
        assertEquals("18/18", heard.poll(5, SECONDS));  // 3 ints + "net-a"
        // net-b is set between export and import, so reading net-a afterwards proves the import
        // restored it.
        assertTrue(lib.Net_StopExportCfgFile(lExport) && setCfg(DEVICE_CFG_NET, "net-b"));
        NativeLong lImport = lib.Net_ImportConfigFile(lID, file.toString(), cbPos, new LLONG(0));
        assertEquals("18/18", heard.poll(5, SECONDS));
        assertTrue(lib.Net_StopImportCfgFile(lImport));
        assertEquals("net-a:6", getCfg(DEVICE_CFG_NET));
        Files.delete(file);
        // Once the file is gone, import returns a zero handle with the local-file error.
        fails(lib.Net_ImportConfigFile(lID, file.toString(), cbPos, new LLONG(0)).longValue() != 0, NET_ERR_LOCAL_FILE_NOT_EXIST);
    }

    @Test
    public void accountsAreAddedChangedAndDeleted() {
        var stuUsers = new STU_CFG_USER_GET.ByReference();
        // Two users means admin plus the new op account.
        assertTrue(addUser("op", "p1") && loginOk("op", "p1") && lib.Net_GetDeviceUser(lID, stuUsers, 0) && stuUsers.nUserNum == 2);
        fails(addUser("op", "x"), NET_ERR_USER_EXIST);
        var stuMod = new STU_CFG_MODIFY_USER.ByReference();
        put(stuMod.szName, "op");
        put(stuMod.szNewPassword, "p2");
        // With no old password set, the change is refused as a wrong password.
        fails(lib.Net_ModifyDeviceUser(lID, stuMod, 0), NET_ERR_USER_WRONG_PWD);
        put(stuMod.szOldPassword, "p1");
        assertTrue(lib.Net_ModifyDeviceUser(lID, stuMod, 0) && loginOk("op", "p2"));
        var stuDel = new STU_CFG_DELETE_USER.ByReference();
        put(stuDel.szName, "op");
        assertTrue(lib.Net_DeleteDeviceUser(lID, stuDel, 0) && !loginOk("op", "p2"));
        fails(lib.Net_DeleteDeviceUser(lID, stuDel, 0), NET_ERR_USER_NOEXIST);
    }

    @Test
    public void activationSetsTheAdminPassword() {
        var stuDev = new STU_DEVICE_ACTIVATE_INFO.ByReference();
        put(stuDev.szSerialNumber, "SN-X");
        // An unknown serial finds no device; the real serial lets admin log in with the new
        // password.
        fails(lib.Net_ActivateDevice(stuDev, "a9", 0), NET_ERR_NO_TARGET_DEVICE);
        put(stuDev.szSerialNumber, SERIAL);
        assertTrue(lib.Net_ActivateDevice(stuDev, "a9", 0) && loginOk("admin", "a9"));
        assertTrue(lib.Net_SetDeviceTelnet(0, "a9", "t2", 23));
        fails(lib.Net_SetDeviceTelnet(0, "a9", "t3", 23), NET_ERR_USER_WRONG_PWD);
    }

    @Test
    public void upgradeTellsItsProgressAndEvent() throws Exception {
        // A 10000-byte zero-filled file serves as the firmware image.
        Path file = Files.write(Files.createTempFile("nm-fw", ".bin"), new byte[10000]);
        subscribe(NetEnums.EM_ALARM_EVENT_TYPE.ALARM_EVENT_SYSTEM_UPGARDE);
        NativeLong lUpgrade = lib.Net_StartUpgrade(lID, mem(file.toString()), cbUpgrade, new LLONG(0), 0);
        assertTrue(lib.Net_SendUpgrade(lUpgrade));
        // The progress report and the alarm event can arrive in either order, so they are compared
        // as a set.
        assertEquals(Set.of("10000/10000", "event 0x11"), Set.of(heard.poll(5, SECONDS), heard.poll(5, SECONDS)));
        var stuProg = new STU_UPGRADE_PROGRESS_INFO.ByReference();
        assertTrue(lib.Net_UpgradeProgress(lUpgrade, stuProg, 0) && lib.Net_StopUpgrade(lUpgrade));
        // The progress struct's first three ints must be 10000, 10000 and 1 after the upload.
        assertArrayEquals(new int[] {10000, 10000, 1}, stuProg.getPointer().getIntArray(0, 3));
        // Appending "~" names a path that does not exist, which gives a zero handle.
        fails(lib.Net_StartUpgrade(lID, mem(file + "~"), cbUpgrade, new LLONG(0), 0).longValue() != 0, NET_ERR_LOCAL_FILE_NOT_EXIST);
    }

    @Test
    public void searchFindsTheMatchingDevice() throws Exception {
        NativeLong lSearch = lib.Net_StartSearchDevices(cbSearch, null, null);
        assertEquals(IP + "/" + SERIAL, heard.poll(5, SECONDS));
        assertTrue(lib.Net_StopSearchDevices(lSearch));
        var stuIPs = new STU_DEVICE_IP_SEARCH_INFO.ByReference();
        var stuCond = new STU_DEVICE_SEARCH_CONDITION_INFO.ByReference();
        stuIPs.nIpNum = 1;
        // The non-matching case runs first and expects null from the queue. heard.poll() does not
        // wait, so the IP search must queue its result before it returns within its 1000 ms limit.
        for (boolean bMatch : new boolean[] {false, true}) {
            String szFound = bMatch ? IP + "/" + SERIAL : null;
            put(stuIPs.stuIPs[0].szIP, bMatch ? IP : "10.9.9.9");
            assertTrue(lib.Net_SearchDevicesByIPs(stuIPs, cbSearch, new NativeLong(0), null, null, 1000));
            assertEquals(szFound, heard.poll());
            put(stuCond.szSerialNumber, bMatch ? SERIAL : "SN-X");
            lSearch = lib.Net_StartSearchDevicesByCondition(stuCond, cbSearch, null, null);
            // A match is awaited for up to 5 s; a miss only needs a 300 ms wait to show nothing
            // came.
            assertEquals(szFound, heard.poll(bMatch ? 5000 : 300, MILLISECONDS));
            assertTrue(lib.Net_StopSearchDevices(lSearch));
        }
    }

    @Test
    public void rpcAnswersWithTheRequestsIdAndMethod() {
        Memory pIn = mem("{\"id\":7,\"method\":\"a.b\"}");
        assertTrue(text(lib.Net_TransJsonByRpc(lID, pIn, 24, pBuf, 256, null, 1000)).startsWith("{\"id\":7,\"method\":\"a.b\","));
        // The reply must take the top-level id, a string containing a comma, not the id nested
        // under params.
        Memory pNested = mem("{\"method\":\"x.get\",\"params\":{\"id\":5},\"id\":\"a,b\"}");
        assertTrue(text(lib.Net_TransJsonByRpc(lID, pNested, 47, pBuf, 256, null, 1000)).startsWith("{\"id\":\"a,b\",\"method\""));
        // A method inside params must not be taken for the top-level "out".
        Memory pInner = mem("{\"id\":1,\"params\":{\"method\":\"in\"},\"method\":\"out\"}");
        assertTrue(text(lib.Net_TransJsonByRpc(lID, pInner, 48, pBuf, 256, null, 1000)).startsWith("{\"id\":1,\"method\":\"out\","));
        fails(lib.Net_TransJsonByRpc(lID, mem("not json"), 9, pBuf, 256, null, 1000), NET_ERR_JSON_REQUEST);
        // A 10-byte reply buffer is too small, so the call reports a buffer error.
        fails(lib.Net_TransJsonByRpc(lID, pIn, 24, pBuf, 10, null, 1000), NET_ERR_BUFFER_NOT_ENOUGH);
        var stuData = new STU_BIN_DATA.ByReference();
        stuData.pData = new Memory(5);
        stuData.nDataLen = 5;
        // The 5-byte binary attachment goes with the JSON request, and the reply must report 5
        // bytes received.
        assertTrue(lib.Net_TransDataByRpc(lID, pIn, 24, pBuf, 256, null, 1000, stuData, new IntByReference(1), null));
        assertTrue(pBuf.getString(0).contains("\"received\":5"));
    }
}
