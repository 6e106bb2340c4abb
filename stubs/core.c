/*
 * Stand-in for the native netmanager SDK (not the real one): SDK start and stop, errors, log,
 * connection settings, handles, worker threads, login, asynchronous login, disconnect and
 * reconnect, and the registration server, plus the internals that the other files share.
 * The device is simulated in memory; no connection is ever opened.
 */
#define _GNU_SOURCE
#include <errno.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#include "netmanager.h"

#define SD_VERSION      0x01000000      /* 1.0.0.0 */
#define SD_MAX_HANDLES  4096

SD_DEVICE g_device;

typedef struct SD_HANDLE {
    long lHandle;
    int nKind;
    long lLoginID;
    void *pObj;
    void (*fnDestroy)(void *pObj);
} SD_HANDLE;

struct SD_WORKER {
    pthread_t thread;
    int (*fnTick)(void *pCtx);
    void *pCtx;
    int nIntervalMs;
    volatile int bStop;
    void (*fnDestroy)(void *pCtx);  /* its handle, closed during a tick: destroyed after the tick */
    int bDetached;                  /* stopped from its own thread, which frees it at its end */
};

typedef struct SD_BLOB {
    char szCall[64];
    int nGroup;
    int nChannel;
    int nLen;
    void *pData;
    struct SD_BLOB *pNext;
} SD_BLOB;

/** A registration server and the device that registered with it. */
typedef struct SD_REG_SERVER {
    char szDeviceID[64];
    fRegServerCallBack cbRegServer;
    long lUserData;
    int bAccepted;
    SD_WORKER *pWorker;
} SD_REG_SERVER;

/** An asynchronous login in progress, or done. */
typedef struct SD_ASYNC_LOGIN {
    long lHandle;
    char szIP[64];
    int nPort;
    char szUser[32];
    char szPassword[32];
    fHaveLoginCallBack cbHaveLogin;
    long lUserData;
    int nState;             /* EM_CHANNEL_CONNECT_STATE */
    long lLoginID;
    SD_WORKER *pWorker;
} SD_ASYNC_LOGIN;

static pthread_mutex_t s_lock;
static pthread_once_t s_once = PTHREAD_ONCE_INIT;
static int s_bInit;
static int s_nLastError;
static SD_HANDLE s_handles[SD_MAX_HANDLES];
static long s_lNextHandle = 1000;
static long s_lNextSession = 1;
static SD_BLOB *s_pBlobs;
static fDisConnectCallBack s_cbDisConnect;
static long s_lDisConnectUser;
static fSubDisConnectCallBack s_cbSubDisConnect;
static long s_lSubDisConnectUser;
static SD_NETWORK_PARAM s_netParam = { 5000, 3000, 1, 10, 3000 };
static char s_szLogFolder[MAX_PATH];
static int s_bLog;
static __thread SD_WORKER *s_pSelf;    /* the worker whose ticks this thread runs, if any */

static const char *env_or(const char *szName, const char *szDefault)
{
    const char *szValue = getenv(szName);
    return (szValue != NULL && szValue[0] != '\0') ? szValue : szDefault;
}

/* The device's first state, from its settings (accounts and settings; with sd_lock held). */
void sd_device_defaults(void)
{
    char szTemp[MAX_PATH];
    snprintf(szTemp, sizeof(szTemp), "%s/netmanager-device", env_or("TMPDIR", "/tmp"));
    snprintf(g_device.szStorage, sizeof(g_device.szStorage), "%s", env_or("NETMANAGER_STORAGE", szTemp));
    snprintf(g_device.szIP, sizeof(g_device.szIP), "%s", env_or("NETMANAGER_DEVICE_IP", "127.0.0.1"));
    g_device.nPort = atoi(env_or("NETMANAGER_DEVICE_PORT", "37777"));
    g_device.nChannels = atoi(env_or("NETMANAGER_CHANNELS", "4"));
    snprintf(g_device.szSerial, sizeof(g_device.szSerial), "%s", env_or("NETMANAGER_SERIAL", "SN20260001"));
    snprintf(g_device.szVersion, sizeof(g_device.szVersion), "stand-in 1.0.0");
    g_device.nUserNum = 1;
    snprintf(g_device.szUsers[0], sizeof(g_device.szUsers[0]), "admin");
    snprintf(g_device.szPasswords[0], sizeof(g_device.szPasswords[0]), "%s",
             env_or("NETMANAGER_ADMIN_PASSWORD", "admin123"));
}

