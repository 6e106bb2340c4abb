/*
 * Stand-in for the native netmanager SDK (not the real one): PTZ, door and door batch add, LDM
 * and video input operations, bandwidth test. The device lives in memory.
 */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <arpa/inet.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#include "netmanager.h"

#define SD_CHANNELS         16
#define SD_MAX_PERSONS      1000
#define SD_BW_CHUNK         16384
#define CODE_FIND(t, nCode, pGroup) code_find(t, sizeof(t) / sizeof((t)[0]), nCode, pGroup)
/* Starts a call on a channel: pCh (sd_lock held), or fails. */
#define CH_ENTER(pCh, lLogin, nCh) SD_ENTER(0); SD_CHANNEL *pCh = channel_enter(lLogin, nCh); if (!pCh) return 0

/* Codes, from nFrom on, one letter each in szOps: O served below; on the opaque block of (call,
 * nGroup, channel), G gets it (bounded), S writes it, D empties it; A (an action) just succeeds. */
typedef struct SD_CODES { int nFrom, nGroup; const char *szOps; } SD_CODES;

static const SD_CODES s_ptzCtrl[] = {   /* EM_PTZ_CTRL_TYPE */
    {1, 0, "OOOOOOOOAO"}, {0x40, 0, "OOOOOOOOO"}, {0x4000, 0, "AA"} };
static const SD_CODES s_ptzExp[] = {    /* EM_PTZ_EXP_TYPE */
    {0, 0, "OOO"}, {0x10, 0, "OO"}, {0x20, 0, "OO"}, {0x30, 0, "OO"}, {0x40, 0, "OOO"} };
static const SD_CODES s_ptzCfg[] = {    /* EM_PTZ_CFG_TYPE */
    {0, 0, "OOOOOOO"}, {0x10, 0, "OOOOOOO"}, {0x20, 0x20, "GSSDD"}, {0x40, 0x40, "GS"}, {0x50, 0x50, "GS"},
    {0x60, 0x60, "GD"}, {0x70, 0x70, "GD"}, {0x1000, 0, "OO"} };
static const SD_CODES s_door[] = {      /* EM_DOOR_CFG_OPT_TYPE */
    {1, 1, "GSSD"}, {0x10, 0x10, "GSSD"}, {0x14, 0x14, "GSD"}, {0x17, 0x10, "D"}, {0x20, 0x20, "GSSD"},
    {0x30, 0, "OOO"}, {0x33, 0x33, "S"}, {0x34, 0, "O"}, {0x35, 0x35, "GGG"}, {0x38, 0, "O"},
    {0x40, 0x40, "GSSD"}, {0x60, 0x60, "GDGGG"}, {0x70, 0x70, "GSD"}, {0x73, 0x73, "SG"}, {0x75, 0x75, "S"},
    {0x80, 0x80, "S"}, {0x81, 0x81, "DAAG"}, {0x85, 0x85, "S"}, {0x86, 0x86, "AGS"}, {0x1001, 0, "OOO"} };
static const SD_CODES s_ldm[] = {       /* EM_LDM_OPT_TYPE */
    {0, 0, "O"}, {1, 1, "GGG"}, {4, 4, "GSSD"}, {0x20, 0x20, "SD"}, {0x40, 0x40, "G"} };
static const SD_CODES s_video[] = {     /* EM_VIDEO_CFG_OPT_TYPE */
    {1, 0, "O"}, {2, 2, "GAA"}, {5, 0, "OOOOO"}, {10, 10, "S"} };

enum { ACT_NONE, ACT_PRESET, ACT_TOUR, ACT_SCAN, ACT_PATTERN };     /* EM_PTZ_KEEP_WATCH_ACTION */

/** A channel's head, lens (nPos: SD_PTZ_POSITION) and door. */
typedef struct SD_CHANNEL {
    int nPos[5], nMove[5];          /* nMove: per tick */
    int nAction, nIndex;            /* ACT_*, and its preset or tour */
    int nNode, nDwell, nStay;       /* a tour's, pattern's or scan's point, ticks to stay, stayed */
    int nPresetNum, nTourNum;
    SD_PTZ_PRESET stuPresets[MAX_PTZ_PRESET_NUM];
    SD_PTZ_TOUR stuTours[MAX_PTZ_PRESET_TOUR_NUM];
    int bEnds[2][2], nEnds[2][2][5];    /* [pattern, scan][end] */
    int bAutoFocus;
    long long nDoorOpenUntil;
} SD_CHANNEL;

