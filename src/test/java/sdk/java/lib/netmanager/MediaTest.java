/*
 * Drives the native network library through a logged-in session and checks what it returns for
 * live video, saving, snapshots, picture effects, sound, talk, audio channels, serial channels and
 * sub-connection events. Each test gets a fresh library and login in setUp, and Net_Exit ends both
 * in tearDown. Native callbacks turn what they receive into short strings in the shared got queue,
 * and next() takes them out in arrival order, so each test checks events by comparing strings.
 */
package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.NetDefs.*;

import java.io.File;
import java.nio.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;

import com.sun.jna.*;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetEnums.*;
import sdk.java.lib.netmanager.NetStructs.*;

/** Live view, saving, effect, sound, talk, audio, serial channel, and the sub-connections' drop and return. */
public class MediaTest {

    static final NetLib lib = NetLib.instance;
    static final NativeLong ZERO = new NativeLong(0);
    static final int CONNECTED = EM_CHANNEL_CONNECT_STATE.CHANNEL_STATE_CONNECTED;
    static final int MAIN = EM_REALPLAY_STREAM_TYPE.REALPLAY_STREAM_TYPE_REAL_MASTER;
    static final int SUB = EM_REALPLAY_STREAM_TYPE.REALPLAY_STREAM_TYPE_REAL_SLAVE_1;

    /**
     * Callback threads add to this queue and the test thread reads it through next(), so a
     * blocking queue carries that handoff; tests clear or skip entries when they swap a callback
     * so stale strings are not taken for new ones.
     */
    final BlockingQueue<String> got = new LinkedBlockingQueue<>();
    NativeLong lLoginID;

    @Before
    public void setUp() {
        assertTrue(lib.Net_Init(null, ZERO));
        lLoginID = SessionTest.loginAdmin();
    }

    @After
    public void tearDown() {
        lib.Net_Exit();
    }

    /**
     * Copies nLen bytes into a string in the platform charset; trim also strips control bytes such
     * as a trailing zero, so a terminated buffer compares equal to its text.
     */
    static String text(Pointer pBuf, long nLen) {
        return new String(pBuf.getByteArray(0, (int) nLen)).trim();
    }

    /**
     * One byte past the text leaves room for the zero that setString writes; the send calls pass
     * only the text length, for example 1 for "a" and 4 for "ping".
     */
    static Memory bytes(String szData) {
        Memory pBuf = new Memory(szData.length() + 1);
        pBuf.setString(0, szData);
        return pBuf;
    }

    static void assertFails(int nError, boolean bResult) {
        assertFalse(bResult);
        assertEquals(nError, lib.Net_LastError());
    }

