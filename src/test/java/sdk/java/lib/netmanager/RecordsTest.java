package sdk.java.lib.netmanager;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetStructs.*;

/**
 * J15-J18: record search, playback, multi-file download, device files, on record files of
 * channels 2 and 3 in 2001 that the tests write into the device's storage folder.
 */
public class RecordsTest {

    static final NetLib lib = NetLib.instance;
    static final NativeLong ZERO = new NativeLong(0);
    static final File STORAGE = new File(env("NETMANAGER_STORAGE", env("TMPDIR", "/tmp") + "/netmanager-device"));
    static final String A = "ch3_20010101100000_20010101100140.rec";   // 100 s, 10000 bytes
    static final String B = "ch3_20010101100500_20010101100640.rec";   // 100 s, 3000 bytes
    static final String C = "ch2_20010101100000_20010101100140.rec";   // uploaded by j18
    static final byte[] DATA_A = bytes(10000, 1), DATA_B = bytes(3000, 2);
    NativeLong lLogin;

    static String env(String szName, String szDefault) {
        String szValue = System.getenv(szName);
        return szValue == null || szValue.isEmpty() ? szDefault : szValue;
    }

    static byte[] bytes(int nLen, int nSeed) {
        byte[] data = new byte[nLen];
        for (int i = 0; i < nLen; i++) {
            data[i] = (byte) (i * 7 + nSeed + i / 251);
        }
        return data;
    }

    static void put(byte[] field, String szText) {
        Arrays.fill(field, (byte) 0);
        System.arraycopy(szText.getBytes(), 0, field, 0, szText.length());
    }

    static STU_TIME.ByReference at(int nDay, int nHour, int nMinute, int nSecond) {
        STU_TIME.ByReference stuTime = new STU_TIME.ByReference();
        stuTime.nYear = 2001;
        stuTime.nMonth = 1;
        stuTime.nDay = nDay;
        stuTime.nHour = nHour;
        stuTime.nMinute = nMinute;
        stuTime.nSecond = nSecond;
        return stuTime;
    }

    static STU_RECORD_BY_TIME.ByReference range(int nChannel, STU_TIME stuStart, STU_TIME stuEnd) {
        STU_RECORD_BY_TIME.ByReference stuRange = new STU_RECORD_BY_TIME.ByReference();
        stuRange.nChannel = nChannel;
        stuRange.stuStartTime = stuStart;
        stuRange.stuEndTime = stuEnd;
        return stuRange;
    }

    static void failed(int nError) {
        assertEquals(nError, lib.Net_LastError());
    }

    /** What a playback sends: its bytes, its last packet, and whether progress reached the total. */
    static class Sink {
        final ByteArrayOutputStream all = new ByteArrayOutputStream();
        final Semaphore packets = new Semaphore(0);
        final CountDownLatch done = new CountDownLatch(1);
        volatile byte[] last;
        final NetDelegates.fPlaybackDataCallBack cbData = (h, nType, pBuf, nLen, lUser) -> {
            last = pBuf.getByteArray(0, nLen.intValue());
            synchronized (all) {
                all.write(last, 0, last.length);
            }
            packets.release();
        };
        final NetDelegates.fLoadPosCallBack cbPos = (h, nTotal, nDone, lUser) -> {
            if (nDone.longValue() == nTotal.longValue()) {
                done.countDown();
            }
        };
        final NetDelegates.fLoadPosCallBackEx cbPosEx = (h, pPos, lUser) -> {
            STU_PLAYBACK_POS_INFO stuPos = Structure.newInstance(STU_PLAYBACK_POS_INFO.class, pPos);
            stuPos.read();
            if (stuPos.nDownLoadSize == stuPos.nTotalSize) {
                done.countDown();
            }
        };

