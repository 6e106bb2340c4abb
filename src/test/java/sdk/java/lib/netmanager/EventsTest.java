/*
 * Drives the native picture, event, config, QR code and watermark calls of NetLib against a device
 * reached through SessionTest.loginAdmin. setUp runs Net_Init and logs in before every test, and
 * tearDown calls Net_Exit after it, so no handle is carried from one test into the next. The
 * callback fields turn each native notice into a string and add it to the shared queue got. Tests
 * then drain that queue with poll or collect and compare the strings with keys built from pictures
 * taken through snap. Most strings begin with the user value given at registration, which tells
 * the subscriptions apart.
 */
package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.NetDefs.*;
import static sdk.java.lib.netmanager.NetEnums.EM_ALARM_EVENT_TYPE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_CHANNEL_CONNECT_STATE.*;
import static sdk.java.lib.netmanager.NetEnums.EM_EVENT_SP_TYPE.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;

import com.sun.jna.*;
import com.sun.jna.ptr.LongByReference;

import sdk.java.lib.netmanager.NetStructs.*;

/** Snapshots, picture subscriptions and streams, event, config and QR code notices, watermark. */
public class EventsTest {

    static final NetLib lib = NetLib.instance;
    /**
     * Pictures taken by snap are expected to come back with this type, so key and the expected
     * strings use it.
     */
    static final int MANUAL = EVENT_SP_MANUAL_SNAP;
    NativeLong lLoginID;
    /**
     * Filled from native callback threads and read by the test thread with timeouts. JUnit builds
     * a new instance for every test method, so each test starts with an empty queue.
     */
    final BlockingQueue<String> got = new LinkedBlockingQueue<>();
    /**
     * Adds "user:type:sequence:hash", the same layout as key() with the user value in front. For
     * example, user 4 and a matching picture give "4:" + key(stuSnap).
     */
    NetDelegates.fAnalyzeDataCallBack cbAnalyze = (lHandle, nType, pInfo, pBuf, nLen, lUser, nSequence, pReserved) ->
        got.add(lUser + ":" + nType + ":" + nSequence + ":" + hash(pBuf, nLen));
    /**
     * The user data arrives as a Pointer, and Pointer.nativeValue turns it back into its raw
     * number, so new Pointer(77) is reported as "77". This callback carries no sequence, so
     * strings have three parts.
     */
    NetDelegates.fAnalyzeDataByPairCallBack cbPair = (lHandle, nType, pBuf, nLen, pUser) ->
        got.add(Pointer.nativeValue(pUser) + ":" + nType + ":" + hash(pBuf, nLen.intValue()));
    /**
     * There is no sequence here either, so items read "user:type:hash".
     */
    NetDelegates.fNetPicStreamCallBackCV1 cbStream = (lLogin, nType, pBuf, nLen, lUser) ->
        got.add(lUser + ":" + nType + ":" + hash(pBuf, nLen));
    /**
     * Only the type and the text are kept; the binary pointer is ignored.
     */
    NetDelegates.fQRCodeInfoCallBack cbQRCode = (lLogin, nType, szText, pBin, lUser) -> got.add(nType + ":" + szText);
    NetDelegates.fAlarmInfoCallBack cbAlarm = (lLogin, nType, pInfo, nLen, lUser) -> {
        // Maps a structure onto the native event data so its fields can be read inside the
        // callback.
        var stuInfo = Structure.newInstance(STU_ALARM_EVENT_INFO.class, pInfo);
        // read() copies native memory into the Java fields; without it nEventType would still hold
        // its default.
        stuInfo.read();
        // Integer.toHexString writes lower-case hex with no prefix or leading zeros, which is the
        // form the expected strings use.
        got.add(lUser + ":" + Integer.toHexString(stuInfo.nEventType));
    };
    /**
     * Adds "name=value"; configChangesAreReportedUntilStopped checks the start of this string.
     */
    NetDelegates.fCfgModifyInfoCallBack cbCfg = (lLogin, szName, szValue, nReserved, lUser) -> got.add(szName + "=" + szValue);

    @Before
    public void setUp() {
        // Initialisation must succeed before loginAdmin can open a session for this test.
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lLoginID = SessionTest.loginAdmin();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones.
        lib.Net_Exit();
    }

    /**
     * Copies nLen bytes out of native memory and hashes that copy. Two buffers with equal contents
     * give equal values, so a picture seen in a callback can be matched with one returned by snap.
     */
    static int hash(Pointer pBuf, int nLen) {
        return Arrays.hashCode(pBuf.getByteArray(0, nLen));
    }

