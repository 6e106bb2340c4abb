package sdk.java.lib.netmanager;

import com.sun.jna.Callback;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import sdk.java.lib.LLONG;
import sdk.java.lib.LONG;

/**
 * Every member is a JNA Callback with a single invoke method, and JNA uses that method as the
 * native function signature. Parameter count, order and Java types must match the native
 * declaration exactly. A mismatch is not checked and shifts every later argument. NativeLong
 * follows the platform C long, so it is 32 bits on Windows and 64 bits on 64-bit Linux, while int
 * is always 32 bits. An instance handed to native code must stay strongly referenced in Java while
 * it is registered, because JNA frees the native stub once the Java object is collected. invoke
 * runs on a thread owned by the native library, so it should return quickly and not let exceptions
 * escape.
 */
public class NetDelegates {

    /********************************************************************
     **                      NetSDK回调函数定义
     ********************************************************************/

    /**
     * 			NET_RealPlay 中的特殊数据回调函数.
     *
     */
    public interface fRealPlayDataCallBack extends Callback {
        /**
         *
         * @param lRealHandle - 实时监视句柄.
         * @param nDataType - 回调的数据类型 0-系统头 1-数据, 2-解码完成数据.
         * data 的数据类型, 只有 nDataType 为2时才有值, 如果有YUV数据，
         * data[2] 为视频宽，data[3]为视频高.
         * @param pBuf - 实时数据.
         * @param nBufLen - 数据长度.
         * @param lUser - userdata.
         */
        void invoke(NativeLong lRealHandle, int nDataType, Pointer pBuf,
                    int nBufLen, NativeLong lUser);
    }

    /**
     * 			NET_RealPlayEx 中的特殊数据回调函数.
     */
    public interface fRealPlayDataCallBackEx extends Callback {
        /**
         *
         * @param lRealHandle - 实时监视句柄.
         * @param nDataType - 回调的数据类型 0-系统头 1-数据, 2-解码完成数据.
         * data 的数据类型, 只有 nDataType 为2时才有值, 如果有YUV数据，
         * data[2] 为视频宽，data[3]为视频高.
         * @param pBuf - 实时数据.
         * @param nBufLen - 数据长度.
         * @param nParam - 码流的具体数据类型 ，如果是读取日志文件，地址为UTC时间
         * @param lUser - userdata.
         */
        void invoke(NativeLong lRealHandle, int nDataType, Pointer pBuf,
                    int nBufLen, int nParam, NativeLong lUser);
    }

    /**
     * 			NET_PlayBackByTime中的数据回调函数，当本次查询尚有数据没有收完时，
     * 			这个函数可能会被多次调用.
     */
    public interface fPlaybackDataCallBack extends Callback {
        /**
         *
         * @param lPlayHandle - NET_PlayBackByTime 的句柄.
         * @param nDataType - 回调的数据类型 nDataType 为0时, pBuffer 的是System Header（128个字节）
         * 当 nDataType 为1时, pBuffer 的是标准 PS流数据
         * @param pBuf - 回调的PS流数据.
         * @param nBufLen - 数据长度.
         * @param lUser - 用户数据，在NET_PlayBackByTime 时设定.
         */
        void invoke(NativeLong lPlayHandle, LONG nDataType, Pointer pBuf,
                    LONG nBufLen, NativeLong lUser);
    }

    /**
     *      NET_GetFileList中文件信息回调函数.
     */
    public interface fGetFileListCallBack extends Callback {
        /**
         *
         * @param szFileName - 文件名.
         * @param pFileInfo - 文件信息.
         * @param nCount - pFileInfo 的个数.
         * @param lSearchHandle - 查询句柄.
         */
        void invoke(String szFileName, Pointer pFileInfo,
                    int nCount, LLONG lSearchHandle);
    }

