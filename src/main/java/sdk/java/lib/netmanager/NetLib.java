/*
 * Declares a JNA binding to the native netmanager library. Each abstract method is mapped by name
 * to the exported C function of the same name, and the shared instance field is the proxy that
 * Java code calls through. Most calls take a NativeLong first argument of the kind Net_LoginDevice
 * returns. They give back a boolean success flag, an int status or a new NativeLong value that
 * later calls accept. NetStructs types passed by reference are written to native memory before a
 * call and read back after it. NetDelegates callbacks let native code call into Java, and raw
 * Pointer arguments carry buffers the caller allocates.
 */
package sdk.java.lib.netmanager;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

import sdk.java.lib.LLONG;
import sdk.java.lib.PlatUtils;
import sdk.java.lib.netmanager.NetStructs.*;

/**
 * Extending Library is what lets Native.loadLibrary build a proxy for this interface. No method
 * has a body, so each call goes straight to native code. Java argument types must match the native
 * parameter sizes, or the native side misreads arguments and structures.
 */
public interface NetLib extends Library
{

    /**
     * Base name only. It goes through PlatUtils.sdk_plat_getLoadLibrary before loading, so
     * changing it changes which native file JNA looks for.
     */
    public static final String ry_net_library_name = "netmanager";
    
    /**
     * Loaded once, when the interface is first initialized, so the native library is bound before
     * any method runs. If loading fails, an error is thrown at that first use and later uses of
     * NetLib fail as well. All callers share this one proxy, and JNA does not synchronize calls
     * through it, so concurrency is governed by the native library.
     */
    public static final NetLib instance = Native.loadLibrary(PlatUtils.sdk_plat_getLoadLibrary(NetLib.ry_net_library_name), NetLib.class); 

