/*
 * Stand-in for the native netmanager SDK (not the real one): snapshots, picture subscriptions,
 * pictures by pair, the picture stream, event subscription, config and QR code notices, and the
 * picture watermark check. The simulated device keeps its last snapshots in memory.
 * Each subscription has a queue that a worker thread of its own empties into the caller's
 * callback, so no callback runs on the caller's thread. The QR code shown to channel N is the
 * text of the file qrcode-N.txt in the device's storage folder.
 */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#include "netmanager.h"

#define SD_EVENT_SP_ALL             1       /* EM_EVENT_SP_TYPE */
#define SD_EVENT_SP_MANUAL_SNAP     16
#define SD_EVENT_SP_QRCODE          0x9001
#define SD_MAX_LIST                 32      /* channels or kinds of one picture subscription */
#define SD_MAX_QRCODE               4096
#define SD_TICK_MS                  10

/** A snapshot that the device keeps. */
typedef struct SD_SNAPSHOT {
    int nSequence;
    int nChannel;
    long long llTime;
    unsigned char *pPicture;
    int nLen;
} SD_SNAPSHOT;

/** One notice waiting in a subscription's queue. */
typedef struct SD_ITEM {
    int nType;              /* EM_EVENT_SP_TYPE or EM_ALARM_EVENT_TYPE kind */
    int nChannel;
    long long llTime;
    int nSequence;
    unsigned char *pData;   /* the picture */
    int nLen;
    char *szName;           /* an event's text, or a config's name */
    char *szValue;          /* a config's value */
    struct SD_ITEM *pNext;
} SD_ITEM;

/** A subscription of any kind of this file. */
typedef struct SD_SUB {
    int nKind;
    long lHandle;
    long lLoginID;
    int nChannels[SD_MAX_LIST];
    int nChannelNum;
    int nTypes[SD_MAX_LIST];
    int nTypeNum;           /* 0: any kind */
    int bPicture;           /* the picture goes with the notice */
    union {
        fAnalyzeDataCallBack cbAnalyze;
        fAnalyzeDataByPairCallBack cbPair;
        fNetPicStreamCallBackCV1 cbStream;
        fAlarmInfoCallBack cbAlarm;
        fCfgModifyInfoCallBack cbCfg;
        fQRCodeInfoCallBack cbQRCode;
    } cb;
    long lUser;
    void *pUser;
    SD_ITEM *pHead;
    SD_ITEM *pTail;
    SD_WORKER *pWorker;
    char szFile[MAX_PATH];  /* QR code: the file, and what of it was last read */
    struct stat stuSeen;
    int bSeen;
    struct SD_SUB *pNext;
} SD_SUB;

/** An event kind that a login subscribed for a channel. */
typedef struct SD_EVENT_KIND {
    long lLoginID;
    int nType;
    int nChannel;
    struct SD_EVENT_KIND *pNext;
} SD_EVENT_KIND;

static SD_SNAPSHOT s_snaps[SD_MAX_SNAPSHOT_NUM];
static int s_nSnapCount;            /* snapshots taken; the last SD_MAX_SNAPSHOT_NUM are kept */
static SD_SUB *s_pSubs;
static SD_EVENT_KIND *s_pKinds;

/* The kinds that NetEnums holds, as ranges. */
static const int s_spKinds[][2] = {
    { 1, 1 }, { 16, 16 }, { 0x1000, 0x100C }, { 0x4000, 0x4023 }, { 0x4080, 0x4081 },
    { 0x4100, 0x4101 }, { 0x5001, 0x5006 }, { 0x9001, 0x9001 },
};
static const int s_alarmKinds[][2] = {
    { 1, 1 }, { 0x10, 0x12 }, { 0x20, 0x20 }, { 0x30, 0x31 }, { 0x40, 0x44 }, { 0x50, 0x55 },
    { 0x60, 0x65 }, { 0x1000, 0x1006 }, { 0x2000, 0x2001 }, { 0x2100, 0x2100 }, { 0x3000, 0x3004 },
};

static int kind_known(const int (*pRanges)[2], int nRanges, int nKind)
{
    for (int i = 0; i < nRanges; i++) {
        if (nKind >= pRanges[i][0] && nKind <= pRanges[i][1]) {
            return 1;
        }
    }
    return 0;
}