    /**
     * 			获取下载进度回调函数.
     */
    public interface fLoadPosCallBack extends Callback {
        /**
         *
         * @param lLoadHandle - NET_DownloadByTime.
         * @param nTotalSize - 本次下载的总大小 .
         * @param nDownLoadSize - 本次已经下载的字节数.
         * @param lUser - 用户数据.
         */
        void invoke(NativeLong lLoadHandle, LONG nTotalSize, LONG nDownLoadSize,
                    NativeLong lUser);
    }

    /**
     * 			获取下载进度回调函数Ex.
     */
    public interface fLoadPosCallBackEx extends Callback {
        /**
         *
         * @param lLoadHandle - NET_DownloadByTime.
         * @param pDownLoadPos - 下载进度信息.
         * @param lUser - 用户数据.
         */
        void invoke(NativeLong lLoadHandle, Pointer pDownLoadPos, NativeLong lUser);
    }

    /**
     * 			断线回调函数.
     */
    public interface fDisConnectCallBack extends Callback {
        /**
         *
         * @param lLoginID - NET_ConnectDevice 的句柄,通过一参和二参可以唯一标识一个断线的设备.
         * @param szDevIp - 断线的前端IP地址.
         * @param nPort - 断线的端口号.
         * @param lLoginUser - 用户数据.
         */
        void invoke(NativeLong lLoginID, String szDevIp, int nPort, NativeLong lLoginUser);
    }

    /**
     * 			网络连接恢复回调函数.
     		     	本回调函数在某设备断线重连成功之后调用.
     */
    public interface  fDevReconnectCallBack extends Callback {
        /**
         *
         * @param lLoginID - NET_ConnectDevice 的句柄.
         * @param pchDVRIP - 重连的前端IP地址.
         * @param nDVRPort - 重连的端口号.
         */
        void invoke(NativeLong lLoginID, Pointer pchDVRIP, NativeLong nDVRPort);
    }

    /**
     * 			设备配置发生改变时回调给客户端.
     */
    public interface fCfgModifyInfoCallBack extends Callback {
        /**
         *
         * @param lLoginID - NET_ConnectDevice 的句柄.
         * @param szCfgName -配置项目名称.
         * @param szCfgValue - 配置项目的值.
         * @param nReserved - 保留字节.
         * @param lLoginUser - 用户数据.
         */
        void invoke(NativeLong lLoginID, String szCfgName, String szCfgValue,
                    int nReserved, NativeLong lLoginUser);
    }

    /**
     * 			报警信息回调函数.
     */
    public interface fAlarmInfoCallBack extends Callback {
        /**
         *
         * @param lLoginID - 设备句柄.
         * @param nAlarmType - 报警类型 报警类型定义见 EAlarmType.
         * @param pAlarmInfo - 报警信息,结构体类型根据报警类型不同而不同.
         * @param nBufLen - pAlarmInfo 的缓存大小.
         * @param lUserData - userdata.
         */
        void invoke(NativeLong lLoginID, int nAlarmType,
                    Pointer pAlarmInfo, int nBufLen, NativeLong lUserData);
    }

    /**
     * 			语音对讲制式的回调函数.
     */
    public interface fTalkBackDataCallBack extends Callback {
        /**
         *
         * @param lTalkHandle - 语音对讲句柄.
         * @param pBuf - 实时数据.
         * @param nBufLen - 数据长度.
         * @param lUser - userdata.
         */
        void invoke(NativeLong lTalkHandle, Pointer pBuf,
                    int nBufLen, NativeLong lUser);
    }

    /**
     * 			语音对讲实时音频采样数据回调函数.
     */
    public interface fRealAudioDataCallBack extends Callback {
        /**
         *
         * @param lRealHandle - 实时监视句柄.
         * @param pBuf - 实时数据.
         * @param nBufLen - 数据长度.
         * @param lUser - userdata.
         */
        void invoke(NativeLong lRealHandle, Pointer pBuf, int nBufLen, NativeLong lUser);
    }

