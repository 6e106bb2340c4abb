/*
 * Stand-in for the native netmanager SDK (not the real one): PTZ control, door operations and
 * door batch add, LDM and video input operations, bandwidth test (J45-J50). Heads, lenses and
 * doors live in memory; only the bandwidth test opens a connection, over 127.0.0.1.
 */
#define _GNU_SOURCE
#include <netinet/in.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#include "netmanager.h"

#define SD_KIND_PTZ         900     /* the heads' worker: no login owns it, Net_Exit ends it */
#define SD_KIND_DOOR_BATCH  901
#define SD_KIND_BANDWIDTH   902
#define SD_CHANNELS         16      /* channels with a head, a lens and a door, at most */
#define SD_STEP             10      /* position units per tick (100 ms) at speed 1 */
#define SD_MAX_PERSONS      1000
#define SD_BW_CHUNK         65536   /* a bandwidth round moves at most 8 MB in at most 100 ms */
#define SD_COUNT(a)         ((int)(sizeof(a) / sizeof((a)[0])))

/* Each call's codes, in ranges, and what the stand-in does with them. OWN: its own code below.
 * GET, SET, CLEAR: an opaque block kept per (call, nGroup, channel): SET writes the input, GET
 * copies it back (bounded), CLEAR empties it. NONE: a known code the device does not support. */
enum { NONE, OWN, GET, SET, CLEAR };
typedef struct SD_CODES { int nFrom, nTo, nOp, nGroup; } SD_CODES;

static const SD_CODES s_ptzCtrl[] = {   /* EM_PTZ_CTRL_TYPE */
    {1, 8, OWN}, {9, 9, NONE}, {10, 10, OWN}, {0x40, 0x48, OWN}, {0x4000, 0x4001, OWN} };
static const SD_CODES s_ptzExp[] = {    /* EM_PTZ_EXP_TYPE */
    {0, 2, OWN}, {0x10, 0x11, OWN}, {0x20, 0x21, OWN}, {0x30, 0x31, OWN}, {0x40, 0x42, OWN} };
static const SD_CODES s_ptzCfg[] = {    /* EM_PTZ_CFG_TYPE */
    {0, 6, OWN}, {0x10, 0x16, OWN}, {0x20, 0x20, GET, 0x20}, {0x21, 0x22, SET, 0x20},
    {0x23, 0x24, CLEAR, 0x20}, {0x40, 0x40, GET, 0x40}, {0x41, 0x41, SET, 0x40}, {0x50, 0x50, GET, 0x50},
    {0x51, 0x51, SET, 0x50}, {0x60, 0x60, GET, 0x60}, {0x61, 0x61, CLEAR, 0x60}, {0x70, 0x70, GET, 0x70},
    {0x71, 0x71, CLEAR, 0x70}, {0x1000, 0x1001, OWN} };
static const SD_CODES s_door[] = {      /* EM_DOOR_CFG_OPT_TYPE */
    {1, 1, GET, 1}, {2, 3, SET, 1}, {4, 4, CLEAR, 1}, {0x10, 0x10, GET, 0x10}, {0x11, 0x12, SET, 0x10},
    {0x13, 0x13, CLEAR, 0x10}, {0x14, 0x14, GET, 0x14}, {0x15, 0x15, SET, 0x14}, {0x16, 0x16, CLEAR, 0x14},
    {0x17, 0x17, CLEAR, 0x10}, {0x20, 0x20, GET, 0x20}, {0x21, 0x22, SET, 0x20}, {0x23, 0x23, CLEAR, 0x20},
    {0x30, 0x32, OWN}, {0x33, 0x33, NONE}, {0x34, 0x34, OWN}, {0x35, 0x35, NONE}, {0x36, 0x36, OWN},
    {0x37, 0x37, NONE}, {0x38, 0x38, OWN}, {0x40, 0x40, GET, 0x40}, {0x41, 0x42, SET, 0x40},
    {0x43, 0x43, CLEAR, 0x40}, {0x60, 0x60, GET, 0x60}, {0x61, 0x61, CLEAR, 0x60}, {0x62, 0x64, NONE},
    {0x70, 0x70, GET, 0x70}, {0x71, 0x71, SET, 0x70}, {0x72, 0x72, CLEAR, 0x70}, {0x73, 0x73, SET, 0x73},
    {0x74, 0x74, GET, 0x73}, {0x75, 0x75, SET, 0x75}, {0x80, 0x80, SET, 0x80}, {0x81, 0x81, CLEAR, 0x84},
    {0x82, 0x82, NONE}, {0x83, 0x84, GET, 0x84}, {0x85, 0x85, SET, 0x85}, {0x86, 0x87, GET, 0x88},
    {0x88, 0x88, SET, 0x88}, {0x1001, 0x1003, OWN} };
static const SD_CODES s_ldm[] = {       /* EM_LDM_OPT_TYPE; 4-7: the channel's device block */
    {0, 0, OWN}, {1, 2, NONE}, {3, 3, OWN}, {4, 4, GET, 4}, {5, 6, SET, 4}, {7, 7, CLEAR, 4},
    {0x20, 0x21, NONE}, {0x40, 0x40, NONE} };
static const SD_CODES s_video[] = {     /* EM_VIDEO_CFG_OPT_TYPE (0 is the unknown one) */
    {1, 10, OWN} };

enum { ACT_NONE, ACT_PRESET, ACT_TOUR, ACT_SCAN, ACT_PATTERN };     /* EM_PTZ_KEEP_WATCH_ACTION */