typedef struct SD_BATCH_ITEM { int nResult; STU_DOOR_PERSON_INFO stuPerson; } SD_BATCH_ITEM;

/** A bandwidth test: the caller's and the device's end of a TCP connection on 127.0.0.1. */
typedef struct SD_BANDWIDTH {
    long lHandle;
    int nFds[2];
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
static struct {                         /* the door batch add (lHandle 0: none) and its results */
    long lLoginID, lHandle, lUser;
    fDoorMultiAddCallBack cbMultiAdd;
    SD_DOOR_MULTI_ADD_RESULT stuTotal;
    SD_BATCH_ITEM *pItems;
    int nQueued, nHeard;
    SD_WORKER *pWorker;
} s_batch;

static long long now_us(void)
{
    struct timespec stuNow;
    clock_gettime(CLOCK_MONOTONIC, &stuNow);
    return (long long)stuNow.tv_sec * 1000000 + stuNow.tv_nsec / 1000;
}

/* A code's letter and its block's group to *pGroup, or 0 (an unknown code). */
static int code_find(const SD_CODES *pTable, int nCount, int nCode, int *pGroup)
{
    for (int i = 0; i < nCount; i++) {
        if (nCode >= pTable[i].nFrom && nCode - pTable[i].nFrom < (int)strlen(pTable[i].szOps)) {
            *pGroup = pTable[i].nGroup;
            return pTable[i].szOps[nCode - pTable[i].nFrom];
        }
    }
    *pGroup = -1;
    return 0;
}

/* Copies at most nMax bytes of pIn to pTo, zeroed first. */
static void input_copy(void *pTo, int nMax, const void *pIn, int nInLen)
{
    memset(pTo, 0, nMax);
    if (pIn != NULL && nInLen > 0) {
        memcpy(pTo, pIn, nInLen < nMax ? nInLen : nMax);
    }
}

static int ptz_tick(void *pCtx);

static void ptz_worker_destroy(void *pObj)
{
    sd_worker_stop(pObj);
    sd_lock();
    s_lPtzWorker = 0;
    sd_unlock();
}

/* The channel (sd_lock held, heads' worker on), or NULL. */
static SD_CHANNEL *channel_enter(long lLoginID, int nChannel)
{
    if (sd_login_get(lLoginID) == NULL) {
        return NULL;
    } else if (nChannel < 0 || nChannel >= g_device.nChannels || nChannel >= SD_CHANNELS) {
        sd_fail(NET_ERR_INVALID_CHANNEL);
        return NULL;
    }
    sd_lock();
    if (s_lPtzWorker == 0) {
        s_lPtzWorker = sd_handle_new(SD_KIND_PTZ, 0, sd_worker_start(ptz_tick, NULL, 100), ptz_worker_destroy);
    }
    return &s_channels[nChannel];
}

/* Ends a call on a channel: unlocks; fails with nError unless NET_NOERR. */
static int leave(int nError)
{
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* Copies the records that fit, their number to *pCount (if given). */
static int records_out(void *pOut, int nOutLen, const void *pRecords, int nCount, int nSize, void *pCount)
{
    int n = pOut == NULL || nOutLen < nSize ? 0 : nOutLen / nSize;
    n = nCount < n ? nCount : n;
    if (n > 0) {
        memcpy(pOut, pRecords, (size_t)n * nSize);
    }
    if (pCount != NULL) {
        *(int *)pCount = n;
    }
    return nCount > 0 && n == 0 ? NET_ERR_BUFFER_NOT_ENOUGH : NET_NOERR;
}

/* A G, S, D or A code (cOp); a get gives the stored length to *pLen (if given). */
static int opaque_run(const char *szCall, int cOp, int nGroup, int nChannel, const void *pIn, int nInLen,
                      void *pOut, int nOutLen, void *pLen)
{
    int nLen = cOp == 'G' ? sd_blob_get(szCall, nGroup, nChannel, pOut, pOut ? nOutLen : 0) : 0;
    if (cOp == 'S' && (pIn == NULL || nInLen <= 0)) {
        return NET_ERR_ILLEGAL_PARAM;
    } else if (cOp == 'S' || cOp == 'D') {
        sd_blob_put(szCall, nGroup, nChannel, pIn, cOp == 'S' ? nInLen : 0);
    } else if (cOp == 'G' && pLen != NULL) {
        *(int *)pLen = nLen > 0 ? nLen : 0;
    }
    return NET_NOERR;
}

/* ---------------------------------------------------------------- PTZ */

/* A preset or tour by its index (its first field), or NULL. */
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

/* A tour, pattern or scan goes to its next preset or end. */
static void ptz_next(SD_CHANNEL *pCh)
{
    SD_PTZ_TOUR *pTour = ptz_find(pCh, 1, pCh->nIndex);
    int nPoints = pCh->nAction != ACT_TOUR ? 2 : pTour != NULL ? pTour->nPresetNum : 0;
    pCh->nNode = nPoints > 0 ? (pCh->nNode + 1) % nPoints : 0;
    SD_PTZ_PRESET *pPreset = nPoints > 0 && pTour != NULL ? ptz_find(pCh, 0, pTour->nPresets[pCh->nNode]) : NULL;
    void *pPoint = pCh->nAction != ACT_TOUR ? pCh->nEnds[pCh->nAction == ACT_SCAN][pCh->nNode]
                   : pPreset != NULL ? (void *)&pPreset->stuPosition : NULL;
    memmove(pCh->nPos, pPoint != NULL ? pPoint : pCh->nPos, sizeof(pCh->nPos));
    pCh->nAction = pPoint != NULL ? pCh->nAction : ACT_NONE;   /* the tour or its preset is gone */
    pCh->nStay = 0;
}

static int ptz_tick(void *pCtx)
{
    sd_lock();
    for (int c = 0; c < SD_CHANNELS; c++) {
        SD_CHANNEL *pCh = &s_channels[c];
        for (int i = 0; i < 5; i++) {
            int n = pCh->nPos[i] + pCh->nMove[i];
            pCh->nPos[i] = i == 0 ? (n + 3600) % 3600 : n < s_nMin[i] ? s_nMin[i] : n > s_nMax[i] ? s_nMax[i] : n;
        }
        if (pCh->nAction >= ACT_TOUR && ++pCh->nStay >= pCh->nDwell) {
            ptz_next(pCh);
        }
    }
    sd_unlock();
    return 1;
}

/* A motion moves nSpeed (1 to 10) * 10 a tick (100 ms) until its own group's stop. */
int Net_PtzControl(long lUserID, int nChannel, int nCode, int nSpeed, void *pCallBack)
{
    static const int s_nDir[9][2] = { {0, 0}, {0, 1}, {0, -1}, {-1, 0}, {1, 0}, {-1, 1}, {-1, -1}, {1, 1}, {1, -1} };
    static const int s_nLens[9] = { 1, -1, 0, -1, 1, 0, 1, -1, 0 };    /* 0x40-0x48 */
    CH_ENTER(pCh, lUserID, nChannel);
    int nGroup, cOp = CODE_FIND(s_ptzCtrl, nCode, &nGroup), nLens = nCode - 0x40;
    int nStep = (nSpeed < 1 ? 1 : nSpeed > 10 ? 10 : nSpeed) * 10;
    if (cOp == 'O') {
        pCh->nAction = ACT_NONE;    /* ends a tour, pattern or scan */
        if (nCode <= 10) {
            pCh->nMove[0] = s_nDir[nCode % 10][0] * nStep;
            pCh->nMove[1] = s_nDir[nCode % 10][1] * nStep;
        } else {
            pCh->nMove[2 + nLens / 3] = s_nLens[nLens] * nStep;
        }
    }
    return leave(cOp != 0 ? NET_NOERR : NET_ERR_PTZ_CTRL_TYPE);
}

/* pControlParam: int (preset, tour, pattern 0, EM_PTZ_SCAN_BORDER). A tour goes from preset to
 * preset, a pattern or scan between its ends (record start and stop, borders), nStopSeconds at each. */
int Net_PtzExpControl(long lUserID, int nChannel, int nCode, void *pControlParam, int nStopSeconds, void *pCallBack)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nGroup, nParam = pControlParam != NULL ? *(int *)pControlParam : 0, bScan = nCode >= 0x40;
    int nAction = nCode <= 2 ? ACT_PRESET : nCode < 0x20 ? ACT_TOUR : bScan ? ACT_SCAN : ACT_PATTERN;
    int nEnd = bScan ? nParam : nCode - 0x20;
    SD_PTZ_PRESET *pItem = ptz_find(pCh, nAction == ACT_TOUR, nParam);     /* the preset, or tour */
    int nError = CODE_FIND(s_ptzExp, nCode, &nGroup) != 0 ? NET_NOERR : NET_ERR_PTZ_EXP_CTRL_TYPE;
    if (nCode == 0x20 || nCode == 0x21 || nCode == 0x42) {  /* an end */
        nError = nEnd == 0 || nEnd == 1 ? NET_NOERR : NET_ERR_ILLEGAL_PARAM;
        if (nError == NET_NOERR) {
            memcpy(pCh->nEnds[bScan][nEnd], pCh->nPos, sizeof(pCh->nPos));
            pCh->bEnds[bScan][nEnd] = 1;
        }
    } else if (nCode == 0x11 || nCode == 0x31 || nCode == 0x41) {
        pCh->nAction = pCh->nAction == nAction ? ACT_NONE : pCh->nAction;  /* only its own */
    } else if (nError == NET_NOERR) {
        nError = nAction == ACT_PRESET ? (pItem != NULL ? NET_NOERR : NET_ERR_PTZ_PRESET_NOT_EXIST)
                 : nAction == ACT_TOUR ? (pItem != NULL ? NET_NOERR : NET_ERR_PTZ_PRESET_TOUR_NOT_EXIST)
                 : pCh->bEnds[bScan][0] && pCh->bEnds[bScan][1] ? NET_NOERR
                 : bScan ? NET_ERR_PTZ_SCAN_BORDER : NET_ERR_PTZ_RECORD_PATTERN;
        if (nError == NET_NOERR) {
            memset(pCh->nMove, 0, sizeof(pCh->nMove));
            memmove(pCh->nPos, nAction == ACT_PRESET ? (void *)&pItem->stuPosition : pCh->nPos, sizeof(pCh->nPos));
            pCh->nAction = nAction;
            pCh->nIndex = nParam;
            pCh->nNode = -1;
            pCh->nDwell = (nStopSeconds > 0 ? nStopSeconds : 0) * 10;
            if (nAction != ACT_PRESET) {
                ptz_next(pCh);
            }
        }
    }
    return leave(nError);
}

/* In: pInBuf (SD_PTZ_PRESET, SD_PTZ_TOUR or index); out: pPtzConfig; pOutBuf: int, records given.
 * Insert adds, reset rewrites. A preset keeps the head's position. */
int Net_PtzConfig(long lUserID, int nChannel, int nCode, void *pPtzConfig, int nPtzLen, void *pInBuf,
                  int nInLen, void *pOutBuf)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nError = NET_NOERR, nGroup, cOp = CODE_FIND(s_ptzCfg, nCode, &nGroup);
    int bTour = nCode >= 0x10, nOp = nCode & 0xF;
    char *pItems = bTour ? (char *)pCh->stuTours : (char *)pCh->stuPresets;
    int *pNum = bTour ? &pCh->nTourNum : &pCh->nPresetNum, nSize = bTour ? sizeof(SD_PTZ_TOUR) : sizeof(SD_PTZ_PRESET);
    union { int nIndex; SD_PTZ_PRESET stuPreset; SD_PTZ_TOUR stuTour; } in;
    input_copy(&in, nSize, pInBuf, nInLen);
    char *pFound = ptz_find(pCh, bTour, in.nIndex);
    int nMoves = pCh->nMove[0] | pCh->nMove[1] | pCh->nMove[2] | pCh->nMove[3] | pCh->nMove[4];
    SD_PTZ_STATUS stuStatus = { pCh->nAction >= ACT_TOUR || nMoves != 0, pCh->nAction, pCh->nIndex };
    if (cOp != 'O') {
        nError = cOp != 0 ? opaque_run(__func__, cOp, nGroup, nChannel, pInBuf, nInLen, pPtzConfig, nPtzLen, pOutBuf)
                 : NET_ERR_PTZ_CFG_TYPE;
    } else if (nCode >= 0x1000) {
        nError = records_out(pPtzConfig, nPtzLen, nCode == 0x1000 ? (void *)&stuStatus : pCh->nPos, 1,
                             nCode == 0x1000 ? sizeof(SD_PTZ_STATUS) : sizeof(SD_PTZ_POSITION), pOutBuf);
    } else if (nOp == 0 || nOp == 6) {
        *pNum = nOp == 6 ? 0 : *pNum;
        nError = records_out(pPtzConfig, nPtzLen, pItems, *pNum, nSize, pOutBuf);
    } else if (pFound == NULL && (nOp == 1 || nOp >= 4)) {
        nError = bTour ? NET_ERR_PTZ_PRESET_TOUR_NOT_EXIST : NET_ERR_PTZ_PRESET_NOT_EXIST;
    } else if (nOp == 1) {
        nError = records_out(pPtzConfig, nPtzLen, pFound, 1, nSize, pOutBuf);
    } else if (nOp == 5) {
        memmove(pFound, pFound + nSize, pItems + --*pNum * nSize - pFound);
    } else if (in.nIndex < 1 || in.nIndex > (bTour ? MAX_PTZ_PRESET_TOUR_NUM : MAX_PTZ_PRESET_NUM)) {
        nError = bTour ? NET_ERR_PTZ_PRESET_TOUR_MAX_INDEX : NET_ERR_PTZ_PRESET_MAX_INDEX;
    } else if (pFound != NULL && nOp != 4) {
        nError = bTour ? NET_ERR_PTZ_PRESET_TOUR_EXIST : NET_ERR_PTZ_PRESET_EXIST;
    } else if (bTour && (in.stuTour.nPresetNum < 0 || in.stuTour.nPresetNum > MAX_PTZ_PRESET_TOUR_NODE_NUM)) {
        nError = NET_ERR_PTZ_PRESET_TOUR_NODE_MAX_INDEX;
    } else {
        in.stuPreset.szName[31] = '\0';     /* a tour's too */
        if (!bTour) {
            memcpy(&in.stuPreset.stuPosition, pCh->nPos, sizeof(SD_PTZ_POSITION));
        }
        memcpy(pFound != NULL ? pFound : pItems + (*pNum)++ * nSize, &in, nSize);
    }
    return leave(nError);
}