    /**
     * 			实时数据采样回调函数，设备在自定义画面上绘制的时候和下载录像文件时回调.
     */
    public interface fCustomDrawCallBack extends Callback {
        /**
         *
         * @param lRealHandle - 实时监视句柄或者下载录像的句柄.
         * @param nDrawType - 1为画实时数据，2为录像.
         * @param ptDraw - 绘图数据信息.
         * @param lUser - userdata.
         */
        void invoke(NativeLong lRealHandle, NativeLong nDrawType, Pointer ptDraw, NativeLong lUser);
    }

    /**
     * 			透明通道回调函数.
     */
    public interface fTransComDataCallBack extends Callback {
        /**
         *
         * @param lLoginID - NET_TransComChannel 的句柄.
         * @param lTransHandle - 透明通道句柄,通过一参和二参可以唯一标识一路透明通道.
         * @param nTransType - 透明通道数据类型， 1表示RS232,2标识RS485.
         * @param pBuffer -数据地址.
         * @param nBufSize - 数据缓存大小.
         * @param lUser - 用户数据.
         */
        void invoke(NativeLong lLoginID, NativeLong lTransHandle,
                    int nTransType, Pointer pBuffer, LONG nBufSize, NativeLong lUser);
    }

    /**
     * 			异步获取设备信息回调函数.
     */
    public interface fAsyncDataCallBack extends Callback {
        /**
         *
         * @param lAttachHandle -NET_QueryDeviceState 的句柄.
         * @param pBuf - 异步获取的信息.
         * @param nBufLen - pBuf 的长度
         */
        void invoke(NativeLong lAttachHandle, Pointer pBuf, NativeLong nBufLen);
    }

    /**
     *      消息回调.
     */
    public interface fMsgCallBack extends Callback {
        /**
         *
         * @param lCommand - 报警类型,见EAlarmType
         * @param lLoginID - 报警设备句柄.
         * @param pBuf - 报警信息，根据NET_ALARM_TYPE来区分各个结构体
         * @param dwBufLen - 报警信息长度 (注:如果是 ALARM_CHANNEL_NAME_MODIFY,
         * 表示dwBufLen是通道掩码，每一位代表一个通道，例如dwBufLen为9，
         * 表示二进制1001，表示第0通道和第3通道的名称发生改变)
         * @param pchDVRIP - 报警信息来源IP.
         * @param nDVRPort - 报警信息来源设备端口.
         * @param lUser - userdata.
         */
        void invoke(int lCommand, NativeLong lLoginID, Pointer pBuf, int dwBufLen,
                    String pchDVRIP, int nDVRPort, NativeLong lUser);
    }

    /**
     *      子连接的断线回调.
     */
    public interface fSubDisConnectCallBack extends Callback {
        /**
         *
         * @param nEvent - 断线事件，参见CLIENT_SetSubconnCallBack接口的nEvent：0代表断线，1代表重连.
         * @param nSubConnType - 子连接类型，参见CLIENT_GetSubConnInfo接口的nSubConnType.
         * @param lOperateHandle - 查询lOperateHandle.
         * @param lLoginID - 具体设备.
         * @param lUser - 用户数据.
         */
        void invoke(int nEvent, int nSubConnType, NativeLong lOperateHandle,
                    NativeLong lLoginID, NativeLong lUser);
    }

    /**
     *      智能分析数据回调
     */
    public interface fAnalyzeDataCallBack extends Callback {
        /**
         *
         * @param lAnalyzerHandle - 智能分析设备句柄.
         * @param dwAlarmType - 事件类型.
         * @param dwAlarmInfo - 事件信息缓存对象.
         * @param pBuffer - 图片缓存.
         * @param dwBufSize - 图片大小.
         * @param lUser - 用户数据.
         * @param nSequence - 序号.
         * @param dwReserved - 保留.
         */
        void invoke(NativeLong lAnalyzerHandle, int dwAlarmType,
                    Pointer dwAlarmInfo, Pointer pBuffer, int dwBufSize, NativeLong lUser, int nSequence, Pointer dwReserved);
    }

