/*
 * Stand-in for the native netmanager SDK (not the real one): record search, playback,
 * multi-file download and device file transfer. The device's recordings are the files
 * of its storage folder named ch<channel>_<YYYYMMDDhhmmss>_<YYYYMMDDhhmmss>.rec (channel, start
 * and end time, UTC); every file of the folder is also a plain device file for the file calls.
 */
#define _GNU_SOURCE
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#include "netmanager.h"

#define SD_PACKET       1024    /* bytes a packet */
#define SD_PLAY_TICK_MS 10      /* a playback at normal speed sends a packet a tick */
#define SD_MAX_SPEED    4       /* speeds 1/16 to 16 times normal */

/* ---------------------------------------------------------------- files of the storage folder */

static time_t to_time(const STU_TIME *pTime)
{
    struct tm stuTm = { .tm_year = pTime->nYear - 1900, .tm_mon = pTime->nMonth - 1, .tm_mday = pTime->nDay,
                        .tm_hour = pTime->nHour, .tm_min = pTime->nMinute, .tm_sec = pTime->nSecond };
    return timegm(&stuTm);
}

/* The plain files of a folder (the caller frees *ppFiles), or -1 for no such folder. */
static int dir_files(const char *szDir, STU_FILE_DETAIL_INFO **ppFiles)
{
    DIR *pDir = opendir(szDir);
    struct dirent *pEntry;
    struct stat stuStat;
    char szPath[MAX_PATH * 3];
    int nFiles = 0;
    *ppFiles = NULL;
    while (pDir != NULL && (pEntry = readdir(pDir)) != NULL) {
        snprintf(szPath, sizeof(szPath), "%s/%s", szDir, pEntry->d_name);
        if (stat(szPath, &stuStat) == 0 && S_ISREG(stuStat.st_mode)) {
            *ppFiles = realloc(*ppFiles, (nFiles + 1) * sizeof(STU_FILE_DETAIL_INFO));
            snprintf((*ppFiles)[nFiles].szFileName, MAX_PATH, "%s", pEntry->d_name);
            (*ppFiles)[nFiles++].nFileSize = stuStat.st_size;
        }
    }
    if (pDir != NULL) {
        closedir(pDir);
    }
    return pDir != NULL ? nFiles : -1;
}

/* Fills *pFile for a record file of the storage folder; 0 when szName is none. */
static int record_info(const char *szName, STU_T_FILE *pFile)
{
    STU_TIME *pS = &pFile->stuStartTime, *pE = &pFile->stuEndTime;
    char szPath[MAX_PATH * 2];
    struct stat stuStat;
    int nEnd = 0;
    sscanf(szName, "ch%d_%4d%2d%2d%2d%2d%2d_%4d%2d%2d%2d%2d%2d.rec%n", &pFile->nChannel,
           &pS->nYear, &pS->nMonth, &pS->nDay, &pS->nHour, &pS->nMinute, &pS->nSecond,
           &pE->nYear, &pE->nMonth, &pE->nDay, &pE->nHour, &pE->nMinute, &pE->nSecond, &nEnd);
    sd_storage_path(szPath, sizeof(szPath), szName);
    snprintf(pFile->szFileName, sizeof(pFile->szFileName), "%s", szName);
    int bFile = stat(szPath, &stuStat) == 0 && S_ISREG(stuStat.st_mode);
    pFile->nFileSize = bFile ? stuStat.st_size : 0;
    return bFile && nEnd != 0 && szName[nEnd] == '\0';
}

/* Record files of one channel in name order are in time order. */
static int name_cmp(const void *pA, const void *pB)
{
    return strcmp(((const STU_T_FILE *)pA)->szFileName, ((const STU_T_FILE *)pB)->szFileName);
}