/* ---------------------------------------------------------------- door, batch add */

/* Adds (0x31), changes (0x32) or removes (0x34) a door person. */
static int person_change(int nCode, STU_DOOR_PERSON_INFO *pPerson)
{
    int nAt = 0;
    pPerson->szPersonID[31] = '\0';
    while (nAt < s_nPersons && strcmp(s_persons[nAt].szPersonID, pPerson->szPersonID) != 0) {
        nAt++;
    }
    int nError = nCode != 0x31 ? (nAt < s_nPersons ? NET_NOERR : FACE_ERR_PERSON_NOT_EXIST)
                 : pPerson->szPersonID[0] == '\0' ? NET_ERR_ILLEGAL_PARAM
                 : nAt < s_nPersons ? ACCESS_APP_ERR_ID_ALREADY_EXIST
                 : nAt == SD_MAX_PERSONS ? ACCESS_APP_ERR_TOTAL_PERSON_NUM_FULL : NET_NOERR;
    if (nError == NET_NOERR && nCode == 0x34) {
        memmove(s_persons + nAt, s_persons + nAt + 1, (--s_nPersons - nAt) * sizeof(*pPerson));
    } else if (nError == NET_NOERR) {
        s_persons[nAt] = *pPerson;
        s_nPersons += nCode == 0x31;
    }
    return nError;
}