    /**
     *      智能分析图片进度回调.
     */
    public interface fAnalyzeDataByPairCallBack extends Callback {
        /**
         *
         * @param lAnalyzerHandle - 智能分析设备句柄.
         * @param dwAlarmType - 事件类型 , 0-表示无图片 , 1-表示一张小图片 .
         * @param pBuffer - 图片缓存.
         * @param dwBufSize - 图片大小 当dwAlarmType = 4时, 和 pBuffer 共同表示部分图片缓存的起始地址.
         * @param lUser - 用户数据.
         */
        void invoke(NativeLong lAnalyzerHandle, int dwAlarmType, Pointer pBuffer,
                    NativeLong dwBufSize, Pointer lUser);
    }

    /**
     *      图片流回调.
     */
    public interface fNetPicStreamCallBackCV1 extends Callback {
        /**
         *
         * @param lLoginID - 登入句柄.
         * @param lCommand - 消息类型.
         * @param pBuf - 消息内容.
         * @param dwBufLen - 消息长度.
         * @param dwUser - 用户数据.
         */
        void invoke(NativeLong lLoginID, int lCommand, Pointer pBuf,
                    int dwBufLen, NativeLong dwUser);
    }

    /**
     *      实时监视断线回调函数.
     */
    public interface fRealPlayDisConnectCallBack extends Callback {
        /**
         *
         * @param lRealHandle - 实时监视句柄.
         * @param dwDataType - 回调的数据类型.
         * @param chDVRIP - 设备IP.
         * @param wDVRPort - 设备端口.
         */
        void invoke(NativeLong lRealHandle, int dwDataType,
                    Pointer chDVRIP, NativeLong wDVRPort);
    }

    /**
     *      语音音频对讲数据回调函数.
     */
    public interface fAudioDataCallBack extends Callback {
        /**
         *
         * @param lRealHandle - 对讲的句柄.
         * @param pBuf - 采集到的释放出来的数据.
         * @param nBufLen - 数据长度.
         * @param bFormat - 数据是本地还是远程的数据,0-本地采集的数据，1-服务器发来的数据.
         * @param lUser -用户数据.
         */
        void invoke(NativeLong lRealHandle, Pointer pBuf,
                    int nBufLen, byte bFormat, NativeLong lUser);
    }

    /**
     *      设备搜索回调函数.
     */
    public interface fSearchDevicesCallBack extends Callback {
        /**
         *
         * @param pIP -设备信息.
         * @param pUser - 用户数据.
         */
        void invoke(Pointer pIP, Pointer pUser);
    }

    /**
     *      智能下载录像数据回调.
     */
    public interface fMultiFileDownLoadPosCallBackEx extends Callback {
        /**
         *
         * @param lDownHandle -智能下载的返回句柄
         * @param pBuf - 智能下载录像数据.
         * @param nBufLen - 数据长度.
         * @param lFileHandle - 当前下载的录像文件句柄.
         * @param userData -用户数据.
         */
        void invoke(NativeLong lDownHandle, Pointer pBuf, int nBufLen,
                    LLONG lFileHandle, Pointer userData);
    }

    /**
     *      智能下载进度回调.
     */
    public interface fMultiFileDownLoadPosCallBack extends Callback {
        /**
         *
         * @param lDownHandle -智能下载的返回句柄
         * @param nTotalSize - 当前下载的录像文件已下载总大小，单位：K.
         * @param nDownLoadSize - 当前已经下载的录像文件大小，单位：K.
         * @param cbFileID - 当前下载的文件在下载列表中的位置索引.
         * @param cbFile - 当前下载的录像文件.
         * @param lPlayHandle - 下载句柄.
         * @param userData -用户数据.
         */
        void invoke(NativeLong lDownHandle, LONG nTotalSize, LONG nDownLoadSize,
                    LONG cbFileID, int cbFile, LLONG lPlayHandle, Pointer userData);
    }

