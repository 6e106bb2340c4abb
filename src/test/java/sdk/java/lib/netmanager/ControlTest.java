/*
 * JUnit tests that drive the native network library through JNA for pan-tilt-zoom, door, batch
 * person add, LDM, video input and bandwidth-test calls. Each test first runs Net_Init and an
 * admin login, then calls the library through small wrappers. The wrappers all write into the
 * shared pOut buffer and pCount word, and the tests read those back right after each call.
 * Rejected codes are checked with SessionTest.fails against the expected error constants, and
 * tearDown ends every test with Net_Exit.
 */
package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.SessionTest.fails;
import static sdk.java.lib.netmanager.NetEnums.EM_DOOR_CFG_OPT_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_LDM_OPT_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_PTZ_CFG_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_PTZ_CTRL_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_PTZ_EXP_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_VIDEO_CFG_OPT_TYPE.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;

import com.sun.jna.*;

import sdk.java.lib.netmanager.NetStructs.*;

/**
 * PTZ, door, door batch add, LDM, video input operations, bandwidth test.
 */
public class ControlTest {

    /**
     * One library binding is shared by every test; only the login handle changes from test to
     * test.
     */
    static final NetLib lib = NetLib.instance;
    NativeLong lLogin;
    /**
     * Every wrapper overwrites this buffer, so an assertion must read it before the next wrapper
     * call; 384 is also the capacity passed to the native calls in cfg and door.
     */
    Memory pOut = new Memory(384);                  // a call's output, and its records (or bytes)
    /**
     * Receives a 4-byte count from PTZ config and door calls; whether it is a record count or a
     * byte length depends on the operation.
     */
    Memory pCount = new Memory(4);

    @Before
    public void setUp() {
        // Init must succeed before loginAdmin, which needs the initialised library to return a
        // usable handle.
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lLogin = SessionTest.loginAdmin();
    }

    @After
    public void tearDown() {
        lib.Net_Exit();
    }

    /**
     * Allocates four bytes per value plus one, so the size stays above zero when no values are
     * given, e.g. cfg(1, PTZ_CFG_PRESETS_GET) gets a 1-byte block.
     */
    static Memory ints(int... nValues) {
        Memory p = new Memory(4L * nValues.length + 1);
        p.write(0, nValues, 0, nValues.length);
        return p;
    }

    /**
     * Sizes the block as length plus one for the terminating NUL; "card 42" takes 8 bytes, which
     * is the length door passes for it.
     */
    static Memory text(String szText) {
        Memory p = new Memory(szText.length() + 1);
        p.setString(0, szText);
        return p;
    }

    /**
     * Polls up to 250 times with a 20 ms sleep between tries, then checks once more so a condition
     * met during the last sleep still counts; on timeout it returns false and the caller's
     * assertTrue fails.
     */
    static boolean soon(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {   // 5 s at most
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    boolean move(int nCh, int nCode, int nSpeed) {
        return lib.Net_PtzControl(lLogin, nCh, nCode, nSpeed, null);
    }

    /**
     * The single parameter is boxed into a one-int buffer; nStop is passed unchanged, and the
     * tours test sets it to 1 when starting a run.
     */
    boolean exp(int nCh, int nCode, int nParam, int nStop) {
        return lib.Net_PtzExpControl(lLogin, nCh, nCode, ints(nParam), nStop, null);
    }

    /**
     * Sends 4 bytes per input int; the output goes to pOut with a 384-byte limit and the count to
     * pCount, replacing both on each call.
     */
    boolean cfg(int nCh, int nCode, int... nIn) {
        return lib.Net_PtzConfig(lLogin, nCh, nCode, pOut, 384, ints(nIn), 4 * nIn.length, pCount);
    }

    /**
     * Returns the first five ints of the position record; the tests treat index 0 as pan and index
     * 2 as zoom.
     */
    int[] where(int nCh) {     // SD_PTZ_POSITION
        assertTrue(cfg(nCh, PTZ_CFG_POSITION_STATUS_GET));
        return pOut.getIntArray(0, 5);
    }

    /**
     * Counts this process's TCP sockets with both ends on loopback by matching /proc/net/tcp rows
     * against the socket inodes linked from /proc/self/fd; this only works on Linux.
     */
    static long loopbackTcp() throws IOException {   // our TCP ends on 127.0.0.1
        Set<String> fds = new HashSet<>();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                fds.add(Files.readSymbolicLink(fd.toPath()).toString());
            } catch (IOException e) {   // the listing's own
            }
        }
        // Column 1 is the local address, column 2 the remote one and column 9 the inode, written
        // as "socket:[inode]" to match the fd link text; the header row fails the address prefix
        // test.
        return Files.readAllLines(Paths.get("/proc/net/tcp")).stream().map(s -> s.trim().split("\\s+"))
            .filter(c -> c[1].startsWith("0100007F") && c[2].startsWith("0100007F") && fds.contains("socket:[" + c[9] + "]"))
            .count();
    }

