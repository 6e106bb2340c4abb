/*
 * Stand-in for the native netmanager SDK (not the real one): device management: factory reset,
 * device information, time, configuration, config file export and import, accounts, activation
 * and telnet, firmware upgrade, device search and RPC pass-through.
 * The device is simulated in memory; no connection is ever opened.
 */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "netmanager.h"

#define DEVICE_CFG_SYS              0   /* read-only: the device's details as text */
#define DEVICE_CFG_NET              1
#define CFG_CALL                    "Net_SetDeviceCfg"  /* the blocks' key in sd_blob_* */

/* The EM_DEVICE_CFG_TYPE values, as ranges (first, last). */
static const int s_cfgTypes[][2] = {
    { 0, 59 }, { 0x40, 0x45 }, { 0x50, 0x53 }, { 0x60, 0x77 }, { 0x100, 0x105 }, { 0x200, 0x203 },
    { 0x300, 0x307 }, { 0x400, 0x400 }, { 0x1001, 0x1003 }, { 0x2003, 0x2004 }, { 0x3000, 0x3001 },
    { 0x4000, 0x4000 }, { 0x4010, 0x4010 }, { 0x5000, 0x5007 }, { 0x6000, 0x6000 }, { 0x7000, 0x7000 },
};
#define CFG_RANGES ((int)(sizeof(s_cfgTypes) / sizeof(s_cfgTypes[0])))
/* Export parts: 1, 14-18, 23, 26 (bits) and 0x4010 NETWORK, 27 and 28 USER, the rest LOCAL. */
#define CFG_NET_BITS 0x487c002u

/** A config export (pData to write to pFile), config import or firmware upgrade. */
typedef struct SD_TRANSFER {
    int nKind;
    long lHandle;
    FILE *pFile;
    char *pData;
    int nLen;
    int nDone;
    void *cbPos;            /* fLoadPosCallBack, or fDeviceUpgradeCallBack */
    long lUser;
    SD_WORKER *pWorker;
} SD_TRANSFER;

/** A device search (an empty field of the condition matches any). */
typedef struct SD_SEARCH {
    STU_DEVICE_SEARCH_CONDITION_INFO stuCondition;
    fSearchDevicesCallBack cbSearch;
    void *pUser;
    int bOnce;
    volatile int bDone;
    SD_WORKER *pWorker;
} SD_SEARCH;

static long long s_llTimeOffset;    /* device time minus the system clock, s */
static char s_szTelnet[32];         /* empty: the admin's password */

/* NET_NOERR when the block of nType for nChannel (-1: the device) may be read or set. */
static int cfg_check(int nType, int nChannel, int bSet)
{
    int nError = NET_ERR_NOT_SUPPORT;
    for (int i = 0; i < CFG_RANGES; i++) {
        if (nType >= s_cfgTypes[i][0] && nType <= s_cfgTypes[i][1]) {
            nError = bSet && nType == DEVICE_CFG_SYS ? NET_ERR_OPT_NOT_SUPPORT
                     : nChannel < -1 || nChannel >= g_device.nChannels ? NET_ERR_INVALID_CHANNEL : NET_NOERR;
        }
    }
    return nError;
}

/* Stores a block; tells the config notices ("EM_DEVICE_CFG_TYPE <n>", hex bytes), and events. */
static void cfg_store(int nType, int nChannel, const unsigned char *pBuf, int nLen)
{
    sd_blob_put(CFG_CALL, nType, nChannel, pBuf, nLen);
    char szName[32];
    snprintf(szName, sizeof(szName), "EM_DEVICE_CFG_TYPE %d", nType);
    char *szHex = calloc(1, 2 * nLen + 1);
    for (int i = 0; i < nLen; i++) {
        sprintf(szHex + 2 * i, "%02x", pBuf[i]);
    }
    sd_cfg_modified(szName, szHex);
    free(szHex);
    if (nType == DEVICE_CFG_NET) {
        sd_event(ALARM_EVENT_NET_CFG_CHANGE, nChannel, "network config changed");
    }
}