/** A channel's head and lens (nPos: SD_PTZ_POSITION's fields), and its door. */
typedef struct SD_CHANNEL {
    int bReady, nPos[5], nMove[5];  /* nMove: change per tick of the running motions */
    int bTarget, nTarget[5], nStep; /* on its way to nTarget, nStep per tick on each axis */
    int nAction, nActionIndex;      /* what runs (ACT_*), and its preset or tour */
    int nNode, nDwell, nDwellTicks, nDir;
    int nPresetNum, nTourNum;
    SD_PTZ_PRESET stuPresets[MAX_PTZ_PRESET_NUM];
    SD_PTZ_TOUR stuTours[MAX_PTZ_PRESET_TOUR_NUM];
    int bRecording, bEnds[2][2], nEnds[2][2][5];   /* [pattern or scan][end]: a sweep's ends */
    int bAutoFocus, nFocusMode, bSyncTest;
    long long nDoorOpenUntil;       /* now_ms() */
} SD_CHANNEL;

typedef struct SD_BATCH_ITEM { int nResult; STU_DOOR_PERSON_INFO stuPerson; } SD_BATCH_ITEM;
/** A login's door batch add, and the results that its callback has yet to hear. */
typedef struct SD_DOOR_BATCH {
    long lLoginID, lHandle, lUser;
    fDoorMultiAddCallBack cbMultiAdd;
    SD_DOOR_MULTI_ADD_RESULT stuTotal;
    SD_BATCH_ITEM *pItems;
    int nQueued, nHeard;
    SD_WORKER *pWorker;
} SD_DOOR_BATCH;

/** A bandwidth test: the caller's and the device's end of a loopback connection. */
typedef struct SD_BANDWIDTH {
    long lHandle;
    int nSend, nRecv;
    fDevBandwidthTestCallBack cbBandwidth;
    void *pUser;
    SD_WORKER *pWorker;
    char szBuf[SD_BW_CHUNK];
} SD_BANDWIDTH;

static const int s_nMin[5] = { 0, -900, 0, 0, 0 };
static const int s_nMax[5] = { 3599, 900, 1000, 1000, 1000 };
static SD_CHANNEL s_channels[SD_CHANNELS];
static long s_lPtzWorker;
static STU_DOOR_PERSON_INFO s_persons[SD_MAX_PERSONS];
static int s_nPersons;

static long long now_ms(void)
{
    struct timespec stuNow;
    clock_gettime(CLOCK_MONOTONIC, &stuNow);
    return (long long)stuNow.tv_sec * 1000 + stuNow.tv_nsec / 1000000;
}

/* The code's entry in a table (NULL: NetEnums does not hold it). */
static const SD_CODES *code_find(const SD_CODES *pTable, int nCount, int nCode)
{
    for (int i = 0; i < nCount; i++) {
        if (nCode >= pTable[i].nFrom && nCode <= pTable[i].nTo) {
            return &pTable[i];
        }
    }
    return NULL;
}

/* Checks the login and the channel; gives the channel with sd_lock held, or NULL (unlocked). */
static SD_CHANNEL *channel_enter(long lLoginID, int nChannel)
{
    if (sd_login_get(lLoginID) == NULL) {
        return NULL;
    }
    sd_lock();
    if (nChannel < 0 || nChannel >= g_device.nChannels || nChannel >= SD_CHANNELS) {
        sd_unlock();
        sd_fail(NET_ERR_INVALID_CHANNEL);
        return NULL;
    }
    SD_CHANNEL *pCh = &s_channels[nChannel];
    if (!pCh->bReady) {
        pCh->bReady = 1;
        pCh->nPos[3] = pCh->nPos[4] = 500;
    }
    return pCh;
}

/* Copies as many of nCount records as fit in nOutLen and gives that number in *pCount (when
 * given); fails with NET_ERR_BUFFER_NOT_ENOUGH when there are records and none fits. */
static int records_out(void *pOut, int nOutLen, const void *pRecords, int nCount, int nSize, void *pCount)
{
    int n = pOut == NULL || nOutLen < nSize ? 0 : nOutLen / nSize;
    n = nCount < n ? nCount : n;
    if (nCount > 0 && n == 0) {
        return sd_fail(NET_ERR_BUFFER_NOT_ENOUGH);
    } else if (n > 0) {
        memcpy(pOut, pRecords, (size_t)n * nSize);
    }
    if (pCount != NULL) {
        *(int *)pCount = n;
    }
    return 1;
}

/* An opaque code; a GET gives the stored length in *pLen (when given). */
static int opaque_run(const char *szCall, const SD_CODES *pCode, int nChannel, const void *pIn, int nInLen,
                      void *pOut, int nOutLen, void *pLen)
{
    if (pCode->nOp == SET && (pIn == NULL || nInLen <= 0)) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    } else if (pCode->nOp != GET) {
        sd_blob_put(szCall, pCode->nGroup, nChannel, pIn, pCode->nOp == SET ? nInLen : 0);
        return 1;
    }
    int nLen = sd_blob_get(szCall, pCode->nGroup, nChannel, pOut, pOut != NULL ? nOutLen : 0);
    if (pLen != NULL) {
        *(int *)pLen = nLen > 0 ? nLen : 0;
    }
    return 1;
}

/* ---------------------------------------------------------------- J45 PTZ */

static void ptz_worker_destroy(void *pObj)
{
    sd_worker_stop(pObj);
    sd_lock();
    s_lPtzWorker = 0;
    for (int i = 0; i < SD_CHANNELS; i++) {     /* nothing moves the heads any more */
        memset(s_channels[i].nMove, 0, sizeof(s_channels[i].nMove));
        s_channels[i].bTarget = 0;
        s_channels[i].nAction = ACT_NONE;
    }
    sd_unlock();
}

/* A preset or a tour of the channel by its index (both records begin with it), or NULL. */
static void *ptz_find(SD_CHANNEL *pCh, int bTour, int nIndex)
{
    int nSize = bTour ? sizeof(SD_PTZ_TOUR) : sizeof(SD_PTZ_PRESET);
    char *pItems = bTour ? (char *)pCh->stuTours : (char *)pCh->stuPresets;
    for (int i = 0; i < (bTour ? pCh->nTourNum : pCh->nPresetNum); i++) {
        if (*(int *)(pItems + i * nSize) == nIndex) {
            return pItems + i * nSize;
        }
    }
    return NULL;
}

static int ptz_tick(void *pCtx);