/* In: pInBuf (OPEN_ONCE: int seconds, 5 if none); out: pOutBuf; pResultBuf: int, records (opaque
 * blocks: bytes) given. Persons are records in STU_DOOR_PERSON_INFO layout (or ID text, to remove). */
int Net_DoorOperate(long lUserID, int nChannel, int nType, void *pInBuf, int nInLen, void *pOutBuf,
                    int nOutLen, void *pResultBuf)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nError = NET_NOERR, nArg, nGroup, cOp = CODE_FIND(s_door, nType, &nGroup);
    SD_DOOR_STATUS stuStatus = { now_us() < pCh->nDoorOpenUntil };
    STU_DOOR_PERSON_INFO stuPerson;
    input_copy(&stuPerson, sizeof(stuPerson), pInBuf, nInLen);
    memcpy(&nArg, &stuPerson, sizeof(nArg));
    int bOpen = cOp == 'O' && nType > 0x1000 && nType != 0x1002;
    nArg = nArg > 0 ? nArg : 5;
    if (cOp != 'O') {
        nError = cOp != 0 ? opaque_run(__func__, cOp, nGroup, nChannel, pInBuf, nInLen, pOutBuf, nOutLen, pResultBuf)
                 : NET_ERR_OPT_NOT_SUPPORT;
    } else if (bOpen) {
        pCh->nDoorOpenUntil = now_us() + nArg * 1000000LL;
    } else if (nType == 0x1002) {
        nError = records_out(pOutBuf, nOutLen, &stuStatus, 1, sizeof(stuStatus), pResultBuf);
    } else if (nType == 0x30) {
        nError = records_out(pOutBuf, nOutLen, s_persons, s_nPersons, sizeof(stuPerson), pResultBuf);
    } else if (nType == 0x38) {
        s_nPersons = 0;
    } else {
        nError = person_change(nType, &stuPerson);
    }
    int bOk = leave(nError);
    if (bOk && bOpen) {
        char szDetail[64];
        snprintf(szDetail, sizeof(szDetail), "door %d opened for %d s", nChannel, nArg);
        sd_event(ALARM_EVENT_DOOR_OPEN_HOLD, nChannel, szDetail);
    }
    return bOk;
}