/* The channel's record files that overlap [tStart, tEnd], in time order (the caller frees them). */
static int record_find(int nChannel, time_t tStart, time_t tEnd, STU_T_FILE **ppFiles)
{
    char szDir[MAX_PATH * 2];
    STU_FILE_DETAIL_INFO *pAll;
    STU_T_FILE stuFile;
    sd_storage_path(szDir, sizeof(szDir), ".");
    int nAll = dir_files(szDir, &pAll), nFiles = 0;
    *ppFiles = calloc(nAll > 0 ? nAll : 1, sizeof(STU_T_FILE));
    for (int i = 0; i < nAll; i++) {
        if (record_info(pAll[i].szFileName, &stuFile) && stuFile.nChannel == nChannel
            && to_time(&stuFile.stuStartTime) <= tEnd && to_time(&stuFile.stuEndTime) >= tStart) {
            (*ppFiles)[nFiles++] = stuFile;
        }
    }
    free(pAll);
    qsort(*ppFiles, nFiles, sizeof(STU_T_FILE), name_cmp);
    return nFiles;
}

/* ---------------------------------------------------------------- record search */

/** Items found by a search (or a device file listing), given a few at a time. */
typedef struct SD_LIST {
    char *pItems;
    int nItems;
    int nNext;
    int nItemSize;
} SD_LIST;

static void list_destroy(void *pObj)
{
    free(((SD_LIST *)pObj)->pItems);
    free(pObj);
}

/* A handle of the login for the items (it takes them). */
static long list_new(long lLoginID, int nKind, void *pItems, int nItems, int nItemSize)
{
    SD_LIST *pList = malloc(sizeof(SD_LIST));
    *pList = (SD_LIST){ pItems, nItems, 0, nItemSize };
    long lHandle = sd_handle_new(nKind, lLoginID, pList, list_destroy);
    if (lHandle == 0) {
        list_destroy(pList);
    }
    return lHandle;
}

/* Up to nMax items not given yet (their count, or -1); the item count in *pItems. */
static int list_next(long lLoginID, long lList, int nKind, void *pOut, int nMax, int *pItems)
{
    sd_lock();
    SD_LIST *pList = sd_login_get(lLoginID) != NULL ? sd_handle_get(lList, nKind) : NULL;
    int nGot = pList == NULL ? -1 : pList->nItems - pList->nNext < nMax ? pList->nItems - pList->nNext : nMax;
    if (nGot > 0) {
        memcpy(pOut, pList->pItems + pList->nNext * pList->nItemSize, nGot * pList->nItemSize);
        pList->nNext += nGot;
    }
    if (pList != NULL && pItems != NULL) {
        *pItems = pList->nItems;
    }
    sd_unlock();
    return nGot;
}

/* The device has record files only: the media type, card and stream type are not used. */
long Net_PreFindFile(long lLoginID, int nChannel, int nMediaType, STU_TIME *pStartTime, STU_TIME *pStopTime,
                     const char *szCard, const char *szFileFlag, int bNeedCard, int nStreamType, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    STU_T_FILE *pFiles;
    int nFiles = record_find(nChannel, to_time(pStartTime), to_time(pStopTime), &pFiles);
    return list_new(lLoginID, SD_KIND_FIND_FILE, pFiles, nFiles, sizeof(STU_T_FILE));
}

int Net_FindFileCount(long lLoginID, long lFindHandle, int *pFileCount, int nWaitTime)
{
    SD_ENTER(0);
    return list_next(lLoginID, lFindHandle, SD_KIND_FIND_FILE, NULL, 0, pFileCount) >= 0;
}

/* 1 with the next file in *pFileInfo, 0 when there are no more, -1 on failure. */
int Net_FindOneFile(long lLoginID, long lFindHandle, STU_T_FILE *pFileInfo, int nWaitTime)
{
    SD_ENTER(-1);
    return list_next(lLoginID, lFindHandle, SD_KIND_FIND_FILE, pFileInfo, 1, NULL);
}