static int put_text(const char *szText, void *pBuf, int nLen)
{
    int n = (int)strlen(szText) + 1;
    if (nLen < n) {
        return sd_fail(NET_ERR_BUFFER_NOT_ENOUGH);
    }
    memcpy(pBuf, szText, n);
    return 1;
}

/* Copies the block of (nType, nChannel) into pBuf; *pRet: its length (0: none). */
static int cfg_read(int nType, int nChannel, void *pBuf, int nLen, int *pRet)
{
    int nError = cfg_check(nType, nChannel, 0);
    char szSys[200];
    sd_lock();
    snprintf(szSys, 200, "SerialNumber=%s;SoftwareVersion=%s;ChannelNum=%d", g_device.szSerial, g_device.szVersion,
             g_device.nChannels);
    sd_unlock();
    int nStored = nType == DEVICE_CFG_SYS ? (int)strlen(szSys) + 1
                                          : sd_blob_get(CFG_CALL, nType, nChannel, NULL, 0);
    nStored = nStored > 0 ? nStored : 0;
    if (pRet != NULL) {
        *pRet = nStored;
    }
    if (nError != NET_NOERR || nStored > nLen) {
        return sd_fail(nError != NET_NOERR ? nError : NET_ERR_BUFFER_NOT_ENOUGH);
    }
    if (nType == DEVICE_CFG_SYS) {
        memcpy(pBuf, szSys, nStored);
    }
    sd_blob_get(CFG_CALL, nType, nChannel, pBuf, nLen);   /* none stored for DEVICE_CFG_SYS */
    return 1;
}

/* ---------------- factory reset */

int Net_ResetDevice(long lLoginID)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    sd_lock();
    sd_device_defaults();
    s_llTimeOffset = 0;
    s_szTelnet[0] = '\0';
    sd_unlock();
    sd_blob_clear(NULL);
    sd_face_reset();
    sd_control_reset();
    sd_event(ALARM_EVENT_SYSTEM_RESET, 0, "device reset");
    return 1;
}

/* ---------------- device information */

int Net_GetSysInfo(long lLoginID, STU_SYS_INFO *pSysInfo, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    sd_lock();
    memcpy(pSysInfo->szSerialNumber, g_device.szSerial, 48);
    memcpy(pSysInfo->szSoftwareVersion, g_device.szVersion, 64);
    pSysInfo->nChannelNum = g_device.nChannels;
    sd_unlock();
    return 1;
}

int Net_GetSerialNumber(long lLoginID, char *szSerialNumber, int nBufLen, int nReserved)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    sd_lock();
    int bOk = put_text(g_device.szSerial, szSerialNumber, nBufLen);
    sd_unlock();
    return bOk;
}

/* The information of an EM_DEVICE_CFG_TYPE: its block of channel 0, then zeros. */
int Net_GetSpecifiedSysInfo(long lLoginID, int nInfoType, void *pInfo, int nBufLen, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    memset(pInfo, 0, nBufLen > 0 ? nBufLen : 0);
    return cfg_read(nInfoType, 0, pInfo, nBufLen, NULL);
}

/* The capabilities of an EM_DEVICE_CAPS_TYPE, as text. */
int Net_GetDeviceCaps(long lLoginID, int nCapType, int nCap, void *pCaps, int nBufLen, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    if (nCapType < 0 || nCapType > 28) {   /* EM_DEVICE_CAPS_TYPE: 0 to 28 */
        return sd_fail(NET_ERR_NOT_SUPPORT);
    }
    char szCaps[96];
    snprintf(szCaps, sizeof(szCaps), "CapsType=%d;Cap=%d;ChannelNum=%d", nCapType, nCap, g_device.nChannels);
    return put_text(szCaps, pCaps, nBufLen);
}