/* pAlgorithm: the algorithm's name, kept per nDataType. */
int Net_DoorOperateDataEncrypt(long lUserID, int nDataType, void *pAlgorithm)
{
    SD_ENTER(0);
    if (sd_login_get(lUserID) == NULL) {
        return 0;
    } else if (pAlgorithm == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    sd_blob_put(__func__, nDataType, 0, pAlgorithm, (int)strnlen(pAlgorithm, 63) + 1);
    return 1;
}

/* The batch's callback hears its next result. */
static int batch_tick(void *pCtx)
{
    sd_lock();
    int bHeard = s_batch.nHeard >= s_batch.nQueued;
    SD_BATCH_ITEM stuItem = bHeard ? (SD_BATCH_ITEM){ 0 } : s_batch.pItems[s_batch.nHeard++];
    sd_unlock();
    if (!bHeard && s_batch.cbMultiAdd != NULL) {
        s_batch.cbMultiAdd(s_batch.lLoginID, stuItem.nResult, &stuItem.stuPerson, s_batch.lUser);
    }
    return 1;
}

/* The callback hears the results not yet told, then the batch ends. */
static void batch_destroy(void *pObj)
{
    sd_worker_stop(s_batch.pWorker);
    while (s_batch.nHeard < s_batch.nQueued) {
        batch_tick(NULL);
    }
    sd_lock();
    free(s_batch.pItems);
    memset(&s_batch, 0, sizeof(s_batch));
    sd_unlock();
}

/* One batch at a time; pInParam is not read. */
int Net_DoorOperateMultiAddStart(long lUserID, int nChannel, fDoorMultiAddCallBack cbMultiAdd, long lUser,
                                 void *pInParam)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nError = s_batch.lHandle != 0 ? NET_ERR_BUSY : NET_NOERR;
    if (nError == NET_NOERR) {
        s_batch.lLoginID = lUserID;
        s_batch.cbMultiAdd = cbMultiAdd;
        s_batch.lUser = lUser;
        s_batch.lHandle = sd_handle_new(SD_KIND_DOOR_BATCH, lUserID, &s_batch, batch_destroy);
        s_batch.pWorker = sd_worker_start(batch_tick, NULL, 10);
    }
    return leave(nError);
}

