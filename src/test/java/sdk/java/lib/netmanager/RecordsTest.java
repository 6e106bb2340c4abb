/*
 * Writes two channel-3 record files into the folder the tests use as device storage and checks
 * that search, playback, download, upload, listing and removal give back their bytes. The data is
 * one seeded random array AB: file A holds its first 10000 bytes and B the last 3000, so anything
 * that plays both in time order must yield AB. Times and ranges are built by writing ints straight
 * into native structures, and Sink gathers what callbacks deliver, counting packets and opening a
 * latch when progress reports the end.
 */
package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.SessionTest.fails;
import static sdk.java.lib.netmanager.SessionTest.put;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetStructs.*;

/** Records and files, on the record files of channels 2 and 3 in 2001 that the tests put in the device's storage. */
public class RecordsTest {

    static final NetLib lib = NetLib.instance;
    static final NativeLong ZERO = new NativeLong(0);
    /**
     * Taken from NETMANAGER_STORAGE, else a netmanager-device folder under TMPDIR or /tmp.
     */
    static final File STORAGE = new File(System.getenv().getOrDefault("NETMANAGER_STORAGE",
            System.getenv().getOrDefault("TMPDIR", "/tmp") + "/netmanager-device"));
    /**
     * The names carry channel, start and end: on 2001-01-01, A runs 10:00:00 to 10:01:40 and B
     * 10:05:00 to 10:06:40, 100 s each.
     */
    static final String A = "ch3_20010101100000_20010101100140.rec", B = "ch3_20010101100500_20010101100640.rec";
    /**
     * Same times as A on channel 2; only the upload in filesGoInAndOut creates it on the device.
     */
    static final String C = A.replace("ch3", "ch2");
    static final byte[] AB = new byte[13000];
    static {
        // Seed 1 gives the same bytes on every run.
        new java.util.Random(1).nextBytes(AB);
    }
    static final byte[] DATA_A = Arrays.copyOf(AB, 10000), DATA_B = Arrays.copyOfRange(AB, 10000, 13000);
    NativeLong lLogin;

    /** The structure with its first ints set. */
    static <T extends Structure> T ints(T stu, int... nValues) {
        // Writes the values as consecutive ints from offset 0 of the native memory, then read()
        // copies them into the Java fields, so this fits only structures whose leading fields are
        // ints in that order.
        stu.getPointer().write(0, nValues, 0, nValues.length);
        stu.read();
        return stu;
    }

    /** 2001-01-nDay 10:00 plus nSeconds. */
    static STU_TIME.ByReference at(int nDay, int nSeconds) {
        // Fields are year, month, day, hour, minute and second: at(1, 330) is 2001-01-01 10:05:30.
        return ints(new STU_TIME.ByReference(), 2001, 1, nDay, 10, nSeconds / 60, nSeconds % 60);
    }

    /** Channel 3 from at(nDay, nFrom) to at(nDay, nTo). */
    static STU_RECORD_BY_TIME.ByReference range(int nDay, int nFrom, int nTo) {
        // Channel 3, then start and end laid out as in at(); range(1, 60, 330) spans 10:01:00 to
        // 10:05:30, which overlaps the end of A and the start of B.
        return ints(new STU_RECORD_BY_TIME.ByReference(), 3, 2001, 1, nDay, 10, nFrom / 60, nFrom % 60, 2001, 1, nDay, 10, nTo / 60, nTo % 60);
    }

    /** What a stream delivers. */
    static class Sink {
        /**
         * all keeps every byte, packets gains one permit per data call and last holds the newest
         * packet, so tests can compare totals and also step packet by packet; done opens once a
         * position callback reports the end.
         */
        final ByteArrayOutputStream all = new ByteArrayOutputStream();
        final Semaphore packets = new Semaphore(0);
        final CountDownLatch done = new CountDownLatch(1);
        volatile byte[] last;
        final NetDelegates.fPlaybackDataCallBack cbData = (h, nType, pBuf, nLen, lUser) -> data(pBuf.getByteArray(0, nLen.intValue()));
        final NetDelegates.fLoadPosCallBack cbPos = (h, nTotal, nDone, lUser) -> end(nDone.equals(nTotal));
        /**
         * Ends when the int at offset 4 of the position structure equals the one at offset 0.
         */
        final NetDelegates.fLoadPosCallBackEx cbPosEx = (h, pPos, lUser) -> end(pPos.getInt(4) == pPos.getInt(0)); // STU_PLAYBACK_POS_INFO

