package sdk.java.lib.netmanager;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.jna.Memory;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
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
    final BlockingQueue<Object> got = new LinkedBlockingQueue<>();
    NetDelegates.fAnalyzeDataCallBack cbAnalyze = (lHandle, nType, pInfo, pBuffer, nSize, lUser, nSequence, pReserved) -> {
        STU_SNAPSHOT_INFO stuInfo = Structure.newInstance(STU_SNAPSHOT_INFO.class, pInfo);
        stuInfo.read();
        got.add(Arrays.asList(lUser.intValue(), nType, stuInfo.nChannel, nSequence, Arrays.hashCode(pBuffer.getByteArray(0, nSize))));
    };
    NetDelegates.fAnalyzeDataByPairCallBack cbPair = (lHandle, nType, pBuffer, nSize, pUser) ->
        got.add(Arrays.asList(nType, Arrays.hashCode(pBuffer.getByteArray(0, nSize.intValue())), Pointer.nativeValue(pUser)));
    NetDelegates.fNetPicStreamCallBackCV1 cbStream = (lLogin, nCommand, pBuf, nLen, lUser) ->
        got.add(Arrays.asList(nCommand, Arrays.hashCode(pBuf.getByteArray(0, nLen)), lUser.intValue()));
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

    /** A JPEG snapshot of the channel through Net_ManualSnapEx into pPicture, or null. */
    STU_SNAP_RESULT snap(int nChannel, Memory pPicture) {
        STU_SNAP_PARAM stuParam = new STU_SNAP_PARAM();
        stuParam.nFormat = NetEnums.EM_SNAPSHOT_FORMAT_TYPE.SNAPSHOT_FORMAT_TYPE_JPEG_80;
        stuParam.write();
        STU_SNAP_RESULT stuResult = new STU_SNAP_RESULT();
        stuResult.pBuffer = pPicture;
        stuResult.nBufferLen = (int) pPicture.size();
        stuResult.write();
        boolean bOk = lib.Net_ManualSnapEx(lLoginID, nChannel, stuParam.getPointer(), stuResult.getPointer(), 0);
        stuResult.read();
        return bOk ? stuResult : null;
    }

    static int pictureHash(Memory pPicture, STU_SNAP_RESULT stuSnap) {
        return Arrays.hashCode(pPicture.getByteArray(0, stuSnap.stuSnapshot.nPictureLen));
    }

    /** What the callbacks sent, waiting up to 5 s for nCount items and then 200 ms for more. */
    List<Object> collect(int nCount) throws InterruptedException {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < nCount; i++) {
            items.add(got.poll(5, TimeUnit.SECONDS));
        }
        Object item;
        while ((item = got.poll(200, TimeUnit.MILLISECONDS)) != null) {
            items.add(item);
        }
        return items;
    }

    static void setTime(STU_TIME stuTime, LocalDateTime time) {
        stuTime.nYear = time.getYear();
        stuTime.nMonth = time.getMonthValue();
        stuTime.nDay = time.getDayOfMonth();
        stuTime.nHour = time.getHour();
        stuTime.nMinute = time.getMinute();
        stuTime.nSecond = time.getSecond();
    }

    @Test
    public void j37SnapshotsAreKeptAndFoundByTime() {
        assertTrue(lib.Net_ManualSnap(lLoginID, 1, Pointer.NULL, 0));
        Memory pPicture = new Memory(65536);
        STU_SNAP_RESULT stuSnap = snap(1, pPicture);
        assertNotNull(stuSnap);
        assertEquals(1, stuSnap.stuSnapshot.nChannel);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, pPicture.getByteArray(0, 2));   // a JPEG
        assertNull(snap(1, new Memory(64)));
        assertEquals(NetDefs.NET_ERR_SNAP_MEMORY_BUFFER_SIZE, lib.Net_LastError());
        assertNull(snap(99, pPicture));
        assertEquals(NetDefs.NET_ERR_INVALID_CHANNEL, lib.Net_LastError());

        STU_TIME t = stuSnap.stuSnapshot.stuSnapTime;
        LocalDateTime time = LocalDateTime.of(t.nYear, t.nMonth, t.nDay, t.nHour, t.nMinute, t.nSecond);
        STU_SNAP_TIME_PARAM[] stuRanges = (STU_SNAP_TIME_PARAM[]) new STU_SNAP_TIME_PARAM().toArray(2);
        setTime(stuRanges[0].stuStartTime, time.minusYears(20));
        setTime(stuRanges[0].stuEndTime, time.minusYears(19));
        setTime(stuRanges[1].stuStartTime, time.minusSeconds(5));
        setTime(stuRanges[1].stuEndTime, time.plusSeconds(5));
        Arrays.stream(stuRanges).forEach(Structure::write);
        STU_SNAP_TIME_RESULT stuFound = new STU_SNAP_TIME_RESULT();
        assertTrue(lib.Net_QuerySnapshotsByTime(lLoginID, 1, stuRanges[0].getPointer(), 2, stuFound.getPointer()));
        stuFound.read();
        STU_SNAPSHOT_INFO stuLast = stuFound.stuSnapshots[stuFound.nSnapNum - 1];
        assertEquals(stuSnap.stuSnapshot.nSequence, stuLast.nSequence);
        assertEquals(stuSnap.stuSnapshot.nPictureLen, stuLast.nPictureLen);
        assertEquals(stuLast.nSequence - 1, stuFound.stuSnapshots[stuFound.nSnapNum - 2].nSequence);

        assertTrue(lib.Net_QuerySnapshotsByTime(lLoginID, 1, stuRanges[0].getPointer(), 1, stuFound.getPointer()));
        stuFound.read();
        assertEquals(0, stuFound.nSnapNum);
    }

    @Test
    public void j38PictureSubscriptionsGetMatchingSnapshots() throws Exception {
        Memory pPicture = new Memory(65536);
        STU_SNAP_RESULT stuOld = snap(0, pPicture);
        List<Object> stuOldGot = Arrays.asList(4, MANUAL, 0, stuOld.stuSnapshot.nSequence, pictureHash(pPicture, stuOld));
        int nFace = NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_FACE_SNAP_WHOLE;
        NativeLong lOne = lib.Net_RealLoadPicture(lLoginID, 0, MANUAL, 1, cbAnalyze, new NativeLong(1), null);
        NativeLong lMulti = lib.Net_RealLoadMultiTypePicture(lLoginID, new int[] {0, 1}, 2,
                new int[] {nFace, NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_ALL}, 2, 1, cbAnalyze, new NativeLong(2), null);
        NativeLong lOther = lib.Net_RealLoadPicture(lLoginID, 1, nFace, 1, cbAnalyze, new NativeLong(3), null);
        NativeLong lOffline = lib.Net_LoadOfflinePicture(lLoginID, 0, MANUAL, 1, cbAnalyze, new NativeLong(4), null);
        assertEquals(CONNECTED, lib.Net_GetLoadPictureHandleStatus(lOther));
        assertEquals(CONNECTED, lib.Net_GetDeviceStatusOfPicSubscribe(lLoginID));

        List<Object> items = collect(1);    // the snapshots of channel 0 already taken, oldest first
        assertEquals(stuOldGot, items.get(items.size() - 1));
        STU_SNAP_RESULT stuZero = snap(0, pPicture);
        int nZeroHash = pictureHash(pPicture, stuZero);
        STU_SNAP_RESULT stuOne = snap(1, pPicture);
        int nOneHash = pictureHash(pPicture, stuOne);
        items = collect(4);
        assertEquals(4, items.size());
        assertTrue(items.contains(Arrays.asList(1, MANUAL, 0, stuZero.stuSnapshot.nSequence, nZeroHash)));
        assertTrue(items.contains(Arrays.asList(2, MANUAL, 0, stuZero.stuSnapshot.nSequence, nZeroHash)));
        assertTrue(items.contains(Arrays.asList(2, MANUAL, 1, stuOne.stuSnapshot.nSequence, nOneHash)));
        assertTrue(items.contains(Arrays.asList(4, MANUAL, 0, stuZero.stuSnapshot.nSequence, nZeroHash)));

        assertEquals(0, lib.Net_RealLoadPicture(lLoginID, 0, 0x7777, 1, cbAnalyze, new NativeLong(0), null).longValue());
        assertEquals(NetDefs.NET_ERR_ILLEGAL_PARAM, lib.Net_LastError());
        for (NativeLong lHandle : new NativeLong[] {lOne, lMulti, lOther, lOffline}) {
            assertTrue(lib.Net_StopLoadPicture(lHandle));
        }
        assertEquals(-1, lib.Net_GetLoadPictureHandleStatus(lOne));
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
        assertNotEquals(0, lHandle.longValue());
        Memory pPicture = new Memory(65536);
        STU_SNAP_RESULT stuSnap = snap(1, pPicture);
        assertEquals(Arrays.asList(MANUAL, pictureHash(pPicture, stuSnap), 77L), got.poll(5, TimeUnit.SECONDS));

        assertTrue(lib.Net_StopLoadPictureByPair(lHandle));
        snap(1, pPicture);
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        assertFalse(lib.Net_StopLoadPictureByPair(lHandle));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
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
        Memory pPicture = new Memory(65536);
        STU_SNAP_RESULT stuSnap = snap(1, pPicture);
        assertEquals(Arrays.asList(Arrays.asList(MANUAL, pictureHash(pPicture, stuSnap), 11)), collect(1));

        assertTrue(lib.Net_StopRecvNetPicStreamByCloud(lLoginID));
        assertEquals(0, lib.Net_GetNetPicRecvHandleCount(lLoginID));
        assertEquals(-1, lib.Net_GetNetPicRecvHandleStatus(lFirst));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }

    @Test
    public void j41EventSubscribeChecksKindChannelAndHandle() {
        int nNetChange = NetEnums.EM_ALARM_EVENT_TYPE.ALARM_EVENT_NET_CFG_CHANGE;
        assertFalse(lib.Net_EventSubscribe(lLoginID, 0x7777, 0, 1));
        assertEquals(NetDefs.NET_ERR_ILLEGAL_PARAM, lib.Net_LastError());
        assertFalse(lib.Net_EventSubscribe(lLoginID, nNetChange, 99, 1));
        assertEquals(NetDefs.NET_ERR_INVALID_CHANNEL, lib.Net_LastError());
        NativeLong lSub = lib.Net_StartEventSubscribe(lLoginID, null, new NativeLong(0), 0);
        assertTrue(lib.Net_StopEventSubscribe(lSub));
        assertFalse(lib.Net_StopEventSubscribe(lSub));
        assertEquals(NetDefs.NET_ERR_INVALID_HANDLE, lib.Net_LastError());
    }

    @Test
    public void j43QRCodeFileIsReportedWhenShownAndChanged() throws Exception {
        String szTemp = System.getenv().getOrDefault("TMPDIR", "/tmp") + "/netmanager-device";
        Path folder = Files.createDirectories(Paths.get(System.getenv().getOrDefault("NETMANAGER_STORAGE", szTemp)));
        Path file = folder.resolve("qrcode-0.txt");
        int nType = NetEnums.EM_EVENT_SP_TYPE.EVENT_SP_OTHER_QRCODE_ANALYZE;
        show(file, "first code\n");
        NativeLong lHandle = lib.Net_StartLoadQRCodeInfo(lLoginID, 0, cbQRCode, new NativeLong(0));
        try {
            assertEquals(nType + ":first code", got.poll(5, TimeUnit.SECONDS));
            show(file, "second");
            assertEquals(nType + ":second", got.poll(5, TimeUnit.SECONDS));
            assertTrue(lib.Net_StopLoadQRCodeInfo(lHandle));
            show(file, "third");
            assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            Files.deleteIfExists(file);
        }
        assertEquals(0, lib.Net_StartLoadQRCodeInfo(lLoginID, 99, cbQRCode, new NativeLong(0)).longValue());
        assertEquals(NetDefs.NET_ERR_INVALID_CHANNEL, lib.Net_LastError());
    }

    /** Shows a QR code to the device: replaces the file at once. */
    static void show(Path file, String szText) throws Exception {
        Path temp = file.resolveSibling(file.getFileName() + ".new");
        Files.write(temp, szText.getBytes());
        Files.move(temp, file, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void j44WatermarkPassesOnlyUnchangedDevicePictures() throws Exception {
        Memory pPicture = new Memory(65536);
        byte[] picture = pPicture.getByteArray(0, snap(0, pPicture).stuSnapshot.nPictureLen);
        Path file = Files.createTempFile("snapshot", ".jpg");
        try {
            Files.write(file, picture);
            assertTrue(lib.Net_ImageWaterMarkCheck(file.toString()));
            picture[picture.length / 2] ^= 1;
            Files.write(file, picture);
            assertFalse(lib.Net_ImageWaterMarkCheck(file.toString()));
            assertEquals(NetDefs.NET_ERR_RETURN_VERIFY, lib.Net_LastError());
        } finally {
            Files.delete(file);
        }
        assertFalse(lib.Net_ImageWaterMarkCheck(file.toString()));
        assertEquals(NetDefs.NET_ERR_OPEN_FILE, lib.Net_LastError());
    }
}