/* The callback hears each result; pContext: the STU_DOOR_PERSON_INFO. pOutParam: unwritten. */
int Net_DoorOperateMultiAddPerson(long lUserID, int nChannel, STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM *pPersonParam,
                                  void *pOutParam)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nNum = pPersonParam != NULL ? pPersonParam->nPersonNum : -1, nAdded = 0;
    int nError = s_batch.lHandle == 0 || s_batch.lLoginID != lUserID ? NET_ERR_INVALID_HANDLE
                 : nNum < 0 || nNum > MAX_DOOR_MULTI_ADD_PERSON_NUM ? NET_ERR_ILLEGAL_PARAM : NET_NOERR;
    if (nError == NET_NOERR) {
        s_batch.pItems = realloc(s_batch.pItems, (s_batch.nQueued + nNum + 1) * sizeof(SD_BATCH_ITEM));
        for (int i = 0; i < nNum; i++) {
            SD_BATCH_ITEM *pItem = &s_batch.pItems[s_batch.nQueued++];
            pItem->stuPerson = pPersonParam->stuPersons[i];
            pItem->nResult = person_change(0x31, &pItem->stuPerson);
            nAdded += pItem->nResult == NET_NOERR;
        }
        s_batch.stuTotal.nTotal += nNum;
        s_batch.stuTotal.nSucceeded += nAdded;
        s_batch.stuTotal.nFailed += nNum - nAdded;
    }
    return leave(nError);
}

