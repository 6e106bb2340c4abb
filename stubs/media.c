/*
 * Stand-in for the native netmanager SDK (not the real one): live view, saving the live stream
 * and capturing a picture, picture effect, live sound, talkback, real-time audio channels and the
 * transparent serial channel. Live views and talks are the device's sub-connections. What the
 * device streams is made up from the caller's input and reaches the callbacks from
 * worker threads of the stand-in; nothing goes over a network.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "netmanager.h"

#define SD_TICK_MS      40      /* a live frame, a talk's audio, or one queued block every 40 ms */

/** A block of bytes waiting for a callback, and the handle that sent it. */
typedef struct SD_CHUNK {
    struct SD_CHUNK *pNext;
    long lSender;
    int nLen;
    unsigned char data[];
} SD_CHUNK;

/** A live view of a channel's stream. */
typedef struct SD_REALPLAY {
    long lHandle;
    long lLoginID;
    int nChannel;
    int nStreamType;            /* EM_REALPLAY_STREAM_TYPE */
    unsigned int nFrame;        /* running frame number */
    int bForceKey;              /* the next frame is a key frame */
    int bDropped;               /* the login was down at the last tick */
    int nFluency;
    int nEffect[4];             /* brightness, contrast, saturation, hue */
    int nVolume;
    FILE *pSave;
    fRealPlayDataCallBack cbData;
    long lDataUser;
    int bDataHead;              /* cbData has had the system header */
    fRealPlayDataCallBackEx cbDataEx;
    long lDataExUser;
    int bDataExHead;
    fRealPlayDisConnectCallBack cbDisConnect;
    SD_WORKER *pWorker;
} SD_REALPLAY;

/** A talk (its device makes audio), a real-time audio channel (it sends, receives, or both) or a
 * serial channel (its port loops back): blocks queue for its callback, and a worker hands them on. */
typedef struct SD_PIPE {
    struct SD_PIPE *pNext;
    int nKind;                  /* SD_KIND_TALK, SD_KIND_REALAUDIO or SD_KIND_TRANSCOM */
    long lHandle;
    long lLoginID;
    int nChannel;               /* device channel of a talk or audio channel */
    int bSend;
    int bRecv;
    int nTransType;             /* a serial channel's kind for its callback: 1 RS232, 2 RS485 */
    unsigned int nSeq;          /* a talk's audio sequence */
    int nVolume;
    void *cbData;               /* fTalkBackDataCallBack, fRealAudioDataCallBack or fTransComDataCallBack */
    long lUser;
    SD_CHUNK *pQueue;
    SD_WORKER *pWorker;
} SD_PIPE;

static long s_lSoundView;       /* the view whose sound is on (0: none) */
static SD_PIPE *s_pPipes;

/* ---------------------------------------------------------------- shared helpers */

static void chunk_push(SD_CHUNK **ppQueue, const void *pBuf, int nLen, long lSender)
{
    SD_CHUNK *pChunk = malloc(sizeof(SD_CHUNK) + nLen);
    pChunk->pNext = NULL;
    pChunk->lSender = lSender;
    pChunk->nLen = nLen;
    memcpy(pChunk->data, pBuf, nLen);
    while (*ppQueue != NULL) {
        ppQueue = &(*ppQueue)->pNext;
    }
    *ppQueue = pChunk;
}

/* Drops the blocks that lSender sent, or every block when lSender is 0. */
static void chunk_drop(SD_CHUNK **ppQueue, long lSender)
{
    while (*ppQueue != NULL) {
        SD_CHUNK *pChunk = *ppQueue;
        if (lSender == 0 || pChunk->lSender == lSender) {
            *ppQueue = pChunk->pNext;
            free(pChunk);
        } else {
            ppQueue = &pChunk->pNext;
        }
    }
}

/* The object of lHandle with sd_lock held, or NULL with the lock released and the error set. */
static void *locked(long lHandle, int nKind)
{
    sd_lock();
    void *pObj = sd_handle_get(lHandle, nKind);
    if (pObj == NULL) {
        sd_unlock();
    }
    return pObj;
}

