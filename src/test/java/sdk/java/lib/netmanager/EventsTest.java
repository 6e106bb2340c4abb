package sdk.java.lib.netmanager;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.jna.*;
import com.sun.jna.ptr.LongByReference;

import sdk.java.lib.netmanager.NetStructs.*;

/**
 * J37-J44: snapshots, picture subscriptions, pictures by pair, picture stream, event
 * subscription, config and QR code notices, watermark check.
 */
public class EventsTest {

    static final NetLib lib = NetLib.instance;
    static final int MANUAL = NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_MANUAL_SNAP;
    static final int CONNECTED = NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_CONNECTED;
    NativeLong lLoginID;
    final BlockingQueue<String> got = new LinkedBlockingQueue<>();
    NetDelegates.fAnalyzeDataCallBack cbAnalyze = (lHandle, nType, pInfo, pBuf, nLen, lUser, nSequence, pReserved) -> {
        STU_SNAPSHOT_INFO stuInfo = Structure.newInstance(STU_SNAPSHOT_INFO.class, pInfo);
        stuInfo.read();
        got.add(lUser + ":" + nType + ":" + stuInfo.nChannel + ":" + nSequence + ":" + hash(pBuf, nLen));
    };
    NetDelegates.fAnalyzeDataByPairCallBack cbPair = (lHandle, nType, pBuf, nLen, pUser) ->
        got.add(Pointer.nativeValue(pUser) + ":" + nType + ":" + hash(pBuf, nLen.intValue()));
    NetDelegates.fNetPicStreamCallBackCV1 cbStream = (lLogin, nType, pBuf, nLen, lUser) ->
        got.add(lUser + ":" + nType + ":" + hash(pBuf, nLen));
    NetDelegates.fQRCodeInfoCallBack cbQRCode = (lLogin, nType, szText, pBin, lUser) -> got.add(nType + ":" + szText);

    @Before
    public void setUp() {
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lLoginID = SessionTest.loginAdmin();
    }

    @After
    public void tearDown() {
        lib.Net_Exit();
    }

    static int hash(Pointer pBuf, int nLen) {
        return Arrays.hashCode(pBuf.getByteArray(0, nLen));
    }

    /** A JPEG snapshot of the channel through Net_ManualSnapEx into a buffer of nBufferLen, or null. */
    STU_SNAP_RESULT snap(int nChannel, int nBufferLen) {
        STU_SNAP_PARAM stuParam = new STU_SNAP_PARAM();
        stuParam.nFormat = NetEnums.EM_SNAPSHOT_FORMAT_TYPE.SNAPSHOT_FORMAT_TYPE_JPEG_80;
        stuParam.write();
        STU_SNAP_RESULT stuResult = new STU_SNAP_RESULT();
        stuResult.pBuffer = new Memory(nBufferLen);
        stuResult.nBufferLen = nBufferLen;
        stuResult.write();
        boolean bOk = lib.Net_ManualSnapEx(lLoginID, nChannel, stuParam.getPointer(), stuResult.getPointer(), 0);
        stuResult.read();
        return bOk ? stuResult : null;
    }

    /** The snapshot's sequence number and picture, as the callbacks above write them. */
    static String key(STU_SNAP_RESULT stuSnap) {
        return stuSnap.stuSnapshot.nSequence + ":" + hash(stuSnap.pBuffer, stuSnap.stuSnapshot.nPictureLen);
    }