/* pFileInfo: nFileCount STU_T_FILE records. */
int Net_FindMultiFiles(long lLoginID, long lFindHandle, int nFileCount, void *pFileInfo, int *pReturnCount, int nWaitTime)
{
    SD_ENTER(0);
    *pReturnCount = list_next(lLoginID, lFindHandle, SD_KIND_FIND_FILE, pFileInfo, nFileCount, NULL);
    return *pReturnCount >= 0;
}

int Net_CloseFindFile(long lLoginID, long lFindHandle, int nWaitTime)
{
    SD_ENTER(0);
    return sd_handle_close(lFindHandle, SD_KIND_FIND_FILE);
}

/* ---------------------------------------------------------------- streams of files */

/** Files sent one after another a packet at a time, from a stand-in thread, to the callbacks and
 * (a download, a transfer) to files; nPos counts the bytes from the first file's start. */
typedef struct SD_STREAM {
    long lHandle;
    STU_T_FILE *pFiles;
    int nFiles;
    long long nTotal;
    long long nPos;
    fLoadPosCallBack cbPos;
    fLoadPosCallBackEx cbPosEx;
    long lPosUser;
    fPlaybackDataCallBack cbData;
    long lDataUser;
    int bPaused;
    int bStep;
    int nSteps;                     /* packets that steps let go */
    int nSpeed;                     /* 2^nSpeed times normal */
    int nTick;
    fMultiFileDownLoadPosCallBack cbDownPos;
    fMultiFileDownLoadPosCallBackEx cbDownData;
    fMultiFileDownLoadByTimePosCallBack cbTimePos;
    fMultiFileDownLoadByTimePosCallBackEx cbTimeData;
    void *pUser;
    char szFrom[MAX_PATH * 2];      /* a transfer's source (else the storage's files) */
    char szTo[MAX_PATH * 2];        /* a transfer's target, a download's folder */
    fFileUploadPosCallBack cbUpload;
    fFileDownloadPosCallBack cbDownload;
    int bEnded;
    SD_WORKER *pWorker;
} SD_STREAM;

/* The file that holds byte nPos and the offset in it; nFiles past the end. */
static int stream_at(const SD_STREAM *pStream, long long nPos, long long *pOffset)
{
    int i = 0;
    while (i < pStream->nFiles && nPos >= pStream->pFiles[i].nFileSize) {
        nPos -= pStream->pFiles[i++].nFileSize;
    }
    *pOffset = nPos;
    return i;
}