static int channel_ok(int nChannel)
{
    sd_lock();
    int bOk = nChannel >= 0 && nChannel < g_device.nChannels;
    sd_unlock();
    return bOk ? 1 : sd_fail(NET_ERR_INVALID_CHANNEL);
}

/* 1 while the login is connected, 0 while it is dropped, -1 once it is closed; szIP and nPort get
 * its address. Called with sd_lock held. */
static int login_up(long lLoginID, char *szIP, int nIPLen, int *pPort)
{
    SD_LOGIN *pLogin = sd_handle_get(lLoginID, SD_KIND_LOGIN);
    if (szIP != NULL) {
        snprintf(szIP, nIPLen, "%s", pLogin != NULL ? pLogin->szIP : "");
        *pPort = pLogin != NULL ? pLogin->nPort : 0;
    }
    return pLogin == NULL ? -1 : pLogin->bConnected != 0;
}

/* A sub-connection's EM_CHANNEL_CONNECT_STATE: connected while its login is, else unconnected. */
static int sub_state(long lHandle, int nKind)
{
    if (locked(lHandle, nKind) == NULL) {
        return -1;
    }
    int nState = login_up(sd_handle_owner(lHandle), NULL, 0, NULL) == 1 ? CHANNEL_STATE_CONNECTED
                                                                        : CHANNEL_STATE_UNCONNECT;
    sd_unlock();
    return nState;
}

/* ---------------------------------------------------------------- live view */

/* The view's stream in EM_VIDEO_STREAM_TYPE, mapped by name (0: none there). */
static int video_stream(int nRealPlayStream)
{
    if (nRealPlayStream == 0 || nRealPlayStream == 2) {        /* REAL, REAL_MASTER */
        return 1;                                               /* VIDEO_STREAM_MASTER */
    }
    return nRealPlayStream >= 3 && nRealPlayStream <= 5 ? nRealPlayStream - 1 : 0;  /* SLAVE_n */
}

static int head_text(const SD_REALPLAY *pView, char *szText, int nLen)
{
    return snprintf(szText, nLen, "SYSHEAD channel=%d stream=%d\n", pView->nChannel, pView->nStreamType);
}

/* One frame: each data callback gets the system header first (type 0), then the frame (type 1).
 * The Ex callback's nParam is 1 for a key frame, else 0. */
static int realplay_tick(void *pCtx)
{
    SD_REALPLAY *pView = pCtx;
    char szHead[64];
    char szFrame[96];
    char szIP[64];
    int nPort = 0;
    sd_lock();
    int nUp = login_up(pView->lLoginID, szIP, sizeof(szIP), &nPort);
    int bUp = nUp == 1;
    fRealPlayDisConnectCallBack cbDisConnect = nUp == 0 && !pView->bDropped ? pView->cbDisConnect : NULL;
    pView->bDropped = nUp == 0;
    int nHead = head_text(pView, szHead, sizeof(szHead));
    int bKey = pView->nFrame == 0 || pView->bForceKey;
    int nFrame = snprintf(szFrame, sizeof(szFrame), "FRAME channel=%d stream=%d number=%u %s\n",
                          pView->nChannel, pView->nStreamType, pView->nFrame, bKey ? "key" : "delta");
    if (bUp) {
        pView->nFrame++;
        pView->bForceKey = 0;
        if (pView->pSave != NULL) {
            fwrite(szFrame, 1, nFrame, pView->pSave);
        }
    }
    fRealPlayDataCallBack cbData = bUp ? pView->cbData : NULL;
    fRealPlayDataCallBackEx cbDataEx = bUp ? pView->cbDataEx : NULL;
    int bHead = cbData != NULL && !pView->bDataHead;
    int bHeadEx = cbDataEx != NULL && !pView->bDataExHead;
    pView->bDataHead |= cbData != NULL;
    pView->bDataExHead |= cbDataEx != NULL;
    long lUser = pView->lDataUser;
    long lUserEx = pView->lDataExUser;
    sd_unlock();
    if (cbDisConnect != NULL) {
        cbDisConnect(pView->lHandle, 0x8000, szIP, nPort);     /* CODE_RETURN_TYPE_VIDEO_STREAM_DISCONNECT */
    }
    if (cbData != NULL) {
        if (bHead) {
            cbData(pView->lHandle, 0, szHead, nHead, lUser);
        }
        cbData(pView->lHandle, 1, szFrame, nFrame, lUser);
    }
    if (cbDataEx != NULL) {
        if (bHeadEx) {
            cbDataEx(pView->lHandle, 0, szHead, nHead, 0, lUserEx);
        }
        cbDataEx(pView->lHandle, 1, szFrame, nFrame, bKey, lUserEx);
    }
    return 1;
}