    /**
     *      智能按时间下载录像数据回调.
     */
    public interface fMultiFileDownLoadByTimePosCallBackEx extends Callback {
        /**
         *
         * @param lDownHandle -智能下载的返回句柄
         * @param dwRealIndex - 当前下载的文件在下载列表中的位置索引.
         * @param pBuf - 下载的录像数据.
         * @param nBufLen - 数据长度.
         * @param lFileHandle - 当前下载的录像文件句柄.
         * @param pUser -用户数据.
         */
        void invoke(NativeLong lDownHandle, LONG dwRealIndex, Pointer pBuf,
                    int nBufLen, LLONG lFileHandle, Pointer pUser);
    }

    /**
     *      智能下载进度回调.
     */
    public interface fMultiFileDownLoadByTimePosCallBack extends Callback {
        /**
         *
         * @param lDownHandle -智能下载的返回句柄
         * @param nTotalSize - 当前下载的录像文件已下载总大小，单位：K.
         * @param nDownLoadSize - 当前已经下载的录像文件大小，单位：K.
         * @param dwTotalFile - 总的下载文件数.
         * @param dwCount - 已下载的文件数.
         * @param cbActiveFile - 当前下载的录像文件信息.
         * @param lPlayHandle - 下载句柄.
         * @param userData -用户数据.
         */
        void invoke(NativeLong lDownHandle, LONG nTotalSize, LONG nDownLoadSize,
                    LONG dwTotalFile, LONG dwCount, int cbActiveFile, LLONG lPlayHandle, Pointer userData);
    }

    //设备信息主动上报
    public interface fLdmSearchDeviceCallBack extends Callback {
        /**
         * The layout behind pDevInfo is not mapped here, so the receiver must read it into a
         * matching Structure. Nothing here says that memory outlives the call, so copy what is
         * needed before returning.
         */
        void invoke(NativeLong lLoginID, Pointer pDevInfo, Pointer pUser);
    }

    //has login callBack
    public interface  fHaveLoginCallBack extends Callback {
        /**
         * wPort, nStatus and nAddress are 32-bit int on every platform, while the two handles are
         * NativeLong and change width with the platform. Keep each width as declared.
         */
        void invoke(NativeLong lServerHandle, String szIp, int wPort, int nStatus,
                    Pointer pDevInfo, int nAddress, NativeLong lClientHandle, Pointer pUser);
    }

    //获取设备主动登陆服务器信息
    public interface fRegServerCallBack extends Callback {
        /**
         * The leading parameters match fHaveLoginCallBack, but there is no trailing pUser. One
         * implementation cannot serve both, because the argument positions would not line up.
         */
        void invoke(NativeLong lServerHandle, String szIp, int wPort, int nRegisterType,
                    Pointer pDevInfo, int nAddress, NativeLong lClientHandle);
    }

    //设备状态信息回调
    public interface fLdmDeviceStateInfoCallBack extends Callback {
        /**
         * pTrainNo is a Pointer, not a String, so JNA does not decode it. pClientData is paired
         * with nBuffLen, so reads from it should stay within that many bytes.
         */
        void invoke(NativeLong lLoginID, int nErrorQZ, Pointer pClientData, int nBuffLen,
                    Pointer pTrainNo, Pointer pUser);
    }

    //二维码信息回调
    public interface fQRCodeInfoCallBack extends Callback {
        /**
         * JNA decodes pBuf as a NUL-terminated C string in the default native encoding, so the
         * text ends at the first zero byte. Raw bytes can only be read through pBinBuf, and no
         * length for it is passed in this signature.
         */
        void invoke(NativeLong lLoginID, int nType, String pBuf, Pointer pBinBuf, NativeLong dwUser);
    }


