/*
 * Stand-in for the native netmanager SDK and for the one device behind it. It is not the real
 * SDK: it keeps one simulated device in memory, opens no connection but the bandwidth test's
 * loopback one, and serves the Net_* calls of NetLib so that the Java binding can be used and
 * tested without the vendor library or hardware. This header mirrors the NetStructs types that it
 * reads or writes (same fields, same order), the NetDelegates callbacks, and the stand-in's
 * internal calls shared by its files.
 */
#ifndef NETMANAGER_STANDIN_H
#define NETMANAGER_STANDIN_H

#include <pthread.h>

/* ---------------------------------------------------------------- NetDefs limits */
#define MAX_PATH                          260
#define MAX_DEVICE_USER_ACCOUNT_NUM       10
#define MAX_FACE_GROUP_NUM                3
#define MAX_PERSON_FACE_NUM               3
#define MAX_ONCE_QUERY_PERSON_NUM         64
#define MAX_ONCE_QUERY_FACE_REC_REC_NUM   128
#define MAX_FACE_REC_STATIC_DETAIL_NUM    5
#define MAX_EXTRACT_FEATURE_DETAIL_NUM    100
#define MAX_BASE64_FEATURE_LEN            8096
#define MAX_DOOR_MULTI_ADD_PERSON_NUM     100

/* ---------------------------------------------------------------- NetDefs error codes */
enum {
#define SD_ERR(name, value) name = (int)value,
#include "errors.h"
#undef SD_ERR
};

/* ---------------------------------------------------------------- NetDelegates callbacks */
typedef void (*fRealPlayDataCallBack)(long lRealHandle, int nDataType, void *pBuf, int nBufLen, long lUser);
typedef void (*fRealPlayDataCallBackEx)(long lRealHandle, int nDataType, void *pBuf, int nBufLen, int nParam, long lUser);
typedef void (*fPlaybackDataCallBack)(long lPlayHandle, long nDataType, void *pBuf, long nBufLen, long lUser);
typedef void (*fLoadPosCallBack)(long lLoadHandle, long nTotalSize, long nDownLoadSize, long lUser);
typedef void (*fLoadPosCallBackEx)(long lLoadHandle, void *pDownLoadPos, long lUser);
typedef void (*fDisConnectCallBack)(long lLoginID, const char *szDevIp, int nPort, long lLoginUser);
typedef void (*fDevReconnectCallBack)(long lLoginID, void *pchDVRIP, long nDVRPort);
typedef void (*fCfgModifyInfoCallBack)(long lLoginID, const char *szCfgName, const char *szCfgValue, int nReserved, long lLoginUser);
typedef void (*fAlarmInfoCallBack)(long lLoginID, int nAlarmType, void *pAlarmInfo, int nBufLen, long lUserData);
typedef void (*fTalkBackDataCallBack)(long lTalkHandle, void *pBuf, int nBufLen, long lUser);
typedef void (*fRealAudioDataCallBack)(long lRealHandle, void *pBuf, int nBufLen, long lUser);
typedef void (*fTransComDataCallBack)(long lLoginID, long lTransHandle, int nTransType, void *pBuffer, long nBufSize, long lUser);
typedef void (*fSubDisConnectCallBack)(int nEvent, int nSubConnType, long lOperateHandle, long lLoginID, long lUser);
typedef void (*fAnalyzeDataCallBack)(long lAnalyzerHandle, int dwAlarmType, void *dwAlarmInfo, void *pBuffer, int dwBufSize, long lUser, int nSequence, void *dwReserved);
typedef void (*fAnalyzeDataByPairCallBack)(long lAnalyzerHandle, int dwAlarmType, void *pBuffer, long dwBufSize, void *lUser);
typedef void (*fNetPicStreamCallBackCV1)(long lLoginID, int lCommand, void *pBuf, int dwBufLen, long dwUser);
typedef void (*fRealPlayDisConnectCallBack)(long lRealHandle, int dwDataType, void *chDVRIP, long wDVRPort);
typedef void (*fSearchDevicesCallBack)(void *pIP, void *pUser);
typedef void (*fMultiFileDownLoadPosCallBackEx)(long lDownHandle, void *pBuf, int nBufLen, long long lFileHandle, void *userData);
typedef void (*fMultiFileDownLoadPosCallBack)(long lDownHandle, long nTotalSize, long nDownLoadSize, long cbFileID, int cbFile, long long lPlayHandle, void *userData);
typedef void (*fMultiFileDownLoadByTimePosCallBackEx)(long lDownHandle, long dwRealIndex, void *pBuf, int nBufLen, long long lFileHandle, void *pUser);
typedef void (*fMultiFileDownLoadByTimePosCallBack)(long lDownHandle, long nTotalSize, long nDownLoadSize, long dwTotalFile, long dwCount, int cbActiveFile, long long lPlayHandle, void *userData);
typedef void (*fHaveLoginCallBack)(long lServerHandle, const char *szIp, int wPort, int nStatus, void *pDevInfo, int nAddress, long lClientHandle, void *pUser);
typedef void (*fRegServerCallBack)(long lServerHandle, const char *szIp, int wPort, int nRegisterType, void *pDevInfo, int nAddress, long lClientHandle);
typedef void (*fQRCodeInfoCallBack)(long lLoginID, int nType, const char *pBuf, void *pBinBuf, long dwUser);
typedef void (*fDeviceUpgradeCallBack)(long lAttachHandle, long nRecvLen, int nTotalLen, int nType, long dwUser);
typedef void (*fGetExtractFeatureDetailCallBack)(long lLoginID, void *pExtractFeatureDetail, long dwUserData);
typedef void (*fDoorMultiAddCallBack)(long lLoginID, int nResult, void *pContext, long dwUser);
typedef void (*fFaceDeleteInfoCallBack)(long lLoginID, void *pDeleteInfo, long nBufLen, long dwUser);
typedef void (*fFaceFeatureExtInfoCallBack)(long lPlayHandle, int nResult, void *pErrorInfo, int nBufLen, long dwUser);
typedef void (*fDevBandwidthTestCallBack)(long lHandle, int nResult, void *lpBandwidthInfo, long dwBufLen, void *dwUserData);
typedef void (*fFileUploadPosCallBack)(const char *szFileName, int dwTotalSize, int dwUploadSize, int nErrorCode, long long lUploadHandle, void *dwUser);
typedef void (*fFileDownloadPosCallBack)(const char *szFileName, int nTotalSize, int nDownLoadSize, void *lpInbuff, int nInLen, int nError, long long lDownHandle, void *dwUserData);