    /**
     * Waits at most five seconds; on timeout poll returns null and requireNonNull throws, so the
     * test fails instead of hanging.
     */
    String next() throws InterruptedException {
        return Objects.requireNonNull(got.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void liveViewStreamsHeaderThenFrames() throws Exception {
        // Type, param and user value come before the text: in the expected strings the header has
        // type 0 and frames type 1, param 1 marks a key frame and 0 a delta, and 9 is the user
        // value given at start.
        NetDelegates.fRealPlayDataCallBackEx cbDataEx = (lReal, nType, pBuf, nLen, nParam, lUser) ->
                got.add(nType + " " + nParam + " " + lUser + " " + text(pBuf, nLen));
        NativeLong lView = lib.Net_StartRealPlay(lLoginID, 1, null, SUB, cbDataEx, null, new NativeLong(9), 0);
        assertEquals("0 0 9 SYSHEAD channel=1 stream=3", next());
        assertEquals("1 1 9 FRAME channel=1 stream=3 number=0 key", next());
        assertEquals("1 0 9 FRAME channel=1 stream=3 number=1 delta", next());
        assertEquals(CONNECTED, lib.Net_GetRealPlayHandleStatus(lView));
        assertTrue(lib.Net_AdjustFluency(lView, 3));

        STU_VIDEO_ENCODE_SET_I_FRAME_PARAM.ByReference pParam = new STU_VIDEO_ENCODE_SET_I_FRAME_PARAM.ByReference();
        pParam.nStreamType = EM_VIDEO_STREAM_TYPE.VIDEO_STREAM_SLAVE_1;   // not SUB: numbered apart
        got.clear();
        assertTrue(lib.Net_VideoEncodeSetIFrame(lView, pParam, 0));
        // The || reads a second entry only when the first is not a key frame, so at most one frame
        // already on its way may come before the forced key frame.
        assertTrue(next().endsWith(" key") || next().endsWith(" key"));   // one may be in flight

        NetDelegates.fRealPlayDataCallBack cbData = (lReal, nType, pBuf, nLen, lUser) -> got.add(nType + " " + text(pBuf, nLen));
        // The Ex callback is cleared before the plain one is set; the loop then skips queued
        // entries until the header comes again through the new callback, which prints only type
        // and text.
        assertTrue(lib.Net_SetRealDataCallBackEx(lView, null, ZERO, 0));
        assertTrue(lib.Net_SetRealDataCallBack(lView, cbData, ZERO));
        while (!next().equals("0 SYSHEAD channel=1 stream=3")) {
        }
        assertTrue(next().startsWith("1 FRAME channel=1 stream=3 number="));
        assertTrue(lib.Net_StopRealPlay(lView));
        // With the default of 4, the channel numbered 4 is one past the last, so Net_RealPlay must
        // return a zero handle and the invalid-channel error.
        int nChannels = Integer.parseInt(System.getenv().getOrDefault("NETMANAGER_CHANNELS", "4"));
        assertFails(NET_ERR_INVALID_CHANNEL, lib.Net_RealPlay(lLoginID, nChannels, null, MAIN).longValue() != 0);
    }

    @Test
    public void saveAndCapture() throws Exception {
        NativeLong lView = lib.Net_RealPlay(lLoginID, 2, null, SUB);
        File saved = File.createTempFile("live", ".dat");
        saved.deleteOnExit();
        // Stopping before any start and starting twice on one view each fail with their own code,
        // so saving is an on/off state per view.
        assertFails(NET_ERR_REAL_DATA_NOT_SAVED, lib.Net_StopSaveRealData(lView));
        assertTrue(lib.Net_StartSaveRealData(lView, saved.getPath()));
        assertFails(NET_ERR_REAL_DATA_ALREADY_SAVED, lib.Net_StartSaveRealData(lView, saved.getPath()));
        Thread.sleep(300);
        assertTrue(lib.Net_StopSaveRealData(lView));
        String szSaved = new String(Files.readAllBytes(saved.toPath()));
        // After the pause the file must hold exactly the header line followed by one or more frame
        // lines.
        assertTrue(szSaved.matches("SYSHEAD channel=2 stream=3\n(FRAME channel=2 stream=3 number=\\d+ (key|delta)\n)+"));

        assertTrue(lib.Net_CapturePicture(lView, saved.getPath(), EM_SNAPSHOT_FORMAT_TYPE.SNAPSHOT_FORMAT_TYPE_BMP24));
        // The snapshot overwrites the same temp file; BMP headers are little-endian with width at
        // byte 18 and height at byte 22, giving "BM 640x480".
        ByteBuffer pBmp = ByteBuffer.wrap(Files.readAllBytes(saved.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("BM 640x480", (char) pBmp.get(0) + "" + (char) pBmp.get(1) + " " + pBmp.getInt(18) + "x" + pBmp.getInt(22));
    }

    @Test
    public void effectComesBack() {
        NativeLong lView = lib.Net_RealPlay(lLoginID, 0, null, MAIN);
        assertTrue(lib.Net_SetVideoBasicEffect(lView, 10, 20, 30, 40));
        IntByReference pB = new IntByReference(), pC = new IntByReference(), pS = new IntByReference(), pH = new IntByReference();
        assertTrue(lib.Net_GetVideoBasicEffect(lView, pB, pC, pS, pH));
        assertEquals("10 20 30 40", pB.getValue() + " " + pC.getValue() + " " + pS.getValue() + " " + pH.getValue());
    }

    @Test
    public void volumeNeedsSoundOn() {
        NativeLong lView = lib.Net_RealPlay(lLoginID, 0, null, MAIN);
        // Volume works only on the view whose sound is open; opening sound on a second view takes
        // it from the first, so the same call fails again, and a second Net_CloseSound reports
        // audio already off.
        assertFails(NET_ERR_RENDER_SET_VOLUME, lib.Net_SetVolume(lView, 50));
        assertTrue(lib.Net_OpenSound(lView));
        assertTrue(lib.Net_SetVolume(lView, 50));
        assertTrue(lib.Net_OpenSound(lib.Net_RealPlay(lLoginID, 1, null, MAIN)));   // one view has sound
        assertFails(NET_ERR_RENDER_SET_VOLUME, lib.Net_SetVolume(lView, 50));
        assertTrue(lib.Net_CloseSound());
        assertFails(NET_ERR_RENDER_AUDIO_OFF, lib.Net_CloseSound());
    }

    @Test
    public void talkGetsDeviceAudio() throws Exception {
        NetDelegates.fTalkBackDataCallBack cbTalk = (lTalk, pBuf, nLen, lUser) -> got.add(lUser + " " + text(pBuf, nLen));
        NativeLong lTalk = lib.Net_StartTalkBack(lLoginID, 1, 0, cbTalk, new NativeLong(3), 0, 0);
        assertEquals("3 TALK channel=1 seq=0", next());
        assertEquals("3 TALK channel=1 seq=1", next());
        assertEquals(CONNECTED, lib.Net_GetTalkBackHandleStatus(lTalk));
        assertTrue(lib.Net_SetTalkBackVolume(lTalk, 80));
        // A second talk on channel 1 of this login is refused, while channel 2 gets a nonzero
        // handle.
        assertFails(NET_ERR_TALK_ALREADY_OPEN, lib.Net_StartTalkBackEx(lLoginID, 1, 0, null, 0, null).longValue() != 0);
        assertNotEquals(0, lib.Net_StartTalkBackEx(lLoginID, 2, 0, null, 0, null).longValue());
        // After switching to user value 4, the loop drops packets still tagged 3 until one with
        // the new tag arrives.
        assertTrue(lib.Net_SetTalkBackCallBack(lTalk, cbTalk, new NativeLong(4)));
        while (!next().startsWith("4 TALK channel=1 seq=")) {
        }
        assertTrue(lib.Net_StopTalkBack(lTalk));
    }

    @Test
    public void audioReachesReceiversOfItsChannel() throws Exception {
        NetDelegates.fRealAudioDataCallBack cbAudio = (lReal, pBuf, nLen, lUser) -> got.add(lUser + " " + text(pBuf, nLen));
        // Receivers with user 1 and 2 listen on channel 1 and user 3 on channel 2; data sent on
        // channel 1 from either handle must reach both channel-1 receivers, four strings in any
        // order, and Set.of throws if one arrives twice.
        NativeLong lBoth = lib.Net_CreateRealAudioChannel(lLoginID, 1, 0, null, cbAudio, new NativeLong(1), 0);
        lib.Net_CreateRealAudioRecvChannelOnly(lLoginID, 1, 0, cbAudio, new NativeLong(2), 0);
        lib.Net_CreateRealAudioRecvChannelOnly(lLoginID, 2, 0, cbAudio, new NativeLong(3), 0);
        NativeLong lSend = lib.Net_CreateRealAudioSendChannelOnly(lLoginID, 1, null, 0);
        assertTrue(lib.Net_SendRealAudioData(lSend, bytes("a"), 1, null));
        assertTrue(lib.Net_SendRealAudioData(lBoth, bytes("b"), 1, null));
        assertEquals(Set.of("1 a", "2 a", "1 b", "2 b"), Set.of(next(), next(), next(), next()));

        // The five letters c to g are sent without checking results; the flush must drop what is
        // still queued, so g, sent last, never arrives, while some of c to f may.
        for (String szData : "cdefg".split("")) {
            lib.Net_SendRealAudioData(lSend, bytes(szData), 1, null);
        }
        assertTrue(lib.Net_FlushRealAudioChannel(lSend, 0));
        assertTrue(lib.Net_SendRealAudioData(lSend, bytes("h"), 1, null));
        List<String> szGot = new ArrayList<>();
        while (!szGot.containsAll(Set.of("1 h", "2 h"))) {
            szGot.add(next());
        }
        assertFalse(szGot.contains("1 g") || szGot.contains("3 h"));   // flushed; another channel
        assertTrue(lib.Net_CloseRealAudioChannel(lSend));
    }

    @Test
    public void serialPortLoopsBack() throws Exception {
        NetDelegates.fTransComDataCallBack cbCom = (lLogin, lCom, nType, pBuf, nSize, lUser) -> got.add(nType + " " + text(pBuf, nSize.longValue()));
        // Both channels share cbCom; data comes back to its sender, with type 1 on the RS232
        // channel and type 2 on the RS485 one.
        NativeLong lRs232 = lib.Net_CreateTranscomChannel(lLoginID, 0, EM_COM_BUS_TYPE.COM_BUS_TYPE_RS232, 0, 9600, EM_COM_DATA_BIT_TYPE.COM_DATA_BIT_8, cbCom, ZERO);
        STU_TRANS_COM_IN_PARAM.ByReference pParam = new STU_TRANS_COM_IN_PARAM.ByReference();
        pParam.nPortType = EM_COM_BUS_TYPE.COM_BUS_TYPE_RS485;
        NativeLong lRs485 = lib.Net_CreateTranscomChannelEx(lLoginID, pParam, cbCom, ZERO);
        assertTrue(lib.Net_SendTranscomData(lRs232, bytes("ping"), 4, null));
        assertEquals("1 ping", next());
        assertTrue(lib.Net_SendTranscomData(lRs485, bytes("pong"), 4, null));
        assertEquals("2 pong", next());
        assertTrue(lib.Net_CloseTranscomChannel(lRs232));
    }

    @Test
    public void subConnectionsDropAndComeBack() throws Exception {
        NetDelegates.fSubDisConnectCallBack cbSub = (nEvent, nType, lSub, lLogin, lUser) -> got.add(nEvent + " " + nType + " " + lSub);
        NetDelegates.fDevReconnectCallBack cbReconnect = (lLogin, pIP, nPort) -> { };
        // The callback is registered before the view exists. Heartbeat detection takes the view
        // handle as an int and rejects 1. After the reboot the view's sub-connection must report
        // event 0 and then event 1, each with type 1 and its handle.
        lib.Net_SetSubDisconnCallBack(cbSub, ZERO);
        NativeLong lView = lib.Net_RealPlay(lLoginID, 0, null, MAIN);
        assertTrue(lib.Net_SetSubHeartbeatDetection(lView.intValue(), 10));
        assertFails(NET_ERR_INVALID_HANDLE, lib.Net_SetSubHeartbeatDetection(1, 10));
        assertTrue(lib.Net_OpenReconnect(lLoginID, cbReconnect, ZERO, 300, 3));

        assertTrue(lib.Net_RebootDevice(lLoginID));
        assertEquals("0 1 " + lView, next());
        assertEquals("1 1 " + lView, next());
    }
}