static void device_setup(void)
{
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&s_lock, &attr);
    sd_device_defaults();
}

void sd_lock(void)
{
    pthread_once(&s_once, device_setup);
    pthread_mutex_lock(&s_lock);
}

void sd_unlock(void)
{
    pthread_mutex_unlock(&s_lock);
}

int sd_fail(int nError)
{
    sd_lock();
    s_nLastError = nError;
    sd_unlock();
    return 0;
}

void sd_log(const char *szFormat, ...)
{
    sd_lock();
    if (s_bLog && s_szLogFolder[0] != '\0') {
        char szPath[MAX_PATH + 32];
        snprintf(szPath, sizeof(szPath), "%s/netmanager.log", s_szLogFolder);
        FILE *pFile = fopen(szPath, "a");
        if (pFile != NULL) {
            time_t now = time(NULL);
            struct tm stuTm;
            char szTime[32];
            strftime(szTime, sizeof(szTime), "%Y-%m-%d %H:%M:%S", localtime_r(&now, &stuTm));
            fprintf(pFile, "%s ", szTime);
            va_list args;
            va_start(args, szFormat);
            vfprintf(pFile, szFormat, args);
            va_end(args);
            fputc('\n', pFile);
            fclose(pFile);
        }
    }
    sd_unlock();
}

int sd_enter(const char *szCall)
{
    sd_log("%s", szCall);
    sd_lock();
    int bInit = s_bInit;
    sd_unlock();
    return bInit ? 1 : sd_fail(NET_ERR_NO_INIT);
}

/* ---------------------------------------------------------------- handles */

static SD_HANDLE *handle_find(long lHandle)
{
    for (int i = 0; i < SD_MAX_HANDLES; i++) {
        if (s_handles[i].lHandle == lHandle && lHandle != 0) {
            return &s_handles[i];
        }
    }
    return NULL;
}

long sd_handle_new(int nKind, long lLoginID, void *pObj, void (*fnDestroy)(void *pObj))
{
    sd_lock();
    SD_HANDLE *pSlot = NULL;
    for (int i = 0; i < SD_MAX_HANDLES && pSlot == NULL; i++) {
        if (s_handles[i].lHandle == 0) {
            pSlot = &s_handles[i];
        }
    }
    long lHandle = 0;
    if (pSlot != NULL) {
        lHandle = s_lNextHandle++;
        pSlot->lHandle = lHandle;
        pSlot->nKind = nKind;
        pSlot->lLoginID = lLoginID;
        pSlot->pObj = pObj;
        pSlot->fnDestroy = fnDestroy;
    } else {
        s_nLastError = NET_ERR_RESOURCE_NOT_ENOUGH;
    }
    sd_unlock();
    return lHandle;
}

void *sd_handle_get(long lHandle, int nKind)
{
    sd_lock();
    SD_HANDLE *pSlot = handle_find(lHandle);
    void *pObj = (pSlot != NULL && pSlot->nKind == nKind) ? pSlot->pObj : NULL;
    if (pObj == NULL) {
        s_nLastError = NET_ERR_INVALID_HANDLE;
    }
    sd_unlock();
    return pObj;
}

long sd_handle_owner(long lHandle)
{
    sd_lock();
    SD_HANDLE *pSlot = handle_find(lHandle);
    long lLoginID = pSlot != NULL ? pSlot->lLoginID : 0;
    sd_unlock();
    return lLoginID;
}

int sd_handle_close(long lHandle, int nKind)
{
    sd_lock();
    SD_HANDLE *pSlot = handle_find(lHandle);
    if (pSlot == NULL || pSlot->nKind != nKind) {
        s_nLastError = NET_ERR_INVALID_HANDLE;
        sd_unlock();
        return 0;
    }
    SD_HANDLE stuHandle = *pSlot;
    memset(pSlot, 0, sizeof(*pSlot));
    sd_unlock();
    if (s_pSelf != NULL && s_pSelf->pCtx == stuHandle.pObj) {
        s_pSelf->fnDestroy = stuHandle.fnDestroy;   /* its tick is still running */
    } else if (stuHandle.fnDestroy != NULL) {
        stuHandle.fnDestroy(stuHandle.pObj);
    }
    return 1;
}