/* ---------------------------------------------------------------- NetStructs types */

/* -------------------- Session and SDK -------------------- */

/** Date and time, each part as its number (month 1 to 12). */
typedef struct STU_TIME {
    int nYear;
    int nMonth;
    int nDay;
    int nHour;
    int nMinute;
    int nSecond;
} STU_TIME;

/** Device details: serial number, software version and channel count. */
typedef struct STU_SYS_INFO {
    char szSerialNumber[48];
    char szSoftwareVersion[64];
    int nChannelNum;
} STU_SYS_INFO;

/* -------------------- Live media -------------------- */

/** The view's stream that gets a key frame next, as an EM_VIDEO_STREAM_TYPE (main stream 1). */
typedef struct STU_VIDEO_ENCODE_SET_I_FRAME_PARAM {
    int nStreamType;
} STU_VIDEO_ENCODE_SET_I_FRAME_PARAM;

/** Serial channel to open, as Net_CreateTranscomChannel's arguments (nPortType an EM_COM_BUS_TYPE). */
typedef struct STU_TRANS_COM_IN_PARAM {
    int nDeviceType;
    int nPortType;
    int nPortNum;
    unsigned int dwBaudRate;
    unsigned int dwDataBit;
} STU_TRANS_COM_IN_PARAM;

/* -------------------- Records and files -------------------- */

/** A record file on the device. */
typedef struct STU_T_FILE {
    int nChannel;
    char szFileName[MAX_PATH];
    int nFileSize;
    STU_TIME stuStartTime;
    STU_TIME stuEndTime;
} STU_T_FILE;

/** A channel and a time range of records. */
typedef struct STU_RECORD_BY_TIME {
    int nChannel;
    STU_TIME stuStartTime;
    STU_TIME stuEndTime;
} STU_RECORD_BY_TIME;

/** Record files to download into a local folder. */
typedef struct STU_IN_MULTI_FILE_DOWNLOAD_PARAM {
    int nFileCount;
    void *pFileInfo;
    char szSavePath[MAX_PATH];
    fMultiFileDownLoadPosCallBack cbDownLoadPos;
    void *pUserData;
} STU_IN_MULTI_FILE_DOWNLOAD_PARAM;

/** The download's handle. */
typedef struct STU_OUT_MULTI_FILE_DOWNLOAD_PARAM {
    long lDownHandle;
} STU_OUT_MULTI_FILE_DOWNLOAD_PARAM;

/** Record files to download, with their data callback. */
typedef struct STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX {
    int nFileCount;
    void *pFileInfo;
    char szSavePath[MAX_PATH];
    fMultiFileDownLoadPosCallBack cbDownLoadPos;
    fMultiFileDownLoadPosCallBackEx cbDownLoadData;
    void *pUserData;
} STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX;

/** The download's handle. */
typedef struct STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX {
    long lDownHandle;
} STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX;

/** A channel's records in a time range to download into a local folder. */
typedef struct STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM {
    STU_RECORD_BY_TIME stuRecordTime;
    char szSavePath[MAX_PATH];
    fMultiFileDownLoadByTimePosCallBack cbDownLoadPos;
    void *pUserData;
} STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM;

/** The download's handle. */
typedef struct STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM {
    long lDownHandle;
} STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM;

/** A channel's records in a time range to download, with their data callback. */
typedef struct STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX {
    STU_RECORD_BY_TIME stuRecordTime;
    char szSavePath[MAX_PATH];
    fMultiFileDownLoadByTimePosCallBack cbDownLoadPos;
    fMultiFileDownLoadByTimePosCallBackEx cbDownLoadData;
    void *pUserData;
} STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX;

/** The download's handle. */
typedef struct STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX {
    long lDownHandle;
} STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX;

/** A file to copy from the device's storage to a local path. */
typedef struct STU_DOWNLOAD_FILE_PARAM {
    char szRemoteFile[MAX_PATH];
    char szLocalFile[MAX_PATH];
    fFileDownloadPosCallBack cbDownloadPos;
    void *pUserData;
} STU_DOWNLOAD_FILE_PARAM;

/** A local file to copy into the device's storage. */
typedef struct STU_UPLOAD_FILE_PARAM {
    char szLocalFile[MAX_PATH];
    char szRemoteFile[MAX_PATH];
    fFileUploadPosCallBack cbUploadPos;
    void *pUserData;
} STU_UPLOAD_FILE_PARAM;

/** A file of the device's storage to delete. */
typedef struct STU_REMOVE_FILE_PARAM {
    char szFileName[MAX_PATH];
} STU_REMOVE_FILE_PARAM;

/** A folder of the device's storage to list. */
typedef struct STU_PRE_FIND_FILES_IN_PARAM {
    char szDirectory[MAX_PATH];
} STU_PRE_FIND_FILES_IN_PARAM;