#define SP_KIND_KNOWN(n)    kind_known(s_spKinds, sizeof(s_spKinds) / sizeof(s_spKinds[0]), n)
#define ALARM_KIND_KNOWN(n) kind_known(s_alarmKinds, sizeof(s_alarmKinds) / sizeof(s_alarmKinds[0]), n)

static int channel_ok(int nChannel)
{
    sd_lock();
    int bOk = nChannel >= 0 && nChannel < g_device.nChannels;
    sd_unlock();
    return bOk;
}

static int in_list(const int *pList, int nNum, int nValue)
{
    for (int i = 0; i < nNum; i++) {
        if (pList[i] == nValue) {
            return 1;
        }
    }
    return 0;
}

static void to_stu_time(long long llTime, STU_TIME *pTime)
{
    time_t tTime = (time_t)llTime;
    struct tm stuTm;
    localtime_r(&tTime, &stuTm);
    pTime->nYear = stuTm.tm_year + 1900;
    pTime->nMonth = stuTm.tm_mon + 1;
    pTime->nDay = stuTm.tm_mday;
    pTime->nHour = stuTm.tm_hour;
    pTime->nMinute = stuTm.tm_min;
    pTime->nSecond = stuTm.tm_sec;
}

static long long from_stu_time(const STU_TIME *pTime)
{
    struct tm stuTm;
    memset(&stuTm, 0, sizeof(stuTm));
    stuTm.tm_year = pTime->nYear - 1900;
    stuTm.tm_mon = pTime->nMonth - 1;
    stuTm.tm_mday = pTime->nDay;
    stuTm.tm_hour = pTime->nHour;
    stuTm.tm_min = pTime->nMinute;
    stuTm.tm_sec = pTime->nSecond;
    stuTm.tm_isdst = -1;
    return (long long)mktime(&stuTm);
}

static void snapshot_info(const SD_SNAPSHOT *pSnap, STU_SNAPSHOT_INFO *pInfo)
{
    memset(pInfo, 0, sizeof(*pInfo));
    pInfo->nSequence = pSnap->nSequence;
    pInfo->nChannel = pSnap->nChannel;
    to_stu_time(pSnap->llTime, &pInfo->stuSnapTime);
    pInfo->nPictureLen = pSnap->nLen;
}

/* ---------------------------------------------------------------- subscriptions */

static SD_ITEM *item_new(int nType, int nChannel, long long llTime, const void *pData, int nLen,
                         const char *szName, const char *szValue)
{
    SD_ITEM *pItem = calloc(1, sizeof(SD_ITEM));
    pItem->nType = nType;
    pItem->nChannel = nChannel;
    pItem->llTime = llTime;
    if (pData != NULL && nLen > 0) {
        pItem->pData = malloc(nLen);
        memcpy(pItem->pData, pData, nLen);
        pItem->nLen = nLen;
    }
    pItem->szName = strdup(szName != NULL ? szName : "");
    pItem->szValue = strdup(szValue != NULL ? szValue : "");
    return pItem;
}

static void item_free(SD_ITEM *pItem)
{
    free(pItem->pData);
    free(pItem->szName);
    free(pItem->szValue);
    free(pItem);
}

/* Queues a notice for the subscription's worker; the caller holds sd_lock. */
static void sub_push(SD_SUB *pSub, SD_ITEM *pItem)
{
    if (pSub->pTail != NULL) {
        pSub->pTail->pNext = pItem;
    } else {
        pSub->pHead = pItem;
    }
    pSub->pTail = pItem;
}

/* Whether a snapshot reaches a picture subscription; the caller holds sd_lock. */
static int snap_matches(const SD_SUB *pSub, const SD_SNAPSHOT *pSnap)
{
    if (pSub->nKind != SD_KIND_PICTURE && pSub->nKind != SD_KIND_PAIR && pSub->nKind != SD_KIND_PIC_STREAM) {
        return 0;
    }
    return in_list(pSub->nChannels, pSub->nChannelNum, pSnap->nChannel)
           && (pSub->nTypeNum == 0 || in_list(pSub->nTypes, pSub->nTypeNum, SD_EVENT_SP_ALL)
               || in_list(pSub->nTypes, pSub->nTypeNum, SD_EVENT_SP_MANUAL_SNAP));
}