        byte[] await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            synchronized (all) {
                return all.toByteArray();
            }
        }
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] ab = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, ab, a.length, b.length);
        return ab;
    }

    @Before
    public void setUp() throws Exception {
        assertTrue(lib.Net_Init(null, ZERO));
        lLogin = SessionTest.loginAdmin();
        STORAGE.mkdirs();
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

    int count(int nChannel, STU_TIME.ByReference stuFrom, STU_TIME.ByReference stuTo) {
        NativeLong lFind = lib.Net_PreFindFile(lLogin, nChannel, 0, stuFrom, stuTo, null, null, 0, 0, 0);
        IntByReference nCount = new IntByReference(-1);
        assertTrue(lib.Net_FindFileCount(lLogin, lFind, nCount, 1000));
        return nCount.getValue();
    }

    @Test
    public void j15SearchGivesTheChannelsFilesThatOverlapTheRange() {
        NativeLong lFind = lib.Net_PreFindFile(lLogin, 3, 0, at(1, 10, 1, 0), at(1, 10, 5, 30), null, null, 0, 0, 0);
        IntByReference nCount = new IntByReference();
        assertTrue(lib.Net_FindFileCount(lLogin, lFind, nCount, 1000));
        assertEquals(2, nCount.getValue());
        STU_T_FILE.ByReference stuFile = new STU_T_FILE.ByReference();
        assertEquals(1, lib.Net_FindOneFile(lLogin, lFind, stuFile, 1000));
        assertEquals(A, Native.toString(stuFile.szFileName));
        assertEquals(3, stuFile.nChannel);
        assertEquals(10000, stuFile.nFileSize);
        assertEquals(10, stuFile.stuStartTime.nHour);
        assertEquals(40, stuFile.stuEndTime.nSecond);
        STU_T_FILE[] stuFiles = (STU_T_FILE[]) new STU_T_FILE().toArray(4);
        assertTrue(lib.Net_FindMultiFiles(lLogin, lFind, 4, stuFiles[0].getPointer(), nCount, 1000));
        assertEquals(1, nCount.getValue());
        stuFiles[0].read();
        assertEquals(B, Native.toString(stuFiles[0].szFileName));
        assertEquals(0, lib.Net_FindOneFile(lLogin, lFind, stuFile, 1000));
        assertTrue(lib.Net_CloseFindFile(lLogin, lFind, 1000));
        assertFalse(lib.Net_CloseFindFile(lLogin, lFind, 1000));
        failed(NetDefs.NET_ERR_INVALID_HANDLE);
        assertEquals(0, count(2, at(1, 10, 0, 0), at(1, 11, 0, 0)));     // another channel
        assertEquals(0, count(3, at(2, 0, 0, 0), at(2, 23, 0, 0)));      // a range with no record
    }

    @Test
    public void j16PlaybackSendsTheFilesBytesAndProgress() throws Exception {
        Sink sink = new Sink();
        STU_T_FILE.ByReference stuFile = new STU_T_FILE.ByReference();
        put(stuFile.szFileName, A);
        NativeLong lPlay = lib.Net_PlayBackByRecordFile(lLogin, stuFile, null, sink.cbPos, ZERO, sink.cbData, ZERO);
        assertArrayEquals(DATA_A, sink.await());
        assertEquals(NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_UNCONNECT, lib.Net_GetPlayBackHandleStatus(lPlay));
        assertTrue(lib.Net_StopPlayBack(lPlay));
        assertFalse(lib.Net_StopPlayBack(lPlay));
        failed(NetDefs.NET_ERR_INVALID_HANDLE);

        Sink byTime = new Sink(), byTimeEx = new Sink();
        STU_RECORD_BY_TIME.ByReference stuRange = range(3, at(1, 10, 1, 0), at(1, 10, 5, 30));
        assertNotEquals(0, lib.Net_PlayBackByTime(lLogin, stuRange, null, byTime.cbPos, ZERO, byTime.cbData, ZERO).longValue());
        assertNotEquals(0, lib.Net_PlayBackByTimeEx(lLogin, stuRange, byTimeEx.cbPosEx, ZERO, byTimeEx.cbData, ZERO).longValue());
        assertArrayEquals(concat(DATA_A, DATA_B), byTime.await());
        assertArrayEquals(concat(DATA_A, DATA_B), byTimeEx.await());

        assertEquals(0, lib.Net_PlayBackByTime(lLogin, range(3, at(2, 0, 0, 0), at(2, 1, 0, 0)), null, null, ZERO, null, ZERO).longValue());
        failed(NetDefs.NET_ERR_PLAYBACK_BYTIME_NO_CONTENT_FOUND);
        put(stuFile.szFileName, "ch3_20010101000000_20010101000001.rec");
        assertEquals(0, lib.Net_PlayBackByRecordFile(lLogin, stuFile, null, null, ZERO, null, ZERO).longValue());
        failed(NetDefs.NET_ERR_RECORD_NOT_FOUND);
    }

    @Test
    public void j16StepSeekPauseAndSpeedControlTheFlow() throws Exception {
        Sink sink = new Sink();
        NativeLong lPlay = lib.Net_PlayBackByTime(lLogin, range(3, at(1, 10, 0, 0), at(1, 10, 0, 0)), null, sink.cbPos, ZERO, sink.cbData, ZERO);
        assertTrue(lib.Net_StepPlayBack(lPlay, true));
        Thread.sleep(100);
        sink.packets.drainPermits();
        Thread.sleep(100);
        assertEquals(0, sink.packets.availablePermits());      // step mode: nothing flows by itself
        assertEquals(NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_CONNECTED, lib.Net_GetPlayBackHandleStatus(lPlay));

        assertTrue(lib.Net_SeekPlayBack(lPlay, 5000, 0));
        assertTrue(lib.Net_StepPlayBack(lPlay, true));
        assertTrue(sink.packets.tryAcquire(5, TimeUnit.SECONDS));
        assertArrayEquals(Arrays.copyOfRange(DATA_A, 5000, 6024), sink.last);
        assertTrue(lib.Net_SeekPlayBackByTime(lPlay, at(1, 10, 0, 20)));        // 20 of 100 s: byte 2000
        assertTrue(lib.Net_StepPlayBack(lPlay, true));
        assertTrue(sink.packets.tryAcquire(5, TimeUnit.SECONDS));
        assertArrayEquals(Arrays.copyOfRange(DATA_A, 2000, 3024), sink.last);
        assertFalse(lib.Net_SeekPlayBackByTime(lPlay, at(1, 10, 3, 0)));
        failed(NetDefs.NET_ERR_PLAYBACK_BYTIME_SEEK_TIME_INVALID);
        assertFalse(lib.Net_SeekPlayBack(lPlay, 10001, 0));
        failed(NetDefs.NET_ERR_ILLEGAL_PARAM);

        assertTrue(lib.Net_PausePlayBack(lPlay, 1));
        assertTrue(lib.Net_StepPlayBack(lPlay, false));
        assertFalse(sink.packets.tryAcquire(100, TimeUnit.MILLISECONDS));     // paused
        for (int i = 0; i < 4; i++) {
            assertTrue(lib.Net_FastPlayBack(lPlay));
        }
        assertFalse(lib.Net_FastPlayBack(lPlay));                            // 16 times is the most
        failed(NetDefs.NET_ERR_NOT_SUPPORT);
        assertTrue(lib.Net_SlowPlayBack(lPlay));
        assertTrue(lib.Net_NormalPlayBack(lPlay));
        assertTrue(lib.Net_PausePlayBack(lPlay, 0));
        sink.await();
        assertEquals(NetEnums.EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_UNCONNECT, lib.Net_GetPlayBackHandleStatus(lPlay));
    }

    @Test
    public void j17DownloadsCopyEachRecordFileIntoTheFolder() throws Exception {
        File folder = Files.createTempDirectory("records").toFile();
        CountDownLatch done = new CountDownLatch(2);
        STU_T_FILE[] stuFiles = (STU_T_FILE[]) new STU_T_FILE().toArray(2);
        put(stuFiles[0].szFileName, A);
        put(stuFiles[1].szFileName, B);
        stuFiles[0].write();
        stuFiles[1].write();
        STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference stuIn = new STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference();
        stuIn.nFileCount = 2;
        stuIn.pFileInfo = stuFiles[0].getPointer();
        put(stuIn.szSavePath, folder.getPath());
        int[] nBytes = new int[1];
        stuIn.cbDownLoadData = (h, pBuf, nLen, lFile, pUser) -> nBytes[0] += nLen;
        stuIn.cbDownLoadPos = (h, nTotalK, nDoneK, nIndex, nChannel, lFile, pUser) -> {
            if (nDoneK.longValue() == nTotalK.longValue()) {
                done.countDown();
            }
        };
        STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference stuOut = new STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference();
        assertTrue(lib.Net_DownLoadMultiFileEx(lLogin, stuIn, stuOut, 1000));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertArrayEquals(DATA_A, Files.readAllBytes(new File(folder, A).toPath()));
        assertArrayEquals(DATA_B, Files.readAllBytes(new File(folder, B).toPath()));
        assertEquals(13000, nBytes[0]);
        assertTrue(lib.Net_StopLoadMultiFile(stuOut.lDownHandle));
        assertFalse(lib.Net_StopLoadMultiFile(stuOut.lDownHandle));
        failed(NetDefs.NET_ERR_INVALID_HANDLE);

        new File(folder, B).delete();
        CountDownLatch allFiles = new CountDownLatch(1);
        STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference stuByTime = new STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference();
        stuByTime.stuRecordTime = range(3, at(1, 10, 6, 0), at(1, 11, 0, 0));
        put(stuByTime.szSavePath, folder.getPath());
        stuByTime.cbDownLoadPos = (h, nTotalK, nDoneK, nFiles, nDoneFiles, nChannel, lFile, pUser) -> {
            if (nDoneFiles.longValue() == nFiles.longValue()) {
                allFiles.countDown();
            }
        };
        STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference stuOutByTime = new STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference();
        assertTrue(lib.Net_DownLoadMultiFileByTime(lLogin, stuByTime, stuOutByTime, 1000));
        assertTrue(allFiles.await(5, TimeUnit.SECONDS));
        assertArrayEquals(DATA_B, Files.readAllBytes(new File(folder, B).toPath()));

        stuByTime.stuRecordTime = range(3, at(2, 0, 0, 0), at(2, 1, 0, 0));
        assertFalse(lib.Net_DownLoadMultiFileByTime(lLogin, stuByTime, stuOutByTime, 1000));
        failed(NetDefs.NET_ERR_MULTI_DOWNLOAD_BYTIME_NO_FILE_FOUND);
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
    }

    @Test
    public void j18FilesGoInAndOutOfTheStorage() throws Exception {
        File local = File.createTempFile("records", ".bin"), back = File.createTempFile("records", ".back");
        Files.write(local.toPath(), DATA_B);
        File folder = new File(STORAGE, "records-test");
        folder.mkdirs();
        String[] szProgress = new String[1];
        STU_UPLOAD_FILE_PARAM.ByReference stuUp = new STU_UPLOAD_FILE_PARAM.ByReference();
        put(stuUp.szLocalFile, local.getPath());
        put(stuUp.szRemoteFile, "records-test/x.bin");
        stuUp.cbUploadPos = (szName, nTotal, nDone, nError, h, pUser) -> szProgress[0] = szName + " " + nDone + "/" + nTotal;
        assertTrue(lib.Net_UploadFile(lLogin, stuUp, 1000));
        assertEquals("records-test/x.bin 3000/3000", szProgress[0]);

        STU_PRE_FIND_FILES_IN_PARAM.ByReference stuIn = new STU_PRE_FIND_FILES_IN_PARAM.ByReference();
        put(stuIn.szDirectory, "records-test");
        STU_PRE_FIND_FILES_OUT_PARAM.ByReference stuOut = new STU_PRE_FIND_FILES_OUT_PARAM.ByReference();
        assertTrue(lib.Net_PreFindFileInfo(lLogin, stuIn, stuOut, 1000));
        assertEquals(1, stuOut.nFileCount);
        STU_FILE_DETAIL_INFO[] stuFiles = (STU_FILE_DETAIL_INFO[]) new STU_FILE_DETAIL_INFO().toArray(2);
        IntByReference nGot = new IntByReference();
        assertTrue(lib.Net_GetFileList(lLogin, stuOut.nFindID, 2, stuFiles[0].getPointer(), nGot));
        stuFiles[0].read();
        assertEquals(1, nGot.getValue());
        assertEquals("x.bin", Native.toString(stuFiles[0].szFileName));
        assertEquals(3000, stuFiles[0].nFileSize);

        ByteArrayOutputStream got = new ByteArrayOutputStream();
        STU_DOWNLOAD_FILE_PARAM.ByReference stuDown = new STU_DOWNLOAD_FILE_PARAM.ByReference();
        put(stuDown.szRemoteFile, "records-test/x.bin");
        put(stuDown.szLocalFile, back.getPath());
        stuDown.cbDownloadPos = (szName, nTotal, nDone, pBuf, nLen, nError, h, pUser) -> got.write(pBuf.getByteArray(0, nLen), 0, nLen);
        assertTrue(lib.Net_DownloadFile(lLogin, stuDown, 1000));
        assertArrayEquals(DATA_B, got.toByteArray());
        assertArrayEquals(DATA_B, Files.readAllBytes(back.toPath()));

        STU_REMOVE_FILE_PARAM.ByReference stuRemove = new STU_REMOVE_FILE_PARAM.ByReference();
        put(stuRemove.szFileName, "records-test/x.bin");
        assertTrue(lib.Net_RemoveFile(lLogin, stuRemove, 1000));
        assertFalse(lib.Net_RemoveFile(lLogin, stuRemove, 1000));
        failed(NetDefs.STORAGE_ERR_FILE_NOT_FOUND);
        assertFalse(lib.Net_DownloadFile(lLogin, stuDown, 1000));
        failed(NetDefs.STORAGE_ERR_FILE_NOT_FOUND);
        put(stuUp.szLocalFile, local.getPath() + ".none");
        assertFalse(lib.Net_UploadFile(lLogin, stuUp, 1000));
        failed(NetDefs.NET_ERR_LOCAL_FILE_NOT_EXIST);
        put(stuIn.szDirectory, "records-test/none");
        assertFalse(lib.Net_PreFindFileInfo(lLogin, stuIn, stuOut, 1000));
        failed(NetDefs.NET_ERR_FOLDER_NOT_FOUND);

        // an uploaded file named as a record is a recording
        put(stuUp.szLocalFile, local.getPath());
        put(stuUp.szRemoteFile, C);
        assertTrue(lib.Net_UploadFile(lLogin, stuUp, 1000));
        assertEquals(1, count(2, at(1, 0, 0, 0), at(1, 23, 0, 0)));
        folder.delete();
        local.delete();
        back.delete();
    }
}