/** The listing's id and its file count. */
typedef struct STU_PRE_FIND_FILES_OUT_PARAM {
    int nFindID;
    int nFileCount;
} STU_PRE_FIND_FILES_OUT_PARAM;

/** One file of a listing (Net_GetFileList's records): its name in the folder and its size. */
typedef struct STU_FILE_DETAIL_INFO {
    char szFileName[MAX_PATH];
    int nFileSize;
} STU_FILE_DETAIL_INFO;

/** Progress of a playback (what fLoadPosCallBackEx's pDownLoadPos points to). */
typedef struct STU_PLAYBACK_POS_INFO {
    int nTotalSize;
    int nDownLoadSize;
} STU_PLAYBACK_POS_INFO;

/* -------------------- Device management -------------------- */

/** Which mobile link to ask. */
typedef struct STU_GET_4G_RSSI_IN_PARAM {
    int nCardIndex;
} STU_GET_4G_RSSI_IN_PARAM;

/** The mobile link's signal level. */
typedef struct STU_GET_4G_RSSI_OUT_PARAM {
    int nRSSI;
} STU_GET_4G_RSSI_OUT_PARAM;

/** One device account. */
typedef struct STU_USER_INFO {
    char szName[32];
} STU_USER_INFO;

/** The device's accounts. */
typedef struct STU_CFG_USER_GET {
    int nUserNum;
    STU_USER_INFO stuUsers[MAX_DEVICE_USER_ACCOUNT_NUM];
} STU_CFG_USER_GET;

/** An account to add. */
typedef struct STU_CFG_ADD_USER {
    char szName[32];
    char szPassword[32];
} STU_CFG_ADD_USER;

/** An account's password change. */
typedef struct STU_CFG_MODIFY_USER {
    char szName[32];
    char szOldPassword[32];
    char szNewPassword[32];
} STU_CFG_MODIFY_USER;

/** An account to delete. */
typedef struct STU_CFG_DELETE_USER {
    char szName[32];
} STU_CFG_DELETE_USER;

/** The device to activate. */
typedef struct STU_DEVICE_ACTIVATE_INFO {
    char szSerialNumber[48];
} STU_DEVICE_ACTIVATE_INFO;

/** Progress of a firmware upgrade. */
typedef struct STU_UPGRADE_PROGRESS_INFO {
    int nTotalLen;
    int nSentLen;
    int nState;
} STU_UPGRADE_PROGRESS_INFO;

/** One address. */
typedef struct STU_IP_ADDR {
    char szIP[64];
} STU_IP_ADDR;

/** The addresses to search. */
typedef struct STU_DEVICE_IP_SEARCH_INFO {
    int nIpNum;
    STU_IP_ADDR stuIPs[256];
} STU_DEVICE_IP_SEARCH_INFO;

/** What a searched device must match; an empty field matches any. */
typedef struct STU_DEVICE_SEARCH_CONDITION_INFO {
    char szSerialNumber[48];
    char szIP[64];
} STU_DEVICE_SEARCH_CONDITION_INFO;

/** Binary data sent with an RPC request. */
typedef struct STU_BIN_DATA {
    void *pData;
    int nDataLen;
} STU_BIN_DATA;

/** A device that a search found: the record given to fSearchDevicesCallBack's pIP. */
typedef struct STU_SEARCH_DEVICE_INFO {
    char szIP[64];
    int nPort;
    char szSerialNumber[48];
    char szSoftwareVersion[64];
} STU_SEARCH_DEVICE_INFO;

/* -------------------- Face library -------------------- */

/** One face group. */
typedef struct STU_FACE_GROUP_INFO {
    int nGroupID;
    char szGroupName[64];
} STU_FACE_GROUP_INFO;

/** The group to create; its name is unique in the library. */
typedef struct STU_FACE_GROUP_CREATE_IN_PARAM {
    char szGroupName[64];
} STU_FACE_GROUP_CREATE_IN_PARAM;

/** The new group's id. */
typedef struct STU_FACE_GROUP_CREATE_OUT_PARAM {
    int nGroupID;
} STU_FACE_GROUP_CREATE_OUT_PARAM;

/** The group to delete. */
typedef struct STU_FACE_GROUP_DELETE_IN_PARAM {
    int nGroupID;
} STU_FACE_GROUP_DELETE_IN_PARAM;

/** How many persons went with the group (those in no other group). */
typedef struct STU_FACE_GROUP_DELETE_OUT_PARAM {
    int nDeletedPersonNum;
} STU_FACE_GROUP_DELETE_OUT_PARAM;

/** The group to rename and its new name. */
typedef struct STU_FACE_GROUP_EDIT_IN_PARAM {
    int nGroupID;
    char szGroupName[64];
} STU_FACE_GROUP_EDIT_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_FACE_GROUP_EDIT_OUT_PARAM {
    int nReserved;
} STU_FACE_GROUP_EDIT_OUT_PARAM;

/** All face groups. */
typedef struct STU_FACE_GROUP_ARRAY_INFO {
    int nGroupNum;
    STU_FACE_GROUP_INFO stuGroups[MAX_FACE_GROUP_NUM];
} STU_FACE_GROUP_ARRAY_INFO;

/** The last group deletion: its group and its progress, 0 to 100. */
typedef struct STU_FACE_GROUP_DELETE_SCHEDULE_INFO {
    int nGroupID;
    int nProgress;
} STU_FACE_GROUP_DELETE_SCHEDULE_INFO;

/** The token of one face image. */
typedef struct STU_FACE_TOKEN {
    char szFaceToken[32];
} STU_FACE_TOKEN;