static void snap_push(SD_SUB *pSub, const SD_SNAPSHOT *pSnap)
{
    SD_ITEM *pItem = item_new(SD_EVENT_SP_MANUAL_SNAP, pSnap->nChannel, pSnap->llTime,
                              pSub->bPicture ? pSnap->pPicture : NULL, pSnap->nLen, NULL, NULL);
    pItem->nSequence = pSnap->nSequence;
    sub_push(pSub, pItem);
}

/* Whether the subscription is still open (it may have been stopped from its own callback). */
static int sub_alive(const SD_SUB *pSub)
{
    return sd_handle_owner(pSub->lHandle) != 0;
}

static void sub_deliver(const SD_SUB *pSub, const SD_ITEM *pItem)
{
    STU_SNAPSHOT_INFO stuSnap;
    STU_ALARM_EVENT_INFO stuAlarm;
    switch (pSub->nKind) {
    case SD_KIND_PICTURE:
        memset(&stuSnap, 0, sizeof(stuSnap));
        stuSnap.nSequence = pItem->nSequence;
        stuSnap.nChannel = pItem->nChannel;
        to_stu_time(pItem->llTime, &stuSnap.stuSnapTime);
        stuSnap.nPictureLen = pItem->nLen;
        pSub->cb.cbAnalyze(pSub->lHandle, pItem->nType, &stuSnap, pItem->pData, pItem->nLen, pSub->lUser,
                           pItem->nSequence, NULL);
        break;
    case SD_KIND_PAIR:
        pSub->cb.cbPair(pSub->lHandle, pItem->nType, pItem->pData, pItem->nLen, pSub->pUser);
        break;
    case SD_KIND_PIC_STREAM:
        pSub->cb.cbStream(pSub->lLoginID, pItem->nType, pItem->pData, pItem->nLen, pSub->lUser);
        break;
    case SD_KIND_EVENT:
        memset(&stuAlarm, 0, sizeof(stuAlarm));
        stuAlarm.nEventType = pItem->nType;
        stuAlarm.nChannel = pItem->nChannel;
        to_stu_time(pItem->llTime, &stuAlarm.stuTime);
        snprintf(stuAlarm.szDetail, sizeof(stuAlarm.szDetail), "%s", pItem->szName);
        pSub->cb.cbAlarm(pSub->lLoginID, pItem->nType, &stuAlarm, (int)sizeof(stuAlarm), pSub->lUser);
        break;
    case SD_KIND_CFG:
        pSub->cb.cbCfg(pSub->lLoginID, pItem->szName, pItem->szValue, 0, pSub->lUser);
        break;
    }
}

/* QR code: reads the channel's file when it is new or changed since the last read. */
static void qrcode_poll(SD_SUB *pSub)
{
    struct stat stuNow;
    if (stat(pSub->szFile, &stuNow) != 0) {
        pSub->bSeen = 0;
        return;
    }
    if (pSub->bSeen && stuNow.st_ino == pSub->stuSeen.st_ino && stuNow.st_size == pSub->stuSeen.st_size
        && stuNow.st_mtim.tv_sec == pSub->stuSeen.st_mtim.tv_sec
        && stuNow.st_mtim.tv_nsec == pSub->stuSeen.st_mtim.tv_nsec) {
        return;
    }
    pSub->stuSeen = stuNow;
    pSub->bSeen = 1;
    char szText[SD_MAX_QRCODE];
    FILE *pFile = fopen(pSub->szFile, "rb");
    size_t nLen = pFile != NULL ? fread(szText, 1, sizeof(szText) - 1, pFile) : 0;
    if (pFile != NULL) {
        fclose(pFile);
    }
    while (nLen > 0 && (szText[nLen - 1] == '\n' || szText[nLen - 1] == '\r')) {
        nLen--;
    }
    szText[nLen] = '\0';
    if (nLen > 0 && pSub->cb.cbQRCode != NULL) {
        pSub->cb.cbQRCode(pSub->lLoginID, SD_EVENT_SP_QRCODE, szText, szText, pSub->lUser);
    }
}

/* The worker of a subscription: hands its queued notices to the callback, outside sd_lock. */
static int sub_tick(void *pCtx)
{
    SD_SUB *pSub = pCtx;
    if (pSub->nKind == SD_KIND_QRCODE) {
        qrcode_poll(pSub);
        return 1;
    }
    sd_lock();
    SD_ITEM *pItems = pSub->pHead;
    pSub->pHead = NULL;
    pSub->pTail = NULL;
    SD_SUB stuSub = *pSub;
    sd_unlock();
    int bAlive = 1;
    while (pItems != NULL) {
        SD_ITEM *pNext = pItems->pNext;
        if (bAlive && stuSub.cb.cbAnalyze != NULL) {
            sub_deliver(&stuSub, pItems);
            bAlive = sub_alive(pSub);
        }
        item_free(pItems);
        pItems = pNext;
    }
    return 1;
}