/* Closes every handle owned by lLoginID, or every handle when lLoginID is -1. */
static void handles_close_all(long lLoginID)
{
    for (;;) {
        long lHandle = 0;
        int nKind = 0;
        sd_lock();
        for (int i = 0; i < SD_MAX_HANDLES && lHandle == 0; i++) {
            if (s_handles[i].lHandle != 0 && (lLoginID == -1 || s_handles[i].lLoginID == lLoginID)) {
                lHandle = s_handles[i].lHandle;
                nKind = s_handles[i].nKind;
            }
        }
        sd_unlock();
        if (lHandle == 0) {
            return;
        }
        sd_handle_close(lHandle, nKind);
    }
}

SD_LOGIN *sd_login_get(long lLoginID)
{
    SD_LOGIN *pLogin = sd_handle_get(lLoginID, SD_KIND_LOGIN);
    if (pLogin != NULL && !pLogin->bConnected) {
        sd_fail(NET_ERR_NETWORK);
        return NULL;
    }
    return pLogin;
}

/* ---------------------------------------------------------------- workers */

static void *worker_main(void *pArg)
{
    SD_WORKER *pWorker = s_pSelf = pArg;
    while (!pWorker->bStop) {
        if (!pWorker->fnTick(pWorker->pCtx) || pWorker->fnDestroy != NULL) {
            break;
        }
        for (int nSlept = 0; nSlept < pWorker->nIntervalMs && !pWorker->bStop; nSlept += 5) {
            usleep(5000);
        }
    }
    if (pWorker->fnDestroy != NULL) {
        pWorker->fnDestroy(pWorker->pCtx);
    }
    if (pWorker->bDetached) {
        free(pWorker);
    }
    return NULL;
}

SD_WORKER *sd_worker_start(int (*fnTick)(void *pCtx), void *pCtx, int nIntervalMs)
{
    SD_WORKER *pWorker = calloc(1, sizeof(SD_WORKER));
    pWorker->fnTick = fnTick;
    pWorker->pCtx = pCtx;
    pWorker->nIntervalMs = nIntervalMs;
    if (pthread_create(&pWorker->thread, NULL, worker_main, pWorker) != 0) {
        free(pWorker);
        return NULL;
    }
    return pWorker;
}

void sd_worker_stop(SD_WORKER *pWorker)
{
    if (pWorker == NULL) {
        return;
    }
    pWorker->bStop = 1;
    if (pthread_equal(pthread_self(), pWorker->thread)) {
        pthread_detach(pWorker->thread);    /* the thread is ending itself and frees it */
        pWorker->bDetached = 1;
        return;
    }
    pthread_join(pWorker->thread, NULL);
    free(pWorker);
}

/* ---------------------------------------------------------------- opaque blocks */

static SD_BLOB *blob_find(const char *szCall, int nGroup, int nChannel)
{
    for (SD_BLOB *pBlob = s_pBlobs; pBlob != NULL; pBlob = pBlob->pNext) {
        if (strcmp(pBlob->szCall, szCall) == 0 && pBlob->nGroup == nGroup && pBlob->nChannel == nChannel) {
            return pBlob;
        }
    }
    return NULL;
}

void sd_blob_put(const char *szCall, int nGroup, int nChannel, const void *pBuf, int nLen)
{
    sd_lock();
    SD_BLOB *pBlob = blob_find(szCall, nGroup, nChannel);
    if (pBlob == NULL) {
        pBlob = calloc(1, sizeof(SD_BLOB));
        snprintf(pBlob->szCall, sizeof(pBlob->szCall), "%s", szCall);
        pBlob->nGroup = nGroup;
        pBlob->nChannel = nChannel;
        pBlob->pNext = s_pBlobs;
        s_pBlobs = pBlob;
    }
    free(pBlob->pData);
    pBlob->nLen = nLen > 0 ? nLen : 0;
    pBlob->pData = malloc(pBlob->nLen + 1);
    if (pBuf != NULL && pBlob->nLen > 0) {
        memcpy(pBlob->pData, pBuf, pBlob->nLen);
    }
    sd_unlock();
}