/** A person: details, groups (at least one), and on output the tokens of its face images. */
typedef struct STU_PERSON_INFO {
    int nPersonID;
    char szPersonName[64];
    char szCertificateID[32];
    int nSex;
    int nGroupNum;
    int nGroupIDs[MAX_FACE_GROUP_NUM];
    int nFaceNum;
    STU_FACE_TOKEN stuFaces[MAX_PERSON_FACE_NUM];
} STU_PERSON_INFO;

/** The bytes of one face image. */
typedef struct STU_FACE_IMAGE_DATA {
    void *pImage;
    int nImageLen;
} STU_FACE_IMAGE_DATA;

/** A person (nPersonID unused) with one face image to add. */
typedef struct STU_FACE_ADD_IN_PARAM {
    STU_PERSON_INFO stuPerson;
    void *pImage;
    int nImageLen;
} STU_FACE_ADD_IN_PARAM;

/** The added person's id and its image's token. */
typedef struct STU_FACE_ADD_OUT_PARAM {
    int nPersonID;
    char szFaceToken[32];
} STU_FACE_ADD_OUT_PARAM;

/** A person (nPersonID unused) with up to MAX_PERSON_FACE_NUM face images to add. */
typedef struct STU_FACE_ADD_IN_PARAM_EX {
    STU_PERSON_INFO stuPerson;
    int nImageNum;
    STU_FACE_IMAGE_DATA stuImages[MAX_PERSON_FACE_NUM];
} STU_FACE_ADD_IN_PARAM_EX;

/** The added person's id and its images' tokens. */
typedef struct STU_FACE_ADD_OUT_PARAM_EX {
    int nPersonID;
    int nFaceNum;
    STU_FACE_TOKEN stuFaces[MAX_PERSON_FACE_NUM];
} STU_FACE_ADD_OUT_PARAM_EX;

/** A person (nPersonID unused) to add without an image. */
typedef struct STU_PERSON_INFO_ADD_IN_PARAM {
    STU_PERSON_INFO stuPerson;
} STU_PERSON_INFO_ADD_IN_PARAM;

/** The added person's id. */
typedef struct STU_PERSON_INFO_ADD_OUT_PARAM {
    int nPersonID;
} STU_PERSON_INFO_ADD_OUT_PARAM;

/** The person nPersonID's new details and groups (its faces stay). */
typedef struct STU_PERSON_INFO_UPDATE_IN_PARAM {
    STU_PERSON_INFO stuPerson;
} STU_PERSON_INFO_UPDATE_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_PERSON_INFO_UPDATE_OUT_PARAM {
    int nReserved;
} STU_PERSON_INFO_UPDATE_OUT_PARAM;

/** The person to delete (also the record of Net_DeletePersonInfo's array). */
typedef struct STU_PERSON_DELETE_BYID_IN_PARAM {
    int nPersonID;
} STU_PERSON_DELETE_BYID_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_PERSON_DELETE_BYID_OUT_PARAM {
    int nReserved;
} STU_PERSON_DELETE_BYID_OUT_PARAM;

/** A face image's token, whose person to read. */
typedef struct STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM {
    char szFaceToken[32];
} STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM;

/** The person. */
typedef struct STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM {
    STU_PERSON_INFO stuPerson;
} STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM;

/** The person to read, by id. */
typedef struct STU_PERSON_INFO_GET_BYID_IN_PARAM {
    int nPersonID;
} STU_PERSON_INFO_GET_BYID_IN_PARAM;

/** The person. */
typedef struct STU_PERSON_INFO_GET_BYID_OUT_PARAM {
    STU_PERSON_INFO stuPerson;
} STU_PERSON_INFO_GET_BYID_OUT_PARAM;

/** The name to check. */
typedef struct STU_PERSON_NAME_CHECK_IN_PARAM {
    char szPersonName[64];
} STU_PERSON_NAME_CHECK_IN_PARAM;

/** Whether a person has the name; if so, the least n for which name_n is free. */
typedef struct STU_PERSON_NAME_CHECK_OUT_PARAM {
    int bExist;
    int nSuffix;
} STU_PERSON_NAME_CHECK_OUT_PARAM;

/** A face image to add to a person. */
typedef struct STU_FACE_IMAGE_ADD_IN_PARAM {
    int nPersonID;
    void *pImage;
    int nImageLen;
} STU_FACE_IMAGE_ADD_IN_PARAM;

/** The added image's token. */
typedef struct STU_FACE_IMAGE_ADD_OUT_PARAM {
    char szFaceToken[32];
} STU_FACE_IMAGE_ADD_OUT_PARAM;

/** The face image to delete. */
typedef struct STU_FACE_IMAGE_DELETE_IN_PARAM {
    char szFaceToken[32];
} STU_FACE_IMAGE_DELETE_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_FACE_IMAGE_DELETE_OUT_PARAM {
    int nReserved;
} STU_FACE_IMAGE_DELETE_OUT_PARAM;

/** A face image to replace, and its new bytes. */
typedef struct STU_FACE_IMAGE_UPDATE_IN_PARAM {
    char szFaceToken[32];
    void *pImage;
    int nImageLen;
} STU_FACE_IMAGE_UPDATE_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_FACE_IMAGE_UPDATE_OUT_PARAM {
    int nReserved;
} STU_FACE_IMAGE_UPDATE_OUT_PARAM;

/** A person whose faces join a group. */
typedef struct STU_FACE_BIND_GROUP_IN_PARAM {
    int nPersonID;
    int nGroupID;
} STU_FACE_BIND_GROUP_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_FACE_BIND_GROUP_OUT_PARAM {
    int nReserved;
} STU_FACE_BIND_GROUP_OUT_PARAM;