static void sub_destroy(void *pObj)
{
    SD_SUB *pSub = pObj;
    sd_lock();
    int bOtherEventSub = 0;
    for (SD_SUB **ppIt = &s_pSubs; *ppIt != NULL;) {
        if (*ppIt == pSub) {
            *ppIt = pSub->pNext;
            continue;
        }
        if ((*ppIt)->nKind == SD_KIND_EVENT && (*ppIt)->lLoginID == pSub->lLoginID) {
            bOtherEventSub = 1;
        }
        ppIt = &(*ppIt)->pNext;
    }
    /* The login's last event subscription ends: so do the kinds it subscribed. */
    for (SD_EVENT_KIND **ppKind = &s_pKinds; pSub->nKind == SD_KIND_EVENT && !bOtherEventSub && *ppKind != NULL;) {
        SD_EVENT_KIND *pKind = *ppKind;
        if (pKind->lLoginID == pSub->lLoginID) {
            *ppKind = pKind->pNext;
            free(pKind);
        } else {
            ppKind = &pKind->pNext;
        }
    }
    sd_unlock();
    sd_worker_stop(pSub->pWorker);
    while (pSub->pHead != NULL) {
        SD_ITEM *pNext = pSub->pHead->pNext;
        item_free(pSub->pHead);
        pSub->pHead = pNext;
    }
    free(pSub);
}

static SD_SUB *sub_new(int nKind, long lLoginID, long lUser, void *pUser)
{
    SD_SUB *pSub = calloc(1, sizeof(SD_SUB));
    pSub->nKind = nKind;
    pSub->lLoginID = lLoginID;
    pSub->lUser = lUser;
    pSub->pUser = pUser;
    return pSub;
}

/* Gives the subscription its handle (owned by its login) and its worker; with bOffline, the
 * snapshots already taken that match go first. */
static long sub_open(SD_SUB *pSub, int bOffline)
{
    sd_lock();
    long lHandle = sd_handle_new(pSub->nKind, pSub->lLoginID, pSub, sub_destroy);
    if (lHandle == 0) {
        sd_unlock();
        free(pSub);
        return 0;
    }
    pSub->lHandle = lHandle;
    int nFirst = s_nSnapCount > SD_MAX_SNAPSHOT_NUM ? s_nSnapCount - SD_MAX_SNAPSHOT_NUM : 0;
    for (int i = nFirst; bOffline && i < s_nSnapCount; i++) {
        if (snap_matches(pSub, &s_snaps[i % SD_MAX_SNAPSHOT_NUM])) {
            snap_push(pSub, &s_snaps[i % SD_MAX_SNAPSHOT_NUM]);
        }
    }
    pSub->pNext = s_pSubs;
    s_pSubs = pSub;
    pSub->pWorker = sd_worker_start(sub_tick, pSub, pSub->nKind == SD_KIND_QRCODE ? 50 : SD_TICK_MS);
    sd_unlock();
    return lHandle;
}

/* ---------------------------------------------------------------- snapshots */

/* Takes a snapshot of the channel: with pResult, into the caller's buffer. The device keeps it
 * and sends it to the matching picture subscriptions. */