static void ptz_worker_need(void)
{
    if (s_lPtzWorker == 0) {
        s_lPtzWorker = sd_handle_new(SD_KIND_PTZ, 0, sd_worker_start(ptz_tick, NULL, 100), ptz_worker_destroy);
    }
}

/* Sends the head towards pTarget for an action (under sd_lock); the worker moves it there. */
static void ptz_head_for(SD_CHANNEL *pCh, const void *pTarget, int nSpeed, int nAction, int nIndex)
{
    memset(pCh->nMove, 0, sizeof(pCh->nMove));
    memmove(pCh->nTarget, pTarget, sizeof(pCh->nTarget));
    pCh->bTarget = 1;
    pCh->nStep = nSpeed * SD_STEP;
    pCh->nAction = nAction;
    pCh->nActionIndex = nIndex;
    ptz_worker_need();
}

/* The head is where it was heading: a tour stays nDwell ticks then goes on to its next preset;
 * a pattern or a scan stays as long, then turns back to its other end. */
static void ptz_arrived(SD_CHANNEL *pCh)
{
    if (pCh->nAction == ACT_PRESET || pCh->nDwellTicks++ < pCh->nDwell) {
        return;
    }
    pCh->nDwellTicks = 0;
    if (pCh->nAction != ACT_TOUR) {
        pCh->nDir ^= 1;
        ptz_head_for(pCh, pCh->nEnds[pCh->nAction == ACT_SCAN][pCh->nDir], 5, pCh->nAction, 0);
        return;
    }
    SD_PTZ_TOUR *pTour = ptz_find(pCh, 1, pCh->nActionIndex);
    for (int i = 0; pTour != NULL && i < pTour->nPresetNum; i++) {
        pCh->nNode = (pCh->nNode + 1) % pTour->nPresetNum;
        SD_PTZ_PRESET *pPreset = ptz_find(pCh, 0, pTour->nPresets[pCh->nNode]);
        if (pPreset != NULL) {
            ptz_head_for(pCh, &pPreset->stuPosition, 5, ACT_TOUR, pTour->nIndex);
            return;
        }
    }
    pCh->bTarget = 0;       /* the tour, or each of its presets, is gone */
    pCh->nAction = ACT_NONE;
}

static int ptz_tick(void *pCtx)
{
    sd_lock();
    for (int c = 0; c < SD_CHANNELS; c++) {
        SD_CHANNEL *pCh = &s_channels[c];
        for (int i = 0; i < 5; i++) {
            int nDelta = pCh->bTarget ? pCh->nTarget[i] - pCh->nPos[i] : pCh->nMove[i];
            if (pCh->bTarget) {
                nDelta = nDelta > pCh->nStep ? pCh->nStep : nDelta < -pCh->nStep ? -pCh->nStep : nDelta;
            }
            int n = pCh->nPos[i] + nDelta;
            pCh->nPos[i] = i == 0 ? (n + 3600) % 3600 : n < s_nMin[i] ? s_nMin[i] : n > s_nMax[i] ? s_nMax[i] : n;
        }
        if (pCh->bTarget && memcmp(pCh->nPos, pCh->nTarget, sizeof(pCh->nPos)) == 0) {
            ptz_arrived(pCh);
        }
    }
    sd_unlock();
    return 1;
}

/* Moves 1-8 (pan and tilt) and zoom, focus, aperture run at nSpeed (1 to 10) until the stop
 * of their own group; a lens restart stops all, a lens reset also sets the lens back. */