    /**
     * Under JNA's default mapping, a Java boolean return or argument is a native 32-bit int, so
     * any nonzero native result reads as true. The callback object passed here must stay strongly
     * referenced in Java for as long as native code may invoke it, because JNA releases the native
     * stub once the Java object is collected.
     */
    public boolean Net_Init(NetDelegates.fDisConnectCallBack fDisConnectCallBack, NativeLong lUserData);
    public void Net_Exit();
    public int Net_Version();
    /**
     * Returns a plain int code rather than throwing. That int has the same type
     * Net_LastErrorString takes as dwErrorCode, so the two can be chained to turn a code into
     * text.
     */
    public int Net_LastError();
    /**
     * Native code writes text into the memory behind szErrorString. No length is passed, so the
     * caller must allocate a Memory block large enough for the text and read it afterwards, for
     * example with getString(0).
     */
    public void Net_LastErrorString(int dwErrorCode, Pointer szErrorString);
    public void Net_SetLogFolder(String szFolder);
    public void Net_SetLogOption(int nLogOption);
    public boolean Net_OpenReconnect(NativeLong lUserID, NetDelegates.fDevReconnectCallBack fDevReconnectCallBack, NativeLong lUserData, int nInterval, int nRetryCount);
    public void Net_SetSubDisconnCallBack(NetDelegates.fSubDisConnectCallBack fSubDisConnectCallBack, NativeLong lUserData);
    public boolean Net_SetSubHeartbeatDetection(int nSubNetID, int nInterval);
    public void Net_SetConnectTime(int nConnWaitTime, int nConnWaitRetry);
    /**
     * Get and set share one raw Pointer parameter shape. A block can therefore be filled by the
     * get call, changed in Java and passed back to the set call. With a Structure, call write()
     * before and read() after, since a raw Pointer gets no automatic sync.
     */
    public void Net_GetNetworkParam(Pointer pNetParam);
    public void Net_SetNetworkParam(Pointer pNetParam);
    /**
     * JNA converts each String to a NUL-terminated native copy that lives only for the duration of
     * the call. pDeviceInfo is caller-owned memory that the native side may fill. pError is an int
     * out-parameter, read with getValue() after return. The NativeLong result has the type
     * Net_LogoutDevice takes back.
     */
    public NativeLong Net_LoginDevice(String szIP, int nPort, String szUser, String szPassword, Pointer pDeviceInfo, IntByReference pError);
    /**
     * Same shape as Net_LoginDevice, plus two extra inputs, nLoginType and the pReference string,
     * placed between the password and the device info buffer.
     */
    public NativeLong Net_LoginDeviceSpec(String szIP, int nPort, String szUser, String szPassword, int nLoginType, String pReference, Pointer pDeviceInfo, IntByReference pError);
    public boolean Net_LogoutDevice(NativeLong lUserID);
    /**
     * Returns a NativeLong at once, while further results come through fHaveLoginCallBack. That
     * callback must stay referenced until it can no longer fire. The returned value has the type
     * Net_StopAsyncLoginDevice and Net_GetLoginHandleStatus accept.
     */
    public NativeLong Net_AsyncLoginDevice(String szIP, int nPort, String szUser, String szPassword, NetDelegates.fHaveLoginCallBack fHaveLoginCallBack, NativeLong lUserData, Pointer pReserved);
    public boolean Net_StopAsyncLoginDevice(NativeLong lHandle);
    /**
     * Reports status as an int, not a boolean. The other handle-status calls for real play, talk
     * back, picture loading and playback follow the same int-returning pattern.
     */
    public int Net_GetLoginHandleStatus(NativeLong lHandle);
    public NativeLong Net_GetSessionID(NativeLong lUserID);
    public NativeLong Net_RegStartServer(String szDeviceID, int nReserved, NetDelegates.fRegServerCallBack fRegServerCallBack, NativeLong lUserData);
    public boolean Net_RegStopServer(NativeLong lStartHandle);
    public boolean Net_RegAccept(String szDeviceIP, String szDeviceID, int nPort, int bAccept, int nConnectType, Pointer pInfo);
    public NativeLong Net_RealPlay(NativeLong lUserID, int nChannel, Pointer hWnd, int dwStreamType);
    /**
     * hWnd is a raw Pointer, so a native window handle must be wrapped in a Pointer. The data and
     * disconnect callbacks come with one separate user value, lDisConnectUser, and dwFrameType
     * follows it as the last argument.
     */
    public NativeLong Net_StartRealPlay(NativeLong lUserID, int nChannel, Pointer hWnd, int dwStreamType, NetDelegates.fRealPlayDataCallBackEx fRealPlayDataCallBackEx, NetDelegates.fRealPlayDisConnectCallBack fRealPlayDisConnectCallBack, NativeLong lDisConnectUser, int dwFrameType);
    public boolean Net_StopRealPlay(NativeLong lRealHandle);
    public int Net_GetRealPlayHandleStatus(NativeLong lRealHandle);
    public boolean Net_SetRealDataCallBack(NativeLong lRealHandle, NetDelegates.fRealPlayDataCallBack fRealDataCallBack, NativeLong lUserData);
    public boolean Net_SetRealDataCallBackEx(NativeLong lRealHandle, NetDelegates.fRealPlayDataCallBackEx fRealDataCallBackEx,NativeLong lUserData, int dwStreamType);
    /**
     * The structure goes by reference, so JNA writes its Java fields to native memory before the
     * call and reads them back afterwards. Anything the native side changes is visible in the same
     * Java object once the call returns.
     */
    public boolean Net_VideoEncodeSetIFrame(NativeLong lRealHandle, STU_VIDEO_ENCODE_SET_I_FRAME_PARAM.ByReference pVideoEncodeSetIFrameParam, int dwEncodeType);
    public NativeLong Net_StartTalkBack(NativeLong lUserID, int nChannel, int nTalkType, NetDelegates.fTalkBackDataCallBack fTalkBackDataCallBack, NativeLong lUserData, int nEncodeType, int nConnType);
    public NativeLong Net_StartTalkBackEx(NativeLong lUserID, int nChannel, int nLinkMode, Pointer pReserve, int nConnType, Pointer pReserve2);
    public boolean Net_StopTalkBack(NativeLong lTalkHandle);
    public int Net_GetTalkBackHandleStatus(NativeLong lTalkHandle);
    public boolean Net_SetTalkBackCallBack(NativeLong lTalkHandle, NetDelegates.fTalkBackDataCallBack fTalkBackDataCallBack, NativeLong lUserData);
    public boolean Net_SetTalkBackVolume(NativeLong lTalkHandle, int nVolume);
    public NativeLong Net_CreateRealAudioChannel(NativeLong lUserID, int dwAudioChannel, int dwAudioType, Pointer pStruct, NetDelegates.fRealAudioDataCallBack fRealAudioDataCallBack, NativeLong lUserData, int nConnType);
    public NativeLong Net_CreateRealAudioSendChannelOnly(NativeLong lUserID, int nChannel, Pointer pStruct, int nConnType);
    /**
     * nLen tells the native side how many bytes to read from pBuf. It must not exceed the memory
     * actually allocated there, because JNA does no bounds check on a raw Pointer.
     */
    public boolean Net_SendRealAudioData(NativeLong lHandle, Pointer pBuf, int nLen, Pointer pReserved);
    public NativeLong Net_CreateRealAudioRecvChannelOnly(NativeLong lUserID, int nChannel, int nStreamType, NetDelegates.fRealAudioDataCallBack fRealDataCallBack, NativeLong lUserData, int nConnType);
    public boolean Net_CloseRealAudioChannel(NativeLong lHandle);
    public boolean Net_FlushRealAudioChannel(NativeLong lHandle, int nConnType);
    public boolean Net_AdjustFluency(NativeLong lRealHandle, int nMode);
    public boolean Net_StartSaveRealData(NativeLong lRealHandle, String szFileName);
    public boolean Net_StopSaveRealData(NativeLong lRealHandle);
    public boolean Net_SetVideoBasicEffect(NativeLong lRealHandle, int nBrightness, int nContrast, int nSaturation, int nHue);
    /**
     * Four separate int out-parameters. Each IntByReference holds a meaningful value only after
     * the native side writes it, so check the boolean result before reading them with getValue().
     */
    public boolean Net_GetVideoBasicEffect(NativeLong lRealHandle, IntByReference pBrightness, IntByReference pContrast, IntByReference pSaturation, IntByReference pHue);
    public boolean Net_CapturePicture(NativeLong lRealHandle, String szFileName, int nQuality);
    public boolean Net_OpenSound(NativeLong lRealHandle);
    public boolean Net_SetVolume(NativeLong lRealHandle, int nVolume);
    public boolean Net_CloseSound();
    /**
     * The two STU_TIME structures are written to native memory before the call. Flags such as
     * bNeedCard are passed as int, not Java boolean. The NativeLong result has the type the
     * following find calls take, alongside the same lUserID.
     */
    public NativeLong Net_PreFindFile(NativeLong lUserID, int nChannel, int nMediaType, STU_TIME.ByReference pStartTime, STU_TIME.ByReference pStopTime, String szCard, String szFileFlag, int bNeedCard, int nStreamType, int nConnType);
    public boolean Net_FindFileCount(NativeLong lUserID, NativeLong lFindHandle, IntByReference nFileCount, int nWaitMillionSecond);
    /**
     * Returns an int, not a boolean like its neighbours, so the result must be compared with the
     * native library's codes rather than tested as true or false.
     */
    public int Net_FindOneFile(NativeLong lUserID, NativeLong lFindHandle, STU_T_FILE.ByReference pFileInfo, int nWaitMillionSecond);
    /**
     * pFileInfo must point to caller memory with room for nFileCount entries. nReturnFileCount
     * reports how many entries were filled, so only that many should be read. For example, a
     * capacity of 10 with a returned count of 3 leaves 7 slots unread.
     */
    public boolean Net_FindMultiFiles(NativeLong lUserID, NativeLong lFindHandle, int nFileCount, Pointer pFileInfo, IntByReference nReturnFileCount, int nWaitMillionSecond);
    public boolean Net_CloseFindFile(NativeLong lUserID, NativeLong lFindHandle, int nWaitMillionSecond);
    public boolean Net_RebootDevice(NativeLong lUserID);
    public boolean Net_ResetDevice(NativeLong lUserID);
    public boolean Net_GetSysInfo(NativeLong lUserID, STU_SYS_INFO.ByReference pSysInfo, int nWaitMillionSecond);
    public boolean Net_GetSpecifiedSysInfo(NativeLong lUserID, int nInfoType, Pointer pInfo, int nBufLen, int nWaitMillionSecond);
    public boolean Net_GetSerialNumber(NativeLong lUserID, Pointer sSerialNumber, int nBufLen, int nReserved);
    public boolean Net_GetDeviceTime(NativeLong lUserID, STU_TIME.ByReference pDevTime, int nConnType);
    public boolean Net_SetDeviceTime(NativeLong lUserID, STU_TIME.ByReference pDevTime, int nConnType);
    public boolean Net_GetDeviceCaps(NativeLong lUserID, int nCapType, int nCap, Pointer pCaps, int nBufLen, int nConnType);
    /**
     * wInBufLen is the length passed with pOutBuf, and pBytesReturned reports how much the native
     * side wrote. Reading past that count only returns whatever the buffer held before the call.
     */
    public boolean Net_GetDeviceCfg(NativeLong lUserID, int dwCfgType, int nChannel, Pointer pOutBuf, int wInBufLen, IntByReference pBytesReturned, int nConnType);
    public boolean Net_SetDeviceCfg(NativeLong lUserID, int dwCfgType, int nChannel, Pointer pInBuf, int wInBufLen, int nConnType);
    public boolean Net_ManualSnap(NativeLong lUserID, int nChannelID, Pointer pSnapManualParam, int nConnType);
    public boolean Net_ManualSnapEx(NativeLong lUserID, int nChannelID, Pointer pSnapManualParam, Pointer pSnapManualResult, int nConnType);
    public boolean Net_QuerySnapshotsByTime(NativeLong lUserID, int nChannelID, Pointer pStuSnapTimeParam, int dwTimeParamCount, Pointer pStuSnapTimeResult);
    public NativeLong Net_RealLoadPicture(NativeLong lUserID, int nChannel, int nEventType, int nSubscribe, NetDelegates.fAnalyzeDataCallBack fAnalyzeDataCallBack, NativeLong lUserData, Pointer pReserved);
    /**
     * JNA copies each int[] to native memory for the call. nChannelCount and nTypeCount tell the
     * native side how many elements to read, so they must not exceed nChannels.length and
     * nTypes.length. For example, an array of 3 channels is passed with a count of 3.
     */
    public NativeLong Net_RealLoadMultiTypePicture(NativeLong lUserID, int[] nChannels, int nChannelCount, int[] nTypes, int nTypeCount, int nSubscribe,NetDelegates.fAnalyzeDataCallBack fAnalyzeDataCallBack, NativeLong lUserData,Pointer pReserved);
    public NativeLong Net_LoadOfflinePicture(NativeLong lUserID, int nChannel, int nEventType, int bWatchServerPush,NetDelegates.fAnalyzeDataCallBack fAnalyzeDataCallBack, NativeLong lUserData,Pointer pReserved);
    public boolean Net_StopLoadPicture(NativeLong lLoadHandle);
    public int Net_GetLoadPictureHandleStatus(NativeLong lLoadHandle);
    public NativeLong Net_LoadPictureByPair(NativeLong lUserID, int type, STU_LOAD_PIC_BY_PAIR_INPUT_PARAM.ByReference pInbuf, Pointer pReserved);
    public boolean Net_StopLoadPictureByPair(NativeLong lLoadHandle);
    /**
     * Unlike most start calls here, the handle comes back through pRecvHandle, a LongByReference
     * that holds a 64-bit value, instead of as a NativeLong return. bIsReconnect is a Java boolean
     * passed as a native int.
     */
    public boolean Net_StartRecvNetPicStreamByCloud(NativeLong lUserID, NetPicParamCV1.ByReference pNetPicParam, int nTimeout,LongByReference pRecvHandle, boolean bIsReconnect);
    public boolean Net_StopRecvNetPicStreamByCloud(NativeLong lUserID);
    public int Net_GetNetPicRecvHandleStatus(NativeLong lRecvHandle);
    public int Net_GetNetPicRecvHandleCount(NativeLong lUserID);
    public int Net_GetDeviceStatusOfPicSubscribe(NativeLong lUserID );
    public boolean Net_CreateFaceGroup(NativeLong lUserID, STU_FACE_GROUP_CREATE_IN_PARAM.ByReference pInParam, STU_FACE_GROUP_CREATE_OUT_PARAM.ByReference pOutParam);
    public boolean Net_DeleteFaceGroup(NativeLong lUserID, STU_FACE_GROUP_DELETE_IN_PARAM.ByReference pInParam, STU_FACE_GROUP_DELETE_OUT_PARAM.ByReference pOutParam);
    public boolean Net_EditFaceGroup(NativeLong lUserID, STU_FACE_GROUP_EDIT_IN_PARAM.ByReference pInParam, STU_FACE_GROUP_EDIT_OUT_PARAM.ByReference pOutParam);
    public boolean Net_GetAllFaceGroups(NativeLong lUserID, STU_FACE_GROUP_ARRAY_INFO.ByReference pGroupArray);
    public boolean Net_GetStdFaceSetState(NativeLong lUserID, IntByReference nState);
    public boolean Net_GetFaceGroupDelScheduleInfo(NativeLong lUserID, STU_FACE_GROUP_DELETE_SCHEDULE_INFO.ByReference pDelScheduleInfo);
    public boolean Net_AddPersonInfo(NativeLong lUserID, STU_FACE_ADD_IN_PARAM.ByReference pInParam, STU_FACE_ADD_OUT_PARAM.ByReference pOutParam);
    public boolean Net_AddPersonInfoEx(NativeLong lUserID, STU_FACE_ADD_IN_PARAM_EX.ByReference pInParam,STU_FACE_ADD_OUT_PARAM_EX.ByReference pOutParam);
    public boolean Net_AddPersonInfoOnly(NativeLong lUserID, STU_PERSON_INFO_ADD_IN_PARAM.ByReference pInParam,STU_PERSON_INFO_ADD_OUT_PARAM.ByReference pOutParam);
    public boolean Net_AsyncAddPersonInfo(NativeLong lUserID, STU_FACE_ADD_IN_PARAM.ByReference pInParam,STU_FACE_ADD_OUT_PARAM.ByReference pOutParam);
    public boolean Net_StartFaceExtract(NativeLong lUserID, int nWaitTime);
    public boolean Net_GetFaceExtractFeatureDetails(NativeLong lUserID, NetDelegates.fGetExtractFeatureDetailCallBack fGetExtractFeatureDetailCallBack, NativeLong lUserDataPointer);
    public boolean Net_StopGetExtractFeatureDetails(NativeLong lUserID);
    public boolean Net_MultiAddFaceFeatureInfo(NativeLong lUserID, STU_MULTI_FACE_FEATURE_ADD_IN_PARAM.ByReference pInParam, STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM.ByReference pOutParam);
    public boolean Net_AddFaceFeatureCommit(NativeLong lUserID, Pointer pObject);
    public boolean Net_GetFaceExtractScheduleInfo(NativeLong lUserID, STU_FACE_EXTRACT_SCHEDULE_INFO.ByReference pExtractScheduleInfo);
    public boolean Net_UpdatePersonInfo(NativeLong lUserID, STU_PERSON_INFO_UPDATE_IN_PARAM.ByReference pInParam, STU_PERSON_INFO_UPDATE_OUT_PARAM.ByReference pOutParam);
    /**
     * pStuDelPersonParam points to nCount consecutive entries. With a JNA Structure this means a
     * contiguous array from toArray(nCount), with every entry written before the call, since a raw
     * Pointer gets no automatic write.
     */
    public boolean Net_DeletePersonInfo(NativeLong lUserID, int nCount, Pointer pStuDelPersonParam);
    public boolean Net_DeletePersonInfoByID(NativeLong lUserID, STU_PERSON_DELETE_BYID_IN_PARAM.ByReference pInParam,STU_PERSON_DELETE_BYID_OUT_PARAM.ByReference pOutParam);
    public boolean Net_AddPersonFaceImage(NativeLong lUserID, STU_FACE_IMAGE_ADD_IN_PARAM.ByReference pInParam, STU_FACE_IMAGE_ADD_OUT_PARAM.ByReference pOutParam);
    public boolean Net_DeletePersonFaceImage(NativeLong lUserID, STU_FACE_IMAGE_DELETE_IN_PARAM.ByReference pInParam, STU_FACE_IMAGE_DELETE_OUT_PARAM.ByReference pOutParam);
    public boolean Net_UpdatePersonFaceImage(NativeLong lUserID, STU_FACE_IMAGE_UPDATE_IN_PARAM.ByReference pInParam, STU_FACE_IMAGE_UPDATE_OUT_PARAM.ByReference pOutParam);
    public boolean Net_BindFaceToGroup(NativeLong lUserID, STU_FACE_BIND_GROUP_IN_PARAM.ByReference pInParam, STU_FACE_BIND_GROUP_OUT_PARAM.ByReference pOutParam);
    public boolean Net_UnBindFaceFromGroup(NativeLong lUserID, STU_FACE_UNBIND_GROUP_IN_PARAM.ByReference pInParam, STU_FACE_UNBIND_GROUP_OUT_PARAM.ByReference pOutParam);
    /**
     * This find handle is an int written into pFindHandle, not a NativeLong. Net_CloseFindFaceInfo
     * takes it back as a plain int obtained with getValue().
     */
    public boolean Net_PreFindFaceInfo(NativeLong lUserID, IntByReference pFindHandle);
    public boolean Net_CloseFindFaceInfo(NativeLong lUserID, int nFindHandle);
    public boolean Net_StartFindFaceInfo(NativeLong lUserID, STU_FACE_INFO_FIND_IN_PARAM.ByReference pInParam, STU_FACE_INFO_FIND_OUT_PARAM.ByReference pOutParam);
    public boolean Net_GetFaceInfoFindResult(NativeLong lUserID, STU_FACE_INFO_FIND_RESULT_IN_PARAM.ByReference pInParam,STU_FACE_INFO_FIND_RESULT_OUT_PARAM.ByReference pOutParam);
    public boolean Net_GetFaceInfoFindResultEx(NativeLong lUserID, STU_FACE_INFO_FIND_RESULT_IN_PARAM.ByReference pInParam,STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX.ByReference pOutParam);
    public boolean Net_GetPersonCount(NativeLong lUserID, int nGroupID, IntByReference nPersonCount);
    public boolean Net_GetFaceCount(NativeLong lUserID, int nGroupID, IntByReference nPersonCount);
    public boolean Net_GetFaceImage(NativeLong lUserID, STU_FACE_IMAGE_GET_IN_PARAM.ByReference pInParam, STU_FACE_IMAGE_GET_OUT_PARAM.ByReference pOutParam);
    /**
     * The session argument here is LLONG instead of NativeLong, so callers must supply that type
     * for this call.
     */
    public boolean Net_GetFaceImageEx(LLONG lLoginID, STU_FACE_IMAGE_GET_IN_PARAM_EX.ByReference pInParam, STU_FACE_IMAGE_GET_OUT_PARAM_EX.ByReference pOutParam);
    public boolean Net_GetPersonInfoByToken(NativeLong lUserID, STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM.ByReference pInParam, STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM.ByReference pOutParam);
    public boolean Net_GetPersonInfoByID(NativeLong lUserID, STU_PERSON_INFO_GET_BYID_IN_PARAM.ByReference pInParam, STU_PERSON_INFO_GET_BYID_OUT_PARAM.ByReference pOutParam);
    public boolean Net_GetFaceImageInfo(NativeLong lUserID, STU_FACE_IMAGE_INFO_GET_IN_PARAM.ByReference pInParam, STU_FACE_IMAGE_INFO_GET_OUT_PARAM.ByReference pOutParam);
    public boolean Net_CheckPersonNameSuffix(NativeLong lUserID, STU_PERSON_NAME_CHECK_IN_PARAM.ByReference pInParam, STU_PERSON_NAME_CHECK_OUT_PARAM.ByReference pOutParam);
    public boolean Net_StaticFaceRecognize(NativeLong lUserID, STU_FACE_RECOGNIZE_STATIC_IN_PARAM.ByReference pInParam, STU_FACE_RECOGNIZE_STATIC_OUT_PARAM.ByReference pOutParam);
    public NativeLong Net_StartLoadFaceExtractInfo(NativeLong lUserID, NetDelegates.fFaceFeatureExtInfoCallBack fFaceFeatureExtInfoCallBack, NativeLong lUserDataPointer);
    public boolean Net_StopLoadFaceExtractInfo(NativeLong lLoadHandle);
    public NativeLong Net_StartLoadFaceDeleteInfo (NativeLong lUserID, NetDelegates.fFaceDeleteInfoCallBack fFaceDeleteInfoCallBack, NativeLong lUserDataPointer);
    public boolean Net_StopLoadFaceDeleteInfo(NativeLong lLoadHandle);
    /**
     * Same int handle pattern as Net_PreFindFaceInfo. The value read from pFindHandle is what
     * Net_CloseFindFaceRecognitionRecord takes as nFindHandle.
     */
    public boolean Net_PreFindFaceRecognitionRecord(NativeLong lUserID, IntByReference pFindHandle);
    public boolean Net_StartFindFaceRecognitionRecord(NativeLong lUserID, STU_FACE_REC_REC_FIND_IN_PARAM.ByReference pInParam,STU_FACE_REC_REC_FIND_OUT_PARAM.ByReference pOutParam);
    public boolean Net_CloseFindFaceRecognitionRecord(NativeLong lUserID, int nFindHandle);
    public boolean Net_GetFaceRecognitionRecordResult(NativeLong lUserID, STU_FACE_REC_REC_FIND_RESULT_IN_PARAM.ByReference pInParam,STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM.ByReference pOutParam);
    public boolean Net_GetFaceRecognitionRecordCount(NativeLong lUserID, int nChannel, IntByReference nCount);
    public boolean Net_DownLoadMultiFile(NativeLong lUserID, STU_IN_MULTI_FILE_DOWNLOAD_PARAM.ByReference pInParam,STU_OUT_MULTI_FILE_DOWNLOAD_PARAM.ByReference pOutParam, int nTimeout);
    public boolean Net_DownLoadMultiFileByTime(NativeLong lUserID, STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference pInParam, STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM.ByReference pOutParam, int nTimeout);
    public boolean Net_DownLoadMultiFileEx(NativeLong lUserID, STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference pInParam,STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX.ByReference pOutParam, int nTimeout);
    public boolean Net_DownLoadMultiFileByTimeEx(NativeLong lUserID, STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX.ByReference pInParam,STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX.ByReference pOutParam, int nTimeout);
    public boolean Net_StopLoadMultiFile(NativeLong lPlayHandle);
    public boolean Net_DownloadFile(NativeLong lUserID, STU_DOWNLOAD_FILE_PARAM.ByReference pInParam,int nWaitTime);
    public boolean Net_UploadFile(NativeLong lUserID, STU_UPLOAD_FILE_PARAM.ByReference pInParam, int nWaitTime);
    public boolean Net_RemoveFile(NativeLong lUserID, STU_REMOVE_FILE_PARAM.ByReference pInParam, int nWaitTime);
    public boolean Net_PreFindFileInfo(NativeLong lUserID, STU_PRE_FIND_FILES_IN_PARAM.ByReference pInParam,STU_PRE_FIND_FILES_OUT_PARAM.ByReference pOutParam, int nWaitTime);
    /**
     * nFileNum is the capacity of pFileDetail and nOutputFileNum is the count written back, so
     * only that many entries hold results.
     */
    public boolean Net_GetFileList(NativeLong lUserID, int nFindID, int nFileNum, Pointer pFileDetail,IntByReference nOutputFileNum);
    public boolean Net_SetEnterFaceMode(NativeLong lUserID, int sSelectImageIndex, int nWaitTime);
    public boolean Net_GetEnterFaceImage(NativeLong lUserID, int nOutOffset, Pointer pSuckImageBuffer, IntByReference nOutSuckImageBufferlen);
    /**
     * Input and output JSON travel as raw Pointers with explicit lengths. A Java string must first
     * be encoded into a Memory block, and the output buffer must really be at least nOutBufLen
     * bytes.
     */
    public boolean Net_TransJsonByRpc(NativeLong lUserID, Pointer pInJsonBuf, int nInBufLen, Pointer pOutJsonBuf, int nOutBufLen, Pointer pResponseDelegate, int nWaitTime);
    /**
     * Extends Net_TransJsonByRpc with a binary STU_BIN_DATA structure and two int references,
     * nInLen and pRetLen, placed after the wait time.
     */
    public boolean Net_TransDataByRpc(NativeLong lUserID, Pointer pInJsonBuf, int nInBufLen, Pointer pOutJsonBuf, int nOutBufLen, Pointer pResponseDelegate, int nWaitTime, STU_BIN_DATA.ByReference pInData, IntByReference nInLen, IntByReference pRetLen);
    public boolean Net_GetDeviceUser(NativeLong lUserID, STU_CFG_USER_GET.ByReference pUserGetParam, int nWaitTime);
    public boolean Net_AddDeviceUser(NativeLong lUserID, STU_CFG_ADD_USER.ByReference pUserAddParam, int nWaitTime);
    public boolean Net_DeleteDeviceUser(NativeLong lUserID, STU_CFG_DELETE_USER.ByReference pUserDeleteParam, int nWaitTime);
    /**
     * Takes no NativeLong session argument. Net_SetDeviceTelnet, Net_StartSearchDevices,
     * Net_SearchDevicesByIPs and Net_StartSearchDevicesByCondition likewise take none.
     */
    public boolean Net_ActivateDevice(STU_DEVICE_ACTIVATE_INFO.ByReference pDeviceInfo, String sPassword, int nWaitTime);
    public boolean Net_ModifyDeviceUser(NativeLong lUserID, STU_CFG_MODIFY_USER.ByReference pUserModifyParam, int nWaitTime);
    public NativeLong Net_CreateTranscomChannel(NativeLong lUserID, int nDeviceType, int nPortType, int nPortNum, int dwBaudRate, int dwDateBit, NetDelegates.fTransComDataCallBack fTransComDataCallBack, NativeLong lUserData);
    public NativeLong Net_CreateTranscomChannelEx(NativeLong lUserID, STU_TRANS_COM_IN_PARAM.ByReference pInParam, NetDelegates.fTransComDataCallBack fTransComDataCallBack, NativeLong lUserData);
    public boolean Net_SendTranscomData(NativeLong lHandle, Pointer pBuffer, int dwBufSize, Pointer pUserData);
    public boolean Net_CloseTranscomChannel(NativeLong lHandle);
    public boolean Net_SetDeviceTelnet(int nEncryptType, String pszOldPwd, String pszNewPwd, int nTelnetPort);
    public boolean Net_GetDevice4GRSSI(NativeLong lUserID, STU_GET_4G_RSSI_IN_PARAM.ByReference pInParam, STU_GET_4G_RSSI_OUT_PARAM.ByReference pOutParam, int nWaitTime);
    /**
     * The user value is LLONG here, as in Net_ExportConfigFile and Net_StartUpgrade, while most
     * other callback registrations use NativeLong.
     */
    public NativeLong Net_ImportConfigFile(NativeLong lUserID, String szFileName, NetDelegates.fLoadPosCallBack fLoadPosCallBack, LLONG dwUserData);
    public boolean Net_StopImportCfgFile(NativeLong lImportHandle);
    public NativeLong Net_ExportConfigFile(NativeLong lUserID, int nConfigFileType, String szSavedFileName, NetDelegates.fLoadPosCallBack fLoadPosCallBack, LLONG dwUserData);
    public boolean Net_StopExportCfgFile(NativeLong lExportHandle);
    /**
     * The file name is a raw Pointer, not a String, and JNA does not convert a Pointer. The caller
     * must place the name in native memory itself, for example with Memory.setString, and keep
     * that memory alive for the call.
     */
    public NativeLong Net_StartUpgrade(NativeLong lUserID, Pointer pszFileName, NetDelegates.fDeviceUpgradeCallBack fDeviceUpgradeCallBack, LLONG dwUserData, int nUpgradeType);
    public boolean Net_SendUpgrade(NativeLong lUpgradeHandle);
    public boolean Net_StopUpgrade(NativeLong lUpgradeHandle);
    public boolean Net_UpgradeProgress(NativeLong lUpgradeHandle, STU_UPGRADE_PROGRESS_INFO.ByReference pStuProgressInfo, int nWaitTime);
    /**
     * User data is a Pointer here, not the NativeLong used by most other callback registrations.
     * The local address is passed as a string.
     */
    public NativeLong Net_StartSearchDevices(NetDelegates.fSearchDevicesCallBack fSearchDevicesCallBack, Pointer pUserData, String szLocalIp);
    public boolean Net_StopSearchDevices(NativeLong lSearchHandle);
    public boolean Net_SearchDevicesByIPs(STU_DEVICE_IP_SEARCH_INFO.ByReference pSearchInfo, NetDelegates.fSearchDevicesCallBack fSearchDevicesCallBack, NativeLong lUserData, String szLocalIp, Pointer pResver, int nWaitTime);
    public NativeLong Net_StartSearchDevicesByCondition(STU_DEVICE_SEARCH_CONDITION_INFO.ByReference pConditionInfo, NetDelegates.fSearchDevicesCallBack fSearchDevicesCallBack, Pointer pUserData, String szLocalIp);
    public NativeLong Net_StartLoadCfgModifyInfo(NativeLong lUserID, String szFileName, NetDelegates.fCfgModifyInfoCallBack fCfgModifyInfoCallBack, NativeLong dwUserData);
    public boolean Net_StopLoadCfgModifyInfo(NativeLong lLoadHandle);
    public NativeLong Net_StartLoadQRCodeInfo(NativeLong lUserID, int nChannelId, NetDelegates.fQRCodeInfoCallBack fQRCodeInfoCallBack, NativeLong dwUser);
    public boolean Net_StopLoadQRCodeInfo(NativeLong lLoadHandle);
    public NativeLong Net_StartEventSubscribe(NativeLong lUserID, NetDelegates.fAlarmInfoCallBack fAlarmInfoCallBack, NativeLong dwUser, int nConnType);
    public boolean Net_EventSubscribe(NativeLong lUserID, int nEventType, int nChannel, int nSubscribe);
    public boolean Net_UnEventSubscribe(NativeLong lUserID, int nEventType, int nChannel);
    public boolean Net_StopEventSubscribe(NativeLong lSubscribeID);
    public boolean Net_ImageWaterMarkCheck(String pFilePath);
    /**
     * Two callbacks, each with its own user value: dwPosUser goes with the position callback and
     * dwDataUser with the data callback. Both callback objects must stay referenced while playback
     * can still call them.
     */
    public NativeLong Net_PlayBackByRecordFile(NativeLong lUser, STU_T_FILE.ByReference pStuRecordFile, Pointer hWnd, NetDelegates.fLoadPosCallBack fRecordPosCallBack, NativeLong dwPosUser, NetDelegates.fPlaybackDataCallBack fRecordDataCallBack, NativeLong dwDataUser);
    public NativeLong Net_PlayBackByTime(NativeLong lUser, STU_RECORD_BY_TIME.ByReference pStuRecordTime, Pointer hWnd, NetDelegates.fLoadPosCallBack fRecordPosCallBack, NativeLong dwPosUser, NetDelegates.fPlaybackDataCallBack fRecordDataCallBack, NativeLong dwDataUser);
    public NativeLong Net_PlayBackByTimeEx(NativeLong lUser, STU_RECORD_BY_TIME.ByReference pStuRecordTime, NetDelegates.fLoadPosCallBackEx fRecordPosCallBackEx, NativeLong dwPosUser, NetDelegates.fPlaybackDataCallBack fRecordDataCallBack, NativeLong dwDataUser);
    public boolean Net_SeekPlayBackByTime(NativeLong lUser, STU_TIME.ByReference pSeekTime);
    public boolean Net_SeekPlayBack(NativeLong lUser, int nFilePos, int nStreamType);
    public boolean Net_PausePlayBack(NativeLong lPlayHandle, int nPauseType);
    public boolean Net_FastPlayBack(NativeLong lPlayHandle);
    public boolean Net_SlowPlayBack(NativeLong lPlayHandle);
    /**
     * bStep is a Java boolean, which JNA passes as a native int with false as 0.
     */
    public boolean Net_StepPlayBack(NativeLong lPlayHandle, boolean bStep);
    public boolean Net_NormalPlayBack(NativeLong lPlayHandle);
    public boolean Net_StopPlayBack(NativeLong lPlayHandle);
    public int Net_GetPlayBackHandleStatus(NativeLong lPlayHandle);
    public boolean Net_PtzControl(NativeLong lUserID, int nChannelID, int nControlCode, int nSpeed, Pointer pCallBack);
    public boolean Net_PtzExpControl(NativeLong lUserID, int nChannelID, int nControlCode, Pointer pControlParam, int nStopSeconds, Pointer pCallBack);
    public boolean Net_PtzConfig(NativeLong lUserID, int nChannelID, int nConfigCode, Pointer pPtzConfig, int nPtzLen, Pointer pInBuf, int nInLen, Pointer pOutBuf);
    /**
     * One signature serves every nDoorOperateType value, so this declaration does not fix the
     * layout of pInBuf, pOutBuf or pResultBuf. The caller must match that layout. Only the first
     * two buffers come with lengths.
     */
    public boolean Net_DoorOperate(NativeLong lUserID, int nChannelID, int nDoorOperateType, Pointer pInBuf, int nInLen, Pointer pOutBuf, int nOutLen, Pointer pResultBuf);
    public boolean Net_DoorOperateDataEncrypt(NativeLong lUserID, int nDataType, Pointer pAlgorithm);
    public boolean Net_DoorOperateMultiAddStart(NativeLong lUserID, int nChannelID, NetDelegates.fDoorMultiAddCallBack fDoorMultiAddCallBack, NativeLong lUser, Pointer pInParam);
    public boolean Net_DoorOperateMultiAddPerson(NativeLong lUserID, int nChannelID, STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM.ByReference pPersonParam, Pointer pOutParam);
    public boolean Net_DoorOperateMultiAddStop(NativeLong lUserID, Pointer pResultBuf);
    public boolean Net_LdmOperate(NativeLong lUserID, int nChannelID, Pointer pInBuf, int nInLen, Pointer pPram, int nParamLen, Pointer pOutBuf, int nOutLen);
    public NativeLong Net_StartDevBandwidthTest(NativeLong lUserID, int nTestType, NetDelegates.fDevBandwidthTestCallBack fDevBandwidthTestCallBack, NativeLong lUserData, int nProtocolType, Pointer pReserved);
    public boolean Net_StopDevBandwidthTest(NativeLong lHandle);
    /**
     * Same raw-buffer pattern as Net_DoorOperate. JNA does not check these Pointers against nInLen
     * or nOutLen, so each length must describe the memory actually allocated.
     */
    public boolean Net_VideoOperate(NativeLong lUserID, int nChannelID, int nVideoOperateType, Pointer pInBuf, int nInLen, Pointer pOutBuf, int nOutLen, Pointer pReserWork);
    
}