    static int hash(STU_SNAP_RESULT stuSnap) {
        // Hashes nPictureLen bytes, not the whole buffer, so unused space after the picture is
        // left out.
        return hash(stuSnap.pBuffer, stuSnap.stuSnapshot.nPictureLen);
    }

    static String key(STU_SNAP_RESULT stuSnap) {
        // Builds "MANUAL:sequence:hash", which matches a cbAnalyze item once the user prefix is
        // removed.
        return MANUAL + ":" + stuSnap.stuSnapshot.nSequence + ":" + hash(stuSnap);
    }

    /** A JPEG snapshot (Net_ManualSnapEx) into a buffer of nBufferLen, or null. */
    STU_SNAP_RESULT snap(int nChannel, int nBufferLen) {
        // write() pushes the Java fields into native memory before the pointer is passed; a JPEG
        // format is chosen.
        var stuParam = new STU_SNAP_PARAM();
        stuParam.nFormat = NetEnums.EM_SNAPSHOT_FORMAT_TYPE.SNAPSHOT_FORMAT_TYPE_JPEG_80;
        stuParam.write();
        var stuResult = new STU_SNAP_RESULT();
        // The picture is written into this Memory, and the Java side owns it for as long as
        // stuResult refers to it.
        stuResult.pBuffer = new Memory(nBufferLen);
        // nBufferLen tells the library the capacity. The 64-byte case in
        // snapshotsAreKeptAndFoundByTime fails with NET_ERR_SNAP_MEMORY_BUFFER_SIZE.
        stuResult.nBufferLen = nBufferLen;
        stuResult.write();
        boolean bOk = lib.Net_ManualSnapEx(lLoginID, nChannel, stuParam.getPointer(), stuResult.getPointer(), 0);
        // Read back even on failure; the result is only returned when the call succeeded, and null
        // is returned otherwise.
        stuResult.read();
        return bOk ? stuResult : null;
    }

    void setNetCfg(String szValue) {
        // setString writes the text with a terminating NUL, so the text plus terminator must fit
        // in the 64 bytes that are also passed as the length.
        var pCfg = new Memory(64);
        pCfg.setString(0, szValue);
        assertTrue(lib.Net_SetDeviceCfg(lLoginID, NetEnums.EM_DEVICE_CFG_TYPE.DEVICE_CFG_NET, 0, pCfg, 64, 0));
    }