/* The signal level: the setting NETMANAGER_4G_RSSI (one card, index 0). */
int Net_GetDevice4GRSSI(long lLoginID, STU_GET_4G_RSSI_IN_PARAM *pInParam, STU_GET_4G_RSSI_OUT_PARAM *pOutParam,
                        int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    const char *szRSSI = getenv("NETMANAGER_4G_RSSI");
    pOutParam->nRSSI = szRSSI != NULL && szRSSI[0] != '\0' ? atoi(szRSSI) : -65;
    return pInParam->nCardIndex == 0 ? 1 : sd_fail(NET_ERR_ILLEGAL_PARAM);
}

/* ---------------- device time */

static STU_TIME stu_time(const struct tm *pTm)
{
    return (STU_TIME){ pTm->tm_year + 1900, pTm->tm_mon + 1, pTm->tm_mday, pTm->tm_hour, pTm->tm_min, pTm->tm_sec };
}

/* The device's clock (this machine's local time) runs on from the time set. */
int Net_SetDeviceTime(long lLoginID, STU_TIME *pDevTime, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    STU_TIME stuIn = *pDevTime;
    struct tm stuTm = { .tm_year = stuIn.nYear - 1900, .tm_mon = stuIn.nMonth - 1, .tm_mday = stuIn.nDay,
                        .tm_hour = stuIn.nHour, .tm_min = stuIn.nMinute, .tm_sec = stuIn.nSecond, .tm_isdst = -1 };
    time_t tSet = mktime(&stuTm);
    /* mktime moves a date that does not exist (month 13, 31 April) to one that does. */
    STU_TIME stuGot = stu_time(&stuTm);
    if (memcmp(&stuIn, &stuGot, sizeof(stuIn)) != 0) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    sd_lock();
    s_llTimeOffset = (long long)tSet - (long long)time(NULL);
    sd_unlock();
    return 1;
}

long long sd_device_time(void)
{
    sd_lock();
    long long llNow = (long long)time(NULL) + s_llTimeOffset;
    sd_unlock();
    return llNow;
}

int Net_GetDeviceTime(long lLoginID, STU_TIME *pDevTime, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    time_t tNow = (time_t)sd_device_time();
    struct tm stuTm;
    *pDevTime = stu_time(localtime_r(&tNow, &stuTm));
    return 1;
}

/* ---------------- device configuration */

int Net_SetDeviceCfg(long lLoginID, int dwCfgType, int nChannel, void *pInBuf, int wInBufLen, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    int nError = cfg_check(dwCfgType, nChannel, 1);
    if (nError != NET_NOERR) {
        return sd_fail(nError);
    }
    cfg_store(dwCfgType, nChannel, pInBuf, wInBufLen > 0 ? wInBufLen : 0);
    return 1;
}

/* A short buffer fails; *pBytesReturned gets the block's length. */
int Net_GetDeviceCfg(long lLoginID, int dwCfgType, int nChannel, void *pOutBuf, int wInBufLen,
                     int *pBytesReturned, int nConnType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    return cfg_read(dwCfgType, nChannel, pOutBuf, wInBufLen, pBytesReturned);
}

/* ---------------- config file export and import */

/* A config file: per block, three C ints (EM_DEVICE_CFG_TYPE, channel, length) and its bytes.
 * Gives the size of the record at pData (0: a bad one) and its ints. */
static int cfg_record(const char *pData, int nRest, int nHead[3])
{
    nHead[1] = -2;
    memcpy(nHead, pData, nRest < 12 ? 0 : 12);
    int bValid = cfg_check(nHead[0], nHead[1], 1) == NET_NOERR && nHead[2] >= 0 && nHead[2] <= nRest - 12;
    return bValid ? 12 + nHead[2] : 0;
}

/* Moves a transfer on by 4 KB (an import: a record) and reports it; an upgrade's nType is the
 * EM_SYS_UPGRADE_STATUS (0 sending, 1 done). */