    boolean door(int nCode, Pointer pIn, int nInLen) {
        return lib.Net_DoorOperate(lLogin, 0, nCode, pIn, nInLen, pOut, 384, pCount);
    }

    /**
     * The device name buffer length 9 fits "sensor A" plus its NUL; at most 16 bytes of reply go
     * into pOut.
     */
    boolean ldm(int nType, String szDevice) {
        return lib.Net_LdmOperate(lLogin, 2, ints(nType), 4, szDevice == null ? null : text(szDevice), 9, pOut, 16);
    }

    /**
     * Only 12 bytes of output are taken, which is the three ints the focus test reads; no count
     * pointer is given.
     */
    boolean video(int nType, int... nIn) {
        return lib.Net_VideoOperate(lLogin, 3, nType, ints(nIn), 4 * nIn.length, pOut, 12, null);
    }

    /**
     * Stopping zoom must leave the pan running until a move stop, after which the position holds
     * for 300 ms; preset 7 saved there must bring the head back after it has moved up.
     */
    @Test
    public void headMovesUntilItsGroupStops() throws Exception {
        int nZoom = where(1)[2];
        assertTrue(move(1, PTZ_CTRL_MOVE_RIGHT, 5) && move(1, PTZ_CTRL_ZOOM_IN, 2));
        assertTrue(soon(() -> where(1)[2] != nZoom));
        assertTrue(move(1, PTZ_CTRL_ZOOM_STOP, 0));
        int nPan = where(1)[0];
        assertTrue(soon(() -> where(1)[0] != nPan));      // its move runs on
        assertTrue(move(1, PTZ_CTRL_MOVE_STOP, 0));
        int[] nHere = where(1);
        Thread.sleep(300);
        assertArrayEquals(nHere, where(1));

        assertTrue(cfg(1, PTZ_CFG_PRESET_ADD, 7) && move(1, PTZ_CTRL_MOVE_UP, 8));
        Thread.sleep(200);
        assertTrue(exp(1, PTZ_EXP_PRESET_GOTO_FAST, 7, 0));
        assertArrayEquals(nHere, where(1));
        // For PRESETS_GET pCount is a record count (1 here), while further down for KEEP_WATCH_GET
        // it is a byte length: 12 for three ints.
        assertTrue(cfg(1, PTZ_CFG_PRESETS_GET) && pCount.getInt(0) == 1);
        assertArrayEquals(nHere, pOut.getIntArray(36, 5));      // its SD_PTZ_PRESET.stuPosition
        assertTrue(cfg(1, PTZ_CFG_PRESET_REMOVE, 7));
        fails(exp(1, PTZ_EXP_PRESET_GOTO_SLOW, 7, 0), NetDefs.NET_ERR_PTZ_PRESET_NOT_EXIST);
        fails(move(1, 0x99, 1), NetDefs.NET_ERR_PTZ_CTRL_TYPE);
        fails(exp(1, 0x99, 0, 0), NetDefs.NET_ERR_PTZ_EXP_CTRL_TYPE);
        fails(cfg(1, 0x99), NetDefs.NET_ERR_PTZ_CFG_TYPE);
        assertTrue(cfg(1, PTZ_CFG_KEEP_WATCH_SET, 1, 2, 30) && cfg(1, PTZ_CFG_KEEP_WATCH_GET) && pCount.getInt(0) == 12);
        assertArrayEquals(new int[] {1, 2, 30}, pOut.getIntArray(0, 3));     // kept
    }