    /** nCount items (5 s each at most), then any others in 200 ms. */
    List<String> collect(int nCount) throws InterruptedException {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < nCount; i++) {
            // poll returns null after 5 s and that null is added too, so the list always has at
            // least nCount entries and a missing notice shows up as null in the assertion.
            items.add(got.poll(5, TimeUnit.SECONDS));
        }
        // Keeps draining until 200 ms pass with nothing new, so extra notices make the list longer
        // than expected and fail the size and equality checks.
        for (String item; (item = got.poll(200, TimeUnit.MILLISECONDS)) != null;) {
            items.add(item);
        }
        return items;
    }

    @Test
    public void snapshotsAreKeptAndFoundByTime() {
        var stuTime = new STU_TIME.ByReference();
        // Writes six ints straight into the structure's memory, then read() loads them into its
        // fields; this relies on STU_TIME starting with six int fields in year, month, day, hour,
        // minute, second order.
        stuTime.getPointer().write(0, new int[] {2031, 3, 1, 12, 0, 0}, 0, 6);
        stuTime.read();
        assertTrue(lib.Net_SetDeviceTime(lLoginID, stuTime, 0));
        assertTrue(lib.Net_ManualSnap(lLoginID, 1, Pointer.NULL, 0));
        // 65536 bytes is enough for a picture here; 64 bytes is too small, as the next check
        // shows.
        var stuSnap = snap(1, 65536).stuSnapshot;
        assertEquals(2031, stuSnap.stuSnapTime.nYear);  // the device's clock
        assertNull(snap(1, 64));
        assertEquals(NET_ERR_SNAP_MEMORY_BUFFER_SIZE, lib.Net_LastError());

        int nYear = stuSnap.stuSnapTime.nYear;  // STU_SNAP_TIME_PARAM: 2000, the device's year
        // Two ranges of twelve ints each, every date written as six ints. The first range spans
        // year 2000 and the second spans the device's year. Passing a range count of 2 searches
        // both, and a count of 1 searches only the first, which yields none.
        int[] nRanges = {2000, 1, 1, 0, 0, 0, 2000, 12, 31, 0, 0, 0, nYear, 1, 1, 0, 0, 0, nYear, 12, 31, 0, 0, 0};
        // Four bytes per int: 24 ints need 96 bytes.
        var pRanges = new Memory(nRanges.length * 4);
        pRanges.write(0, nRanges, 0, nRanges.length);
        var stuFound = new STU_SNAP_TIME_RESULT();
        assertTrue(lib.Net_QuerySnapshotsByTime(lLoginID, 1, pRanges, 2, stuFound.getPointer()));
        stuFound.read();
        // The last result is the snapshot just taken, and the one before it is from
        // Net_ManualSnap.
        assertEquals(stuSnap.nSequence, stuFound.stuSnapshots[stuFound.nSnapNum - 1].nSequence);
        assertEquals(stuSnap.nSequence - 1, stuFound.stuSnapshots[stuFound.nSnapNum - 2].nSequence);
        assertTrue(lib.Net_QuerySnapshotsByTime(lLoginID, 1, pRanges, 1, stuFound.getPointer()));
        stuFound.read();
        assertEquals(0, stuFound.nSnapNum);
        assertTrue(lib.Net_ResetDevice(lLoginID));     // the device's clock back to this machine's
    }

    @Test
    public void pictureSubscriptionsGetMatchingSnapshots() throws Exception {
        // Taken before any subscription exists; it should come back only through the offline
        // subscription with user 4.
        var stuOld = snap(0, 65536);
        int[] nTypes = {EVENT_SP_FACE_SNAP_WHOLE, EVENT_SP_ALL};
        // Four subscriptions. User 1 gets MANUAL on channel 0. User 2 gets face and all types on
        // channels 0 and 1. User 3 gets faces on channel 1. User 4 gets offline MANUAL on channel
        // 0. A manual picture on channel 0 should reach users 1, 2 and 4. One on channel 1 should
        // reach only user 2, through EVENT_SP_ALL.
        NativeLong[] lHandles = {
            lib.Net_RealLoadPicture(lLoginID, 0, MANUAL, 1, cbAnalyze, new NativeLong(1), null),
            lib.Net_RealLoadMultiTypePicture(lLoginID, new int[] {0, 1}, 2, nTypes, 2, 1, cbAnalyze, new NativeLong(2), null),
            lib.Net_RealLoadPicture(lLoginID, 1, EVENT_SP_FACE_SNAP_WHOLE, 1, cbAnalyze, new NativeLong(3), null),
            lib.Net_LoadOfflinePicture(lLoginID, 0, MANUAL, 1, cbAnalyze, new NativeLong(4), null)};
        assertEquals(CHANNEL_STATE_CONNECTED, lib.Net_GetLoadPictureHandleStatus(lHandles[2]));
        assertEquals(CHANNEL_STATE_CONNECTED, lib.Net_GetDeviceStatusOfPicSubscribe(lLoginID));
        // Waits for one notice, then drains the rest; the last one must be stuOld, delivered to
        // user 4.
        var items = collect(1);  // the ones taken before, oldest first
        assertEquals("4:" + key(stuOld), items.get(items.size() - 1));

        // One new picture on each channel, giving the keys expected in the set below.
        String szZero = key(snap(0, 65536)), szOne = key(snap(1, 65536));
        items = collect(4);
        assertEquals(Set.of("1:" + szZero, "2:" + szZero, "2:" + szOne, "4:" + szZero), new HashSet<>(items));
        // The size check catches duplicates that the set comparison would hide.
        assertEquals(4, items.size());

        // Every handle must be stopped before the device status drops back to CHANNEL_STATE_EMPTY.
        for (NativeLong lHandle : lHandles) {
            assertTrue(lib.Net_StopLoadPicture(lHandle));
        }
        assertEquals(CHANNEL_STATE_EMPTY, lib.Net_GetDeviceStatusOfPicSubscribe(lLoginID));
    }

    @Test
    public void pairGetsNewSnapshotsUntilStopped() throws Exception {
        var stuIn = new STU_LOAD_PIC_BY_PAIR_INPUT_PARAM.ByReference();
        stuIn.nChannel = 1;
        stuIn.cbAnalyzeDataByPair = cbPair;
        // 77 is not a real address; it is only handed back to cbPair and checked as the string
        // prefix.
        stuIn.pUserData = new Pointer(77);
        var lHandle = lib.Net_LoadPictureByPair(lLoginID, MANUAL, stuIn, null);
        // The picture is taken after subscribing, and its hash must match the one that was
        // delivered.
        assertEquals("77:" + MANUAL + ":" + hash(snap(1, 65536)), got.poll(5, TimeUnit.SECONDS));

        assertTrue(lib.Net_StopLoadPictureByPair(lHandle));
        snap(1, 65536);
        // After the stop, a new picture must produce no notice within 300 ms.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        // An unknown type returns handle 0 and leaves NET_ERR_REAL_LOAD_BY_PAIR_TYPE_INVALID as
        // the last error.
        assertEquals(0, lib.Net_LoadPictureByPair(lLoginID, 0x7777, stuIn, null).longValue());
        assertEquals(NET_ERR_REAL_LOAD_BY_PAIR_TYPE_INVALID, lib.Net_LastError());
    }

    @Test
    public void pictureStreamGetsItsChannelsSnapshots() throws Exception {
        var stuParam = new NetPicParamCV1.ByReference();
        stuParam.nChannel = 1;
        stuParam.cbNetPicStream = cbStream;
        stuParam.dwUser = new NativeLong(11);
        // Receives the stream's handle, which is wrapped as a NativeLong for the status query.
        var pRecv = new LongByReference();
        assertTrue(lib.Net_StartRecvNetPicStreamByCloud(lLoginID, stuParam, 1000, pRecv, false));
        assertEquals(CHANNEL_STATE_CONNECTED, lib.Net_GetNetPicRecvHandleStatus(new NativeLong(pRecv.getValue())));
        assertEquals(1, lib.Net_GetNetPicRecvHandleCount(lLoginID));
        // A channel 0 picture must not reach a channel 1 stream; collect would otherwise return
        // two items.
        snap(0, 65536);
        assertEquals(List.of("11:" + MANUAL + ":" + hash(snap(1, 65536))), collect(1));

        // The stop takes the login, not the receive handle, and the handle count then drops to 0.
        assertTrue(lib.Net_StopRecvNetPicStreamByCloud(lLoginID));
        assertEquals(0, lib.Net_GetNetPicRecvHandleCount(lLoginID));

        // Calling stop from inside its own callback must work: the callback records "true:0",
        // meaning the stop succeeded and no stream remains.
        stuParam.cbNetPicStream = (lLogin, nType, pBuf, nLen, lUser) ->   // stopped from its own callback
            got.add(lib.Net_StopRecvNetPicStreamByCloud(lLogin) + ":" + lib.Net_GetNetPicRecvHandleCount(lLogin));
        assertTrue(lib.Net_StartRecvNetPicStreamByCloud(lLoginID, stuParam, 1000, pRecv, false));
        snap(1, 65536);
        assertEquals(List.of("true:0"), collect(1));
    }

    @Test
    public void eventsOfCallsReachTheSubscribedKindsOnly() throws Exception {
        // A second session lets the test check that each session gets only its own subscribed
        // kinds. Both use cbAlarm, and the user values 1 and 2 tell them apart.
        var lOther = SessionTest.loginAdmin();
        NativeLong[] lSubs = {lib.Net_StartEventSubscribe(lLoginID, cbAlarm, new NativeLong(1), 0),
            lib.Net_StartEventSubscribe(lOther, cbAlarm, new NativeLong(2), 0)};
        // The first session subscribes to two kinds, while lOther subscribes to all kinds.
        assertTrue(lib.Net_EventSubscribe(lLoginID, ALARM_EVENT_NET_CFG_CHANGE, 0, 1));
        assertTrue(lib.Net_EventSubscribe(lLoginID, ALARM_EVENT_DIAL_UP, 0, 1));
        assertTrue(lib.Net_EventSubscribe(lOther, ALARM_EVENT_ALL, 0, 1));
        // These three steps are a config change, a talkback start and stop, and a door opening,
        // and each should raise events.
        setNetCfg("ip=2");
        assertTrue(lib.Net_StopTalkBack(lib.Net_StartTalkBack(lLoginID, 0, 0, null, new NativeLong(0), 0, 0)));
        int nOpenOnce = NetEnums.EM_DOOR_CFG_OPT_TYPE.DOOR_CFG_OPT_DOOR_OPEN_ONCE;
        assertTrue(lib.Net_DoorOperate(lLoginID, 0, nOpenOnce, null, 0, null, 0, null));
        var items = collect(6);
        // Sorted so the comparison does not depend on the order the two sessions' notices arrive
        // in.
        Collections.sort(items);
        assertEquals(List.of("1:2000", "1:43", "2:2000", "2:2001", "2:43", "2:63"), items);

        // After this, the first session keeps only its other subscribed kind, so the next config
        // change reaches user 2 alone.
        assertTrue(lib.Net_UnEventSubscribe(lLoginID, ALARM_EVENT_NET_CFG_CHANGE, 0));
        setNetCfg("ip=3");
        assertEquals(List.of("2:43"), collect(1));
        for (NativeLong lSub : lSubs) {
            assertTrue(lib.Net_StopEventSubscribe(lSub));
        }
    }

    @Test
    public void configChangesAreReportedUntilStopped() throws Exception {
        // Registers cbCfg, and every config change should then produce one name=value notice.
        var lHandle = lib.Net_StartLoadCfgModifyInfo(lLoginID, null, cbCfg, new NativeLong(0));
        setNetCfg("ip=4");
        var szGot = got.poll(5, TimeUnit.SECONDS);
        // The string is passed as the message so a mismatch shows what actually came back.
        assertTrue(szGot, szGot.startsWith("EM_DEVICE_CFG_TYPE 1=69703d3400"));
        assertTrue(lib.Net_StopLoadCfgModifyInfo(lHandle));
        setNetCfg("ip=5");
        // After the stop, a further change must bring nothing within 300 ms.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void qrCodeFileIsReportedWhenShownAndChanged() throws Exception {
        var env = System.getenv();
        // Takes the directory from NETMANAGER_STORAGE, or else from TMPDIR or /tmp plus
        // netmanager-device, and creates it if missing.
        var file = Files.createDirectories(Paths.get(env.getOrDefault("NETMANAGER_STORAGE",
                env.getOrDefault("TMPDIR", "/tmp") + "/netmanager-device"))).resolve("qrcode-0.txt");
        // Written before subscribing, so this text must be reported as soon as the subscription
        // starts.
        show(file, "first code\n");
        var lHandle = lib.Net_StartLoadQRCodeInfo(lLoginID, 0, cbQRCode, new NativeLong(0));
        String szType = EVENT_SP_OTHER_QRCODE_ANALYZE + ":";
        assertEquals(szType + "first code", got.poll(5, TimeUnit.SECONDS));
        // Replacing the contents must produce a new notice with the new text.
        show(file, "second");
        assertEquals(szType + "second", got.poll(5, TimeUnit.SECONDS));
        assertTrue(lib.Net_StopLoadQRCodeInfo(lHandle));
        // After the stop, a change must produce nothing.
        show(file, "third");
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        Files.delete(file);
    }

    /**
     * Writes the text to a ".new" sibling and then atomically renames it over the target, so a
     * reader never sees a half-written file; both paths share a directory, and Files.move throws
     * if the file system cannot move atomically.
     */
    static void show(Path file, String szText) throws Exception {
        Path temp = Files.write(file.resolveSibling(file.getFileName() + ".new"), szText.getBytes());
        Files.move(temp, file, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void watermarkPassesOnlyUnchangedDevicePictures() throws Exception {
        var stuSnap = snap(0, 65536);
        // Copies only the picture bytes, nPictureLen of them, out of the 65536-byte buffer.
        byte[] picture = stuSnap.pBuffer.getByteArray(0, stuSnap.stuSnapshot.nPictureLen);
        var file = Files.createTempFile("snapshot", ".jpg");
        // Files.write returns the path, so the check runs on the file just written.
        assertTrue(lib.Net_ImageWaterMarkCheck(Files.write(file, picture).toString()));
        // Flips the lowest bit of the middle byte; for a 1000-byte picture that is byte 500. One
        // changed bit must fail the check with NET_ERR_RETURN_VERIFY.
        picture[picture.length / 2] ^= 1;
        assertFalse(lib.Net_ImageWaterMarkCheck(Files.write(file, picture).toString()));
        assertEquals(NET_ERR_RETURN_VERIFY, lib.Net_LastError());
        // Bytes that are not a picture at all are rejected as well.
        assertFalse(lib.Net_ImageWaterMarkCheck(Files.write(file, "not a picture".getBytes()).toString()));
        // A picture captured from a live view on channel 0 with a different JPEG quality must also
        // pass the check.
        assertTrue(lib.Net_CapturePicture(lib.Net_RealPlay(lLoginID, 0, null, 0), file.toString(), NetEnums.EM_SNAPSHOT_FORMAT_TYPE.SNAPSHOT_FORMAT_TYPE_JPEG_100));
        assertTrue(lib.Net_ImageWaterMarkCheck(file.toString()));
        Files.delete(file);
    }
}