static int snap_take(long lLoginID, int nChannel, const STU_SNAP_PARAM *pParam, STU_SNAP_RESULT *pResult)
{
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    if (!channel_ok(nChannel)) {
        return sd_fail(NET_ERR_INVALID_CHANNEL);
    }
    STU_SNAP_PARAM stuParam;
    memset(&stuParam, 0, sizeof(stuParam));
    if (pParam != NULL) {
        stuParam = *pParam;
    }
    if (stuParam.nWidth < 0 || stuParam.nWidth > 4096 || stuParam.nHeight < 0 || stuParam.nHeight > 4096) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    unsigned char *pPicture = NULL;
    int nLen = sd_picture_make(nChannel, stuParam.nFormat, stuParam.nWidth > 0 ? stuParam.nWidth : 320,
                               stuParam.nHeight > 0 ? stuParam.nHeight : 240, &pPicture);
    if (nLen < 0) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    if (pResult != NULL && (pResult->pBuffer == NULL || pResult->nBufferLen < nLen)) {
        pResult->stuSnapshot.nPictureLen = nLen;
        free(pPicture);
        return sd_fail(NET_ERR_SNAP_MEMORY_BUFFER_SIZE);
    }
    sd_lock();
    SD_SNAPSHOT *pSnap = &s_snaps[s_nSnapCount % SD_MAX_SNAPSHOT_NUM];
    free(pSnap->pPicture);
    pSnap->nSequence = ++s_nSnapCount;
    pSnap->nChannel = nChannel;
    pSnap->pPicture = pPicture;
    pSnap->nLen = nLen;
    sd_picture_check(pPicture, nLen, NULL, &pSnap->llTime);
    for (SD_SUB *pSub = s_pSubs; pSub != NULL; pSub = pSub->pNext) {
        if (snap_matches(pSub, pSnap)) {
            snap_push(pSub, pSnap);
        }
    }
    if (pResult != NULL) {
        memcpy(pResult->pBuffer, pPicture, nLen);
        snapshot_info(pSnap, &pResult->stuSnapshot);
    }
    sd_unlock();
    return 1;
}

int Net_ManualSnap(long lLoginID, int nChannelID, STU_SNAP_PARAM *pSnapManualParam, int nConnType)
{
    SD_ENTER(0);
    return snap_take(lLoginID, nChannelID, pSnapManualParam, NULL);
}

int Net_ManualSnapEx(long lLoginID, int nChannelID, STU_SNAP_PARAM *pSnapManualParam,
                     STU_SNAP_RESULT *pSnapManualResult, int nConnType)
{
    SD_ENTER(0);
    if (pSnapManualResult == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    return snap_take(lLoginID, nChannelID, pSnapManualParam, pSnapManualResult);
}

/* pStuSnapTimeParam holds dwTimeParamCount STU_SNAP_TIME_PARAM records. */
int Net_QuerySnapshotsByTime(long lLoginID, int nChannelID, STU_SNAP_TIME_PARAM *pStuSnapTimeParam,
                             int dwTimeParamCount, STU_SNAP_TIME_RESULT *pStuSnapTimeResult)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    if (!channel_ok(nChannelID)) {
        return sd_fail(NET_ERR_INVALID_CHANNEL);
    }
    if (pStuSnapTimeParam == NULL || dwTimeParamCount <= 0 || pStuSnapTimeResult == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    memset(pStuSnapTimeResult, 0, sizeof(*pStuSnapTimeResult));
    sd_lock();
    int nFirst = s_nSnapCount > SD_MAX_SNAPSHOT_NUM ? s_nSnapCount - SD_MAX_SNAPSHOT_NUM : 0;
    for (int i = nFirst; i < s_nSnapCount; i++) {
        const SD_SNAPSHOT *pSnap = &s_snaps[i % SD_MAX_SNAPSHOT_NUM];
        int bIn = 0;
        for (int n = 0; n < dwTimeParamCount && !bIn && pSnap->nChannel == nChannelID; n++) {
            bIn = pSnap->llTime >= from_stu_time(&pStuSnapTimeParam[n].stuStartTime)
                  && pSnap->llTime <= from_stu_time(&pStuSnapTimeParam[n].stuEndTime);
        }
        if (bIn) {
            snapshot_info(pSnap, &pStuSnapTimeResult->stuSnapshots[pStuSnapTimeResult->nSnapNum++]);
        }
    }
    sd_unlock();
    return 1;
}

/* ---------------------------------------------------------------- picture subscriptions */

static long picture_open(long lLoginID, const int *pChannels, int nChannelNum, const int *pTypes, int nTypeNum,
                         int bPicture, fAnalyzeDataCallBack cbAnalyze, long lUser, int bOffline)
{
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    if (pChannels == NULL || pTypes == NULL || nChannelNum <= 0 || nChannelNum > SD_MAX_LIST
        || nTypeNum <= 0 || nTypeNum > SD_MAX_LIST) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    for (int i = 0; i < nChannelNum; i++) {
        if (!channel_ok(pChannels[i])) {
            return sd_fail(NET_ERR_INVALID_CHANNEL);
        }
    }
    for (int i = 0; i < nTypeNum; i++) {
        if (!SP_KIND_KNOWN(pTypes[i])) {
            return sd_fail(NET_ERR_ILLEGAL_PARAM);
        }
    }
    SD_SUB *pSub = sub_new(SD_KIND_PICTURE, lLoginID, lUser, NULL);
    memcpy(pSub->nChannels, pChannels, nChannelNum * sizeof(int));
    pSub->nChannelNum = nChannelNum;
    memcpy(pSub->nTypes, pTypes, nTypeNum * sizeof(int));
    pSub->nTypeNum = nTypeNum;
    pSub->bPicture = bPicture;
    pSub->cb.cbAnalyze = cbAnalyze;
    return sub_open(pSub, bOffline);
}

long Net_RealLoadPicture(long lLoginID, int nChannel, int nEventType, int nSubscribe,
                         fAnalyzeDataCallBack cbAnalyzeData, long lUserData, void *pReserved)
{
    SD_ENTER(0);
    return picture_open(lLoginID, &nChannel, 1, &nEventType, 1, nSubscribe != 0, cbAnalyzeData, lUserData, 0);
}

long Net_RealLoadMultiTypePicture(long lLoginID, int *nChannels, int nChannelCount, int *nTypes, int nTypeCount,
                                  int nSubscribe, fAnalyzeDataCallBack cbAnalyzeData, long lUserData, void *pReserved)
{
    SD_ENTER(0);
    return picture_open(lLoginID, nChannels, nChannelCount, nTypes, nTypeCount, nSubscribe != 0, cbAnalyzeData,
                        lUserData, 0);
}

long Net_LoadOfflinePicture(long lLoginID, int nChannel, int nEventType, int bWatchServerPush,
                            fAnalyzeDataCallBack cbAnalyzeData, long lUserData, void *pReserved)
{
    SD_ENTER(0);
    return picture_open(lLoginID, &nChannel, 1, &nEventType, 1, 1, cbAnalyzeData, lUserData, 1);
}

int Net_StopLoadPicture(long lLoadHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lLoadHandle, SD_KIND_PICTURE);
}