/* pResultBuf: the SD_DOOR_MULTI_ADD_RESULT. */
int Net_DoorOperateMultiAddStop(long lUserID, void *pResultBuf)
{
    SD_ENTER(0);
    sd_lock();
    long lHandle = s_batch.lLoginID == lUserID ? s_batch.lHandle : 0;
    if (lHandle != 0 && pResultBuf != NULL) {
        memcpy(pResultBuf, &s_batch.stuTotal, sizeof(s_batch.stuTotal));
    }
    sd_unlock();
    return sd_login_get(lUserID) != NULL && sd_handle_close(lHandle, SD_KIND_DOOR_BATCH);
}

void sd_control_reset(void)
{
    sd_lock();
    memset(s_channels, 0, sizeof(s_channels));
    s_nPersons = 0;
    sd_unlock();
}

/* ---------------------------------------------------------------- LDM, video input */

/* pInBuf: int EM_LDM_OPT_TYPE; pPram: the device block; pOutBuf: the block or SD_LDM_CAPS. */
int Net_LdmOperate(long lUserID, int nChannel, void *pInBuf, int nInLen, void *pPram, int nParamLen,
                   void *pOutBuf, int nOutLen)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nError = NET_NOERR, nGroup, nType = pInBuf != NULL && nInLen >= 4 ? *(int *)pInBuf : -1;
    int cOp = CODE_FIND(s_ldm, nType, &nGroup);
    SD_LDM_CAPS stuCaps = { g_device.nChannels < SD_CHANNELS ? g_device.nChannels : SD_CHANNELS, 0 };
    for (int i = 0; i < stuCaps.nMaxChannel; i++) {
        stuCaps.nDeviceNum += sd_blob_get(__func__, 4, i, NULL, 0) > 0;
    }
    if (cOp == 'O') {
        nError = records_out(pOutBuf, nOutLen, &stuCaps, 1, sizeof(stuCaps), NULL);
    } else if (nGroup == 4 && nType != 5 && sd_blob_get(__func__, 4, nChannel, NULL, 0) <= 0) {
        nError = NET_ERR_NO_TARGET_DEVICE;
    } else {
        nError = cOp != 0 ? opaque_run(__func__, cOp, nGroup, nChannel, pPram, nParamLen, pOutBuf, nOutLen, NULL)
                 : NET_ERR_OPT_NOT_SUPPORT;
    }
    return leave(nError);
}

/* pInBuf: CONTROL_FOCUS's nFocus, nZoom; CONTINUE_FOCUS's int step. Gets write SD_VIDEO_IN_STATUS.
 * Focus and zoom are the PTZ head's. */
int Net_VideoOperate(long lUserID, int nChannel, int nType, void *pInBuf, int nInLen, void *pOutBuf,
                     int nOutLen, void *pReserWork)
{
    CH_ENTER(pCh, lUserID, nChannel);
    int nError = NET_NOERR, nGroup, cOp = CODE_FIND(s_video, nType, &nGroup), nIn[2];
    input_copy(nIn, sizeof(nIn), pInBuf, nInLen);
    int nFocus = nType == 7 ? pCh->nPos[3] + nIn[0] : nIn[0];
    SD_VIDEO_IN_STATUS stuStatus = { pCh->nPos[3], pCh->nPos[2], pCh->bAutoFocus };
    if (cOp != 'O') {
        nError = cOp != 0 ? opaque_run(__func__, cOp, nGroup, nChannel, pInBuf, nInLen, pOutBuf, nOutLen, NULL)
                 : NET_ERR_OPT_NOT_SUPPORT;
    } else if (nType == 1 || nType == 6) {
        nError = records_out(pOutBuf, nOutLen, &stuStatus, 1, sizeof(stuStatus), NULL);
    } else if (nType == 5 || nType == 7) {
        pCh->nPos[3] = nFocus < 0 ? 0 : nFocus > 1000 ? 1000 : nFocus;
        pCh->nPos[2] = nType == 7 ? pCh->nPos[2] : nIn[1] < 0 ? 0 : nIn[1] > 1000 ? 1000 : nIn[1];
    } else {
        pCh->bAutoFocus = nType == 8;   /* 8 starts auto focus, 9 ends it */
    }
    return leave(nError);
}