int sd_blob_get(const char *szCall, int nGroup, int nChannel, void *pBuf, int nLen)
{
    sd_lock();
    SD_BLOB *pBlob = blob_find(szCall, nGroup, nChannel);
    int nStored = pBlob != NULL ? pBlob->nLen : -1;
    if (pBlob != NULL && pBuf != NULL && nLen > 0) {
        memcpy(pBuf, pBlob->pData, nStored < nLen ? nStored : nLen);
    }
    sd_unlock();
    return nStored;
}

void sd_blob_clear(const char *szCall)
{
    sd_lock();
    for (SD_BLOB **ppBlob = &s_pBlobs; *ppBlob != NULL;) {
        SD_BLOB *pBlob = *ppBlob;
        if (szCall == NULL || strcmp(pBlob->szCall, szCall) == 0) {
            *ppBlob = pBlob->pNext;
            free(pBlob->pData);
            free(pBlob);
        } else {
            ppBlob = &pBlob->pNext;
        }
    }
    sd_unlock();
}

void sd_storage_path(char *szOut, int nLen, const char *szName)
{
    sd_lock();
    mkdir(g_device.szStorage, 0755);
    snprintf(szOut, nLen, "%s/%s", g_device.szStorage, szName);
    sd_unlock();
    for (const char *p = szName; p != NULL; p = strchr(p, '/')) {
        p += *p == '/';
        if (p[0] == '.' && p[1] == '.' && (p[2] == '/' || p[2] == '\0')) {
            szOut[0] = '\0';      /* a ".." part would leave the folder: no path */
        }
    }
}

/* ---------------------------------------------------------------- SDK start and stop */

int Net_Init(fDisConnectCallBack cbDisConnect, long lUserData)
{
    sd_log("%s", __func__);
    sd_lock();
    s_bInit = 1;
    s_cbDisConnect = cbDisConnect;
    s_lDisConnectUser = lUserData;
    sd_unlock();
    return 1;
}

void Net_Exit(void)
{
    SD_ENTER();
    handles_close_all(-1);
    sd_lock();
    s_bInit = 0;
    s_cbDisConnect = NULL;
    s_cbSubDisConnect = NULL;
    sd_unlock();
}

int Net_Version(void)
{
    sd_log("%s", __func__);
    return SD_VERSION;
}

int Net_LastError(void)
{
    sd_lock();
    int nError = s_nLastError;
    sd_unlock();
    return nError;
}

void Net_LastErrorString(int nErrorCode, char *szErrorString)
{
    static const struct { int nCode; const char *szName; } s_names[] = {
#define SD_ERR(name, value) { name, #name },
#include "errors.h"
#undef SD_ERR
    };
    if (szErrorString == NULL) {
        return;
    }
    for (size_t i = 0; i < sizeof(s_names) / sizeof(s_names[0]); i++) {
        if (s_names[i].nCode == nErrorCode) {
            sprintf(szErrorString, "%s (0x%08X)", s_names[i].szName, (unsigned)nErrorCode);
            return;
        }
    }
    sprintf(szErrorString, "unknown error (0x%08X)", (unsigned)nErrorCode);
}

/* ---------------------------------------------------------------- log */

void Net_SetLogFolder(const char *szFolder)
{
    sd_lock();
    snprintf(s_szLogFolder, sizeof(s_szLogFolder), "%s", szFolder != NULL ? szFolder : "");
    sd_unlock();
    sd_log("%s %s", __func__, s_szLogFolder);
}

void Net_SetLogOption(int nLogOption)
{
    sd_lock();
    s_bLog = nLogOption != 0;
    sd_unlock();
    sd_log("%s %d", __func__, nLogOption);
}

/* ---------------------------------------------------------------- connection settings */

void Net_SetConnectTime(int nConnWaitTime, int nConnWaitRetry)
{
    SD_ENTER();
    sd_lock();
    s_netParam.nConnectTime = nConnWaitTime;
    s_netParam.nConnectTryNum = nConnWaitRetry;
    sd_unlock();
}