/** A person whose faces leave a group (not its last). */
typedef struct STU_FACE_UNBIND_GROUP_IN_PARAM {
    int nPersonID;
    int nGroupID;
} STU_FACE_UNBIND_GROUP_IN_PARAM;

/** Nothing comes back but the call's result (JNA needs one field). */
typedef struct STU_FACE_UNBIND_GROUP_OUT_PARAM {
    int nReserved;
} STU_FACE_UNBIND_GROUP_OUT_PARAM;

/** The face image to read. */
typedef struct STU_FACE_IMAGE_GET_IN_PARAM {
    char szFaceToken[32];
} STU_FACE_IMAGE_GET_IN_PARAM;

/** The caller's buffer, which gets the whole image, and the image's length. */
typedef struct STU_FACE_IMAGE_GET_OUT_PARAM {
    void *pBuffer;
    int nBufferLen;
    int nImageLen;
} STU_FACE_IMAGE_GET_OUT_PARAM;

/** The face image to read, from a byte offset. */
typedef struct STU_FACE_IMAGE_GET_IN_PARAM_EX {
    char szFaceToken[32];
    int nOffset;
} STU_FACE_IMAGE_GET_IN_PARAM_EX;

/** The caller's buffer, the bytes copied into it from the offset, and the image's length. */
typedef struct STU_FACE_IMAGE_GET_OUT_PARAM_EX {
    void *pBuffer;
    int nBufferLen;
    int nRetLen;
    int nImageLen;
} STU_FACE_IMAGE_GET_OUT_PARAM_EX;

/** The face image to describe. */
typedef struct STU_FACE_IMAGE_INFO_GET_IN_PARAM {
    char szFaceToken[32];
} STU_FACE_IMAGE_INFO_GET_IN_PARAM;

/** A face image's details: its person and its length. */
typedef struct STU_FACE_IMAGE_INFO_GET_OUT_PARAM {
    int nPersonID;
    int nImageLen;
} STU_FACE_IMAGE_INFO_GET_OUT_PARAM;

/* -------------------- Face search and recognition -------------------- */

/** Conditions of a person search: a group (0 any), part of a name and a certificate id (empty any). */
typedef struct STU_FACE_INFO_FIND_IN_PARAM {
    int nFindHandle;
    int nGroupID;
    char szPersonName[64];
    char szCertificateID[32];
} STU_FACE_INFO_FIND_IN_PARAM;

/** How many persons match. */
typedef struct STU_FACE_INFO_FIND_OUT_PARAM {
    int nTotalCount;
} STU_FACE_INFO_FIND_OUT_PARAM;

/** A page of a person search: from nOffset, at most nCount (up to MAX_ONCE_QUERY_PERSON_NUM). */
typedef struct STU_FACE_INFO_FIND_RESULT_IN_PARAM {
    int nFindHandle;
    int nOffset;
    int nCount;
} STU_FACE_INFO_FIND_RESULT_IN_PARAM;

/** A page of matching persons. */
typedef struct STU_FACE_INFO_FIND_RESULT_OUT_PARAM {
    int nRetCount;
    STU_PERSON_INFO stuPersons[MAX_ONCE_QUERY_PERSON_NUM];
} STU_FACE_INFO_FIND_RESULT_OUT_PARAM;

/** A page of matching persons, and how many match in all. */
typedef struct STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX {
    int nRetCount;
    int nTotalCount;
    STU_PERSON_INFO stuPersons[MAX_ONCE_QUERY_PERSON_NUM];
} STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX;

/** Progress of the feature extraction: face images done of all to do. */
typedef struct STU_FACE_EXTRACT_SCHEDULE_INFO {
    int nTotal;
    int nDone;
} STU_FACE_EXTRACT_SCHEDULE_INFO;

/** A face image's feature (EM_FACE_FEATURE_ENCODE_TYPE); for a failed image, none (nFeatureLen 0). */
typedef struct STU_FACE_EXTRACT_FEATURE_DETAIL {
    int nPersonID;
    char szFaceToken[32];
    int nEncodeType;
    int nFeatureLen;
    char szFeature[MAX_BASE64_FEATURE_LEN];
} STU_FACE_EXTRACT_FEATURE_DETAIL;

/** A person (nPersonID unused) to add with a feature (EM_FACE_FEATURE_ENCODE_TYPE), used once committed. */
typedef struct STU_MULTI_FACE_FEATURE_ADD_IN_PARAM {
    STU_PERSON_INFO stuPerson;
    int nEncodeType;
    int nFeatureLen;
    char szFeature[MAX_BASE64_FEATURE_LEN];
} STU_MULTI_FACE_FEATURE_ADD_IN_PARAM;

/** The added person's id. */
typedef struct STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM {
    int nPersonID;
} STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM;

/** One match of a recognition: the person, its closest face image and the similarity, 0 to 100. */
typedef struct STU_FACE_REC_STATIC_DETAIL {
    STU_PERSON_INFO stuPerson;
    char szFaceToken[32];
    int nSimilarity;
} STU_FACE_REC_STATIC_DETAIL;

/** A picture, taken on a channel, to compare with the stored faces. */
typedef struct STU_FACE_RECOGNIZE_STATIC_IN_PARAM {
    int nChannel;
    void *pImage;
    int nImageLen;
} STU_FACE_RECOGNIZE_STATIC_IN_PARAM;

/** The best matches, most similar first. */
typedef struct STU_FACE_RECOGNIZE_STATIC_OUT_PARAM {
    int nResultNum;
    STU_FACE_REC_STATIC_DETAIL stuResults[MAX_FACE_REC_STATIC_DETAIL_NUM];
} STU_FACE_RECOGNIZE_STATIC_OUT_PARAM;