int Net_GetLoadPictureHandleStatus(long lLoadHandle)
{
    SD_ENTER(-1);
    return sd_handle_get(lLoadHandle, SD_KIND_PICTURE) != NULL ? CHANNEL_STATE_CONNECTED : -1;
}

/* Whether the login has a picture subscription open (CHANNEL_STATE_CONNECTED) or none (EMPTY). */
int Net_GetDeviceStatusOfPicSubscribe(long lLoginID)
{
    SD_ENTER_LOGIN(lLoginID, -1);
    int nState = CHANNEL_STATE_EMPTY;
    sd_lock();
    for (SD_SUB *pSub = s_pSubs; pSub != NULL; pSub = pSub->pNext) {
        if (pSub->lLoginID == lLoginID && (pSub->nKind == SD_KIND_PICTURE || pSub->nKind == SD_KIND_PAIR) && sub_alive(pSub)) {
            nState = CHANNEL_STATE_CONNECTED;
        }
    }
    sd_unlock();
    return nState;
}

/* ---------------------------------------------------------------- pictures by pair */

long Net_LoadPictureByPair(long lLoginID, int nType, STU_LOAD_PIC_BY_PAIR_INPUT_PARAM *pInbuf, void *pReserved)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    if (!SP_KIND_KNOWN(nType)) {
        return sd_fail(NET_ERR_REAL_LOAD_BY_PAIR_TYPE_INVALID);
    }
    if (pInbuf == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    if (!channel_ok(pInbuf->nChannel)) {
        return sd_fail(NET_ERR_INVALID_CHANNEL);
    }
    SD_SUB *pSub = sub_new(SD_KIND_PAIR, lLoginID, 0, pInbuf->pUserData);
    pSub->nChannels[pSub->nChannelNum++] = pInbuf->nChannel;
    pSub->nTypes[pSub->nTypeNum++] = nType;
    pSub->bPicture = 1;
    pSub->cb.cbPair = pInbuf->cbAnalyzeDataByPair;
    return sub_open(pSub, 0);
}

int Net_StopLoadPictureByPair(long lLoadHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lLoadHandle, SD_KIND_PAIR);
}

/* ---------------------------------------------------------------- picture stream */