void Net_SetNetworkParam(SD_NETWORK_PARAM *pNetParam)
{
    SD_ENTER();
    if (pNetParam == NULL) {
        sd_fail(NET_ERR_ILLEGAL_PARAM);
        return;
    }
    sd_lock();
    s_netParam = *pNetParam;
    sd_unlock();
}

void Net_GetNetworkParam(SD_NETWORK_PARAM *pNetParam)
{
    SD_ENTER();
    if (pNetParam == NULL) {
        sd_fail(NET_ERR_ILLEGAL_PARAM);
        return;
    }
    sd_lock();
    *pNetParam = s_netParam;
    sd_unlock();
}

/* ---------------------------------------------------------------- login and logout */

static void fill_sys_info(STU_SYS_INFO *pInfo)
{
    memset(pInfo, 0, sizeof(*pInfo));
    sd_lock();
    snprintf(pInfo->szSerialNumber, sizeof(pInfo->szSerialNumber), "%s", g_device.szSerial);
    snprintf(pInfo->szSoftwareVersion, sizeof(pInfo->szSoftwareVersion), "%s", g_device.szVersion);
    pInfo->nChannelNum = g_device.nChannels;
    sd_unlock();
}

static void login_destroy(void *pObj)
{
    free(pObj);
}

/* Checks the account and opens a login; 0 and the error code in *pError on failure. */
static long login_open(const char *szIP, int nPort, const char *szUser, const char *szPassword,
                       STU_SYS_INFO *pDeviceInfo, int *pError)
{
    int nError = NET_NOERR;
    if (szIP == NULL || szIP[0] == '\0' || szUser == NULL || szPassword == NULL) {
        nError = NET_ERR_ILLEGAL_PARAM;
    } else {
        nError = NET_ERR_LOGIN_USER;
        sd_lock();
        for (int i = 0; i < g_device.nUserNum; i++) {
            if (strcmp(g_device.szUsers[i], szUser) == 0) {
                nError = strcmp(g_device.szPasswords[i], szPassword) == 0 ? NET_NOERR : NET_ERR_LOGIN_PWD;
            }
        }
        sd_unlock();
    }
    long lLoginID = 0;
    if (nError == NET_NOERR) {
        SD_LOGIN *pLogin = calloc(1, sizeof(SD_LOGIN));
        snprintf(pLogin->szIP, sizeof(pLogin->szIP), "%s", szIP);
        snprintf(pLogin->szUser, sizeof(pLogin->szUser), "%s", szUser);
        pLogin->nPort = nPort;
        pLogin->bConnected = 1;
        sd_lock();
        pLogin->lSessionID = s_lNextSession++;
        sd_unlock();
        lLoginID = sd_handle_new(SD_KIND_LOGIN, 0, pLogin, login_destroy);
        if (lLoginID == 0) {
            free(pLogin);
            nError = NET_ERR_RESOURCE_NOT_ENOUGH;
        } else if (pDeviceInfo != NULL) {
            fill_sys_info(pDeviceInfo);
        }
    }
    if (nError != NET_NOERR) {
        sd_fail(nError);
    }
    if (pError != NULL) {
        *pError = nError;
    }
    return lLoginID;
}

long Net_LoginDevice(const char *szIP, int nPort, const char *szUser, const char *szPassword,
                     STU_SYS_INFO *pDeviceInfo, int *pError)
{
    if (!sd_enter(__func__)) {
        if (pError != NULL) {
            *pError = NET_ERR_NO_INIT;
        }
        return 0;
    }
    return login_open(szIP, nPort, szUser, szPassword, pDeviceInfo, pError);
}

/* The registration server that holds an accepted device of this ID, or NULL. */
static SD_REG_SERVER *s_pRegServer;
static long s_lRegServer;