static void realplay_destroy(void *pObj)
{
    SD_REALPLAY *pView = pObj;
    sd_worker_stop(pView->pWorker);
    sd_lock();
    if (s_lSoundView == pView->lHandle) {
        s_lSoundView = 0;
    }
    sd_unlock();
    if (pView->pSave != NULL) {
        fclose(pView->pSave);
    }
    free(pView);
}

static long realplay_open(long lLoginID, int nChannel, int nStreamType, fRealPlayDataCallBackEx cbDataEx,
                          fRealPlayDisConnectCallBack cbDisConnect, long lUser)
{
    if (sd_login_get(lLoginID) == NULL || !channel_ok(nChannel)) {
        return 0;
    }
    if (nStreamType < 0 || nStreamType > 6) {   /* EM_REALPLAY_STREAM_TYPE: REAL .. CAPTURE */
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    SD_REALPLAY *pView = calloc(1, sizeof(SD_REALPLAY));
    pView->lLoginID = lLoginID;
    pView->nChannel = nChannel;
    pView->nStreamType = nStreamType;
    pView->cbDataEx = cbDataEx;
    pView->lDataExUser = lUser;
    pView->cbDisConnect = cbDisConnect;
    sd_lock();
    long lHandle = sd_handle_new(SD_KIND_REALPLAY, lLoginID, pView, realplay_destroy);
    pView->lHandle = lHandle;
    if (lHandle != 0) {
        pView->pWorker = sd_worker_start(realplay_tick, pView, SD_TICK_MS);
    }
    sd_unlock();
    if (lHandle == 0) {
        free(pView);
    }
    return lHandle;
}

long Net_RealPlay(long lLoginID, int nChannel, void *hWnd, int dwStreamType)
{
    SD_ENTER(0);
    return realplay_open(lLoginID, nChannel, dwStreamType, NULL, NULL, 0);
}

/* lDisConnectUser is also the data callback's user value; dwFrameType is not used. */
long Net_StartRealPlay(long lLoginID, int nChannel, void *hWnd, int dwStreamType,
                       fRealPlayDataCallBackEx cbRealData, fRealPlayDisConnectCallBack cbDisConnect,
                       long lDisConnectUser, int dwFrameType)
{
    SD_ENTER(0);
    return realplay_open(lLoginID, nChannel, dwStreamType, cbRealData, cbDisConnect, lDisConnectUser);
}

int Net_StopRealPlay(long lRealHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lRealHandle, SD_KIND_REALPLAY);
}

int Net_GetRealPlayHandleStatus(long lRealHandle)
{
    SD_ENTER(-1);
    return sub_state(lRealHandle, SD_KIND_REALPLAY);
}

int Net_SetRealDataCallBack(long lRealHandle, fRealPlayDataCallBack cbRealData, long lUserData)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    pView->cbData = cbRealData;
    pView->lDataUser = lUserData;
    pView->bDataHead = 0;
    sd_unlock();
    return 1;
}

/* dwStreamType is not used: the stand-in's stream has one kind of data. */
int Net_SetRealDataCallBackEx(long lRealHandle, fRealPlayDataCallBackEx cbRealData, long lUserData, int dwStreamType)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    pView->cbDataEx = cbRealData;
    pView->lDataExUser = lUserData;
    pView->bDataExHead = 0;
    sd_unlock();
    return 1;
}