/* Sends the packet at the position; 0 at the end. */
static int stream_packet(SD_STREAM *pStream)
{
    unsigned char buf[SD_PACKET];
    char szPath[MAX_PATH * 4];
    long long nOffset;
    long lHandle = pStream->lHandle;
    void *pUser = pStream->pUser;
    sd_lock();
    int nFile = stream_at(pStream, pStream->nPos, &nOffset), nLen = 0;
    STU_T_FILE *pFile = &pStream->pFiles[nFile < pStream->nFiles ? nFile : 0];
    sd_storage_path(szPath, sizeof(szPath), pFile->szFileName);
    FILE *pIn = nFile == pStream->nFiles ? NULL : fopen(pStream->szFrom[0] != '\0' ? pStream->szFrom : szPath, "rb");
    if (pIn != NULL) {
        fseek(pIn, (long)nOffset, SEEK_SET);
        nLen = fread(buf, 1, pFile->nFileSize - nOffset < SD_PACKET ? pFile->nFileSize - nOffset : SD_PACKET, pIn);
        fclose(pIn);
    }
    pStream->nPos += nLen;
    STU_PLAYBACK_POS_INFO stuPos = { pStream->nTotal, pStream->nPos };
    sd_unlock();
    if (nLen == 0) {
        return 0;
    }
    snprintf(szPath, sizeof(szPath), "%s/%s", pStream->szTo, pFile->szFileName);
    FILE *pOut = pStream->szTo[0] == '\0' ? NULL : fopen(pStream->szFrom[0] == '\0' ? szPath : pStream->szTo, nOffset == 0 ? "wb" : "ab");
    if (pOut != NULL) {
        fwrite(buf, 1, nLen, pOut);
        fclose(pOut);
    }
    /* a download's sizes are in KB, rounded up */
    long nTotalK = (pFile->nFileSize + 1023) / 1024, nDoneK = (nOffset + nLen + 1023) / 1024;
    if (pStream->cbData != NULL) {
        pStream->cbData(lHandle, 1, buf, nLen, pStream->lDataUser);
    }
    if (pStream->cbPos != NULL) {
        pStream->cbPos(lHandle, stuPos.nTotalSize, stuPos.nDownLoadSize, pStream->lPosUser);
    }
    if (pStream->cbPosEx != NULL) {
        pStream->cbPosEx(lHandle, &stuPos, pStream->lPosUser);
    }
    if (pStream->cbDownData != NULL) {
        pStream->cbDownData(lHandle, buf, nLen, lHandle, pUser);
    }
    if (pStream->cbDownPos != NULL) {
        pStream->cbDownPos(lHandle, nTotalK, nDoneK, nFile, pFile->nChannel, lHandle, pUser);
    }
    if (pStream->cbTimeData != NULL) {
        pStream->cbTimeData(lHandle, nFile, buf, nLen, lHandle, pUser);
    }
    if (pStream->cbTimePos != NULL) {
        pStream->cbTimePos(lHandle, nTotalK, nDoneK, pStream->nFiles, nFile + (nOffset + nLen == pFile->nFileSize),
                           pFile->nChannel, lHandle, pUser);
    }
    if (pStream->cbUpload != NULL) {
        pStream->cbUpload(pFile->szFileName, stuPos.nTotalSize, stuPos.nDownLoadSize, NET_NOERR, lHandle, pUser);
    }
    if (pStream->cbDownload != NULL) {
        pStream->cbDownload(pFile->szFileName, stuPos.nTotalSize, stuPos.nDownLoadSize, buf, nLen, NET_NOERR, lHandle, pUser);
    }
    return 1;
}

/* A copy ends at the end of its files; a playback when it is stopped. */
static int stream_tick(void *pCtx)
{
    SD_STREAM *pStream = pCtx;
    int nSent = 0;
    sd_lock();
    int nPackets = pStream->bStep ? pStream->nSteps > 0 : pStream->bPaused ? 0
                   : pStream->nSpeed >= 0 ? 1 << pStream->nSpeed : pStream->nTick++ % (1 << -pStream->nSpeed) == 0;
    pStream->nSteps -= pStream->bStep && nPackets;
    sd_unlock();
    while (nSent < nPackets && sd_handle_owner(pStream->lHandle) != 0 && stream_packet(pStream)) {
        nSent++;
    }
    sd_lock();
    pStream->bEnded = pStream->szTo[0] != '\0' && nSent == 0;
    sd_unlock();
    return !pStream->bEnded;
}

static void stream_destroy(void *pObj)
{
    SD_STREAM *pStream = pObj;
    sd_worker_stop(pStream->pWorker);
    free(pStream->pFiles);
    free(pStream);
}

/* Starts a stream of the files (it takes them) with pStart's callbacks. */
static long stream_start(long lLoginID, int nKind, STU_T_FILE *pFiles, int nFiles, const SD_STREAM *pStart)
{
    SD_STREAM *pStream = malloc(sizeof(SD_STREAM));
    *pStream = *pStart;
    pStream->pFiles = pFiles;
    pStream->nFiles = nFiles;
    for (int i = 0; i < nFiles; i++) {
        pStream->nTotal += pFiles[i].nFileSize;
    }
    sd_lock();
    long lHandle = pStream->lHandle = sd_handle_new(nKind, lLoginID, pStream, stream_destroy);
    if (lHandle != 0) {
        pStream->pWorker = sd_worker_start(stream_tick, pStream, nKind == SD_KIND_PLAYBACK ? SD_PLAY_TICK_MS : 0);
    }
    sd_unlock();
    if (lHandle == 0) {
        stream_destroy(pStream);
    }
    return lHandle;
}