    /** What the callbacks sent: nCount items (5 s each at most), then any more within 200 ms. */
    List<String> collect(int nCount) throws InterruptedException {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < nCount; i++) {
            items.add(got.poll(5, TimeUnit.SECONDS));
        }
        for (String item; (item = got.poll(200, TimeUnit.MILLISECONDS)) != null;) {
            items.add(item);
        }
        return items;
    }

    @Test
    public void j37SnapshotsAreKeptAndFoundByTime() {
        assertTrue(lib.Net_ManualSnap(lLoginID, 1, Pointer.NULL, 0));
        STU_SNAPSHOT_INFO stuSnap = snap(1, 65536).stuSnapshot;
        assertEquals(1, stuSnap.nChannel);
        assertNull(snap(1, 64));
        assertEquals(NetDefs.NET_ERR_SNAP_MEMORY_BUFFER_SIZE, lib.Net_LastError());

        STU_SNAP_TIME_PARAM[] stuRanges = (STU_SNAP_TIME_PARAM[]) new STU_SNAP_TIME_PARAM().toArray(2);
        for (int i = 0; i < 2; i++) {   // the year 2000, and this year
            STU_TIME stuStart = stuRanges[i].stuStartTime, stuEnd = stuRanges[i].stuEndTime;
            stuStart.nYear = stuEnd.nYear = i == 0 ? 2000 : stuSnap.stuSnapTime.nYear;
            stuStart.nMonth = stuStart.nDay = 1;
            stuEnd.nMonth = 12;
            stuEnd.nDay = 31;
            stuRanges[i].write();
        }
        STU_SNAP_TIME_RESULT stuFound = new STU_SNAP_TIME_RESULT();
        assertTrue(lib.Net_QuerySnapshotsByTime(lLoginID, 1, stuRanges[0].getPointer(), 2, stuFound.getPointer()));
        stuFound.read();
        STU_SNAPSHOT_INFO stuLast = stuFound.stuSnapshots[stuFound.nSnapNum - 1];
        assertEquals(stuSnap.nPictureLen, stuLast.nPictureLen);
        assertEquals(stuSnap.nSequence, stuLast.nSequence);
        assertEquals(stuSnap.nSequence - 1, stuFound.stuSnapshots[stuFound.nSnapNum - 2].nSequence);
        assertTrue(lib.Net_QuerySnapshotsByTime(lLoginID, 1, stuRanges[0].getPointer(), 1, stuFound.getPointer()));
        stuFound.read();
        assertEquals(0, stuFound.nSnapNum);
    }

    @Test
    public void j38PictureSubscriptionsGetMatchingSnapshots() throws Exception {
        String szOld = "4:" + MANUAL + ":0:" + key(snap(0, 65536));
        int nFace = NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_FACE_SNAP_WHOLE;
        int[] nTypes = {nFace, NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_ALL};
        NativeLong[] lHandles = {
            lib.Net_RealLoadPicture(lLoginID, 0, MANUAL, 1, cbAnalyze, new NativeLong(1), null),
            lib.Net_RealLoadMultiTypePicture(lLoginID, new int[] {0, 1}, 2, nTypes, 2, 1, cbAnalyze, new NativeLong(2), null),
            lib.Net_RealLoadPicture(lLoginID, 1, nFace, 1, cbAnalyze, new NativeLong(3), null),
            lib.Net_LoadOfflinePicture(lLoginID, 0, MANUAL, 1, cbAnalyze, new NativeLong(4), null)};
        assertEquals(CONNECTED, lib.Net_GetLoadPictureHandleStatus(lHandles[2]));
        assertEquals(CONNECTED, lib.Net_GetDeviceStatusOfPicSubscribe(lLoginID));
        List<String> items = collect(1);    // channel 0's snapshots already taken, oldest first
        assertEquals(szOld, items.get(items.size() - 1));

        String szZero = MANUAL + ":0:" + key(snap(0, 65536));
        String szOne = MANUAL + ":1:" + key(snap(1, 65536));
        items = collect(4);
        Collections.sort(items);
        assertEquals(Arrays.asList("1:" + szZero, "2:" + szZero, "2:" + szOne, "4:" + szZero), items);

        for (NativeLong lHandle : lHandles) {
            assertTrue(lib.Net_StopLoadPicture(lHandle));
        }
        assertEquals(-1, lib.Net_GetLoadPictureHandleStatus(lHandles[0]));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
        assertEquals(NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_EMPTY, lib.Net_GetDeviceStatusOfPicSubscribe(lLoginID));
    }

    @Test
    public void j39PairGetsNewSnapshotsUntilStopped() throws Exception {
        STU_LOAD_PIC_BY_PAIR_INPUT_PARAM.ByReference stuIn = new STU_LOAD_PIC_BY_PAIR_INPUT_PARAM.ByReference();
        stuIn.nChannel = 1;
        stuIn.cbAnalyzeDataByPair = cbPair;
        stuIn.pUserData = new Pointer(77);
        NativeLong lHandle = lib.Net_LoadPictureByPair(lLoginID, MANUAL, stuIn, null);
        STU_SNAP_RESULT stuSnap = snap(1, 65536);
        assertEquals("77:" + MANUAL + ":" + hash(stuSnap.pBuffer, stuSnap.stuSnapshot.nPictureLen), got.poll(5, TimeUnit.SECONDS));

        assertTrue(lib.Net_StopLoadPictureByPair(lHandle));
        snap(1, 65536);
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(0, lib.Net_LoadPictureByPair(lLoginID, 0x7777, stuIn, null).longValue());
        assertEquals(NetDefs.NET_ERR_REAL_LOAD_BY_PAIR_TYPE_INVALID, lib.Net_LastError());
    }

    @Test
    public void j40PictureStreamsGetTheirChannelsSnapshots() throws Exception {
        LongByReference[] pRecv = {new LongByReference(), new LongByReference()};
        for (int nChannel = 0; nChannel < 2; nChannel++) {
            NetPicParamCV1.ByReference stuParam = new NetPicParamCV1.ByReference();
            stuParam.nChannel = nChannel;
            stuParam.cbNetPicStream = cbStream;
            stuParam.dwUser = new NativeLong(10 + nChannel);
            assertTrue(lib.Net_StartRecvNetPicStreamByCloud(lLoginID, stuParam, 1000, pRecv[nChannel], false));
        }
        NativeLong lFirst = new NativeLong(pRecv[0].getValue());
        assertEquals(CONNECTED, lib.Net_GetNetPicRecvHandleStatus(lFirst));
        assertEquals(2, lib.Net_GetNetPicRecvHandleCount(lLoginID));
        STU_SNAP_RESULT stuSnap = snap(1, 65536);
        assertEquals(Arrays.asList("11:" + MANUAL + ":" + hash(stuSnap.pBuffer, stuSnap.stuSnapshot.nPictureLen)), collect(1));

        assertTrue(lib.Net_StopRecvNetPicStreamByCloud(lLoginID));
        assertEquals(0, lib.Net_GetNetPicRecvHandleCount(lLoginID));
        assertEquals(-1, lib.Net_GetNetPicRecvHandleStatus(lFirst));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }

    @Test
    public void j41EventSubscribeChecksKindChannelAndHandle() {
        assertFalse(lib.Net_EventSubscribe(lLoginID, 0x7777, 0, 1));
        assertEquals(NetDefs.NET_ERR_ILLEGAL_PARAM, lib.Net_LastError());
        assertFalse(lib.Net_EventSubscribe(lLoginID, NetEnums.EM_ALARM_EVENT_TYPE.ALARM_EVENT_ALL, 99, 1));
        assertEquals(NetDefs.NET_ERR_INVALID_CHANNEL, lib.Net_LastError());
        NativeLong lSub = lib.Net_StartEventSubscribe(lLoginID, null, new NativeLong(0), 0);
        assertTrue(lib.Net_StopEventSubscribe(lSub));
        assertFalse(lib.Net_StopEventSubscribe(lSub));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }

    @Test
    public void j43QRCodeFileIsReportedWhenShownAndChanged() throws Exception {
        Map<String, String> env = System.getenv();
        Path file = Files.createDirectories(Paths.get(env.getOrDefault("NETMANAGER_STORAGE",
                env.getOrDefault("TMPDIR", "/tmp") + "/netmanager-device"))).resolve("qrcode-0.txt");
        int nType = NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_OTHER_QRCODE_ANALYZE;
        show(file, "first code\n");
        NativeLong lHandle = lib.Net_StartLoadQRCodeInfo(lLoginID, 0, cbQRCode, new NativeLong(0));
        assertEquals(nType + ":first code", got.poll(5, TimeUnit.SECONDS));
        show(file, "second");
        assertEquals(nType + ":second", got.poll(5, TimeUnit.SECONDS));
        assertTrue(lib.Net_StopLoadQRCodeInfo(lHandle));
        show(file, "third");
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        Files.delete(file);
    }

    /** Shows a QR code to the device: replaces its file at once. */
    static void show(Path file, String szText) throws Exception {
        Path temp = Files.write(file.resolveSibling(file.getFileName() + ".new"), szText.getBytes());
        Files.move(temp, file, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void j44WatermarkPassesOnlyUnchangedDevicePictures() throws Exception {
        STU_SNAP_RESULT stuSnap = snap(0, 65536);
        byte[] picture = stuSnap.pBuffer.getByteArray(0, stuSnap.stuSnapshot.nPictureLen);
        Path file = Files.createTempFile("snapshot", ".jpg");
        Files.write(file, picture);
        assertTrue(lib.Net_ImageWaterMarkCheck(file.toString()));
        picture[picture.length / 2] ^= 1;
        Files.write(file, picture);
        assertFalse(lib.Net_ImageWaterMarkCheck(file.toString()));
        assertEquals(NetDefs.NET_ERR_RETURN_VERIFY, lib.Net_LastError());
        Files.delete(file);
        assertFalse(lib.Net_ImageWaterMarkCheck(file.toString()));
        assertEquals(NetDefs.NET_ERR_OPEN_FILE, lib.Net_LastError());
    }
}