/* ---------------------------------------------------------------- bandwidth test */

/* A round: at most 8 MB, 100 ms from the caller's end to the device's. */
static int bandwidth_tick(void *pCtx)
{
    SD_BANDWIDTH *pTest = pCtx;
    long long nStart = now_us(), nBytes = 0;
    ssize_t n = 1;
    while (n > 0 && nBytes < (8 << 20) && now_us() - nStart < 100000) {
        n = send(pTest->nFds[0], pTest->szBuf, SD_BW_CHUNK, MSG_NOSIGNAL);
        n = n > 0 ? recv(pTest->nFds[1], pTest->szBuf, n, MSG_WAITALL) : n;
        nBytes += n > 0 ? n : 0;
    }
    long long nUs = now_us() - nStart;
    SD_BANDWIDTH_INFO stuInfo = { nBytes, nUs, nUs > 0 ? nBytes * 1000000 / nUs : 0 };
    int nResult = n > 0 ? NET_NOERR : NET_ERR_NETWORK;
    if (pTest->cbBandwidth != NULL) {
        pTest->cbBandwidth(pTest->lHandle, nResult, &stuInfo, sizeof(stuInfo), pTest->pUser);
    }
    return nResult == NET_NOERR;
}

static void bandwidth_destroy(void *pObj)
{
    SD_BANDWIDTH *pTest = pObj;
    sd_worker_stop(pTest->pWorker);
    close(pTest->nFds[0]);
    close(pTest->nFds[1]);
    free(pTest);
}

/* The two ends: a connection to an ephemeral port on 127.0.0.1, or -1. */
static void loopback_connect(int nFds[2])
{
    struct sockaddr_in stuAddr = { .sin_family = AF_INET, .sin_addr.s_addr = htonl(INADDR_LOOPBACK) };
    socklen_t nLen = sizeof(stuAddr);
    int nListen = socket(AF_INET, SOCK_STREAM, 0);
    nFds[0] = socket(AF_INET, SOCK_STREAM, 0);
    int bOk = bind(nListen, (struct sockaddr *)&stuAddr, nLen) == 0 && listen(nListen, 1) == 0
              && getsockname(nListen, (struct sockaddr *)&stuAddr, &nLen) == 0
              && connect(nFds[0], (struct sockaddr *)&stuAddr, nLen) == 0;
    nFds[1] = bOk ? accept(nListen, NULL, NULL) : -1;
    close(nListen);
}

/* A round each 200 ms. */
long Net_StartDevBandwidthTest(long lUserID, int nTestType, fDevBandwidthTestCallBack cbBandwidth, long lUserData,
                               int nProtocolType, void *pReserved)
{
    SD_ENTER(0);
    SD_BANDWIDTH *pTest = sd_login_get(lUserID) != NULL ? calloc(1, sizeof(SD_BANDWIDTH)) : NULL;
    if (pTest == NULL) {
        return 0;
    }
    loopback_connect(pTest->nFds);
    if (pTest->nFds[1] < 0) {
        bandwidth_destroy(pTest);
        return sd_fail(NET_ERR_CONNECT_FAIL);
    }
    pTest->cbBandwidth = cbBandwidth;
    pTest->pUser = (void *)lUserData;
    sd_lock();
    long lHandle = pTest->lHandle = sd_handle_new(SD_KIND_BANDWIDTH, lUserID, pTest, bandwidth_destroy);
    pTest->pWorker = sd_worker_start(bandwidth_tick, pTest, 200);
    sd_unlock();
    return lHandle;
}

int Net_StopDevBandwidthTest(long lHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lHandle, SD_KIND_BANDWIDTH);
}