/* A stream of the record files in pTime, or else of those that pFileInfo names; nNoneError
 * when there is none or one is missing. */
static long stream_records(long lLoginID, int nKind, int nFileCount, const STU_T_FILE *pFileInfo,
                           const STU_RECORD_BY_TIME *pTime, int nNoneError, const SD_STREAM *pStart)
{
    STU_T_FILE *pFiles = NULL;
    int nFiles = 0;
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    if (pTime != NULL) {
        nFiles = record_find(pTime->nChannel, to_time(&pTime->stuStartTime), to_time(&pTime->stuEndTime), &pFiles);
    } else {
        pFiles = calloc(nFileCount, sizeof(STU_T_FILE));
        while (nFiles < nFileCount && record_info(pFileInfo[nFiles].szFileName, &pFiles[nFiles])) {
            nFiles++;
        }
    }
    if (nFiles == 0 || nFiles < nFileCount) {
        free(pFiles);
        return sd_fail(nNoneError);
    }
    return stream_start(lLoginID, nKind, pFiles, nFiles, pStart);
}

long Net_PlayBackByRecordFile(long lLoginID, STU_T_FILE *pRecordFile, void *hWnd, fLoadPosCallBack cbPos,
                              long lPosUser, fPlaybackDataCallBack cbData, long lDataUser)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbPos = cbPos, .lPosUser = lPosUser, .cbData = cbData, .lDataUser = lDataUser };
    return stream_records(lLoginID, SD_KIND_PLAYBACK, 1, pRecordFile, NULL, NET_ERR_RECORD_NOT_FOUND, &stuStart);
}

long Net_PlayBackByTime(long lLoginID, STU_RECORD_BY_TIME *pRecordTime, void *hWnd, fLoadPosCallBack cbPos,
                        long lPosUser, fPlaybackDataCallBack cbData, long lDataUser)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbPos = cbPos, .lPosUser = lPosUser, .cbData = cbData, .lDataUser = lDataUser };
    return stream_records(lLoginID, SD_KIND_PLAYBACK, 0, NULL, pRecordTime, NET_ERR_PLAYBACK_BYTIME_NO_CONTENT_FOUND, &stuStart);
}

long Net_PlayBackByTimeEx(long lLoginID, STU_RECORD_BY_TIME *pRecordTime, fLoadPosCallBackEx cbPosEx,
                          long lPosUser, fPlaybackDataCallBack cbData, long lDataUser)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbPosEx = cbPosEx, .lPosUser = lPosUser, .cbData = cbData, .lDataUser = lDataUser };
    return stream_records(lLoginID, SD_KIND_PLAYBACK, 0, NULL, pRecordTime, NET_ERR_PLAYBACK_BYTIME_NO_CONTENT_FOUND, &stuStart);
}

enum { SD_PLAY_SEEK, SD_PLAY_SEEK_TIME, SD_PLAY_PAUSE, SD_PLAY_SPEED, SD_PLAY_STEP };