/* The stream named must be the view's own; dwEncodeType is not used. */
int Net_VideoEncodeSetIFrame(long lRealHandle, STU_VIDEO_ENCODE_SET_I_FRAME_PARAM *pParam, int dwEncodeType)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    int bOk = pParam != NULL && pParam->nStreamType > 0 && pParam->nStreamType == video_stream(pView->nStreamType);
    pView->bForceKey |= bOk;
    sd_unlock();
    return bOk ? 1 : sd_fail(NET_ERR_ILLEGAL_PARAM);
}

int Net_AdjustFluency(long lRealHandle, int nMode)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    pView->nFluency = nMode;
    sd_unlock();
    return 1;
}

/* ---------------------------------------------------------------- saving and capture */

/* The file is opened for appending: the system header, then each frame as the view gets it. */
int Net_StartSaveRealData(long lRealHandle, const char *szFileName)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    int nError = NET_NOERR;
    if (pView->pSave != NULL) {
        nError = NET_ERR_REAL_DATA_ALREADY_SAVED;
    } else if (szFileName == NULL || (pView->pSave = fopen(szFileName, "ab")) == NULL) {
        nError = NET_ERR_OPEN_FILE;
    } else {
        char szHead[64];
        fwrite(szHead, 1, head_text(pView, szHead, sizeof(szHead)), pView->pSave);
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

int Net_StopSaveRealData(long lRealHandle)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    FILE *pSave = pView->pSave;
    pView->pSave = NULL;
    sd_unlock();
    if (pSave == NULL) {
        return sd_fail(NET_ERR_REAL_DATA_NOT_SAVED);
    }
    return fclose(pSave) == 0 ? 1 : sd_fail(NET_ERR_LOCAL_FILE_SAVE);
}

/* A blank picture of the stream's size: main 1920x1080, sub streams 640x480, capture 960x540. */
int Net_CapturePicture(long lRealHandle, const char *szFileName, int nQuality)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    int nChannel = pView->nChannel;
    int nStream = pView->nStreamType;
    sd_unlock();
    int bSub = nStream >= 3 && nStream <= 5;     /* SLAVE_1 .. SLAVE_3; CAPTURE (6) is half the main */
    int nWidth = bSub ? 640 : nStream == 6 ? 960 : 1920;
    int nHeight = bSub ? 480 : nStream == 6 ? 540 : 1080;
    unsigned char *pBuf = NULL;
    int nLen = sd_picture_make(nChannel, nQuality, nWidth, nHeight, &pBuf);
    if (nLen < 0) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);   /* not an EM_SNAPSHOT_FORMAT_TYPE */
    }
    FILE *pFile = szFileName != NULL ? fopen(szFileName, "wb") : NULL;
    int bOk = pFile != NULL && fwrite(pBuf, 1, nLen, pFile) == (size_t)nLen;
    if (pFile != NULL) {
        bOk = fclose(pFile) == 0 && bOk;
    }
    free(pBuf);
    return bOk ? 1 : sd_fail(pFile == NULL ? NET_ERR_OPEN_FILE : NET_ERR_LOCAL_FILE_SAVE);
}

/* ---------------------------------------------------------------- picture effect */

int Net_SetVideoBasicEffect(long lRealHandle, int nBrightness, int nContrast, int nSaturation, int nHue)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    pView->nEffect[0] = nBrightness;
    pView->nEffect[1] = nContrast;
    pView->nEffect[2] = nSaturation;
    pView->nEffect[3] = nHue;
    sd_unlock();
    return 1;
}

