package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.NetEnums.EM_DOOR_CFG_OPT_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_LDM_OPT_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_PTZ_CFG_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_PTZ_CTRL_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_PTZ_EXP_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_VIDEO_CFG_OPT_TYPE.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.jna.Memory;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetStructs.STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM;
import sdk.java.lib.netmanager.NetStructs.STU_DOOR_PERSON_INFO;

/**
 * J45-J50: PTZ, door, door batch add, LDM, video input operations, bandwidth test.
 */
public class ControlTest {

    static final NetLib lib = NetLib.instance;
    static final String ADMIN_PASSWORD = System.getenv().getOrDefault("NETMANAGER_ADMIN_PASSWORD", "admin123");
    NativeLong lLogin;

    @Before
    public void setUp() {
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lLogin = lib.Net_LoginDevice("127.0.0.1", 37777, "admin", ADMIN_PASSWORD, null, new IntByReference());
        assertNotEquals(0, lLogin.longValue());
    }

    @After
    public void tearDown() {
        lib.Net_Exit();
    }

    static Memory ints(int... nValues) {
        Memory p = new Memory(4L * nValues.length);
        p.write(0, nValues, 0, nValues.length);
        return p;
    }

    static Memory text(String szText) {
        Memory p = new Memory(szText.length() + 1);
        p.setString(0, szText);
        return p;
    }

    static boolean within5s(BooleanSupplier condition) throws InterruptedException {
        for (long nEnd = System.nanoTime() + 5_000_000_000L; System.nanoTime() < nEnd; Thread.sleep(20)) {
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** PTZ_CFG_POSITION_STATUS_GET or PTZ_CFG_STATUS_GET as ints. */
    int[] ptz(int nChannel, int nCode, int nInts) {
        Memory p = new Memory(4L * nInts);
        assertTrue(lib.Net_PtzConfig(lLogin, nChannel, nCode, p, (int) p.size(), null, 0, null));
        return p.getIntArray(0, nInts);
    }

    int doorStatus() {
        Memory p = new Memory(4);
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_DOOR_GET_STATUS, null, 0, p, 4, null));
        return p.getInt(0);
    }

    static STU_DOOR_PERSON_INFO person(STU_DOOR_PERSON_INFO stuPerson, String szID, String szName) {
        System.arraycopy(szID.getBytes(), 0, stuPerson.szPersonID, 0, szID.length());
        System.arraycopy(szName.getBytes(), 0, stuPerson.szPersonName, 0, szName.length());
        stuPerson.write();
        return stuPerson;
    }

    void assertFails(boolean bOk, int nError) {
        assertFalse(bOk);
        assertEquals(nError, lib.Net_LastError());
    }