/* nArg: byte offset, pause flag, speed step (0: normal) or step flag; pTime: a time in a file. */
static int playback_change(long lPlayHandle, int nWhat, int nArg, const STU_TIME *pTime)
{
    sd_lock();
    SD_STREAM *pPlay = sd_handle_get(lPlayHandle, SD_KIND_PLAYBACK);
    int nError = NET_NOERR;
    if (pPlay == NULL) {
        nError = NET_ERR_INVALID_HANDLE;
    } else if (nWhat == SD_PLAY_SEEK) {
        nError = nArg < 0 || nArg > pPlay->nTotal ? NET_ERR_ILLEGAL_PARAM : NET_NOERR;
        pPlay->nPos = nError == NET_NOERR ? nArg : pPlay->nPos;
    } else if (nWhat == SD_PLAY_SEEK_TIME) {
        nError = NET_ERR_PLAYBACK_BYTIME_SEEK_TIME_INVALID;
        long long nStart = 0;
        for (int i = 0; i < pPlay->nFiles && nError != NET_NOERR; i++) {
            time_t tSeek = to_time(pTime), tStart = to_time(&pPlay->pFiles[i].stuStartTime);
            time_t tEnd = to_time(&pPlay->pFiles[i].stuEndTime);
            if (tSeek >= tStart && tSeek <= tEnd) {
                pPlay->nPos = nStart + (tSeek > tStart ? (tSeek - tStart) * pPlay->pFiles[i].nFileSize / (tEnd - tStart) : 0);
                nError = NET_NOERR;
            }
            nStart += pPlay->pFiles[i].nFileSize;
        }
    } else if (nWhat == SD_PLAY_PAUSE) {
        pPlay->bPaused = nArg != 0;
    } else if (nWhat == SD_PLAY_SPEED && nArg == 0) {
        pPlay->nSpeed = pPlay->bStep = pPlay->nSteps = 0;
    } else if (nWhat == SD_PLAY_SPEED) {
        nError = abs(pPlay->nSpeed + nArg) > SD_MAX_SPEED ? NET_ERR_NOT_SUPPORT : NET_NOERR;
        pPlay->nSpeed += nError == NET_NOERR ? nArg : 0;
    } else {
        pPlay->bStep = nArg != 0;
        pPlay->nSteps = nArg ? pPlay->nSteps + 1 : 0;
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* nFilePos: a byte offset from the start of the playback's first file. */
int Net_SeekPlayBack(long lPlayHandle, int nFilePos, int nStreamType)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_SEEK, nFilePos, NULL);
}

int Net_SeekPlayBackByTime(long lPlayHandle, STU_TIME *pSeekTime)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_SEEK_TIME, 0, pSeekTime);
}

/* nPauseType: 1 pauses, 0 resumes. */
int Net_PausePlayBack(long lPlayHandle, int nPauseType)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_PAUSE, nPauseType, NULL);
}

int Net_FastPlayBack(long lPlayHandle)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_SPEED, 1, NULL);
}

int Net_SlowPlayBack(long lPlayHandle)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_SPEED, -1, NULL);
}

int Net_NormalPlayBack(long lPlayHandle)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_SPEED, 0, NULL);
}

/* bStep 1: step mode (paused or not), and one packet more; 0: back to the normal flow. */
int Net_StepPlayBack(long lPlayHandle, int bStep)
{
    SD_ENTER(0);
    return playback_change(lPlayHandle, SD_PLAY_STEP, bStep, NULL);
}

/* EM_CHANNEL_CONNECT_STATE: connected while bytes remain to send, unconnected once all went. */
int Net_GetPlayBackHandleStatus(long lPlayHandle)
{
    SD_ENTER(-1);
    sd_lock();
    SD_STREAM *pPlay = sd_handle_get(lPlayHandle, SD_KIND_PLAYBACK);
    int nState = pPlay == NULL ? -1 : pPlay->nPos < pPlay->nTotal ? CHANNEL_STATE_CONNECTED : CHANNEL_STATE_UNCONNECT;
    sd_unlock();
    return nState;
}

int Net_StopPlayBack(long lPlayHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lPlayHandle, SD_KIND_PLAYBACK);
}