long Net_LoginDeviceSpec(const char *szIP, int nPort, const char *szUser, const char *szPassword,
                         int nLoginType, const char *pReference, STU_SYS_INFO *pDeviceInfo, int *pError)
{
    if (!sd_enter(__func__)) {
        if (pError != NULL) {
            *pError = NET_ERR_NO_INIT;
        }
        return 0;
    }
    if (nLoginType == 0x10) {   /* EM_LOGIN_PROTOCAL_TYPE_REG_SERVER: the device registered */
        sd_lock();
        int bRegistered = s_pRegServer != NULL && s_pRegServer->bAccepted && pReference != NULL
                          && strcmp(s_pRegServer->szDeviceID, pReference) == 0;
        sd_unlock();
        if (!bRegistered) {
            sd_fail(NET_ERR_DEVICE_ID_NOT_EXIST);
            if (pError != NULL) {
                *pError = NET_ERR_DEVICE_ID_NOT_EXIST;
            }
            return 0;
        }
    }
    return login_open(szIP, nPort, szUser, szPassword, pDeviceInfo, pError);
}

int Net_LogoutDevice(long lLoginID)
{
    SD_ENTER(0);
    if (sd_handle_get(lLoginID, SD_KIND_LOGIN) == NULL) {
        return 0;
    }
    handles_close_all(lLoginID);
    return sd_handle_close(lLoginID, SD_KIND_LOGIN);
}

long Net_GetSessionID(long lLoginID)
{
    SD_ENTER(0);
    SD_LOGIN *pLogin = sd_login_get(lLoginID);
    return pLogin != NULL ? pLogin->lSessionID : 0;
}

/* ---------------------------------------------------------------- asynchronous login */

static int async_login_tick(void *pCtx)
{
    SD_ASYNC_LOGIN *pAsync = pCtx;
    STU_SYS_INFO stuInfo;
    memset(&stuInfo, 0, sizeof(stuInfo));
    int nError = NET_NOERR;
    long lLoginID = login_open(pAsync->szIP, pAsync->nPort, pAsync->szUser, pAsync->szPassword, &stuInfo, &nError);
    sd_lock();
    pAsync->lLoginID = lLoginID;
    pAsync->nState = lLoginID != 0 ? CHANNEL_STATE_CONNECTED : CHANNEL_STATE_UNCONNECT;
    sd_unlock();
    if (pAsync->cbHaveLogin != NULL) {
        pAsync->cbHaveLogin(pAsync->lHandle, pAsync->szIP, pAsync->nPort, nError, &stuInfo, 0, lLoginID,
                            (void *)pAsync->lUserData);
    }
    return 0;
}

static void async_login_destroy(void *pObj)
{
    SD_ASYNC_LOGIN *pAsync = pObj;
    sd_worker_stop(pAsync->pWorker);
    if (pAsync->lLoginID != 0) {
        Net_LogoutDevice(pAsync->lLoginID);
    }
    free(pAsync);
}

long Net_AsyncLoginDevice(const char *szIP, int nPort, const char *szUser, const char *szPassword,
                          fHaveLoginCallBack cbHaveLogin, long lUserData, void *pReserved)
{
    SD_ENTER(0);
    if (szIP == NULL || szIP[0] == '\0' || szUser == NULL || szPassword == NULL) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    SD_ASYNC_LOGIN *pAsync = calloc(1, sizeof(SD_ASYNC_LOGIN));
    snprintf(pAsync->szIP, sizeof(pAsync->szIP), "%s", szIP);
    snprintf(pAsync->szUser, sizeof(pAsync->szUser), "%s", szUser);
    snprintf(pAsync->szPassword, sizeof(pAsync->szPassword), "%s", szPassword);
    pAsync->nPort = nPort;
    pAsync->cbHaveLogin = cbHaveLogin;
    pAsync->lUserData = lUserData;
    pAsync->nState = CHANNEL_STATE_CONNECTING;
    sd_lock();
    long lHandle = sd_handle_new(SD_KIND_ASYNC_LOGIN, 0, pAsync, async_login_destroy);
    pAsync->lHandle = lHandle;
    if (lHandle != 0) {
        pAsync->pWorker = sd_worker_start(async_login_tick, pAsync, 0);
    } else {
        free(pAsync);
    }
    sd_unlock();
    return lHandle;
}

int Net_GetLoginHandleStatus(long lHandle)
{
    SD_ENTER(-1);
    sd_lock();
    SD_ASYNC_LOGIN *pAsync = sd_handle_get(lHandle, SD_KIND_ASYNC_LOGIN);
    int nState = pAsync != NULL ? pAsync->nState : -1;
    sd_unlock();
    return nState;
}