int Net_GetVideoBasicEffect(long lRealHandle, int *pBrightness, int *pContrast, int *pSaturation, int *pHue)
{
    SD_ENTER(0);
    if (pBrightness == NULL || pContrast == NULL || pSaturation == NULL || pHue == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    *pBrightness = pView->nEffect[0];
    *pContrast = pView->nEffect[1];
    *pSaturation = pView->nEffect[2];
    *pHue = pView->nEffect[3];
    sd_unlock();
    return 1;
}

/* ---------------------------------------------------------------- live sound */

/* Sound is on for one view at a time: opening it on another view moves it there. */
int Net_OpenSound(long lRealHandle)
{
    SD_ENTER(0);
    if (locked(lRealHandle, SD_KIND_REALPLAY) == NULL) {
        return 0;
    }
    s_lSoundView = lRealHandle;
    sd_unlock();
    return 1;
}

int Net_SetVolume(long lRealHandle, int nVolume)
{
    SD_ENTER(0);
    SD_REALPLAY *pView = locked(lRealHandle, SD_KIND_REALPLAY);
    if (pView == NULL) {
        return 0;
    }
    int bOn = s_lSoundView == lRealHandle;
    if (bOn) {
        pView->nVolume = nVolume;
    }
    sd_unlock();
    return bOn ? 1 : sd_fail(NET_ERR_RENDER_SET_VOLUME);
}

int Net_CloseSound(void)
{
    SD_ENTER(0);
    sd_lock();
    int bOn = s_lSoundView != 0;
    s_lSoundView = 0;
    sd_unlock();
    return bOn ? 1 : sd_fail(NET_ERR_RENDER_AUDIO_OFF);
}

/* ---------------------------------------------------------------- talk, audio, serial */

/* Hands one queued block per tick to the callback; a talk's device first adds its audio, a text
 * with the channel and a sequence number. */
static int pipe_tick(void *pCtx)
{
    SD_PIPE *pPipe = pCtx;
    sd_lock();
    if (pPipe->nKind == SD_KIND_TALK && login_up(pPipe->lLoginID, NULL, 0, NULL) == 1) {
        char szAudio[64];
        int nLen = snprintf(szAudio, sizeof(szAudio), "TALK channel=%d seq=%u\n", pPipe->nChannel, pPipe->nSeq++);
        chunk_push(&pPipe->pQueue, szAudio, nLen, 0);
    }
    SD_CHUNK *pChunk = pPipe->pQueue;
    if (pChunk != NULL) {
        pPipe->pQueue = pChunk->pNext;
    }
    void *cbData = pPipe->cbData;
    long lUser = pPipe->lUser;
    sd_unlock();
    if (pChunk != NULL && cbData != NULL && pPipe->nKind != SD_KIND_TRANSCOM) {
        /* fTalkBackDataCallBack and fRealAudioDataCallBack take the same arguments */
        ((fRealAudioDataCallBack)cbData)(pPipe->lHandle, pChunk->data, pChunk->nLen, lUser);
    } else if (pChunk != NULL && cbData != NULL) {
        ((fTransComDataCallBack)cbData)(pPipe->lLoginID, pPipe->lHandle, pPipe->nTransType, pChunk->data,
                                        pChunk->nLen, lUser);
    }
    free(pChunk);
    return 1;
}

static void talk_event(int nEvent, long lHandle, int nChannel, const char *szWhat)
{
    char szText[64];
    snprintf(szText, sizeof(szText), "talk %ld %s", lHandle, szWhat);
    sd_event(nEvent, nChannel, szText);
}

static void pipe_destroy(void *pObj)
{
    SD_PIPE *pPipe = pObj;
    sd_worker_stop(pPipe->pWorker);
    sd_lock();
    for (SD_PIPE **ppPipe = &s_pPipes; *ppPipe != NULL; ppPipe = &(*ppPipe)->pNext) {
        if (*ppPipe == pPipe) {
            *ppPipe = pPipe->pNext;
            break;
        }
    }
    chunk_drop(&pPipe->pQueue, 0);
    sd_unlock();
    if (pPipe->nKind == SD_KIND_TALK) {
        talk_event(ALARM_EVENT_HUNG_UP, pPipe->lHandle, pPipe->nChannel, "stopped");
    }
    free(pPipe);
}

/* Opens a pipe; a device channel has one talk at most. */
static long pipe_open(int nKind, long lLoginID, int nChannel, int bSend, int bRecv, int nTransType,
                      void *cbData, long lUser)
{
    if (sd_login_get(lLoginID) == NULL || (nKind != SD_KIND_TRANSCOM && !channel_ok(nChannel))) {
        return 0;
    }
    sd_lock();
    for (SD_PIPE *pOther = s_pPipes; pOther != NULL; pOther = pOther->pNext) {
        if (nKind == SD_KIND_TALK && pOther->nKind == SD_KIND_TALK && pOther->nChannel == nChannel) {
            sd_unlock();
            return sd_fail(NET_ERR_TALK_ALREADY_OPEN);
        }
    }
    SD_PIPE *pPipe = calloc(1, sizeof(SD_PIPE));
    pPipe->nKind = nKind;
    pPipe->lLoginID = lLoginID;
    pPipe->nChannel = nChannel;
    pPipe->bSend = bSend;
    pPipe->bRecv = bRecv;
    pPipe->nTransType = nTransType;
    pPipe->cbData = cbData;
    pPipe->lUser = lUser;
    long lHandle = sd_handle_new(nKind, lLoginID, pPipe, pipe_destroy);
    pPipe->lHandle = lHandle;
    if (lHandle != 0) {
        pPipe->pNext = s_pPipes;
        s_pPipes = pPipe;
        pPipe->pWorker = sd_worker_start(pipe_tick, pPipe, SD_TICK_MS);
    }
    sd_unlock();
    if (lHandle == 0) {
        free(pPipe);
    } else if (nKind == SD_KIND_TALK) {
        talk_event(ALARM_EVENT_DIAL_UP, lHandle, nChannel, "started");
    }
    return lHandle;
}

/* nTalkType, nEncodeType and nConnType are not used. */
long Net_StartTalkBack(long lLoginID, int nChannel, int nTalkType, fTalkBackDataCallBack cbTalkBack,
                       long lUserData, int nEncodeType, int nConnType)
{
    SD_ENTER(0);
    return pipe_open(SD_KIND_TALK, lLoginID, nChannel, 0, 1, 0, cbTalkBack, lUserData);
}

long Net_StartTalkBackEx(long lLoginID, int nChannel, int nLinkMode, void *pReserve, int nConnType, void *pReserve2)
{
    SD_ENTER(0);
    return pipe_open(SD_KIND_TALK, lLoginID, nChannel, 0, 1, 0, NULL, 0);
}

int Net_StopTalkBack(long lTalkHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lTalkHandle, SD_KIND_TALK);
}