static int transfer_tick(void *pCtx)
{
    SD_TRANSFER *pJob = pCtx;
    char *pNext = pJob->pData + pJob->nDone;
    int nRest = pJob->nLen - pJob->nDone;
    int nHead[3];
    int nStep = pJob->nKind == SD_KIND_CFG_IMPORT ? cfg_record(pNext, nRest, nHead) : nRest < 4096 ? nRest : 4096;
    if (pJob->nKind == SD_KIND_CFG_EXPORT) {
        fwrite(pNext, 1, nStep, pJob->pFile);
        fflush(pJob->pFile);
    } else if (pJob->nKind == SD_KIND_CFG_IMPORT && nStep > 0) {
        cfg_store(nHead[0], nHead[1], (unsigned char *)pNext + 12, nHead[2]);
    }
    sd_lock();
    int nDone = pJob->nDone += nStep > 0 ? nStep : nRest;
    sd_unlock();
    if (nDone == pJob->nLen && pJob->nKind == SD_KIND_UPGRADE) {
        sd_event(ALARM_EVENT_SYSTEM_UPGARDE, 0, "firmware upgrade done");
    }
    if (pJob->cbPos != NULL && pJob->nKind == SD_KIND_UPGRADE) {
        ((fDeviceUpgradeCallBack)pJob->cbPos)(pJob->lHandle, nDone, pJob->nLen, nDone == pJob->nLen, pJob->lUser);
    } else if (pJob->cbPos != NULL) {
        ((fLoadPosCallBack)pJob->cbPos)(pJob->lHandle, pJob->nLen, nDone, pJob->lUser);
    }
    return nDone < pJob->nLen;
}

static void transfer_destroy(void *pObj)
{
    SD_TRANSFER *pJob = pObj;
    sd_worker_stop(pJob->pWorker);
    if (pJob->pFile != NULL) {
        fclose(pJob->pFile);
    }
    free(pJob->pData);
    free(pJob);
}

/* Gives a transfer a handle and starts it (an upgrade: at Net_SendUpgrade). */
static long transfer_start(int nKind, long lLoginID, FILE *pFile, char *pData, int nLen, void *cbPos,
                           long long lUser)
{
    SD_TRANSFER *pJob = calloc(1, sizeof(SD_TRANSFER));
    *pJob = (SD_TRANSFER){ nKind, 0, pFile, pData, nLen, 0, cbPos, (long)lUser, NULL };
    sd_lock();
    long lHandle = sd_handle_new(nKind, lLoginID, pJob, transfer_destroy);
    pJob->lHandle = lHandle;
    if (lHandle != 0 && nKind != SD_KIND_UPGRADE) {
        pJob->pWorker = sd_worker_start(transfer_tick, pJob, 0);
    }
    sd_unlock();
    if (lHandle == 0) {
        transfer_destroy(pJob);
    }
    return lHandle;
}

/* Reads a local file into *ppData; its length, or -1. */
static int read_file(const char *szFileName, char **ppData)
{
    FILE *pFile = fopen(szFileName, "rb");
    if (pFile == NULL) {
        return sd_fail(NET_ERR_LOCAL_FILE_NOT_EXIST) - 1;
    }
    fseek(pFile, 0, SEEK_END);
    long nSize = ftell(pFile);
    rewind(pFile);
    *ppData = malloc(nSize + 1);
    nSize = (long)fread(*ppData, 1, nSize, pFile);
    fclose(pFile);
    return (int)nSize;
}