int Net_StartRecvNetPicStreamByCloud(long lLoginID, NetPicParamCV1 *pNetPicParam, int nTimeout,
                                     long long *pRecvHandle, int bIsReconnect)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    if (pNetPicParam == NULL || pRecvHandle == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    if (!channel_ok(pNetPicParam->nChannel)) {
        return sd_fail(NET_ERR_INVALID_CHANNEL);
    }
    SD_SUB *pSub = sub_new(SD_KIND_PIC_STREAM, lLoginID, pNetPicParam->dwUser, NULL);
    pSub->nChannels[pSub->nChannelNum++] = pNetPicParam->nChannel;
    pSub->bPicture = 1;
    pSub->cb.cbStream = pNetPicParam->cbNetPicStream;
    *pRecvHandle = sub_open(pSub, 0);
    return *pRecvHandle != 0;
}

/* Ends every picture stream of the login. */
int Net_StopRecvNetPicStreamByCloud(long lLoginID)
{
    SD_ENTER(0);
    if (sd_handle_get(lLoginID, SD_KIND_LOGIN) == NULL) {
        return 0;
    }
    for (;;) {
        long lHandle = 0;
        sd_lock();
        for (SD_SUB *pSub = s_pSubs; pSub != NULL && lHandle == 0; pSub = pSub->pNext) {
            if (pSub->nKind == SD_KIND_PIC_STREAM && pSub->lLoginID == lLoginID && sub_alive(pSub)) {
                lHandle = pSub->lHandle;
            }
        }
        sd_unlock();
        if (lHandle == 0) {
            return 1;
        }
        sd_handle_close(lHandle, SD_KIND_PIC_STREAM);
    }
}

int Net_GetNetPicRecvHandleStatus(long lRecvHandle)
{
    SD_ENTER(-1);
    return sd_handle_get(lRecvHandle, SD_KIND_PIC_STREAM) != NULL ? CHANNEL_STATE_CONNECTED : -1;
}

int Net_GetNetPicRecvHandleCount(long lLoginID)
{
    SD_ENTER(-1);
    if (sd_handle_get(lLoginID, SD_KIND_LOGIN) == NULL) {
        return -1;
    }
    int nCount = 0;
    sd_lock();
    for (SD_SUB *pSub = s_pSubs; pSub != NULL; pSub = pSub->pNext) {
        nCount += pSub->nKind == SD_KIND_PIC_STREAM && pSub->lLoginID == lLoginID && sub_alive(pSub);
    }
    sd_unlock();
    return nCount;
}

/* ---------------------------------------------------------------- event subscription */

/* An event of the device (nChannel -1: of no one channel) for the subscriptions that want it. */
void sd_event(int nEventType, int nChannel, const char *szDetail)
{
    long long llTime = sd_device_time();
    sd_lock();
    for (SD_SUB *pSub = s_pSubs; pSub != NULL; pSub = pSub->pNext) {
        int bWanted = 0;
        for (SD_EVENT_KIND *pKind = s_pKinds; pKind != NULL && pSub->nKind == SD_KIND_EVENT && !bWanted;
             pKind = pKind->pNext) {
            bWanted = pKind->lLoginID == pSub->lLoginID && (pKind->nChannel == nChannel || nChannel < 0)
                      && (pKind->nType == nEventType || pKind->nType == ALARM_EVENT_ALL);
        }
        if (bWanted) {
            sub_push(pSub, item_new(nEventType, nChannel, llTime, NULL, 0, szDetail, NULL));
        }
    }
    sd_unlock();
}

long Net_StartEventSubscribe(long lLoginID, fAlarmInfoCallBack cbAlarmInfo, long dwUser, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    SD_SUB *pSub = sub_new(SD_KIND_EVENT, lLoginID, dwUser, NULL);
    pSub->cb.cbAlarm = cbAlarmInfo;
    return sub_open(pSub, 0);
}

/* Checks the login, kind and channel of Net_EventSubscribe and Net_UnEventSubscribe. */
static int event_kind_ok(long lLoginID, int nEventType, int nChannel)
{
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    if (!ALARM_KIND_KNOWN(nEventType)) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    return channel_ok(nChannel) ? 1 : sd_fail(NET_ERR_INVALID_CHANNEL);
}