    @Test
    public void j45HeadMovesUntilItsGroupStopsAndPresetsKeepPositions() throws Exception {
        int[] nStart = ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5);
        assertTrue(lib.Net_PtzControl(lLogin, 1, PTZ_CTRL_MOVE_RIGHT, 5, null));
        assertTrue(lib.Net_PtzControl(lLogin, 1, PTZ_CTRL_ZOOM_IN, 2, null));
        assertTrue(within5s(() -> ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5)[2] != nStart[2]));
        assertTrue(lib.Net_PtzControl(lLogin, 1, PTZ_CTRL_ZOOM_STOP, 0, null));
        int nPan = ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5)[0];
        assertTrue(within5s(() -> ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5)[0] != nPan));
        assertEquals(1, ptz(1, PTZ_CFG_STATUS_GET, 3)[0]);
        assertTrue(lib.Net_PtzControl(lLogin, 1, PTZ_CTRL_MOVE_STOP, 0, null));
        int[] nHere = ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5);
        Thread.sleep(300);
        assertArrayEquals(nHere, ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5));

        assertTrue(lib.Net_PtzConfig(lLogin, 1, PTZ_CFG_PRESET_ADD, null, 0, ints(7), 4, null));
        assertTrue(lib.Net_PtzControl(lLogin, 1, PTZ_CTRL_MOVE_UP, 8, null));
        assertTrue(within5s(() -> ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5)[1] != nHere[1]));
        assertTrue(lib.Net_PtzControl(lLogin, 1, PTZ_CTRL_MOVE_STOP, 0, null));
        assertTrue(lib.Net_PtzExpControl(lLogin, 1, PTZ_EXP_PRESET_GOTO_FAST, ints(7), 0, null));
        assertTrue(within5s(() -> Arrays.equals(nHere, ptz(1, PTZ_CFG_POSITION_STATUS_GET, 5))));
        assertArrayEquals(new int[] {0, NetEnums.EM_PTZ_KEEP_WATCH_ACTION.PTZ_KEEP_WATCH_ACTION_PRESET, 7}, ptz(1, PTZ_CFG_STATUS_GET, 3));

        Memory pList = new Memory(2 * 56);
        IntByReference nCount = new IntByReference();
        assertTrue(lib.Net_PtzConfig(lLogin, 1, PTZ_CFG_PRESETS_GET, pList, 112, null, 0, nCount.getPointer()));
        assertEquals(1, nCount.getValue());
        assertEquals(7, pList.getInt(0));
        assertArrayEquals(nHere, pList.getIntArray(36, 5));
        assertTrue(lib.Net_PtzConfig(lLogin, 1, PTZ_CFG_PRESET_REMOVE, null, 0, ints(7), 4, null));
        assertFails(lib.Net_PtzExpControl(lLogin, 1, PTZ_EXP_PRESET_GOTO_SLOW, ints(7), 0, null), NetDefs.NET_ERR_PTZ_PRESET_NOT_EXIST);
        assertFails(lib.Net_PtzControl(lLogin, 1, 0x99, 1, null), NetDefs.NET_ERR_PTZ_CTRL_TYPE);
        assertFails(lib.Net_PtzExpControl(lLogin, 1, 0x99, null, 0, null), NetDefs.NET_ERR_PTZ_EXP_CTRL_TYPE);
        assertFails(lib.Net_PtzConfig(lLogin, 1, 0x99, null, 0, null, 0, null), NetDefs.NET_ERR_PTZ_CFG_TYPE);
    }

    @Test
    public void j45ToursPatternsAndScansRunUntilTheirStop() throws Exception {
        assertFails(lib.Net_PtzExpControl(lLogin, 2, PTZ_EXP_SCAN_START, null, 0, null), NetDefs.NET_ERR_PTZ_SCAN_BORDER);
        assertTrue(lib.Net_PtzConfig(lLogin, 2, PTZ_CFG_PRESET_ADD, null, 0, ints(1), 4, null));
        assertTrue(lib.Net_PtzExpControl(lLogin, 2, PTZ_EXP_SCAN_RANGE_SET, ints(0), 0, null));
        assertTrue(lib.Net_PtzExpControl(lLogin, 2, PTZ_EXP_RECORD_PATTERN_START, ints(0), 0, null));
        assertTrue(lib.Net_PtzControl(lLogin, 2, PTZ_CTRL_MOVE_RIGHT, 10, null));
        Thread.sleep(300);
        assertTrue(lib.Net_PtzControl(lLogin, 2, PTZ_CTRL_MOVE_STOP, 0, null));
        assertTrue(lib.Net_PtzExpControl(lLogin, 2, PTZ_EXP_RECORD_PATTERN_STOP, ints(0), 0, null));
        assertTrue(lib.Net_PtzExpControl(lLogin, 2, PTZ_EXP_SCAN_RANGE_SET, ints(1), 0, null));
        assertTrue(lib.Net_PtzConfig(lLogin, 2, PTZ_CFG_PRESET_ADD, null, 0, ints(2), 4, null));
        int[] nTwo = ptz(2, PTZ_CFG_POSITION_STATUS_GET, 5);
        assertTrue(lib.Net_PtzConfig(lLogin, 2, PTZ_CFG_PRESET_TOUR_ADD, null, 0, ints(1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 2), 48, null));

        // start, stop, EM_PTZ_KEEP_WATCH_ACTION, parameter: each stays 1 s at each preset or end
        int[][] nRuns = {{PTZ_EXP_PRESET_TOUR_START, PTZ_EXP_PRESET_TOUR_STOP, 2, 1}, {PTZ_EXP_PATTERN_START, PTZ_EXP_PATTERN_STOP, 4, 0},
                {PTZ_EXP_SCAN_START, PTZ_EXP_SCAN_STOP, 3, 0}};
        for (int[] nRun : nRuns) {
            assertTrue(lib.Net_PtzControl(lLogin, 2, PTZ_CTRL_MOVE_LEFT, 2, null));
            Thread.sleep(200);
            assertTrue(lib.Net_PtzExpControl(lLogin, 2, nRun[0], ints(nRun[3]), 1, null));
            assertTrue(within5s(() -> Arrays.equals(nTwo, ptz(2, PTZ_CFG_POSITION_STATUS_GET, 5))));
            assertEquals(nRun[2], ptz(2, PTZ_CFG_STATUS_GET, 3)[1]);
            assertTrue(lib.Net_PtzExpControl(lLogin, 2, nRun[1], null, 0, null));
            assertArrayEquals(new int[] {0, 0}, Arrays.copyOf(ptz(2, PTZ_CFG_STATUS_GET, 3), 2));
        }
        assertTrue(lib.Net_PtzConfig(lLogin, 2, PTZ_CFG_PRESET_TOURS_CLAER, null, 0, null, 0, null));
        assertTrue(lib.Net_PtzConfig(lLogin, 2, PTZ_CFG_PRESETS_CLEAR, null, 0, null, 0, null));
    }

    @Test
    public void j46DoorOpensOnceAndKeepsWhatIsWritten() throws Exception {
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_DOOR_OPEN_ONCE, ints(1), 4, null, 0, null));
        assertEquals(NetEnums.EM_DOOR_STATUS_TYPE.DOOR_STATUS_TYPE_OPEN, doorStatus());
        assertTrue(within5s(() -> doorStatus() == NetEnums.EM_DOOR_STATUS_TYPE.DOOR_STATUS_TYPE_CLOSE));

        Memory pCard = text("card 42");
        Memory pOut = new Memory(64);
        IntByReference nLen = new IntByReference();
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_CARD_ADD, pCard, 8, null, 0, null));
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_CARDS_GET, null, 0, pOut, 64, nLen.getPointer()));
        assertEquals(8, nLen.getValue());
        assertEquals("card 42", pOut.getString(0));
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_CARD_REMOVE, null, 0, null, 0, null));
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_CARDS_GET, null, 0, pOut, 64, nLen.getPointer()));
        assertEquals(0, nLen.getValue());

        STU_DOOR_PERSON_INFO stuPerson = person(new STU_DOOR_PERSON_INFO(), "D1", "Ann");
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_PERSON_ADD, stuPerson.getPointer(), stuPerson.size(), null, 0, null));
        assertFails(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_PERSON_ADD, stuPerson.getPointer(), stuPerson.size(), null, 0, null),
                NetDefs.ACCESS_APP_ERR_ID_ALREADY_EXIST);
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_PERSON_REMOVE, text("D1"), 3, null, 0, null));
        assertTrue(lib.Net_DoorOperateDataEncrypt(lLogin, 0, text("AES-256")));
        assertFails(lib.Net_DoorOperate(lLogin, 0, 0x99, null, 0, null, 0, null), NetDefs.NET_ERR_OPT_NOT_SUPPORT);
    }

    @Test
    public void j47BatchAddReportsEachPersonAndTheTotals() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        Thread caller = Thread.currentThread();
        NetDelegates.fDoorMultiAddCallBack cbMultiAdd = (lLoginID, nResult, pContext, dwUser) -> {
            heard.add(pContext.getString(0) + "=" + nResult + (Thread.currentThread() == caller ? " on caller" : ""));
            done.countDown();
        };
        STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM.ByReference stuParam = new STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM.ByReference();
        stuParam.nPersonNum = 3;
        person(stuParam.stuPersons[0], "B1", "Bo");
        person(stuParam.stuPersons[1], "B2", "Cy");
        person(stuParam.stuPersons[2], "B1", "Di");
        assertFails(lib.Net_DoorOperateMultiAddPerson(lLogin, 0, stuParam, null), NetDefs.NET_ERR_INVALID_HANDLE);

        assertTrue(lib.Net_DoorOperateMultiAddStart(lLogin, 0, cbMultiAdd, new NativeLong(0), null));
        assertTrue(lib.Net_DoorOperateMultiAddPerson(lLogin, 0, stuParam, null));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("B1=0", "B2=0", "B1=" + NetDefs.ACCESS_APP_ERR_ID_ALREADY_EXIST), heard);
        Memory pTotals = new Memory(12);
        assertTrue(lib.Net_DoorOperateMultiAddStop(lLogin, pTotals));
        assertArrayEquals(new int[] {3, 2, 1}, pTotals.getIntArray(0, 3));

        STU_DOOR_PERSON_INFO[] stuGot = (STU_DOOR_PERSON_INFO[]) new STU_DOOR_PERSON_INFO().toArray(4);
        IntByReference nCount = new IntByReference();
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_PERSONS_GET, null, 0, stuGot[0].getPointer(), 4 * stuGot[0].size(), nCount.getPointer()));
        assertEquals(2, nCount.getValue());
        stuGot[1].read();
        assertEquals("Cy", new String(stuGot[1].szPersonName).trim());
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_PERSON_REMOVE, text("B1"), 3, null, 0, null));
        assertTrue(lib.Net_DoorOperate(lLogin, 0, DOOR_CFG_OPT_PERSON_REMOVE, text("B2"), 3, null, 0, null));
    }

    @Test
    public void j48LdmDeviceOfAChannelComesBack() {
        Memory pOut = new Memory(16);
        assertTrue(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_GET_CAPS), 4, null, 0, pOut, 8));
        int nDevices = pOut.getInt(4);
        assertTrue(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_ADD_DEVICE), 4, text("sensor A"), 9, null, 0));
        assertTrue(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_MODIFY_DEVICE), 4, text("sensor B"), 9, null, 0));
        assertTrue(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_GET_DEVICE), 4, null, 0, pOut, 16));
        assertEquals("sensor B", pOut.getString(0));
        assertTrue(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_GET_CAPS), 4, null, 0, pOut, 8));
        assertEquals(nDevices + 1, pOut.getInt(4));
        assertTrue(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_DELETE_DEVICE), 4, null, 0, null, 0));
        assertFails(lib.Net_LdmOperate(lLogin, 2, ints(LDM_OPT_GET_DEVICE), 4, null, 0, pOut, 16), NetDefs.NET_ERR_NO_TARGET_DEVICE);
        assertFails(lib.Net_LdmOperate(lLogin, 2, ints(0x99), 4, null, 0, pOut, 16), NetDefs.NET_ERR_OPT_NOT_SUPPORT);
    }

    @Test
    public void j49FocusControlAndAutoFocusShowInTheStatus() {
        Memory pStatus = new Memory(20);
        assertTrue(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_VIDEO_IN_CONTROL_FOCUS, ints(300, 200), 8, null, 0, null));
        assertTrue(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_VIDEO_IN_CONTINUE_FOCUS, ints(50), 4, null, 0, null));
        assertTrue(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_VIDEO_IN_START_AUTO_FOCUS, null, 0, null, 0, null));
        assertTrue(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_VIDEO_IN_GET_FOCUS_STATUS, null, 0, pStatus, 20, null));
        assertArrayEquals(new int[] {350, 200, 1}, pStatus.getIntArray(0, 3));
        assertArrayEquals(new int[] {200, 350}, Arrays.copyOfRange(ptz(3, PTZ_CFG_POSITION_STATUS_GET, 5), 2, 4));
        assertTrue(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_VIDEO_IN_STOP_AUTO_STATUS, null, 0, null, 0, null));
        assertTrue(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_VIDEO_IN_GET_STATUS, null, 0, pStatus, 20, null));
        assertEquals(0, pStatus.getInt(8));
        assertFails(lib.Net_VideoOperate(lLogin, 3, VIDEO_CFG_OPT_UNKNOWN, null, 0, null, 0, null), NetDefs.NET_ERR_OPT_NOT_SUPPORT);
    }

    @Test
    public void j50BandwidthIsMeasuredOverLoopbackUntilStop() throws Exception {
        AtomicInteger nRounds = new AtomicInteger();
        CountDownLatch measured = new CountDownLatch(2);
        NetDelegates.fDevBandwidthTestCallBack cbBandwidth = (lHandle, nResult, pInfo, nLen, pUser) -> {
            nRounds.incrementAndGet();
            if (nResult == 0 && nLen.intValue() == 24 && pInfo.getLong(0) > 0 && pInfo.getLong(16) > 0) {
                measured.countDown();
            }
        };
        NativeLong lTest = lib.Net_StartDevBandwidthTest(lLogin, 0, cbBandwidth, new NativeLong(0), 0, null);
        assertNotEquals(0, lTest.longValue());
        assertTrue(measured.await(5, TimeUnit.SECONDS));
        assertTrue(lib.Net_StopDevBandwidthTest(lTest));
        int nHeard = nRounds.get();
        Thread.sleep(400);
        assertEquals(nHeard, nRounds.get());
        assertFails(lib.Net_StopDevBandwidthTest(lTest), NetDefs.NET_ERR_INVALID_HANDLE);
    }
}