long Net_ExportConfigFile(long lLoginID, int nConfigFileType, const char *szSavedFileName,
                          fLoadPosCallBack cbLoadPos, long long dwUserData)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    if (nConfigFileType < 0 || nConfigFileType > 3) {  /* EM_DEVICE_CONFIG_TYPE; 0: all */
        return sd_fail(NET_ERR_NOT_SUPPORT);
    }
    FILE *pFile = fopen(szSavedFileName, "wb");
    if (pFile == NULL) {
        return sd_fail(NET_ERR_LOCAL_FILE_SAVE);
    }
    char *pData = NULL;
    size_t nSize = 0;
    FILE *pOut = open_memstream(&pData, &nSize);
    for (int i = 0; i < CFG_RANGES; i++) {
        for (int nType = s_cfgTypes[i][0]; nType <= s_cfgTypes[i][1]; nType++) {
            int nPart = nType == 0x4010 || (nType < 32 && (CFG_NET_BITS >> nType & 1)) ? 2
                        : nType == 27 || nType == 28 ? 3 : 1;
            int bPart = nConfigFileType == 0 || nConfigFileType == nPart;
            for (int nChannel = -1; bPart && nChannel < g_device.nChannels; nChannel++) {
                int nHead[3] = { nType, nChannel, sd_blob_get(CFG_CALL, nType, nChannel, NULL, 0) };
                char *pBuf = malloc(nHead[2] + 1);
                if (nHead[2] >= 0 && sd_blob_get(CFG_CALL, nType, nChannel, pBuf, nHead[2]) == nHead[2]) {
                    fwrite(nHead, sizeof(nHead), 1, pOut);
                    fwrite(pBuf, 1, nHead[2], pOut);
                }
                free(pBuf);
            }
        }
    }
    fclose(pOut);
    return transfer_start(SD_KIND_CFG_EXPORT, lLoginID, pFile, pData, (int)nSize, cbLoadPos, dwUserData);
}

int Net_StopExportCfgFile(long lExportHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lExportHandle, SD_KIND_CFG_EXPORT);
}

/* Applies the file's records up to the first bad one. */
long Net_ImportConfigFile(long lLoginID, const char *szFileName, fLoadPosCallBack cbLoadPos, long long dwUserData)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    char *pData = NULL;
    int nLen = read_file(szFileName, &pData);
    return nLen < 0 ? 0 : transfer_start(SD_KIND_CFG_IMPORT, lLoginID, NULL, pData, nLen, cbLoadPos, dwUserData);
}

int Net_StopImportCfgFile(long lImportHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lImportHandle, SD_KIND_CFG_IMPORT);
}

/* ---------------- device accounts */

/* The account's index, or -1 (sd_lock held). */
static int user_find(const char *szName)
{
    int i = g_device.nUserNum - 1;
    while (i >= 0 && strncmp(g_device.szUsers[i], szName, 32) != 0) {
        i--;
    }
    return i;
}

int Net_GetDeviceUser(long lLoginID, STU_CFG_USER_GET *pUserGetParam, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    memset(pUserGetParam, 0, sizeof(*pUserGetParam));
    sd_lock();
    pUserGetParam->nUserNum = g_device.nUserNum;
    for (int i = 0; i < g_device.nUserNum; i++) {
        memcpy(pUserGetParam->stuUsers[i].szName, g_device.szUsers[i], 32);
    }
    sd_unlock();
    return 1;
}