int Net_StopAsyncLoginDevice(long lHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lHandle, SD_KIND_ASYNC_LOGIN);
}

/* ---------------------------------------------------------------- disconnect and reconnect */

int Net_OpenReconnect(long lLoginID, fDevReconnectCallBack cbReconnect, long lUserData, int nInterval, int nRetryCount)
{
    SD_ENTER(0);
    sd_lock();
    SD_LOGIN *pLogin = sd_handle_get(lLoginID, SD_KIND_LOGIN);
    if (pLogin != NULL) {
        pLogin->cbReconnect = cbReconnect;
        pLogin->lReconnectUser = lUserData;
        pLogin->nReconnectInterval = nInterval;
    }
    sd_unlock();
    return pLogin != NULL;
}

void Net_SetSubDisconnCallBack(fSubDisConnectCallBack cbSubDisConnect, long lUserData)
{
    SD_ENTER();
    sd_lock();
    s_cbSubDisConnect = cbSubDisConnect;
    s_lSubDisConnectUser = lUserData;
    sd_unlock();
}

int Net_SetSubHeartbeatDetection(int nSubNetID, int nInterval)
{
    SD_ENTER(0);
    sd_lock();
    SD_HANDLE *pSlot = handle_find(nSubNetID);
    int bSub = pSlot != NULL && (pSlot->nKind == SD_KIND_REALPLAY || pSlot->nKind == SD_KIND_TALK) && nInterval >= 0;
    sd_unlock();
    return bSub ? 1 : sd_fail(pSlot == NULL ? NET_ERR_INVALID_HANDLE : NET_ERR_ILLEGAL_PARAM);
}

/* Tells the sub-connection callback of each live view and talk of lLoginID about nEvent. */
static void notify_subs(long lLoginID, int nEvent)
{
    for (int i = 0; i < SD_MAX_HANDLES; i++) {
        sd_lock();
        SD_HANDLE stuHandle = s_handles[i];
        fSubDisConnectCallBack cbSub = s_cbSubDisConnect;
        long lUser = s_lSubDisConnectUser;
        sd_unlock();
        if (stuHandle.lHandle != 0 && stuHandle.lLoginID == lLoginID && cbSub != NULL
            && (stuHandle.nKind == SD_KIND_REALPLAY || stuHandle.nKind == SD_KIND_TALK)) {
            cbSub(nEvent, stuHandle.nKind, stuHandle.lHandle, lLoginID, lUser);
        }
    }
}

/* The device restarts: every login drops; those with reconnect open come back after their
 * interval. Runs on its own thread. */
static int reboot_tick(void *pCtx)
{
    long lLogins[SD_MAX_HANDLES];
    int nLogins = 0;
    sd_lock();
    for (int i = 0; i < SD_MAX_HANDLES; i++) {
        if (s_handles[i].lHandle != 0 && s_handles[i].nKind == SD_KIND_LOGIN
            && ((SD_LOGIN *)s_handles[i].pObj)->bConnected) {
            ((SD_LOGIN *)s_handles[i].pObj)->bConnected = 0;
            lLogins[nLogins++] = s_handles[i].lHandle;
        }
    }
    fDisConnectCallBack cbDisConnect = s_cbDisConnect;
    long lUser = s_lDisConnectUser;
    sd_unlock();
    for (int i = 0; i < nLogins; i++) {
        sd_lock();
        SD_LOGIN *pLogin = sd_handle_get(lLogins[i], SD_KIND_LOGIN);
        SD_LOGIN stuLogin = pLogin != NULL ? *pLogin : (SD_LOGIN){ { 0 } };
        sd_unlock();
        if (pLogin != NULL && cbDisConnect != NULL) {
            cbDisConnect(lLogins[i], stuLogin.szIP, stuLogin.nPort, lUser);
        }
        notify_subs(lLogins[i], 0);
    }
    for (int i = 0; i < nLogins; i++) {
        sd_lock();
        SD_LOGIN *pLogin = sd_handle_get(lLogins[i], SD_KIND_LOGIN);
        SD_LOGIN stuLogin = pLogin != NULL ? *pLogin : (SD_LOGIN){ { 0 } };
        sd_unlock();
        if (pLogin == NULL || stuLogin.cbReconnect == NULL) {
            continue;
        }
        usleep((useconds_t)(stuLogin.nReconnectInterval > 0 ? stuLogin.nReconnectInterval : 0) * 1000);
        sd_lock();
        pLogin = sd_handle_get(lLogins[i], SD_KIND_LOGIN);
        if (pLogin != NULL) {
            pLogin->bConnected = 1;
        }
        sd_unlock();
        if (pLogin != NULL) {
            stuLogin.cbReconnect(lLogins[i], stuLogin.szIP, stuLogin.nPort);
            notify_subs(lLogins[i], 1);
        }
    }
    return 0;
}