int Net_GetTalkBackHandleStatus(long lTalkHandle)
{
    SD_ENTER(-1);
    return sub_state(lTalkHandle, SD_KIND_TALK);
}

int Net_SetTalkBackCallBack(long lTalkHandle, fTalkBackDataCallBack cbTalkBack, long lUserData)
{
    SD_ENTER(0);
    SD_PIPE *pTalk = locked(lTalkHandle, SD_KIND_TALK);
    if (pTalk == NULL) {
        return 0;
    }
    pTalk->cbData = cbTalkBack;
    pTalk->lUser = lUserData;
    sd_unlock();
    return 1;
}

int Net_SetTalkBackVolume(long lTalkHandle, int nVolume)
{
    SD_ENTER(0);
    SD_PIPE *pTalk = locked(lTalkHandle, SD_KIND_TALK);
    if (pTalk == NULL) {
        return 0;
    }
    pTalk->nVolume = nVolume;
    sd_unlock();
    return 1;
}

/* ---------------------------------------------------------------- real-time audio */

/* dwAudioType, pStruct and nConnType are not used: the stand-in passes the bytes as they are. */
long Net_CreateRealAudioChannel(long lLoginID, int dwAudioChannel, int dwAudioType, void *pStruct,
                                fRealAudioDataCallBack cbRealAudio, long lUserData, int nConnType)
{
    SD_ENTER(0);
    return pipe_open(SD_KIND_REALAUDIO, lLoginID, dwAudioChannel, 1, 1, 0, cbRealAudio, lUserData);
}

long Net_CreateRealAudioSendChannelOnly(long lLoginID, int nChannel, void *pStruct, int nConnType)
{
    SD_ENTER(0);
    return pipe_open(SD_KIND_REALAUDIO, lLoginID, nChannel, 1, 0, 0, NULL, 0);
}