int Net_AddDeviceUser(long lLoginID, STU_CFG_ADD_USER *pUserAddParam, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    sd_lock();
    int i = g_device.nUserNum;
    int nError = user_find(pUserAddParam->szName) >= 0 ? NET_ERR_USER_EXIST
                 : i >= MAX_DEVICE_USER_ACCOUNT_NUM ? NET_ERR_USER_SUPPORT_NUM_EXCEED : NET_NOERR;
    if (nError == NET_NOERR) {
        snprintf(g_device.szUsers[i], 32, "%.31s", pUserAddParam->szName);
        snprintf(g_device.szPasswords[i], 32, "%.31s", pUserAddParam->szPassword);
        g_device.nUserNum++;
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

int Net_ModifyDeviceUser(long lLoginID, STU_CFG_MODIFY_USER *pUserModifyParam, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    sd_lock();
    int i = user_find(pUserModifyParam->szName);
    int nError = i < 0 ? NET_ERR_USER_NOEXIST : strncmp(g_device.szPasswords[i], pUserModifyParam->szOldPassword, 32)
                 ? NET_ERR_USER_WRONG_PWD : NET_NOERR;
    if (nError == NET_NOERR) {
        snprintf(g_device.szPasswords[i], 32, "%.31s", pUserModifyParam->szNewPassword);
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* Removes an account; the admin (the first) stays. */
int Net_DeleteDeviceUser(long lLoginID, STU_CFG_DELETE_USER *pUserDeleteParam, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    sd_lock();
    int i = user_find(pUserDeleteParam->szName);
    int nError = i < 0 ? NET_ERR_USER_NOEXIST : i == 0 ? NET_ERR_OPT_NOT_SUPPORT : NET_NOERR;
    for (; nError == NET_NOERR && i + 1 < g_device.nUserNum; i++) {
        memcpy(g_device.szUsers[i], g_device.szUsers[i + 1], 32);
        memcpy(g_device.szPasswords[i], g_device.szPasswords[i + 1], 32);
    }
    g_device.nUserNum -= nError == NET_NOERR;
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

/* ---------------- activation and telnet */

int Net_ActivateDevice(STU_DEVICE_ACTIVATE_INFO *pDeviceInfo, const char *szPassword, int nWaitTime)
{
    SD_ENTER(0);
    sd_lock();
    int bTarget = strncmp(pDeviceInfo->szSerialNumber, g_device.szSerial, 48) == 0;
    if (bTarget) {
        snprintf(g_device.szPasswords[0], 32, "%.31s", szPassword);
    }
    sd_unlock();
    return bTarget ? 1 : sd_fail(NET_ERR_NO_TARGET_DEVICE);
}

/* The telnet password is the admin's until it is set. */
int Net_SetDeviceTelnet(int nEncryptType, const char *szOldPwd, const char *szNewPwd, int nTelnetPort)
{
    SD_ENTER(0);
    sd_lock();
    int bMatch = strcmp(s_szTelnet[0] != '\0' ? s_szTelnet : g_device.szPasswords[0], szOldPwd) == 0;
    if (bMatch) {
        snprintf(s_szTelnet, sizeof(s_szTelnet), "%.31s", szNewPwd);
    }
    sd_unlock();
    return bMatch ? 1 : sd_fail(NET_ERR_USER_WRONG_PWD);
}

/* ---------------- firmware upgrade */

long Net_StartUpgrade(long lLoginID, const char *szFileName, fDeviceUpgradeCallBack cbUpgrade, long long dwUserData,
                      int nUpgradeType)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    char *pData = NULL;
    int nLen = read_file(szFileName, &pData);
    return nLen < 0 ? 0 : transfer_start(SD_KIND_UPGRADE, lLoginID, NULL, pData, nLen, cbUpgrade, dwUserData);
}

int Net_SendUpgrade(long lUpgradeHandle)
{
    SD_ENTER(0);
    sd_lock();
    SD_TRANSFER *pJob = sd_handle_get(lUpgradeHandle, SD_KIND_UPGRADE);
    if (pJob != NULL && pJob->pWorker == NULL) {
        pJob->pWorker = sd_worker_start(transfer_tick, pJob, 5);
    }
    sd_unlock();
    return pJob != NULL;
}

/* nState: the EM_SYS_UPGRADE_STATUS, 0 until the whole file is sent, then 1. */
int Net_UpgradeProgress(long lUpgradeHandle, STU_UPGRADE_PROGRESS_INFO *pProgressInfo, int nWaitTime)
{
    SD_ENTER(0);
    sd_lock();
    SD_TRANSFER *pJob = sd_handle_get(lUpgradeHandle, SD_KIND_UPGRADE);
    if (pJob != NULL) {
        *pProgressInfo = (STU_UPGRADE_PROGRESS_INFO){ pJob->nLen, pJob->nDone, pJob->nDone == pJob->nLen };
    }
    sd_unlock();
    return pJob != NULL;
}

int Net_StopUpgrade(long lUpgradeHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lUpgradeHandle, SD_KIND_UPGRADE);
}

/* ---------------- device search */

/* Reports the device (an STU_SEARCH_DEVICE_INFO) when it meets the condition. */
static int search_tick(void *pCtx)
{
    SD_SEARCH *pSearch = pCtx;
    const STU_DEVICE_SEARCH_CONDITION_INFO *pCond = &pSearch->stuCondition;
    sd_lock();
    STU_SEARCH_DEVICE_INFO stuFound = { .nPort = g_device.nPort };
    memcpy(stuFound.szIP, g_device.szIP, 64);
    memcpy(stuFound.szSerialNumber, g_device.szSerial, 48);
    memcpy(stuFound.szSoftwareVersion, g_device.szVersion, 64);
    sd_unlock();
    if ((pCond->szSerialNumber[0] == '\0' || strcmp(pCond->szSerialNumber, stuFound.szSerialNumber) == 0)
        && (pCond->szIP[0] == '\0' || strcmp(pCond->szIP, stuFound.szIP) == 0)) {
        pSearch->cbSearch(&stuFound, pSearch->pUser);
    }
    pSearch->bDone = 1;
    return !pSearch->bOnce;
}

static void search_destroy(void *pObj)
{
    SD_SEARCH *pSearch = pObj;
    sd_worker_stop(pSearch->pWorker);
    free(pSearch);
}

/* Reports every 500 ms until Net_StopSearchDevices (a handle of no login). */
static long search_start(STU_DEVICE_SEARCH_CONDITION_INFO *pCondition, fSearchDevicesCallBack cbSearch, void *pUser)
{
    SD_SEARCH *pSearch = calloc(1, sizeof(SD_SEARCH));
    *pSearch = (SD_SEARCH){ .stuCondition = *pCondition, .cbSearch = cbSearch, .pUser = pUser };
    sd_lock();
    long lHandle = sd_handle_new(SD_KIND_SEARCH, 0, pSearch, search_destroy);
    if (lHandle != 0) {
        pSearch->pWorker = sd_worker_start(search_tick, pSearch, 500);
    } else {
        free(pSearch);
    }
    sd_unlock();
    return lHandle;
}

long Net_StartSearchDevices(fSearchDevicesCallBack cbSearch, void *pUserData, const char *szLocalIp)
{
    SD_ENTER(0);
    STU_DEVICE_SEARCH_CONDITION_INFO stuAny = { "", "" };
    return search_start(&stuAny, cbSearch, pUserData);
}

long Net_StartSearchDevicesByCondition(STU_DEVICE_SEARCH_CONDITION_INFO *pConditionInfo,
                                       fSearchDevicesCallBack cbSearch, void *pUserData, const char *szLocalIp)
{
    SD_ENTER(0);
    return search_start(pConditionInfo, cbSearch, pUserData);
}

int Net_StopSearchDevices(long lSearchHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lSearchHandle, SD_KIND_SEARCH);
}

/* The device answers once (from a stand-in thread) if its address is listed; then returns. */
int Net_SearchDevicesByIPs(STU_DEVICE_IP_SEARCH_INFO *pSearchInfo, fSearchDevicesCallBack cbSearch, long lUserData,
                           const char *szLocalIp, void *pReserved, int nWaitTime)
{
    SD_ENTER(0);
    SD_SEARCH stuSearch = { .cbSearch = cbSearch, .pUser = (void *)lUserData, .bOnce = 1 };
    sd_lock();
    for (int i = 0; i < pSearchInfo->nIpNum && i < 256; i++) {
        if (strncmp(pSearchInfo->stuIPs[i].szIP, g_device.szIP, 64) == 0) {
            memcpy(stuSearch.stuCondition.szIP, g_device.szIP, 64);
        }
    }
    sd_unlock();
    if (stuSearch.stuCondition.szIP[0] != '\0') {
        SD_WORKER *pWorker = sd_worker_start(search_tick, &stuSearch, 0);
        while (pWorker != NULL && !stuSearch.bDone) {
            usleep(1000);
        }
        sd_worker_stop(pWorker);
    }
    return 1;
}

/* ---------------- RPC pass-through */

/* The value of the request's top-level key szKey (quoted: "\"id\""), whole, to szValue (left
 * empty when none or longer). */
static void rpc_value(const char *szIn, const char *szKey, char *szValue, int nSize)
{
    const char *pValue = NULL;
    int nDepth = 0;
    for (const char *p = szIn; *p != '\0'; p++) {
        const char *pString = p;
        while (*pString == '"' && *++p != '\0' && *p != '"') {     /* past a string */
            p += *p == '\\' && p[1] != '\0';
        }
        if (*p == '\0') {
            return;
        } else if (nDepth == 1 && pValue != NULL && (*p == ',' || *p == '}')) {
            int nLen = (int)(p - pValue);
            while (nLen > 0 && strchr(" \t\r\n", pValue[nLen - 1]) != NULL) {
                nLen--;
            }
            snprintf(szValue, nSize, "%.*s", nLen < nSize ? nLen : 0, pValue);
            return;
        } else if (nDepth == 1 && pValue == NULL && p - pString + 1 == (long)strlen(szKey)
                   && strncmp(pString, szKey, strlen(szKey)) == 0) {
            pValue = p + 1 + strspn(p + 1, " \t\r\n");
            pValue = *pValue == ':' ? pValue + 1 + strspn(pValue + 1, " \t\r\n") : NULL;
        }
        nDepth += (*p == '{' || *p == '[') - (*p == '}' || *p == ']');
    }
}

/* Answers {"id":..,"method":"..",..} with {"id":..,"method":"..","result":true,"params":{}}
 * ("params":{"received":N} for N bytes of binary data). */
static int rpc_answer(const char *pIn, int nInLen, void *pOut, int nOutLen, int nReceived, int *pRetLen)
{
    char *szIn = strndup(pIn, nInLen > 0 ? nInLen : 0);
    char *pClose = strrchr(szIn, '}');
    char szId[64] = "";
    char szMethod[64] = "";
    rpc_value(szIn, "\"id\"", szId, sizeof(szId));
    rpc_value(szIn, "\"method\"", szMethod, sizeof(szMethod));
    int bJson = szIn[strspn(szIn, " \t\r\n")] == '{' && szMethod[0] == '"'
                && pClose != NULL && pClose[1 + strspn(pClose + 1, " \t\r\n")] == '\0';
    free(szIn);
    if (!bJson) {
        return sd_fail(NET_ERR_JSON_REQUEST);
    }
    char szParams[32] = "";
    if (nReceived >= 0) {
        snprintf(szParams, sizeof(szParams), "\"received\":%d", nReceived);
    }
    char szReply[256];
    int nReply = snprintf(szReply, sizeof(szReply), "{\"id\":%s,\"method\":%s,\"result\":true,\"params\":{%s}}",
                          szId[0] != '\0' ? szId : "null", szMethod, szParams);
    if (pRetLen != NULL) {
        *pRetLen = nReply;
    }
    return put_text(szReply, pOut, nOutLen);
}

int Net_TransJsonByRpc(long lLoginID, void *pInJsonBuf, int nInBufLen, void *pOutJsonBuf, int nOutBufLen,
                       void *pResponseDelegate, int nWaitTime)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    return rpc_answer(pInJsonBuf, nInBufLen, pOutJsonBuf, nOutBufLen, -1, NULL);
}

/* pInData: *nInLen STU_BIN_DATA records (NULL nInLen: one); *pRetLen: the reply's length. */
int Net_TransDataByRpc(long lLoginID, void *pInJsonBuf, int nInBufLen, void *pOutJsonBuf, int nOutBufLen,
                       void *pResponseDelegate, int nWaitTime, STU_BIN_DATA *pInData, int *nInLen, int *pRetLen)
{
    SD_ENTER_LOGIN(lLoginID, 0);
    int nReceived = 0;
    for (int i = 0; pInData != NULL && i < (nInLen != NULL ? *nInLen : 1); i++) {
        nReceived += pInData[i].pData != NULL && pInData[i].nDataLen > 0 ? pInData[i].nDataLen : 0;
    }
    return rpc_answer(pInJsonBuf, nInBufLen, pOutJsonBuf, nOutBufLen, nReceived, pRetLen);
}