    /**
     * Preset 1 and the left scan edge are set at the start point nOne; the pattern is then
     * recorded while moving right to nTwo, where the right scan edge and preset 2 are set, so each
     * run can go from nOne to nTwo.
     */
    @Test
    public void toursPatternsAndScansRun() throws Exception {
        int[] nOne = where(2);
        assertTrue(cfg(2, PTZ_CFG_PRESET_ADD, 1) && exp(2, PTZ_EXP_SCAN_RANGE_SET, 0, 0));
        assertTrue(exp(2, PTZ_EXP_RECORD_PATTERN_START, 0, 0) && move(2, PTZ_CTRL_MOVE_RIGHT, 10));
        assertTrue(soon(() -> where(2)[0] != nOne[0]));
        assertTrue(move(2, PTZ_CTRL_MOVE_STOP, 0));
        int[] nTwo = where(2);
        assertTrue(exp(2, PTZ_EXP_RECORD_PATTERN_STOP, 0, 0) && exp(2, PTZ_EXP_SCAN_RANGE_SET, 1, 0));
        assertTrue(cfg(2, PTZ_CFG_PRESET_ADD, 2) && cfg(2, PTZ_CFG_PRESET_TOUR_ADD, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 2));

        // start, stop, EM_PTZ_KEEP_WATCH_ACTION, parameter
        int[][] nRuns = {{PTZ_EXP_PRESET_TOUR_START, PTZ_EXP_PRESET_TOUR_STOP, 2, 1},
                {PTZ_EXP_PATTERN_START, PTZ_EXP_PATTERN_STOP, 4, 0}, {PTZ_EXP_SCAN_START, PTZ_EXP_SCAN_STOP, 3, 0}};
        for (int[] nRun : nRuns) {
            // Right after a start the head has not yet left nOne; the status then shows running
            // (1) and the expected keep-watch action, and polling waits until the head reaches
            // nTwo.
            assertTrue(exp(2, nRun[0], nRun[3], 1));
            assertArrayEquals(nOne, where(2));
            assertTrue(cfg(2, PTZ_CFG_STATUS_GET) && pOut.getInt(0) == 1 && pOut.getInt(4) == nRun[2]);
            assertTrue(soon(() -> Arrays.equals(nTwo, where(2))));
            assertTrue(exp(2, nRun[1], 0, 0));
            assertTrue(cfg(2, PTZ_CFG_STATUS_GET) && pOut.getInt(0) == 0);
        }
        // Clears tours and presets so no channel-2 state remains for other tests.
        assertTrue(cfg(2, PTZ_CFG_PRESET_TOURS_CLAER) && cfg(2, PTZ_CFG_PRESETS_CLEAR));
    }

    @Test
    public void doorOpensAndKeepsBlocks() throws Exception {
        assertTrue(door(DOOR_CFG_OPT_DOOR_OPEN_ONCE, null, 0) && door(DOOR_CFG_OPT_DOOR_GET_STATUS, null, 0));
        assertEquals(NetEnums.EM_DOOR_STATUS_TYPE.DOOR_STATUS_TYPE_OPEN, pOut.getInt(0));
        assertTrue(door(DOOR_CFG_OPT_CARD_ADD, text("card 42"), 8) && door(DOOR_CFG_OPT_CARDS_GET, null, 0));
        // The count 8 equals the byte length sent for "card 42", including its NUL.
        assertEquals("card 42/8", pOut.getString(0) + "/" + pCount.getInt(0));
        assertTrue(door(DOOR_CFG_OPT_CARD_REMOVE, null, 0) && door(DOOR_CFG_OPT_CARDS_GET, null, 0) && pCount.getInt(0) == 0);
        assertTrue(lib.Net_DoorOperateDataEncrypt(lLogin, 0, text("AES-256")));
        fails(door(0x99, null, 0), NetDefs.NET_ERR_OPT_NOT_SUPPORT);
    }

    /**
     * The callback tags results delivered on the test thread, and the expected list has no tag, so
     * results must arrive on another thread; the third person reuses ID B1 and must be rejected as
     * already existing.
     */
    @Test
    public void batchAddTellsEachResult() throws Exception {
        // Vector is used because the callback thread appends while the test thread reads.
        Vector<String> heard = new Vector<>();
        Thread caller = Thread.currentThread();
        NetDelegates.fDoorMultiAddCallBack cbMultiAdd = (lLoginID, nResult, pContext, dwUser) ->
            heard.add(pContext.getString(0) + "=" + nResult + (Thread.currentThread() == caller ? " on caller" : ""));
        STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM.ByReference stuParam = new STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM.ByReference();
        stuParam.nPersonNum = 3;
        for (int i = 0; i < 3; i++) {    // B1, B2 and B1 again
            // copyOf zero-pads the ID to 32 bytes and the name to 64, which fills the fixed-size
            // struct arrays.
            stuParam.stuPersons[i].szPersonID = Arrays.copyOf(("B" + (i % 2 + 1)).getBytes(), 32);
            stuParam.stuPersons[i].szPersonName = Arrays.copyOf(("P" + i).getBytes(), 64);
        }
        assertTrue(lib.Net_DoorOperateMultiAddStart(lLogin, 0, cbMultiAdd, new NativeLong(0), null));
        assertTrue(lib.Net_DoorOperateMultiAddPerson(lLogin, 0, stuParam, null));
        assertTrue(soon(() -> heard.size() == 3));
        assertEquals(Arrays.asList("B1=0", "B2=0", "B1=" + NetDefs.ACCESS_APP_ERR_ID_ALREADY_EXIST), heard);
        assertTrue(lib.Net_DoorOperateMultiAddStop(lLogin, pOut));
        // The three summary ints match the callbacks above: three results, two successes and one
        // rejection.
        assertArrayEquals(new int[] {3, 2, 1}, pOut.getIntArray(0, 3));
        assertTrue(lib.Net_DoorOperateMultiAddStart(lLogin, 0, cbMultiAdd, new NativeLong(0), null));
        assertTrue(lib.Net_DoorOperateMultiAddPerson(lLogin, 0, stuParam, null));
        // The second round's size is checked without polling, since stop must already have
        // delivered every pending result.
        assertTrue(lib.Net_DoorOperateMultiAddStop(lLogin, pOut));  // every result told before it returns
        assertEquals(6, heard.size());

        assertTrue(door(DOOR_CFG_OPT_PERSONS_GET, null, 0));    // STU_DOOR_PERSON_INFO records
        // A count of 2 shows the duplicate was not stored; offsets 96 and 128 hold the second
        // person's ID and name.
        assertEquals("2 B2 P1", pCount.getInt(0) + " " + pOut.getString(96) + " " + pOut.getString(128));
        assertTrue(door(DOOR_CFG_OPT_PERSON_CLEAR_ALL, null, 0));
    }