/** One recognition record: channel, time, best match (person 0: none) and its similarity. */
typedef struct STU_FACE_REC_REC_INFO {
    int nChannel;
    STU_TIME stuTime;
    int nPersonID;
    int nSimilarity;
} STU_FACE_REC_REC_INFO;

/** A channel and a time range (both ends included) of recognition records. */
typedef struct STU_FACE_REC_REC_FIND_IN_PARAM {
    int nFindHandle;
    int nChannel;
    STU_TIME stuStartTime;
    STU_TIME stuEndTime;
} STU_FACE_REC_REC_FIND_IN_PARAM;

/** How many records match. */
typedef struct STU_FACE_REC_REC_FIND_OUT_PARAM {
    int nTotalCount;
} STU_FACE_REC_REC_FIND_OUT_PARAM;

/** A page of a record search: from nOffset, at most nCount (up to MAX_ONCE_QUERY_FACE_REC_REC_NUM). */
typedef struct STU_FACE_REC_REC_FIND_RESULT_IN_PARAM {
    int nFindHandle;
    int nOffset;
    int nCount;
} STU_FACE_REC_REC_FIND_RESULT_IN_PARAM;

/** A page of records, oldest first. */
typedef struct STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM {
    int nRetCount;
    STU_FACE_REC_REC_INFO stuRecords[MAX_ONCE_QUERY_FACE_REC_REC_NUM];
} STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM;

/* -------------------- Events and pictures -------------------- */

/** The channel whose pictures go to the callback. */
typedef struct STU_LOAD_PIC_BY_PAIR_INPUT_PARAM {
    int nChannel;
    fAnalyzeDataByPairCallBack cbAnalyzeDataByPair;
    void *pUserData;
} STU_LOAD_PIC_BY_PAIR_INPUT_PARAM;

/** The picture stream to receive. */
typedef struct NetPicParamCV1 {
    int nChannel;
    fNetPicStreamCallBackCV1 cbNetPicStream;
    long dwUser;
} NetPicParamCV1;

/* Helper types of this section: the stand-in's layouts of the plain Pointer blocks of
 * Net_ManualSnap(Ex) and Net_QuerySnapshotsByTime, and of the alarm information of an event. */
#define SD_MAX_SNAPSHOT_NUM 64      /* the device keeps its last 64 snapshots */

/** How the device takes a snapshot: an EM_SNAPSHOT_FORMAT_TYPE format and a size (0: 320 x 240). */
typedef struct STU_SNAP_PARAM {
    int nFormat;
    int nWidth;
    int nHeight;
} STU_SNAP_PARAM;

/** A snapshot that the device took: its number, channel, time and picture length. */
typedef struct STU_SNAPSHOT_INFO {
    int nSequence;
    int nChannel;
    STU_TIME stuSnapTime;
    int nPictureLen;
} STU_SNAPSHOT_INFO;

/** The snapshot's picture, into the caller's buffer, and its details. */
typedef struct STU_SNAP_RESULT {
    void *pBuffer;
    int nBufferLen;
    STU_SNAPSHOT_INFO stuSnapshot;
} STU_SNAP_RESULT;

/** A time range of snapshots. */
typedef struct STU_SNAP_TIME_PARAM {
    STU_TIME stuStartTime;
    STU_TIME stuEndTime;
} STU_SNAP_TIME_PARAM;

/** The snapshots taken in the time ranges asked, oldest first. */
typedef struct STU_SNAP_TIME_RESULT {
    int nSnapNum;
    STU_SNAPSHOT_INFO stuSnapshots[SD_MAX_SNAPSHOT_NUM];
} STU_SNAP_TIME_RESULT;

/** An event on the device: its EM_ALARM_EVENT_TYPE kind, channel, time and a short text. */
typedef struct STU_ALARM_EVENT_INFO {
    int nEventType;
    int nChannel;
    STU_TIME stuTime;
    char szDetail[128];
} STU_ALARM_EVENT_INFO;

/* -------------------- Control -------------------- */

/** One door person. */
typedef struct STU_DOOR_PERSON_INFO {
    char szPersonID[32];
    char szPersonName[64];
} STU_DOOR_PERSON_INFO;

/** Persons to add in a batch. */
typedef struct STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM {
    int nPersonNum;
    STU_DOOR_PERSON_INFO stuPersons[MAX_DOOR_MULTI_ADD_PERSON_NUM];
} STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM;

/* The stand-in's layouts of the blocks whose values the device computes (no NetStructs type). */
#define MAX_PTZ_PRESET_NUM                300
#define MAX_PTZ_PRESET_TOUR_NUM           8
#define MAX_PTZ_PRESET_TOUR_NODE_NUM      32

/** Where a PTZ head is (PTZ_CFG_POSITION_STATUS_GET). */
typedef struct SD_PTZ_POSITION {
    int nPan;               /* 0 to 3599, tenths of a degree; wraps round */
    int nTilt;              /* -900 to 900, tenths of a degree */
    int nZoom;              /* 0 to 1000 */
    int nFocus;             /* 0 to 1000, grows towards far */
    int nAperture;          /* 0 to 1000 */
} SD_PTZ_POSITION;

/** What a PTZ head does (PTZ_CFG_STATUS_GET). */
typedef struct SD_PTZ_STATUS {
    int bMoving;            /* a motion, tour, pattern or scan runs */
    int nAction;            /* EM_PTZ_KEEP_WATCH_ACTION: none, at a preset, preset tour, scan, pattern */
    int nActionIndex;       /* the preset or tour of that action */
} SD_PTZ_STATUS;

/** A preset: the caller gives nIndex (1 to MAX_PTZ_PRESET_NUM) and szName; the device keeps the
 * head's position at the time it is added. */