/* pFileInfo: nFileCount STU_T_FILE records naming record files (when pTime is NULL). */
static int download(long lLoginID, int nFileCount, const void *pFileInfo, const STU_RECORD_BY_TIME *pTime,
                    const char *szSavePath, SD_STREAM *pStart, long *pDownHandle)
{
    struct stat stuStat;
    if (stat(szSavePath, &stuStat) != 0 || !S_ISDIR(stuStat.st_mode)) {
        return sd_fail(NET_ERR_DIR_NOT_EXIST);
    }
    snprintf(pStart->szTo, sizeof(pStart->szTo), "%s", szSavePath);
    *pDownHandle = stream_records(lLoginID, SD_KIND_MULTI_DOWNLOAD, nFileCount, pFileInfo, pTime,
                                  pTime != NULL ? NET_ERR_MULTI_DOWNLOAD_BYTIME_NO_FILE_FOUND : NET_ERR_RECORD_NOT_FOUND, pStart);
    return *pDownHandle != 0;
}

int Net_DownLoadMultiFile(long lLoginID, STU_IN_MULTI_FILE_DOWNLOAD_PARAM *pInParam,
                          STU_OUT_MULTI_FILE_DOWNLOAD_PARAM *pOutParam, int nTimeout)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbDownPos = pInParam->cbDownLoadPos, .pUser = pInParam->pUserData };
    return download(lLoginID, pInParam->nFileCount, pInParam->pFileInfo, NULL, pInParam->szSavePath, &stuStart,
                    &pOutParam->lDownHandle);
}

int Net_DownLoadMultiFileEx(long lLoginID, STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX *pInParam,
                            STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX *pOutParam, int nTimeout)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbDownPos = pInParam->cbDownLoadPos, .cbDownData = pInParam->cbDownLoadData,
                           .pUser = pInParam->pUserData };
    return download(lLoginID, pInParam->nFileCount, pInParam->pFileInfo, NULL, pInParam->szSavePath, &stuStart,
                    &pOutParam->lDownHandle);
}

int Net_DownLoadMultiFileByTime(long lLoginID, STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM *pInParam,
                                STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM *pOutParam, int nTimeout)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbTimePos = pInParam->cbDownLoadPos, .pUser = pInParam->pUserData };
    return download(lLoginID, 0, NULL, &pInParam->stuRecordTime, pInParam->szSavePath, &stuStart, &pOutParam->lDownHandle);
}

int Net_DownLoadMultiFileByTimeEx(long lLoginID, STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX *pInParam,
                                  STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX *pOutParam, int nTimeout)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbTimePos = pInParam->cbDownLoadPos, .cbTimeData = pInParam->cbDownLoadData,
                           .pUser = pInParam->pUserData };
    return download(lLoginID, 0, NULL, &pInParam->stuRecordTime, pInParam->szSavePath, &stuStart, &pOutParam->lDownHandle);
}

int Net_StopLoadMultiFile(long lDownHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lDownHandle, SD_KIND_MULTI_DOWNLOAD);
}

/* ---------------------------------------------------------------- device files */

/* Copies a local file into the storage (bUpload) or out of it, and waits for the end: the
 * copy is local and always ends, so the wait time is not used. */
static int transfer(long lLoginID, const char *szName, const char *szLocal, int bUpload, SD_STREAM *pStart)
{
    struct stat stuStat;
    char szRemote[MAX_PATH * 2];
    sd_storage_path(szRemote, sizeof(szRemote), szName);
    snprintf(pStart->szFrom, sizeof(pStart->szFrom), "%s", bUpload ? szLocal : szRemote);
    snprintf(pStart->szTo, sizeof(pStart->szTo), "%s", bUpload ? szRemote : szLocal);
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    FILE *pTo = stat(pStart->szFrom, &stuStat) == 0 ? fopen(pStart->szTo, "wb") : NULL;
    if (pTo == NULL) {
        return sd_fail(stat(pStart->szFrom, &stuStat) != 0 ? (bUpload ? NET_ERR_LOCAL_FILE_NOT_EXIST : STORAGE_ERR_FILE_NOT_FOUND)
                       : (bUpload ? NET_ERR_ACCESS_FILE : NET_ERR_LOCAL_FILE_SAVE));
    }
    fclose(pTo);
    STU_T_FILE *pFile = calloc(1, sizeof(STU_T_FILE));
    snprintf(pFile->szFileName, sizeof(pFile->szFileName), "%s", szName);
    pFile->nFileSize = stuStat.st_size;
    long lHandle = stream_start(lLoginID, SD_KIND_FILE_TRANSFER, pFile, 1, pStart);
    for (int bEnded = 0; !bEnded; usleep(1000)) {
        sd_lock();
        SD_STREAM *pStream = sd_handle_get(lHandle, SD_KIND_FILE_TRANSFER);
        bEnded = pStream == NULL || pStream->bEnded;
        sd_unlock();
    }
    return sd_handle_close(lHandle, SD_KIND_FILE_TRANSFER);
}