int Net_PtzControl(long lUserID, int nChannelID, int nControlCode, int nSpeed, void *pCallBack)
{
    static const int s_nDir[9][2] = { {0, 0}, {0, 1}, {0, -1}, {-1, 0}, {1, 0}, {-1, 1}, {-1, -1}, {1, 1}, {1, -1} };
    static const int s_nLens[9] = { 1, -1, 0, -1, 1, 0, 1, -1, 0 };    /* zoom in, out, stop, focus... */
    SD_ENTER(0);
    SD_CHANNEL *pCh = channel_enter(lUserID, nChannelID);
    if (pCh == NULL) {
        return 0;
    }
    const SD_CODES *pCode = code_find(s_ptzCtrl, SD_COUNT(s_ptzCtrl), nControlCode);
    int nCode = nControlCode < 10 ? nControlCode : 0;
    int bMotion = nCode != 0 || (nControlCode >= 0x40 && nControlCode <= 0x48 && s_nLens[nControlCode - 0x40] != 0);
    int nError = pCode == NULL ? NET_ERR_PTZ_CTRL_TYPE : pCode->nOp == NONE ? NET_ERR_NOT_SUPPORT
                 : bMotion && (nSpeed < 1 || nSpeed > 10) ? NET_ERR_ILLEGAL_PARAM : NET_NOERR;
    if (nError == NET_NOERR) {
        pCh->bTarget = 0;       /* a manual command ends a goto, tour, pattern or scan */
        pCh->nAction = ACT_NONE;
        if (nControlCode <= 10) {
            pCh->nMove[0] = s_nDir[nCode][0] * nSpeed * SD_STEP;
            pCh->nMove[1] = s_nDir[nCode][1] * nSpeed * SD_STEP;
        } else if (nControlCode <= 0x48) {
            pCh->nMove[2 + (nControlCode - 0x40) / 3] = s_nLens[nControlCode - 0x40] * nSpeed * SD_STEP;
        } else {
            memset(pCh->nMove, 0, sizeof(pCh->nMove));
            pCh->nPos[2] = nControlCode == 0x4001 ? 0 : pCh->nPos[2];
            pCh->nPos[3] = nControlCode == 0x4001 ? 500 : pCh->nPos[3];
            pCh->nPos[4] = nControlCode == 0x4001 ? 500 : pCh->nPos[4];
        }
        ptz_worker_need();
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* pControlParam: an int, the preset or tour index, the pattern (0) or the scan border
 * (EM_PTZ_SCAN_BORDER). A tour stays nStopSeconds at each preset, a pattern or scan at each end;
 * a pattern sweeps between where its recording began and ended, a scan between its borders. */
int Net_PtzExpControl(long lUserID, int nChannelID, int nControlCode, void *pControlParam, int nStopSeconds,
                      void *pCallBack)
{
    SD_ENTER(0);
    SD_CHANNEL *pCh = channel_enter(lUserID, nChannelID);
    if (pCh == NULL) {
        return 0;
    }
    int nParam = pControlParam != NULL ? *(int *)pControlParam : 0;
    int bScan = nControlCode >= 0x40;
    void *pItem = ptz_find(pCh, nControlCode == 0x10, nParam);
    int nError = NET_NOERR;
    if (code_find(s_ptzExp, SD_COUNT(s_ptzExp), nControlCode) == NULL) {
        nError = NET_ERR_PTZ_EXP_CTRL_TYPE;
    } else if (nControlCode <= 2) {
        nError = pItem == NULL ? NET_ERR_PTZ_PRESET_NOT_EXIST : NET_NOERR;
        if (pItem != NULL) {
            ptz_head_for(pCh, &((SD_PTZ_PRESET *)pItem)->stuPosition, 3 + 3 * nControlCode, ACT_PRESET, nParam);
        }
    } else if (nControlCode == 0x10) {
        nError = pItem == NULL ? NET_ERR_PTZ_PRESET_TOUR_NOT_EXIST
                 : ((SD_PTZ_TOUR *)pItem)->nPresetNum == 0 ? NET_ERR_PTZ_PRESET_TOUR_NODES_EMPTY : NET_NOERR;
        if (nError == NET_NOERR) {  /* it is where it heads at once, then heads for the first preset */
            pCh->nNode = -1;
            pCh->nDwell = pCh->nDwellTicks = (nStopSeconds > 0 ? nStopSeconds : 0) * 10;
            ptz_head_for(pCh, pCh->nPos, 5, ACT_TOUR, nParam);
        }
    } else if (nControlCode == 0x20 || nControlCode == 0x21 || nControlCode == 0x42) {    /* a sweep's end */
        int nEnd = bScan ? nParam : nControlCode - 0x20;
        nError = nEnd < 0 || nEnd > 1 || (!bScan && nParam != 0) ? NET_ERR_ILLEGAL_PARAM
                 : !bScan && pCh->bRecording != nEnd ? NET_ERR_PTZ_RECORD_PATTERN : NET_NOERR;
        if (nError == NET_NOERR) {
            memcpy(pCh->nEnds[bScan][nEnd], pCh->nPos, sizeof(pCh->nPos));
            pCh->bEnds[bScan][nEnd] = 1;
            pCh->bRecording = bScan ? pCh->bRecording : !nEnd;
        }
    } else if (nControlCode == 0x30 || nControlCode == 0x40) {
        nError = !pCh->bEnds[bScan][0] || !pCh->bEnds[bScan][1] || (!bScan && pCh->bRecording)
                 ? (bScan ? NET_ERR_PTZ_SCAN_BORDER : NET_ERR_PTZ_RECORD_PATTERN) : NET_NOERR;
        if (nError == NET_NOERR) {
            pCh->nDir = 0;
            pCh->nDwell = pCh->nDwellTicks = (nStopSeconds > 0 ? nStopSeconds : 0) * 10;
            ptz_head_for(pCh, pCh->nEnds[bScan][0], 5, bScan ? ACT_SCAN : ACT_PATTERN, 0);
        }
    } else if (pCh->nAction == (nControlCode == 0x11 ? ACT_TOUR : bScan ? ACT_SCAN : ACT_PATTERN)) {
        pCh->bTarget = 0;   /* the stop of a tour, pattern or scan ends only that */
        pCh->nAction = ACT_NONE;
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* Presets (0-6) and tours (0x10-0x16): list, get by index, add, insert (an add), reset (a
 * rewrite), remove, clear. pIn: the SD_PTZ_PRESET or SD_PTZ_TOUR, or just its index. */
static int ptz_list(SD_CHANNEL *pCh, int nCode, const void *pIn, int nInLen, void *pOut, int nOutLen, void *pCount)
{
    int bTour = nCode >= 0x10, nOp = nCode & 0xF;
    char *pItems = bTour ? (char *)pCh->stuTours : (char *)pCh->stuPresets;
    int *pNum = bTour ? &pCh->nTourNum : &pCh->nPresetNum;
    int nSize = bTour ? sizeof(SD_PTZ_TOUR) : sizeof(SD_PTZ_PRESET);
    union { int nIndex; SD_PTZ_PRESET stuPreset; SD_PTZ_TOUR stuTour; } in;
    memset(&in, 0, sizeof(in));
    if (pIn != NULL && nInLen > 0) {
        memcpy(&in, pIn, nInLen < nSize ? nInLen : nSize);
    }
    char *pFound = ptz_find(pCh, bTour, in.nIndex);
    if (nOp == 0 || nOp == 6) {
        *pNum = nOp == 6 ? 0 : *pNum;
        return records_out(pOut, nOutLen, pItems, *pNum, nSize, pCount);
    } else if (pFound == NULL && nOp != 2 && nOp != 3) {
        return sd_fail(bTour ? NET_ERR_PTZ_PRESET_TOUR_NOT_EXIST : NET_ERR_PTZ_PRESET_NOT_EXIST);
    } else if (nOp == 1) {
        return records_out(pOut, nOutLen, pFound, 1, nSize, pCount);
    } else if (nOp == 5) {
        memmove(pFound, pFound + nSize, pItems + (size_t)--(*pNum) * nSize - pFound);
        return 1;
    } else if (in.nIndex < 1 || in.nIndex > (bTour ? MAX_PTZ_PRESET_TOUR_NUM : MAX_PTZ_PRESET_NUM)) {
        return sd_fail(bTour ? NET_ERR_PTZ_PRESET_TOUR_MAX_INDEX : NET_ERR_PTZ_PRESET_MAX_INDEX);
    } else if (pFound != NULL && nOp != 4) {
        return sd_fail(bTour ? NET_ERR_PTZ_PRESET_TOUR_EXIST : NET_ERR_PTZ_PRESET_EXIST);
    } else if (bTour && (in.stuTour.nPresetNum < 0 || in.stuTour.nPresetNum > MAX_PTZ_PRESET_TOUR_NODE_NUM)) {
        return sd_fail(NET_ERR_PTZ_PRESET_TOUR_NODE_MAX_INDEX);
    }
    for (int i = 0; bTour && i < in.stuTour.nPresetNum; i++) {
        if (ptz_find(pCh, 0, in.stuTour.nPresets[i]) == NULL) {
            return sd_fail(NET_ERR_PTZ_PRESET_NOT_EXIST);
        }
    }
    in.stuPreset.szName[31] = '\0';     /* at the same place in a tour */
    if (!bTour) {
        memcpy(&in.stuPreset.stuPosition, pCh->nPos, sizeof(in.stuPreset.stuPosition));
    }
    memcpy(pFound != NULL ? pFound : pItems + (size_t)(*pNum)++ * nSize, &in, nSize);
    return 1;
}

/* pInBuf/nInLen: what the code takes; pPtzConfig/nPtzLen: what it gives back; pOutBuf (when
 * given): an int, how many records (for an opaque code, bytes) it gave back. */
int Net_PtzConfig(long lUserID, int nChannelID, int nConfigCode, void *pPtzConfig, int nPtzLen, void *pInBuf,
                  int nInLen, void *pOutBuf)
{
    SD_ENTER(0);
    SD_CHANNEL *pCh = channel_enter(lUserID, nChannelID);
    if (pCh == NULL) {
        return 0;
    }
    const SD_CODES *pCode = code_find(s_ptzCfg, SD_COUNT(s_ptzCfg), nConfigCode);
    SD_PTZ_STATUS stuStatus = { 0, pCh->nAction, pCh->nActionIndex };
    for (int i = 0; i < 5; i++) {
        stuStatus.bMoving |= pCh->nMove[i] != 0 || (pCh->bTarget && pCh->nPos[i] != pCh->nTarget[i]);
    }
    int bOk;
    if (pCode == NULL) {
        bOk = sd_fail(NET_ERR_PTZ_CFG_TYPE);
    } else if (pCode->nOp != OWN) {
        bOk = opaque_run(__func__, pCode, nChannelID, pInBuf, nInLen, pPtzConfig, nPtzLen, pOutBuf);
    } else if (nConfigCode >= 0x1000) {
        bOk = records_out(pPtzConfig, nPtzLen, nConfigCode == 0x1000 ? (void *)&stuStatus : pCh->nPos, 1,
                          nConfigCode == 0x1000 ? sizeof(SD_PTZ_STATUS) : sizeof(SD_PTZ_POSITION), pOutBuf);
    } else {
        bOk = ptz_list(pCh, nConfigCode, pInBuf, nInLen, pPtzConfig, nPtzLen, pOutBuf);
    }
    sd_unlock();
    return bOk;
}

/* ---------------------------------------------------------------- J46 door, J47 batch add */

static int person_find(const char *szID)
{
    for (int i = 0; i < s_nPersons; i++) {
        if (strncmp(s_persons[i].szPersonID, szID, sizeof(s_persons[i].szPersonID)) == 0) {
            return i;
        }
    }
    return -1;
}

/* Adds a person to the door's list (under sd_lock); gives NET_NOERR or why not. */
static int person_add(STU_DOOR_PERSON_INFO *pPerson)
{
    pPerson->szPersonID[sizeof(pPerson->szPersonID) - 1] = '\0';
    pPerson->szPersonName[sizeof(pPerson->szPersonName) - 1] = '\0';
    int nError = pPerson->szPersonID[0] == '\0' ? NET_ERR_ILLEGAL_PARAM
                 : person_find(pPerson->szPersonID) >= 0 ? ACCESS_APP_ERR_ID_ALREADY_EXIST
                 : s_nPersons >= SD_MAX_PERSONS ? ACCESS_APP_ERR_TOTAL_PERSON_NUM_FULL : NET_NOERR;
    if (nError == NET_NOERR) {
        s_persons[s_nPersons++] = *pPerson;
    }
    return nError;
}

/* The door's persons (0x30-0x38) are records in STU_DOOR_PERSON_INFO layout. pIn: a person, or
 * just its ID text; PERSONS_GET's int offset; PERSON_COUNT's int kind (0: all, the only kind). */
static int door_persons(int nCode, const void *pIn, int nInLen, void *pOut, int nOutLen, void *pCount)
{
    STU_DOOR_PERSON_INFO stuIn;
    int nArg = 0;
    memset(&stuIn, 0, sizeof(stuIn));
    if (pIn != NULL && nInLen > 0) {
        memcpy(&stuIn, pIn, nInLen < (int)sizeof(stuIn) ? nInLen : (int)sizeof(stuIn));
        memcpy(&nArg, &stuIn, sizeof(nArg));
    }
    int nError = nCode == 0x31 ? person_add(&stuIn) : NET_NOERR;
    int nAt = person_find(stuIn.szPersonID);
    if (nCode == 0x30) {
        nArg = nArg < 0 || nArg > s_nPersons ? s_nPersons : nArg;
        return records_out(pOut, nOutLen, s_persons + nArg, s_nPersons - nArg, sizeof(stuIn), pCount);
    } else if (nCode == 0x36) {
        nArg = nArg == 0 ? s_nPersons : 0;
        return records_out(pOut, nOutLen, &nArg, 1, sizeof(nArg), pCount);
    } else if (nCode == 0x38) {
        s_nPersons = 0;
    } else if (nCode != 0x31 && nAt < 0) {
        nError = FACE_ERR_PERSON_NOT_EXIST;
    } else if (nCode == 0x32) {
        stuIn.szPersonName[sizeof(stuIn.szPersonName) - 1] = '\0';
        s_persons[nAt] = stuIn;
    } else if (nCode == 0x34) {
        memmove(s_persons + nAt, s_persons + nAt + 1, (size_t)(--s_nPersons - nAt) * sizeof(stuIn));
    }
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* pInBuf/nInLen: what the code takes (DOOR_OPEN_ONCE: an int, the seconds the door stays open);
 * pOutBuf/nOutLen: what it gives back; pResultBuf (when given): an int, how many records (for
 * an opaque code, bytes) it gave back. */
int Net_DoorOperate(long lUserID, int nChannelID, int nDoorOperateType, void *pInBuf, int nInLen, void *pOutBuf,
                    int nOutLen, void *pResultBuf)
{
    SD_ENTER(0);
    SD_CHANNEL *pCh = channel_enter(lUserID, nChannelID);
    if (pCh == NULL) {
        return 0;
    }
    const SD_CODES *pCode = code_find(s_door, SD_COUNT(s_door), nDoorOperateType);
    SD_DOOR_STATUS stuStatus = { now_ms() < pCh->nDoorOpenUntil };     /* EM_DOOR_STATUS_TYPE */
    int nHold = pInBuf != NULL && nInLen >= 4 && *(int *)pInBuf > 0 ? *(int *)pInBuf : 5;
    int bOpen = nDoorOperateType == 0x1001 || nDoorOperateType == 0x1003;
    int bOk = 1;
    if (pCode == NULL || pCode->nOp == NONE) {
        bOk = sd_fail(pCode == NULL ? NET_ERR_OPT_NOT_SUPPORT : NET_ERR_NOT_SUPPORT);
    } else if (pCode->nOp != OWN) {
        bOk = opaque_run(__func__, pCode, nChannelID, pInBuf, nInLen, pOutBuf, nOutLen, pResultBuf);
    } else if (bOpen) {
        pCh->nDoorOpenUntil = now_ms() + nHold * 1000LL;
    } else if (nDoorOperateType == 0x1002) {
        bOk = records_out(pOutBuf, nOutLen, &stuStatus, 1, sizeof(stuStatus), pResultBuf);
    } else {
        bOk = door_persons(nDoorOperateType, pInBuf, nInLen, pOutBuf, nOutLen, pResultBuf);
    }
    sd_unlock();
    if (bOk && bOpen) {
        char szDetail[64];
        snprintf(szDetail, sizeof(szDetail), "door %d opened once, for %d s", nChannelID, nHold);
        sd_event(0x63, nChannelID, szDetail);   /* ALARM_EVENT_DOOR_OPEN_HOLD */
    }
    return bOk;
}

/* pAlgorithm: the algorithm's name (text), kept per nDataType. */
int Net_DoorOperateDataEncrypt(long lUserID, int nDataType, void *pAlgorithm)
{
    SD_ENTER(0);
    if (sd_login_get(lUserID) == NULL) {
        return 0;
    } else if (pAlgorithm == NULL || *(char *)pAlgorithm == '\0') {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    sd_blob_put(__func__, nDataType, 0, pAlgorithm, (int)strnlen(pAlgorithm, 63) + 1);
    return 1;
}

/* Tells the batch's callback each result in turn. */
static int batch_tick(void *pCtx)
{
    SD_DOOR_BATCH *pBatch = pCtx;
    for (;;) {
        sd_lock();
        int bDone = pBatch->nHeard >= pBatch->nQueued;
        SD_BATCH_ITEM stuItem = bDone ? (SD_BATCH_ITEM){ 0 } : pBatch->pItems[pBatch->nHeard];
        sd_unlock();
        if (bDone) {
            return 1;
        } else if (pBatch->cbMultiAdd != NULL) {
            pBatch->cbMultiAdd(pBatch->lLoginID, stuItem.nResult, &stuItem.stuPerson, pBatch->lUser);
        }
        sd_lock();
        pBatch->nHeard++;
        sd_unlock();
    }
}

static void batch_destroy(void *pObj)
{
    SD_DOOR_BATCH *pBatch = pObj;
    sd_worker_stop(pBatch->pWorker);
    free(pBatch->pItems);
    free(pBatch);
}

/* The login's open batch (its handle is kept per login), or NULL and NET_ERR_INVALID_HANDLE. */
static SD_DOOR_BATCH *batch_find(long lLoginID)
{
    long lHandle = 0;
    sd_blob_get("batch", 0, (int)lLoginID, &lHandle, sizeof(lHandle));
    return sd_handle_get(lHandle, SD_KIND_DOOR_BATCH);
}

/* One batch per login; pInParam is not read. */
int Net_DoorOperateMultiAddStart(long lUserID, int nChannelID, fDoorMultiAddCallBack cbMultiAdd, long lUser,
                                 void *pInParam)
{
    SD_ENTER(0);
    if (channel_enter(lUserID, nChannelID) == NULL) {
        return 0;
    }
    SD_DOOR_BATCH *pBatch = batch_find(lUserID) == NULL ? calloc(1, sizeof(SD_DOOR_BATCH)) : NULL;
    if (pBatch != NULL) {
        pBatch->lLoginID = lUserID;
        pBatch->cbMultiAdd = cbMultiAdd;
        pBatch->lUser = lUser;
        pBatch->lHandle = sd_handle_new(SD_KIND_DOOR_BATCH, lUserID, pBatch, batch_destroy);
        pBatch->pWorker = sd_worker_start(batch_tick, pBatch, 10);
        sd_blob_put("batch", 0, (int)lUserID, &pBatch->lHandle, sizeof(pBatch->lHandle));
    }
    sd_unlock();
    return pBatch != NULL ? 1 : sd_fail(NET_ERR_BUSY);
}

/* Adds the persons at once; the callback hears of each, from a worker, with pContext pointing
 * at the person (STU_DOOR_PERSON_INFO). pOutParam (when given): an int, how many were added. */
int Net_DoorOperateMultiAddPerson(long lUserID, int nChannelID, STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM *pPersonParam,
                                  void *pOutParam)
{
    SD_ENTER(0);
    if (channel_enter(lUserID, nChannelID) == NULL) {
        return 0;
    }
    SD_DOOR_BATCH *pBatch = batch_find(lUserID);
    int nNum = pPersonParam != NULL ? pPersonParam->nPersonNum : -1;
    int nError = pBatch == NULL ? NET_ERR_INVALID_HANDLE
                 : nNum < 0 || nNum > MAX_DOOR_MULTI_ADD_PERSON_NUM ? NET_ERR_ILLEGAL_PARAM : NET_NOERR;
    int nAdded = 0;
    if (nError == NET_NOERR) {
        pBatch->pItems = realloc(pBatch->pItems, (pBatch->nQueued + nNum + 1) * sizeof(SD_BATCH_ITEM));
        for (int i = 0; i < nNum; i++) {
            SD_BATCH_ITEM *pItem = &pBatch->pItems[pBatch->nQueued++];
            pItem->stuPerson = pPersonParam->stuPersons[i];
            pItem->nResult = person_add(&pItem->stuPerson);
            nAdded += pItem->nResult == NET_NOERR;
        }
        pBatch->stuTotal.nTotal += nNum;
        pBatch->stuTotal.nSucceeded += nAdded;
        pBatch->stuTotal.nFailed += nNum - nAdded;
        if (pOutParam != NULL) {
            *(int *)pOutParam = nAdded;
        }
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* Waits (5 s at most) until the callback has heard every result; pResultBuf gets the
 * SD_DOOR_MULTI_ADD_RESULT. */
int Net_DoorOperateMultiAddStop(long lUserID, void *pResultBuf)
{
    SD_ENTER(0);
    if (sd_login_get(lUserID) == NULL) {
        return 0;
    }
    long lHandle = 0;
    for (int i = 0; i < 1000; i++, usleep(5000)) {
        sd_lock();
        SD_DOOR_BATCH *pBatch = batch_find(lUserID);
        lHandle = pBatch != NULL ? pBatch->lHandle : 0;
        if (pBatch != NULL && pResultBuf != NULL) {
            memcpy(pResultBuf, &pBatch->stuTotal, sizeof(pBatch->stuTotal));
        }
        sd_unlock();
        if (pBatch == NULL || pBatch->nHeard >= pBatch->nQueued) {
            break;
        }
    }
    return lHandle != 0 && sd_handle_close(lHandle, SD_KIND_DOOR_BATCH);
}

/* ---------------------------------------------------------------- J48 LDM */

/* pInBuf: an int, the EM_LDM_OPT_TYPE code; pPram/nParamLen: the device block to add or modify;
 * pOutBuf/nOutLen: the block, the SD_LDM_CAPS, or the state (an int, 1: the channel has one). */
int Net_LdmOperate(long lUserID, int nChannelID, void *pInBuf, int nInLen, void *pPram, int nParamLen,
                   void *pOutBuf, int nOutLen)
{
    SD_ENTER(0);
    if (channel_enter(lUserID, nChannelID) == NULL) {
        return 0;
    }
    int nType = pInBuf != NULL && nInLen >= 4 ? *(int *)pInBuf : -1;
    const SD_CODES *pCode = code_find(s_ldm, SD_COUNT(s_ldm), nType);
    SD_LDM_CAPS stuCaps = { g_device.nChannels < SD_CHANNELS ? g_device.nChannels : SD_CHANNELS, 0 };
    for (int i = 0; i < stuCaps.nMaxChannel; i++) {
        stuCaps.nDeviceNum += sd_blob_get(__func__, 4, i, NULL, 0) > 0;
    }
    int bHave = sd_blob_get(__func__, 4, nChannelID, NULL, 0) > 0;
    int bOk;
    if (pCode == NULL || pCode->nOp == NONE) {
        bOk = sd_fail(pCode == NULL ? NET_ERR_OPT_NOT_SUPPORT : NET_ERR_NOT_SUPPORT);
    } else if (nType == 0 || nType == 3) {
        bOk = records_out(pOutBuf, nOutLen, nType == 0 ? (void *)&stuCaps : &bHave, 1,
                          nType == 0 ? sizeof(stuCaps) : sizeof(bHave), NULL);
    } else {
        bOk = bHave || nType == 5 ? opaque_run(__func__, pCode, nChannelID, pPram, nParamLen, pOutBuf, nOutLen, NULL)
              : sd_fail(NET_ERR_NO_TARGET_DEVICE);
    }
    sd_unlock();
    return bOk;
}

/* ---------------------------------------------------------------- J49 video input */

/* pInBuf: CONTROL_FOCUS's SD_VIDEO_IN_STATUS (its nFocus and nZoom; -1 keeps), CONTINUE_FOCUS's
 * int step, SET_FOCUS_REGION's int EM_VIDEO_IN_REGION_FOCUS_MODE; the gets (1, 2, 6) write an
 * SD_VIDEO_IN_STATUS to pOutBuf. Focus and zoom are those of the channel's PTZ head. */
int Net_VideoOperate(long lUserID, int nChannelID, int nVideoOperateType, void *pInBuf, int nInLen, void *pOutBuf,
                     int nOutLen, void *pReserWork)
{
    SD_ENTER(0);
    SD_CHANNEL *pCh = channel_enter(lUserID, nChannelID);
    if (pCh == NULL) {
        return 0;
    }
    int nIn[2] = { -1, -1 };
    int nArgs = pInBuf != NULL && nInLen > 0 ? (nInLen < 8 ? nInLen : 8) / 4 : 0;
    memcpy(nIn, pInBuf, nArgs * 4);
    SD_VIDEO_IN_STATUS stuStatus = { pCh->nPos[3], pCh->nPos[2], pCh->bAutoFocus, pCh->nFocusMode, pCh->bSyncTest };
    int nType = code_find(s_video, SD_COUNT(s_video), nVideoOperateType) != NULL ? nVideoOperateType : 0;
    int nFocus = nType == 7 ? pCh->nPos[3] + nIn[0] : nIn[0];
    int nError = nType == 0 ? NET_ERR_OPT_NOT_SUPPORT : NET_NOERR;
    if (nType == 1 || nType == 2 || nType == 6) {
        nError = records_out(pOutBuf, nOutLen, &stuStatus, 1, sizeof(stuStatus), NULL) ? NET_NOERR : NET_ERR_BUFFER_NOT_ENOUGH;
    } else if ((nType == 5 && (nArgs < 2 || nIn[0] < -1 || nIn[0] > 1000 || nIn[1] < -1 || nIn[1] > 1000))
               || ((nType == 7 || nType == 10) && nArgs < 1) || (nType == 10 && (nIn[0] < -1 || nIn[0] > 4 || nIn[0] == 2))) {
        nError = NET_ERR_ILLEGAL_PARAM;
    } else if (nType == 5 || nType == 7) {
        pCh->nPos[3] = nFocus < 0 ? (nType == 5 ? pCh->nPos[3] : 0) : nFocus > 1000 ? 1000 : nFocus;
        pCh->nPos[2] = nType == 5 && nIn[1] >= 0 ? nIn[1] : pCh->nPos[2];
    } else if (nType == 3 || nType == 4 || nType == 8 || nType == 9) {
        pCh->bSyncTest = nType == 3 || nType == 4 ? nType == 3 : pCh->bSyncTest;
        pCh->bAutoFocus = nType == 8 || nType == 9 ? nType == 8 : pCh->bAutoFocus;
    } else if (nType == 10) {
        pCh->nFocusMode = nIn[0];
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* ---------------------------------------------------------------- J50 bandwidth test */

/* A round: the caller's end sends and the device's end receives, within the round's bounds. */
static int bandwidth_tick(void *pCtx)
{
    SD_BANDWIDTH *pTest = pCtx;
    long long nStart = now_ms(), nSent = 0, nGot = 0, nUs;
    ssize_t n = 1;
    struct timespec stuStart, stuEnd;
    clock_gettime(CLOCK_MONOTONIC, &stuStart);
    while (nGot < (8 << 20) && now_ms() - nStart < 100 && n != 0) {
        struct pollfd stuFds[2] = { { pTest->nSend, POLLOUT, 0 }, { pTest->nRecv, POLLIN, 0 } };
        poll(stuFds, 2, 20);
        if ((stuFds[0].revents & POLLOUT) && nSent < (8 << 20)) {
            n = send(pTest->nSend, pTest->szBuf, SD_BW_CHUNK, MSG_DONTWAIT | MSG_NOSIGNAL);
            nSent += n > 0 ? n : 0;
        }
        if (stuFds[1].revents & (POLLIN | POLLHUP | POLLERR)) {
            n = recv(pTest->nRecv, pTest->szBuf, SD_BW_CHUNK, MSG_DONTWAIT);
            nGot += n > 0 ? n : 0;
        }
    }
    clock_gettime(CLOCK_MONOTONIC, &stuEnd);
    nUs = (stuEnd.tv_sec - stuStart.tv_sec) * 1000000LL + (stuEnd.tv_nsec - stuStart.tv_nsec) / 1000;
    SD_BANDWIDTH_INFO stuInfo = { nGot, nUs, nUs > 0 ? nGot * 1000000 / nUs : 0 };
    if (pTest->cbBandwidth != NULL) {
        pTest->cbBandwidth(pTest->lHandle, n != 0 ? NET_NOERR : NET_ERR_NETWORK, &stuInfo, sizeof(stuInfo), pTest->pUser);
    }
    return n != 0;
}

static void bandwidth_destroy(void *pObj)
{
    SD_BANDWIDTH *pTest = pObj;
    sd_worker_stop(pTest->pWorker);
    close(pTest->nSend);
    close(pTest->nRecv);
    free(pTest);
}

/* A TCP connection over 127.0.0.1, on a port that the system picks; a round each 200 ms.
 * nTestType and nProtocolType are not read. */
long Net_StartDevBandwidthTest(long lUserID, int nTestType, fDevBandwidthTestCallBack cbBandwidth, long lUserData,
                               int nProtocolType, void *pReserved)
{
    SD_ENTER(0);
    if (sd_login_get(lUserID) == NULL) {
        return 0;
    }
    struct sockaddr_in stuAddr = { .sin_family = AF_INET, .sin_addr.s_addr = htonl(INADDR_LOOPBACK) };
    socklen_t nLen = sizeof(stuAddr);
    int nListen = socket(AF_INET, SOCK_STREAM, 0), nSend = socket(AF_INET, SOCK_STREAM, 0), nRecv = -1;
    if (bind(nListen, (struct sockaddr *)&stuAddr, nLen) == 0 && listen(nListen, 1) == 0
        && getsockname(nListen, (struct sockaddr *)&stuAddr, &nLen) == 0
        && connect(nSend, (struct sockaddr *)&stuAddr, nLen) == 0) {
        nRecv = accept(nListen, NULL, NULL);
    }
    close(nListen);
    if (nRecv < 0) {
        close(nSend);
        return sd_fail(NET_ERR_CONNECT_FAIL);
    }
    SD_BANDWIDTH *pTest = calloc(1, sizeof(SD_BANDWIDTH));
    pTest->nSend = nSend;
    pTest->nRecv = nRecv;
    pTest->cbBandwidth = cbBandwidth;
    pTest->pUser = (void *)lUserData;
    sd_lock();
    pTest->lHandle = sd_handle_new(SD_KIND_BANDWIDTH, lUserID, pTest, bandwidth_destroy);
    pTest->pWorker = sd_worker_start(bandwidth_tick, pTest, 200);
    sd_unlock();
    return pTest->lHandle;
}

int Net_StopDevBandwidthTest(long lHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lHandle, SD_KIND_BANDWIDTH);
}