    @Test
    public void ldmDeviceComesBack() {
        assertTrue(ldm(LDM_OPT_ADD_DEVICE, "sensor A") && ldm(LDM_OPT_MODIFY_DEVICE, "sensor B"));
        assertTrue(ldm(LDM_OPT_GET_DEVICE, null) && pOut.getString(0).equals("sensor B"));
        assertTrue(ldm(LDM_OPT_GET_CAPS, null) && pOut.getInt(4) >= 1);     // SD_LDM_CAPS.nDeviceNum
        assertTrue(ldm(LDM_OPT_DELETE_DEVICE, null));
        fails(ldm(LDM_OPT_GET_DEVICE, null), NetDefs.NET_ERR_NO_TARGET_DEVICE);
        fails(ldm(0x99, null), NetDefs.NET_ERR_OPT_NOT_SUPPORT);
    }

    @Test
    public void focusShowsInStatus() {
        // Continuous focus adds to the controlled value, so 300 plus 50 reads back as 350, with
        // 200 kept and the auto-focus flag at 1.
        assertTrue(video(VIDEO_CFG_OPT_VIDEO_IN_CONTROL_FOCUS, 300, 200) && video(VIDEO_CFG_OPT_VIDEO_IN_CONTINUE_FOCUS, 50));
        assertTrue(video(VIDEO_CFG_OPT_VIDEO_IN_START_AUTO_FOCUS) && video(VIDEO_CFG_OPT_VIDEO_IN_GET_FOCUS_STATUS));
        assertArrayEquals(new int[] {350, 200, 1}, pOut.getIntArray(0, 3));
        assertTrue(video(VIDEO_CFG_OPT_VIDEO_IN_STOP_AUTO_STATUS) && video(VIDEO_CFG_OPT_VIDEO_IN_GET_STATUS));
        // The third int, which was 1 while auto focus ran, drops to 0 after the stop.
        assertEquals(0, pOut.getInt(8));
        fails(video(VIDEO_CFG_OPT_UNKNOWN), NetDefs.NET_ERR_OPT_NOT_SUPPORT);
    }

    @Test
    public void bandwidthReportsUntilStop() throws Exception {
        // A baseline count of loopback sockets, so the test can check that the bandwidth test adds
        // exactly one connection (both of its ends) and removes it again on stop.
        long nTcp = loopbackTcp();
        Vector<Long> rates = new Vector<>();        // SD_BANDWIDTH_INFO.nBytesPerSecond
        NetDelegates.fDevBandwidthTestCallBack cbBandwidth = (lHandle, nResult, pInfo, nLen, pUser) ->
            rates.add(nResult == 0 && nLen.intValue() == 24 ? pInfo.getLong(16) : 0);
        NativeLong lTest = lib.Net_StartDevBandwidthTest(lLogin, 0, cbBandwidth, new NativeLong(0), 0, null);
        assertTrue(soon(() -> rates.size() >= 2));
        assertEquals(nTcp + 2, loopbackTcp());     // its two ends
        assertTrue(lib.Net_StopDevBandwidthTest(lTest));
        assertEquals(nTcp, loopbackTcp());
        int nHeard = rates.size();
        // No callback may arrive in the 400 ms after stop returns.
        Thread.sleep(400);
        assertEquals(nHeard, rates.size());
        assertFalse(rates.contains(0L));
        // The handle is invalid after the first stop, so stopping it twice reports an error.
        fails(lib.Net_StopDevBandwidthTest(lTest), NetDefs.NET_ERR_INVALID_HANDLE);
    }
}