    //设备升级回调函数
    public interface fDeviceUpgradeCallBack extends Callback {
        /**
         * nRecvLen is a NativeLong but nTotalLen is an int, so convert with longValue before
         * computing progress. Scale before dividing: 512 received of 2048 gives 512 * 100 / 2048 =
         * 25, while 512 / 2048 * 100 gives 0 in integer arithmetic. A nTotalLen of 0 makes that
         * division throw ArithmeticException.
         */
        void invoke(NativeLong lAttachHandle, NativeLong nRecvLen, int nTotalLen, int nType, NativeLong dwUser);
    }


    //提取特征值回调
    public interface fGetExtractFeatureDetailCallBack extends Callback {
        /**
         * pExtractFeatureDetail arrives unmapped, and its contents must be read from the pointer
         * inside the call.
         */
        void invoke(NativeLong lLoginID, Pointer pExtractFeatureDetail, NativeLong dwUserData);
    }

    //门禁批量添加回调
    public interface fDoorMultiAddCallBack extends Callback {
        /**
         * This signature carries no buffer length, so the size of whatever pContext points to
         * cannot be checked from these arguments.
         */
        void invoke(NativeLong lLoginID, int nResult, Pointer pContext, NativeLong dwUser);
    }

    //人脸删除信息回调
    public interface fFaceDeleteInfoCallBack extends Callback {
        /**
         * nBufLen uses LONG rather than int, so the byte count for pDeleteInfo must be read
         * through that type.
         */
        void invoke(NativeLong lLoginID, Pointer pDeleteInfo, LONG nBufLen, NativeLong dwUser);
    }

    //人脸特征扩展信息回调, 譬如人脸上传接口上传非法图片
    public interface fFaceFeatureExtInfoCallBack extends Callback{
        /**
         * nBufLen gives the size of pErrorInfo, and reads from it should stay within that many
         * bytes.
         */
        void invoke( NativeLong lPlayHandle, int nResult, Pointer pErrorInfo, int nBufLen, NativeLong dwUser);
    }

    //日志查询结果回调函数
    public interface fLogSearchResultCallBack extends Callback{
        /**
         * nParam is declared as a Pointer despite its name. It must be read through the Pointer
         * accessors and not used as a number.
         */
        void invoke(NativeLong lLoginID, int nType, Pointer nParam,
                    int BufLen, int nCount, NativeLong dwUser);
    }
    //智能传输文件进度回调函数
    public interface fFileTransCallBack extends  Callback{
        /**
         * Every value except the two handles is a 32-bit int, independent of platform.
         */
        void invoke(NativeLong lLoginID, int nTransType, int nProgress, int nMaxErrLen, int dwFileId, NativeLong dwUser);
    }

    //设备带宽测试回调函数
    public interface fDevBandwidthTestCallBack extends Callback{
        /**
         * dwUserData is a Pointer here, while most callbacks in this class take user data as a
         * NativeLong. User data for this callback must be handled as a Pointer.
         */
        void invoke(NativeLong lHandle, int nResult, Pointer lpBandwidthInfo, NativeLong dwBufLen, Pointer dwUserData);
    }

    //补传文件进度回调
    public interface fFileUploadPosCallBack extends Callback{
        /**
         * dwTotalSize and dwUploadSize are Java int, so a native unsigned value of 2^31 or more
         * arrives negative. Integer.toUnsignedLong recovers it, for example -2147483648 becomes
         * 2147483648.
         */
        void invoke(String szFileName, int dwTotalSize, int dwUploadSize,
                    int nErrorCode, LLONG lUploadHandle, Pointer dwUser);
    }

    //按文件名下载录像进度回调函数
    public interface fFileDownloadPosCallBack extends Callback{
        /**
         * Read at most nInLen bytes from lpInbuff, for example lpInbuff.getByteArray(0, nInLen).
         * The same unsigned-to-negative rule as the upload callback applies to nTotalSize and
         * nDownLoadSize.
         */
        void invoke(String szFileName, int nTotalSize, int nDownLoadSize, Pointer lpInbuff, int nInLen,
                    int nError, LLONG lDownHandle, Pointer dwUserData);
    }
}