int Net_UploadFile(long lLoginID, STU_UPLOAD_FILE_PARAM *pInParam, int nWaitTime)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbUpload = pInParam->cbUploadPos, .pUser = pInParam->pUserData };
    return transfer(lLoginID, pInParam->szRemoteFile, pInParam->szLocalFile, 1, &stuStart);
}

int Net_DownloadFile(long lLoginID, STU_DOWNLOAD_FILE_PARAM *pInParam, int nWaitTime)
{
    SD_ENTER(0);
    SD_STREAM stuStart = { .cbDownload = pInParam->cbDownloadPos, .pUser = pInParam->pUserData };
    return transfer(lLoginID, pInParam->szRemoteFile, pInParam->szLocalFile, 0, &stuStart);
}

int Net_RemoveFile(long lLoginID, STU_REMOVE_FILE_PARAM *pInParam, int nWaitTime)
{
    SD_ENTER(0);
    char szPath[MAX_PATH * 2];
    sd_storage_path(szPath, sizeof(szPath), pInParam->szFileName);
    return sd_login_get(lLoginID) != NULL && (unlink(szPath) == 0 || sd_fail(STORAGE_ERR_FILE_NOT_FOUND));
}

/* szDirectory: a folder of the storage ("": the storage); the listing lasts until all is read,
 * or logout. */
int Net_PreFindFileInfo(long lLoginID, STU_PRE_FIND_FILES_IN_PARAM *pInParam, STU_PRE_FIND_FILES_OUT_PARAM *pOutParam, int nWaitTime)
{
    SD_ENTER(0);
    char szDir[MAX_PATH * 2];
    STU_FILE_DETAIL_INFO *pFiles;
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    sd_storage_path(szDir, sizeof(szDir), pInParam->szDirectory);
    pOutParam->nFileCount = dir_files(szDir, &pFiles);
    if (pOutParam->nFileCount < 0) {
        return sd_fail(NET_ERR_FOLDER_NOT_FOUND);
    }
    pOutParam->nFindID = list_new(lLoginID, SD_KIND_FILE_LIST, pFiles, pOutParam->nFileCount, sizeof(STU_FILE_DETAIL_INFO));
    return pOutParam->nFindID != 0;
}

/* pFileDetail: nFileNum STU_FILE_DETAIL_INFO records; each call goes on from the last, and the
 * call that gives the last record ends the listing. */
int Net_GetFileList(long lLoginID, int nFindID, int nFileNum, void *pFileDetail, int *pOutputFileNum)
{
    SD_ENTER(0);
    sd_lock();
    *pOutputFileNum = list_next(lLoginID, nFindID, SD_KIND_FILE_LIST, pFileDetail, nFileNum, NULL);
    SD_LIST *pList = *pOutputFileNum >= 0 ? sd_handle_get(nFindID, SD_KIND_FILE_LIST) : NULL;
    if (pList != NULL && pList->nNext == pList->nItems) {
        sd_handle_close(nFindID, SD_KIND_FILE_LIST);
    }
    sd_unlock();
    return *pOutputFileNum >= 0;
}