int Net_EventSubscribe(long lLoginID, int nEventType, int nChannel, int nSubscribe)
{
    SD_ENTER(0);
    if (!event_kind_ok(lLoginID, nEventType, nChannel)) {
        return 0;
    }
    sd_lock();
    SD_EVENT_KIND *pKind = s_pKinds;
    while (pKind != NULL && !(pKind->lLoginID == lLoginID && pKind->nType == nEventType && pKind->nChannel == nChannel)) {
        pKind = pKind->pNext;
    }
    if (pKind == NULL) {
        pKind = calloc(1, sizeof(SD_EVENT_KIND));
        pKind->lLoginID = lLoginID;
        pKind->nType = nEventType;
        pKind->nChannel = nChannel;
        pKind->pNext = s_pKinds;
        s_pKinds = pKind;
    }
    sd_unlock();
    return 1;
}

int Net_UnEventSubscribe(long lLoginID, int nEventType, int nChannel)
{
    SD_ENTER(0);
    if (!event_kind_ok(lLoginID, nEventType, nChannel)) {
        return 0;
    }
    sd_lock();
    for (SD_EVENT_KIND **ppKind = &s_pKinds; *ppKind != NULL;) {
        SD_EVENT_KIND *pKind = *ppKind;
        if (pKind->lLoginID == lLoginID && pKind->nType == nEventType && pKind->nChannel == nChannel) {
            *ppKind = pKind->pNext;
            free(pKind);
        } else {
            ppKind = &pKind->pNext;
        }
    }
    sd_unlock();
    return 1;
}

int Net_StopEventSubscribe(long lSubscribeID)
{
    SD_ENTER(0);
    return sd_handle_close(lSubscribeID, SD_KIND_EVENT);
}

/* ---------------------------------------------------------------- config change notices */

void sd_cfg_modified(const char *szName, const char *szValue)
{
    sd_lock();
    for (SD_SUB *pSub = s_pSubs; pSub != NULL; pSub = pSub->pNext) {
        if (pSub->nKind == SD_KIND_CFG) {
            sub_push(pSub, item_new(0, 0, sd_device_time(), NULL, 0, szName, szValue));
        }
    }
    sd_unlock();
}

long Net_StartLoadCfgModifyInfo(long lLoginID, const char *szFileName, fCfgModifyInfoCallBack cbCfgModifyInfo,
                                long dwUserData)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    SD_SUB *pSub = sub_new(SD_KIND_CFG, lLoginID, dwUserData, NULL);
    pSub->cb.cbCfg = cbCfgModifyInfo;
    return sub_open(pSub, 0);
}

int Net_StopLoadCfgModifyInfo(long lLoadHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lLoadHandle, SD_KIND_CFG);
}

/* ---------------------------------------------------------------- QR code notices */

long Net_StartLoadQRCodeInfo(long lLoginID, int nChannelId, fQRCodeInfoCallBack cbQRCodeInfo, long dwUser)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    if (!channel_ok(nChannelId)) {
        return sd_fail(NET_ERR_INVALID_CHANNEL);
    }
    SD_SUB *pSub = sub_new(SD_KIND_QRCODE, lLoginID, dwUser, NULL);
    char szName[32];
    snprintf(szName, sizeof(szName), "qrcode-%d.txt", nChannelId);
    sd_storage_path(pSub->szFile, sizeof(pSub->szFile), szName);
    pSub->cb.cbQRCode = cbQRCodeInfo;
    return sub_open(pSub, 0);
}

int Net_StopLoadQRCodeInfo(long lLoadHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lLoadHandle, SD_KIND_QRCODE);
}

/* ---------------------------------------------------------------- watermark check */

int Net_ImageWaterMarkCheck(const char *pFilePath)
{
    SD_ENTER(0);
    if (pFilePath == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    FILE *pFile = fopen(pFilePath, "rb");
    if (pFile == NULL) {
        return sd_fail(NET_ERR_OPEN_FILE);
    }
    fseek(pFile, 0, SEEK_END);
    long nLen = ftell(pFile);
    fseek(pFile, 0, SEEK_SET);
    unsigned char *pBuf = malloc(nLen > 0 ? nLen : 1);
    int bRead = nLen > 0 && fread(pBuf, 1, nLen, pFile) == (size_t)nLen;
    fclose(pFile);
    int bOk = bRead && sd_picture_check(pBuf, (int)nLen, NULL, NULL);
    free(pBuf);
    return bOk ? 1 : sd_fail(NET_ERR_RETURN_VERIFY);
}