typedef struct SD_PTZ_PRESET {
    int nIndex;
    char szName[32];
    SD_PTZ_POSITION stuPosition;
} SD_PTZ_PRESET;

/** A preset tour (nIndex 1 to MAX_PTZ_PRESET_TOUR_NUM): its presets, visited in this order. */
typedef struct SD_PTZ_TOUR {
    int nIndex;
    char szName[32];
    int nPresetNum;
    int nPresets[MAX_PTZ_PRESET_TOUR_NODE_NUM];
} SD_PTZ_TOUR;

/** A door's lock (DOOR_CFG_OPT_DOOR_GET_STATUS). */
typedef struct SD_DOOR_STATUS {
    int nStatus;            /* EM_DOOR_STATUS_TYPE */
} SD_DOOR_STATUS;

/** A door batch's totals (Net_DoorOperateMultiAddStop's pResultBuf). */
typedef struct SD_DOOR_MULTI_ADD_RESULT {
    int nTotal;             /* persons given to the batch */
    int nSucceeded;         /* persons added */
    int nFailed;            /* persons refused */
} SD_DOOR_MULTI_ADD_RESULT;

/** The LDM caps (LDM_OPT_GET_CAPS). */
typedef struct SD_LDM_CAPS {
    int nMaxChannel;        /* channels that can take an LDM device */
    int nDeviceNum;         /* channels that have one */
} SD_LDM_CAPS;

/** A video input's focus (VIDEO_IN_GET_STATUS, VIDEO_IN_GET_FOCUS_STATUS); VIDEO_IN_CONTROL_FOCUS
 * reads the first two fields as the new focus and zoom. Focus and zoom are the PTZ head's. */
typedef struct SD_VIDEO_IN_STATUS {
    int nFocus;             /* 0 to 1000 */
    int nZoom;              /* 0 to 1000 */
    int bAutoFocus;         /* auto focus runs */
} SD_VIDEO_IN_STATUS;

/** One round of a bandwidth test (fDevBandwidthTestCallBack's lpBandwidthInfo). */
typedef struct SD_BANDWIDTH_INFO {
    long long nBytes;       /* bytes that went from the caller's end to the device's in the round */
    long long nMicroseconds; /* how long the round took */
    long long nBytesPerSecond; /* their throughput */
} SD_BANDWIDTH_INFO;

/* ---------------------------------------------------------------- network parameters */
/** The stand-in's layout of the block that Net_SetNetworkParam and Net_GetNetworkParam pass. */
typedef struct SD_NETWORK_PARAM {
    int nWaitTime;          /* wait for a reply, ms */
    int nConnectTime;       /* connect timeout, ms (Net_SetConnectTime's nConnWaitTime) */
    int nConnectTryNum;     /* connect tries (Net_SetConnectTime's nConnWaitRetry) */
    int nSubConnectSpaceTime; /* wait between sub-connections, ms */
    int nGetDevInfoTime;    /* wait for the device's details at login, ms */
} SD_NETWORK_PARAM;

/* ---------------------------------------------------------------- the stand-in's internals */
/* Handle kinds of all the stand-in's files, in one list so that no two share a number (a handle
 * of one kind is refused by a call of another). A live view and a talk are the device's
 * sub-connections. */
enum {
    SD_KIND_REALPLAY = 1,   /* EM_VIRTUAL_INTERFACE_TYPE's REALPLAY */
    SD_KIND_TALK = 8,       /* EM_VIRTUAL_INTERFACE_TYPE's TALKBACK */
    SD_KIND_LOGIN = 100,    /* core.c */
    SD_KIND_ASYNC_LOGIN,
    SD_KIND_REG_SERVER,
    SD_KIND_REBOOT,
    SD_KIND_REALAUDIO = 301, /* media.c */
    SD_KIND_TRANSCOM,
    SD_KIND_PICTURE = 400,  /* events.c: Net_RealLoadPicture, Net_RealLoadMultiTypePicture, Net_LoadOfflinePicture */
    SD_KIND_PAIR,           /* Net_LoadPictureByPair */
    SD_KIND_PIC_STREAM,     /* Net_StartRecvNetPicStreamByCloud */
    SD_KIND_EVENT,          /* Net_StartEventSubscribe */
    SD_KIND_CFG,            /* Net_StartLoadCfgModifyInfo */
    SD_KIND_QRCODE,         /* Net_StartLoadQRCodeInfo */
    SD_KIND_FIND_FILE = 500, /* records.c */
    SD_KIND_PLAYBACK,
    SD_KIND_MULTI_DOWNLOAD,
    SD_KIND_FILE_LIST,
    SD_KIND_FILE_TRANSFER,
    SD_KIND_PTZ = 900,      /* control.c */
    SD_KIND_DOOR_BATCH,
    SD_KIND_BANDWIDTH,
    SD_KIND_CFG_EXPORT = 0x500, /* device.c */
    SD_KIND_CFG_IMPORT,
    SD_KIND_UPGRADE,
    SD_KIND_SEARCH,
    SD_KIND_FACE_DETAILS = 0xFA01, /* face.c */
    SD_KIND_FACE_EXT_INFO,
    SD_KIND_FACE_DEL_INFO,
    SD_KIND_FACE_EXTRACT,
    SD_KIND_FACE_FIND,
    SD_KIND_FACE_REC_FIND,
};

/** The simulated device: its settings and the state that its calls change. */
typedef struct SD_DEVICE {
    char szStorage[MAX_PATH];       /* NETMANAGER_STORAGE */
    char szIP[64];                  /* NETMANAGER_DEVICE_IP */
    int nPort;                      /* NETMANAGER_DEVICE_PORT */
    int nChannels;                  /* NETMANAGER_CHANNELS */
    char szSerial[48];              /* NETMANAGER_SERIAL */
    char szVersion[64];
    int nUserNum;                   /* accounts; the admin is the first */
    char szUsers[MAX_DEVICE_USER_ACCOUNT_NUM][32];
    char szPasswords[MAX_DEVICE_USER_ACCOUNT_NUM][32];
} SD_DEVICE;