static void reboot_destroy(void *pObj)
{
    sd_worker_stop(pObj);
}

int Net_RebootDevice(long lLoginID)
{
    static long s_lReboot;
    SD_ENTER_LOGIN(lLoginID, 0);
    if (s_lReboot != 0) {
        sd_handle_close(s_lReboot, SD_KIND_REBOOT);     /* the last reboot's thread */
    }
    /* The reboot's thread is held by a handle of no login, so that Net_Exit ends it. */
    SD_WORKER *pWorker = sd_worker_start(reboot_tick, NULL, 0);
    s_lReboot = sd_handle_new(SD_KIND_REBOOT, 0, pWorker, reboot_destroy);
    return s_lReboot != 0;
}

/* ---------------------------------------------------------------- registration server */

static int reg_server_tick(void *pCtx)
{
    SD_REG_SERVER *pServer = pCtx;
    sd_lock();
    char szIP[64];
    char szSerial[48];
    snprintf(szIP, sizeof(szIP), "%s", g_device.szIP);
    snprintf(szSerial, sizeof(szSerial), "%s", g_device.szSerial);
    int nPort = g_device.nPort;
    long lServer = s_lRegServer;
    sd_unlock();
    if (strcmp(szSerial, pServer->szDeviceID) == 0 && pServer->cbRegServer != NULL) {
        pServer->cbRegServer(lServer, szIP, nPort, 0, szSerial, 0, 0);
    }
    return 0;
}

static void reg_server_destroy(void *pObj)
{
    SD_REG_SERVER *pServer = pObj;
    sd_worker_stop(pServer->pWorker);
    sd_lock();
    if (s_pRegServer == pServer) {
        s_pRegServer = NULL;
        s_lRegServer = 0;
    }
    sd_unlock();
    free(pServer);
}

long Net_RegStartServer(const char *szDeviceID, int nReserved, fRegServerCallBack cbRegServer, long lUserData)
{
    SD_ENTER(0);
    sd_lock();
    if (s_pRegServer != NULL) {
        sd_unlock();
        return sd_fail(NET_ERR_SERVER_STARTED);
    }
    SD_REG_SERVER *pServer = calloc(1, sizeof(SD_REG_SERVER));
    snprintf(pServer->szDeviceID, sizeof(pServer->szDeviceID), "%s", szDeviceID != NULL ? szDeviceID : "");
    pServer->cbRegServer = cbRegServer;
    pServer->lUserData = lUserData;
    s_lRegServer = sd_handle_new(SD_KIND_REG_SERVER, 0, pServer, reg_server_destroy);
    if (s_lRegServer != 0) {
        s_pRegServer = pServer;
        pServer->pWorker = sd_worker_start(reg_server_tick, pServer, 0);
    } else {
        free(pServer);
    }
    long lServer = s_lRegServer;
    sd_unlock();
    return lServer;
}

int Net_RegStopServer(long lStartHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lStartHandle, SD_KIND_REG_SERVER);
}

int Net_RegAccept(const char *szDeviceIP, const char *szDeviceID, int nPort, int bAccept, int nConnectType, void *pInfo)
{
    SD_ENTER(0);
    sd_lock();
    int nError = s_pRegServer == NULL ? NET_ERR_SERVER_STOPPED : NET_ERR_DEVICE_ID_NOT_EXIST;
    if (s_pRegServer != NULL && szDeviceID != NULL && strcmp(s_pRegServer->szDeviceID, szDeviceID) == 0
        && strcmp(szDeviceID, g_device.szSerial) == 0) {
        s_pRegServer->bAccepted = bAccept != 0;
        nError = NET_NOERR;
    }
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}