        void data(byte[] buf) {
            last = buf;
            all.write(buf, 0, buf.length);
            packets.release();
        }

        void end(boolean bEnd) {
            if (bEnd) {
                done.countDown();
            }
        }

        /**
         * Fails unless the end is reported within five seconds, then returns everything received.
         */
        byte[] await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return all.toByteArray();
        }
    }

    @Before
    public void setUp() throws Exception {
        assertTrue(lib.Net_Init(null, ZERO));
        lLogin = SessionTest.loginAdmin();
        STORAGE.mkdirs();
        // The files are written again before each test, so changes from one test do not reach the
        // next.
        Files.write(new File(STORAGE, A).toPath(), DATA_A);
        Files.write(new File(STORAGE, B).toPath(), DATA_B);
    }

    @After
    public void tearDown() {
        lib.Net_Exit();
        new File(STORAGE, A).delete();
        new File(STORAGE, B).delete();
        new File(STORAGE, C).delete();
    }

    int count(int nChannel, int nDay) {
        // Starts at -1, so a count the library never writes comes back as -1; the range is
        // 10:01:00 to 10:05:30 of that day.
        var nCount = new IntByReference(-1);
        lib.Net_FindFileCount(lLogin, lib.Net_PreFindFile(lLogin, nChannel, 0, at(nDay, 60), at(nDay, 330), null, null, 0, 0, 0), nCount, 0);
        return nCount.getValue();
    }

    @Test
    public void searchFindsTheFilesInTheRange() {
        var lFind = lib.Net_PreFindFile(lLogin, 3, 0, at(1, 60), at(1, 330), null, null, 0, 0, 0);
        var stuFile = new STU_T_FILE.ByReference();
        // The first result is A, the earlier file; FindMultiFiles then puts B, the only one left,
        // into the first slot, and a further FindOneFile returns 0.
        assertEquals(1, lib.Net_FindOneFile(lLogin, lFind, stuFile, 0));
        assertEquals(A, Native.toString(stuFile.szFileName));
        assertEquals(10000, stuFile.nFileSize);
        var stuFiles = (STU_T_FILE[]) new STU_T_FILE().toArray(2);
        assertTrue(lib.Net_FindMultiFiles(lLogin, lFind, 2, stuFiles[0].getPointer(), new IntByReference(), 0));
        // The native call fills memory directly, so read() must copy it into the Java fields
        // before the check.
        stuFiles[0].read();
        assertEquals(B, Native.toString(stuFiles[0].szFileName));
        assertEquals(0, lib.Net_FindOneFile(lLogin, lFind, stuFile, 0));
        assertTrue(lib.Net_CloseFindFile(lLogin, lFind, 0));
        assertEquals(2, count(3, 1));
        assertEquals(0, count(3, 2));
    }

    @Test
    public void playbackSendsTheFilesUnderControl() throws Exception {
        Sink sink = new Sink(), time = new Sink(), timeEx = new Sink();
        var stuFile = new STU_T_FILE.ByReference();
        put(stuFile.szFileName, A);
        // Three playbacks run at once, each with its own Sink: by file yields A alone, by time
        // yields A then B, exactly AB.
        NativeLong lPlay = lib.Net_PlayBackByRecordFile(lLogin, stuFile, null, sink.cbPos, ZERO, sink.cbData, ZERO);
        lib.Net_PlayBackByTimeEx(lLogin, range(1, 60, 330), timeEx.cbPosEx, ZERO, timeEx.cbData, ZERO);
        lib.Net_PlayBackByTime(lLogin, range(1, 60, 330), null, time.cbPos, ZERO, time.cbData, ZERO);
        assertArrayEquals(DATA_A, sink.await());
        assertArrayEquals(AB, time.await());
        assertArrayEquals(AB, timeEx.await());
        // After sending all of A the handle reports unconnected, yet it must still accept the
        // controls below.
        assertEquals(NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_UNCONNECT, lib.Net_GetPlayBackHandleStatus(lPlay));
        assertTrue(lib.Net_PausePlayBack(lPlay, 1));
        // Permits left from the full run are dropped so only packets after the seek count.
        sink.packets.drainPermits();
        // Time 10:00:20 is 20 of A's 100 s, which maps to byte 2000 of its 10000; each step must
        // deliver the 1024 bytes starting at the sought offset.
        for (int nPos : new int[] {5000, 2000}) { // by byte, then by time: 20 of its 100 s
            assertTrue(nPos == 5000 ? lib.Net_SeekPlayBack(lPlay, nPos, 0) : lib.Net_SeekPlayBackByTime(lPlay, at(1, 20)));
            assertFalse(sink.packets.tryAcquire(50, TimeUnit.MILLISECONDS)); // paused, then stepping
            assertTrue(lib.Net_StepPlayBack(lPlay, true));
            assertTrue(sink.packets.tryAcquire(5, TimeUnit.SECONDS));
            assertArrayEquals(Arrays.copyOfRange(DATA_A, nPos, nPos + 1024), sink.last);
        }
        // NormalPlayBack drops the two steps queued after the seek to 0 but keeps the pause, so
        // after the drain one step gives exactly one packet and nothing follows within 100 ms.
        assertTrue(lib.Net_SeekPlayBack(lPlay, 0, 0) && lib.Net_StepPlayBack(lPlay, true) && lib.Net_StepPlayBack(lPlay, true));
        assertTrue(lib.Net_NormalPlayBack(lPlay));   // steps not yet taken are dropped
        Thread.sleep(50);
        sink.packets.drainPermits();
        assertTrue(lib.Net_StepPlayBack(lPlay, true));
        assertTrue(sink.packets.tryAcquire(5, TimeUnit.SECONDS));
        assertFalse(sink.packets.tryAcquire(100, TimeUnit.MILLISECONDS));
        assertTrue(lib.Net_FastPlayBack(lPlay) && lib.Net_SlowPlayBack(lPlay) && lib.Net_NormalPlayBack(lPlay));
        // Leaving step mode and unpausing resumes delivery; at least 7 more packets must come.
        assertTrue(lib.Net_StepPlayBack(lPlay, false) && lib.Net_PausePlayBack(lPlay, 0));
        assertTrue(sink.packets.tryAcquire(7, 5, TimeUnit.SECONDS)); // the rest
        assertTrue(lib.Net_StopPlayBack(lPlay));
        var bStop = new AtomicBoolean();
        var nHeard = new AtomicInteger();
        // Short-circuit && counts calls only after bStop is set, and the first such call stops the
        // playback; with several packets per tick after two speed-ups, exactly one call must be
        // heard.
        NetDelegates.fPlaybackDataCallBack cbStop = (h, nType, pBuf, nLen, lUser) -> {
            if (bStop.get() && nHeard.incrementAndGet() == 1) {
                lib.Net_StopPlayBack(h);   // from its own callback, at 4 packets a tick
            }
        };
        NativeLong lFast = lib.Net_PlayBackByRecordFile(lLogin, stuFile, null, null, ZERO, cbStop, ZERO);
        assertTrue(lib.Net_PausePlayBack(lFast, 1) && lib.Net_FastPlayBack(lFast) && lib.Net_FastPlayBack(lFast));
        bStop.set(true);
        assertTrue(lib.Net_PausePlayBack(lFast, 0));
        Thread.sleep(100);
        assertEquals(1, nHeard.get());
        // Day 2 holds no recordings, so a by-time playback must return a zero handle with the
        // no-content error.
        fails(lib.Net_PlayBackByTime(lLogin, range(2, 0, 60), null, null, ZERO, null, ZERO).longValue() != 0,
                NetDefs.NET_ERR_PLAYBACK_BYTIME_NO_CONTENT_FOUND);
    }

    @Test
    public void downloadCopiesTheFiles() throws Exception {
        File folder = Files.createTempDirectory("rec").toFile();
        var stuIn = new STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX.ByReference();
        // With the search's range, the download streams A then B into sink and writes each file
        // into the folder under its own name.
        stuIn.stuRecordTime = range(1, 60, 330);
        put(stuIn.szSavePath, folder.getPath());
        Sink sink = new Sink();
        stuIn.cbDownLoadData = (h, nIndex, pBuf, nLen, lFile, pUser) -> sink.data(pBuf.getByteArray(0, nLen));
        stuIn.cbDownLoadPos = (h, nTotalK, nDoneK, nFiles, nDone, nChannel, lFile, pUser) -> sink.end(nDone.equals(nFiles));
        var stuOut = new STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX.ByReference();
        assertTrue(lib.Net_DownLoadMultiFileByTimeEx(lLogin, stuIn, stuOut, 0));
        assertArrayEquals(AB, sink.await());
        assertArrayEquals(DATA_A, Files.readAllBytes(new File(folder, A).toPath()));
        assertTrue(lib.Net_StopLoadMultiFile(stuOut.lDownHandle));
        // The error cases reuse the input structure: day 2 finds no file, and a save path that
        // does not exist is refused.
        stuIn.stuRecordTime = range(2, 0, 60);
        fails(lib.Net_DownLoadMultiFileByTimeEx(lLogin, stuIn, stuOut, 0), NetDefs.NET_ERR_MULTI_DOWNLOAD_BYTIME_NO_FILE_FOUND);
        stuIn.stuRecordTime = range(1, 60, 330);
        put(stuIn.szSavePath, new File(folder, "missing").getPath());
        fails(lib.Net_DownLoadMultiFileByTimeEx(lLogin, stuIn, stuOut, 0), NetDefs.NET_ERR_DIR_NOT_EXIST);

        var stuFiles = (STU_T_FILE[]) new STU_T_FILE().toArray(1);
        put(stuFiles[0].szFileName, B);
        // write() copies the name into native memory before its pointer is handed over.
        stuFiles[0].write();
        var stuList = new STU_IN_MULTI_FILE_DOWNLOAD_PARAM.ByReference();
        stuList.nFileCount = 1;
        stuList.pFileInfo = stuFiles[0].getPointer();
        put(stuList.szSavePath, folder.getPath());
        Sink listed = new Sink();
        stuList.cbDownLoadPos = (h, nTotalK, nDoneK, nIndex, nChannel, lFile, pUser) -> listed.end(nDoneK.equals(nTotalK));
        var stuListOut = new STU_OUT_MULTI_FILE_DOWNLOAD_PARAM.ByReference();
        // B from the first download is deleted so the file checked later must come from this call.
        new File(folder, B).delete();
        assertTrue(lib.Net_DownLoadMultiFile(lLogin, stuList, stuListOut, 0));
        listed.await();
        assertTrue(lib.Net_StopLoadMultiFile(stuListOut.lDownHandle));
        assertArrayEquals(DATA_B, Files.readAllBytes(new File(folder, B).toPath()));

        var stuListEx = new STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference();
        stuListEx.nFileCount = 1;
        stuListEx.pFileInfo = stuFiles[0].getPointer();
        put(stuListEx.szSavePath, folder.getPath());
        Sink listedEx = new Sink();
        stuListEx.cbDownLoadData = (h, pBuf, nLen, lFile, pUser) -> listedEx.data(pBuf.getByteArray(0, nLen));
        stuListEx.cbDownLoadPos = (h, nTotalK, nDoneK, nIndex, nChannel, lFile, pUser) -> listedEx.end(nDoneK.equals(nTotalK));
        var stuListExOut = new STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference();
        assertTrue(lib.Net_DownLoadMultiFileEx(lLogin, stuListEx, stuListExOut, 0));
        assertArrayEquals(DATA_B, listedEx.await());
        assertTrue(lib.Net_StopLoadMultiFile(stuListExOut.lDownHandle));

        var stuTime = new STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference();
        stuTime.stuRecordTime = range(1, 60, 330);
        put(stuTime.szSavePath, folder.getPath());
        Sink byTime = new Sink();
        stuTime.cbDownLoadPos = (h, nTotalK, nDoneK, nFiles, nDone, nChannel, lFile, pUser) -> byTime.end(nDone.equals(nFiles));
        var stuTimeOut = new STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference();
        // A is deleted for the same reason before this download writes it again.
        new File(folder, A).delete();
        assertTrue(lib.Net_DownLoadMultiFileByTime(lLogin, stuTime, stuTimeOut, 0));
        byTime.await();
        assertTrue(lib.Net_StopLoadMultiFile(stuTimeOut.lDownHandle));
        assertArrayEquals(DATA_A, Files.readAllBytes(new File(folder, A).toPath()));
        Arrays.stream(folder.listFiles()).forEach(File::delete);
        folder.delete();
    }

    @Test
    public void filesGoInAndOut() throws Exception {
        File local = File.createTempFile("rec", ".bin");
        Files.write(local.toPath(), DATA_B);
        Sink sink = new Sink();
        var stuUp = new STU_UPLOAD_FILE_PARAM.ByReference();
        put(stuUp.szLocalFile, local.getPath());
        put(stuUp.szRemoteFile, C); // a recording
        // Ends when C reaches 3000 bytes done, the length of DATA_B.
        stuUp.cbUploadPos = (szName, nTotal, nDone, nError, h, pUser) -> sink.end(szName.equals(C) && nDone == 3000);
        assertTrue(lib.Net_UploadFile(lLogin, stuUp, 0));
        sink.await();
        // Named as a channel-2 recording, the upload shows up in the day-1 search of channel 2.
        assertEquals(1, count(2, 1));
        var stuOut = new STU_PRE_FIND_FILES_OUT_PARAM.ByReference();
        assertTrue(lib.Net_PreFindFileInfo(lLogin, new STU_PRE_FIND_FILES_IN_PARAM.ByReference(), stuOut, 0));
        // The array is sized from the count the pre-find reports; each element is read after
        // GetFileList fills native memory, and C must be listed at 3000 bytes.
        var stuFiles = (STU_FILE_DETAIL_INFO[]) new STU_FILE_DETAIL_INFO().toArray(stuOut.nFileCount);
        assertTrue(lib.Net_GetFileList(lLogin, stuOut.nFindID, stuOut.nFileCount, stuFiles[0].getPointer(), new IntByReference()));
        assertTrue(Arrays.stream(stuFiles).peek(Structure::read).anyMatch(stu -> C.equals(Native.toString(stu.szFileName)) && stu.nFileSize == 3000));
        // All 5000 repeated listings must succeed.
        for (int i = 0; i < 5000; i++) {   // a listing read whole holds no handle
            assertTrue(lib.Net_PreFindFileInfo(lLogin, new STU_PRE_FIND_FILES_IN_PARAM.ByReference(), stuOut, 0));
            assertTrue(lib.Net_GetFileList(lLogin, stuOut.nFindID, stuOut.nFileCount, stuFiles[0].getPointer(), new IntByReference()));
        }
        var stuDown = new STU_DOWNLOAD_FILE_PARAM.ByReference();
        put(stuDown.szRemoteFile, C);
        put(stuDown.szLocalFile, local.getPath());
        stuDown.cbDownloadPos = (szName, nTotal, nDone, pBuf, nLen, nError, h, pUser) -> sink.data(pBuf.getByteArray(0, nLen));
        // The local file is deleted so the download must create it again; its bytes and those the
        // progress callback passed on must both equal DATA_B.
        Files.delete(local.toPath());
        assertTrue(lib.Net_DownloadFile(lLogin, stuDown, 0));
        assertArrayEquals(DATA_B, Files.readAllBytes(local.toPath()));
        assertArrayEquals(DATA_B, sink.all.toByteArray());
        var stuRemove = new STU_REMOVE_FILE_PARAM.ByReference();
        put(stuRemove.szFileName, C);
        assertTrue(lib.Net_RemoveFile(lLogin, stuRemove, 0));
        // Once removed, C can no longer be downloaded and the storage not-found error is reported.
        fails(lib.Net_DownloadFile(lLogin, stuDown, 0), NetDefs.STORAGE_ERR_FILE_NOT_FOUND);
        local.delete();
    }
}