/** One login to the device. */
typedef struct SD_LOGIN {
    char szIP[64];
    int nPort;
    char szUser[32];
    long lSessionID;
    int bConnected;
    fDevReconnectCallBack cbReconnect;
    long lReconnectUser;
    int nReconnectInterval;
} SD_LOGIN;

extern SD_DEVICE g_device;

/* The stand-in's one lock (recursive). Never hold it while calling back into Java. */
void sd_lock(void);
void sd_unlock(void);

/* Start of a Net_* call: writes it to the log when logging is on, and fails with
 * NET_ERR_NO_INIT before Net_Init. Returns 1 when the call may go on. */
int sd_enter(const char *szCall);
#define SD_ENTER(ret) do { if (!sd_enter(__func__)) return ret; } while (0)
/* SD_ENTER, then the login must be open and connected (see sd_login_get). */
#define SD_ENTER_LOGIN(lLoginID, ret) do { SD_ENTER(ret); if (sd_login_get(lLoginID) == NULL) return ret; } while (0)
/* Sets the last error; returns 0 so that a call can end with "return sd_fail(code);". */
int sd_fail(int nError);

/* Handles: a distinct nonzero number for an object of a kind, owned by a login (0: none).
 * sd_handle_get fails with NET_ERR_INVALID_HANDLE for a closed or unknown handle or another
 * kind; sd_handle_close runs the object's destroy function (outside the lock; when called from
 * the tick of the worker whose pCtx is the object, once that tick has returned). Logging out
 * closes the login's handles, and Net_Exit closes all. */
long sd_handle_new(int nKind, long lLoginID, void *pObj, void (*fnDestroy)(void *pObj));
void *sd_handle_get(long lHandle, int nKind);
long sd_handle_owner(long lHandle);
int sd_handle_close(long lHandle, int nKind);
/* The login, when it is open and connected (else NULL and the error set). */
SD_LOGIN *sd_login_get(long lLoginID);

/* A worker thread that calls fnTick(pCtx) every nIntervalMs until fnTick returns 0 or
 * sd_worker_stop is called. sd_worker_stop waits for it unless called from the worker itself. */
typedef struct SD_WORKER SD_WORKER;
SD_WORKER *sd_worker_start(int (*fnTick)(void *pCtx), void *pCtx, int nIntervalMs);
void sd_worker_stop(SD_WORKER *pWorker);

/* Opaque blocks that a set-type code writes, kept per (call, code group, channel).
 * sd_blob_get copies at most nLen bytes back and gives the stored length, or -1 if none. */
void sd_blob_put(const char *szCall, int nGroup, int nChannel, const void *pBuf, int nLen);
int sd_blob_get(const char *szCall, int nGroup, int nChannel, void *pBuf, int nLen);
void sd_blob_clear(const char *szCall);   /* NULL: every call's blocks */

/* szOut = the storage folder joined with szName (created if missing); empty if a ".." part of
 * szName would leave it. */
void sd_storage_path(char *szOut, int nLen, const char *szName);
/* Writes "Net_Xxx ..." to the SDK log when logging is on. */
void sd_log(const char *szFormat, ...);

/* picture.c: a blank picture of the channel in an EM_SNAPSHOT_FORMAT_TYPE format, with the
 * device's watermark; gives its length (the caller frees *ppBuf), or -1 for an unknown format.
 * sd_picture_check gives 1 for a picture that the device made and that is unchanged since. */
int sd_picture_make(int nChannel, int nFormat, int nWidth, int nHeight, unsigned char **ppBuf);
int sd_picture_check(const unsigned char *pBuf, int nLen, int *pChannel, long long *pTime);

/* The NetEnums values that several of the stand-in's files use. */
enum {
    CHANNEL_STATE_EMPTY = 0,            /* EM_CHANNEL_CONNECT_STATE */
    CHANNEL_STATE_CONNECTING = 1,
    CHANNEL_STATE_CONNECTED = 2,
    CHANNEL_STATE_UNCONNECT = 3,
    ALARM_EVENT_ALL = 1,                /* EM_ALARM_EVENT_TYPE */
    ALARM_EVENT_SYSTEM_UPGARDE = 0x11,
    ALARM_EVENT_SYSTEM_RESET = 0x12,
    ALARM_EVENT_NET_CFG_CHANGE = 0x43,
    ALARM_EVENT_DOOR_OPEN_HOLD = 0x63,
    ALARM_EVENT_DIAL_UP = 0x2000,
    ALARM_EVENT_HUNG_UP = 0x2001,
};

/* events.c: an event that a call caused on the device (an EM_ALARM_EVENT_TYPE kind, its channel
 * and a short text), for the event subscribers; a changed configuration, for the config notices. */
void sd_event(int nEventType, int nChannel, const char *szDetail);
void sd_cfg_modified(const char *szName, const char *szValue);

/* device.c: the device's clock, in seconds since 1970: this machine's plus the offset that
 * Net_SetDeviceTime set. Every stamp that the device makes reads it. */
long long sd_device_time(void);

/* core.c: puts the device's accounts and settings back to their first state, from the
 * environment (a factory reset); call it with sd_lock held. */
void sd_device_defaults(void);

/* face.c: empties the face library and ends the enrolment mode (a factory reset). */
void sd_face_reset(void);
/* control.c: the heads, lenses and doors back to their first state, no door person (a factory
 * reset). */
void sd_control_reset(void);

#endif