long Net_CreateRealAudioRecvChannelOnly(long lLoginID, int nChannel, int nStreamType,
                                        fRealAudioDataCallBack cbRealAudio, long lUserData, int nConnType)
{
    SD_ENTER(0);
    return pipe_open(SD_KIND_REALAUDIO, lLoginID, nChannel, 0, 1, 0, cbRealAudio, lUserData);
}

/* The bytes queue at every receiving channel of the same device channel, the sender's own too. */
int Net_SendRealAudioData(long lHandle, void *pBuf, int nLen, void *pReserved)
{
    SD_ENTER(0);
    SD_PIPE *pFrom = locked(lHandle, SD_KIND_REALAUDIO);
    if (pFrom == NULL) {
        return 0;
    }
    int nError = !pFrom->bSend ? NET_ERR_NOT_SUPPORT : pBuf == NULL || nLen <= 0 ? NET_ERR_ILLEGAL_PARAM : NET_NOERR;
    for (SD_PIPE *pTo = s_pPipes; pTo != NULL && nError == NET_NOERR; pTo = pTo->pNext) {
        if (pTo->nKind == SD_KIND_REALAUDIO && pTo->bRecv && pTo->nChannel == pFrom->nChannel) {
            chunk_push(&pTo->pQueue, pBuf, nLen, lHandle);
        }
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* Drops what is queued for this channel and what it sent that is still queued elsewhere. */
int Net_FlushRealAudioChannel(long lHandle, int nConnType)
{
    SD_ENTER(0);
    SD_PIPE *pFlushed = locked(lHandle, SD_KIND_REALAUDIO);
    if (pFlushed == NULL) {
        return 0;
    }
    for (SD_PIPE *pPipe = s_pPipes; pPipe != NULL; pPipe = pPipe->pNext) {
        chunk_drop(&pPipe->pQueue, pPipe == pFlushed ? 0 : lHandle);
    }
    sd_unlock();
    return 1;
}

int Net_CloseRealAudioChannel(long lHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lHandle, SD_KIND_REALAUDIO);
}

/* ---------------------------------------------------------------- serial channel */

/* nPortType is an EM_COM_BUS_TYPE (RS232 0, RS485 1), which the callback's kind names 1 and 2.
 * The other settings are not used: the stand-in's port loops back whatever it gets. */
static long transcom_open(long lLoginID, int nPortType, fTransComDataCallBack cbTransCom, long lUser)
{
    if (nPortType != 0 && nPortType != 1) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    return pipe_open(SD_KIND_TRANSCOM, lLoginID, 0, 1, 1, nPortType + 1, cbTransCom, lUser);
}

long Net_CreateTranscomChannel(long lLoginID, int nDeviceType, int nPortType, int nPortNum, int dwBaudRate,
                               int dwDataBit, fTransComDataCallBack cbTransCom, long lUserData)
{
    SD_ENTER(0);
    return transcom_open(lLoginID, nPortType, cbTransCom, lUserData);
}

long Net_CreateTranscomChannelEx(long lLoginID, STU_TRANS_COM_IN_PARAM *pInParam, fTransComDataCallBack cbTransCom, long lUserData)
{
    SD_ENTER(0);
    return transcom_open(lLoginID, pInParam != NULL ? pInParam->nPortType : -1, cbTransCom, lUserData);
}

/* pUserData is not used. */
int Net_SendTranscomData(long lHandle, void *pBuffer, int dwBufSize, void *pUserData)
{
    SD_ENTER(0);
    SD_PIPE *pPipe = locked(lHandle, SD_KIND_TRANSCOM);
    if (pPipe == NULL) {
        return 0;
    }
    int bOk = pBuffer != NULL && dwBufSize > 0;
    if (bOk) {
        chunk_push(&pPipe->pQueue, pBuffer, dwBufSize, lHandle);
    }
    sd_unlock();
    return bOk ? 1 : sd_fail(NET_ERR_ILLEGAL_PARAM);
}

int Net_CloseTranscomChannel(long lHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lHandle, SD_KIND_TRANSCOM);
}
