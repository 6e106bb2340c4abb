package sdk.java.lib.netmanager;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * The structures that NetLib passes. Each one matches the native struct of the same name field by
 * field, in the same order, with JNA's default (C's natural) alignment: byte[n] is char[n],
 * NativeLong is long, Pointer is void*, a NetDelegates field is a function pointer, a nested
 * structure is embedded. Text fields are NUL-terminated; write them with a helper such as
 * System.arraycopy of getBytes() and read them with Native.toString.
 */
public class NetStructs {

    //////////////////// Session and SDK ////////////////////

    /**
     * Date and time, each part as its number (month 1 to 12).
     */
    @Structure.FieldOrder({"nYear", "nMonth", "nDay", "nHour", "nMinute", "nSecond"})
    public static class STU_TIME extends Structure {
        public int nYear;
        public int nMonth;
        public int nDay;
        public int nHour;
        public int nMinute;
        public int nSecond;

        public static class ByReference extends STU_TIME implements Structure.ByReference {
        }
    }

    /**
     * Device details: serial number, software version and channel count.
     */
    @Structure.FieldOrder({"szSerialNumber", "szSoftwareVersion", "nChannelNum"})
    public static class STU_SYS_INFO extends Structure {
        public byte[] szSerialNumber = new byte[48];
        public byte[] szSoftwareVersion = new byte[64];
        public int nChannelNum;

        public static class ByReference extends STU_SYS_INFO implements Structure.ByReference {
        }
    }

    //////////////////// Live media ////////////////////

    /**
     * The view's stream that gets a key frame next, as an EM_VIDEO_STREAM_TYPE (main stream 1).
     */
    @Structure.FieldOrder({"nStreamType"})
    public static class STU_VIDEO_ENCODE_SET_I_FRAME_PARAM extends Structure {
        public int nStreamType;

        public static class ByReference extends STU_VIDEO_ENCODE_SET_I_FRAME_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Serial channel to open, as Net_CreateTranscomChannel's arguments (nPortType an EM_COM_BUS_TYPE).
     */
    @Structure.FieldOrder({"nDeviceType", "nPortType", "nPortNum", "dwBaudRate", "dwDataBit"})
    public static class STU_TRANS_COM_IN_PARAM extends Structure {
        public int nDeviceType;
        public int nPortType;
        public int nPortNum;
        public int dwBaudRate;
        public int dwDataBit;

        public static class ByReference extends STU_TRANS_COM_IN_PARAM implements Structure.ByReference {
        }
    }

    //////////////////// Records and files ////////////////////

    /**
     * A record file on the device.
     */
    @Structure.FieldOrder({"nChannel", "szFileName", "nFileSize", "stuStartTime", "stuEndTime"})
    public static class STU_T_FILE extends Structure {
        public int nChannel;
        public byte[] szFileName = new byte[NetDefs.MAX_PATH];
        public int nFileSize;
        public STU_TIME stuStartTime = new STU_TIME();
        public STU_TIME stuEndTime = new STU_TIME();

        public static class ByReference extends STU_T_FILE implements Structure.ByReference {
        }
    }

    /**
     * A channel and a time range of records.
     */
    @Structure.FieldOrder({"nChannel", "stuStartTime", "stuEndTime"})
    public static class STU_RECORD_BY_TIME extends Structure {
        public int nChannel;
        public STU_TIME stuStartTime = new STU_TIME();
        public STU_TIME stuEndTime = new STU_TIME();

        public static class ByReference extends STU_RECORD_BY_TIME implements Structure.ByReference {
        }
    }

    /**
     * Record files to download into a local folder.
     */
    @Structure.FieldOrder({"nFileCount", "pFileInfo", "szSavePath", "cbDownLoadPos", "pUserData"})
    public static class STU_IN_MULTI_FILE_DOWNLOAD_PARAM extends Structure {
        public int nFileCount;
        public Pointer pFileInfo;
        public byte[] szSavePath = new byte[NetDefs.MAX_PATH];
        public NetDelegates.fMultiFileDownLoadPosCallBack cbDownLoadPos;
        public Pointer pUserData;

        public static class ByReference extends STU_IN_MULTI_FILE_DOWNLOAD_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The download's handle.
     */
    @Structure.FieldOrder({"lDownHandle"})
    public static class STU_OUT_MULTI_FILE_DOWNLOAD_PARAM extends Structure {
        public NativeLong lDownHandle = new NativeLong();

        public static class ByReference extends STU_OUT_MULTI_FILE_DOWNLOAD_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Record files to download, with their data callback.
     */
    @Structure.FieldOrder({"nFileCount", "pFileInfo", "szSavePath", "cbDownLoadPos", "cbDownLoadData", "pUserData"})
    public static class STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX extends Structure {
        public int nFileCount;
        public Pointer pFileInfo;
        public byte[] szSavePath = new byte[NetDefs.MAX_PATH];
        public NetDelegates.fMultiFileDownLoadPosCallBack cbDownLoadPos;
        public NetDelegates.fMultiFileDownLoadPosCallBackEx cbDownLoadData;
        public Pointer pUserData;

        public static class ByReference extends STU_IN_MULTI_FILE_DOWNLOAD_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * The download's handle.
     */
    @Structure.FieldOrder({"lDownHandle"})
    public static class STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX extends Structure {
        public NativeLong lDownHandle = new NativeLong();

        public static class ByReference extends STU_OUT_MULTI_FILE_DOWNLOAD_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * A channel's records in a time range to download into a local folder.
     */
    @Structure.FieldOrder({"stuRecordTime", "szSavePath", "cbDownLoadPos", "pUserData"})
    public static class STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM extends Structure {
        public STU_RECORD_BY_TIME stuRecordTime = new STU_RECORD_BY_TIME();
        public byte[] szSavePath = new byte[NetDefs.MAX_PATH];
        public NetDelegates.fMultiFileDownLoadByTimePosCallBack cbDownLoadPos;
        public Pointer pUserData;

        public static class ByReference extends STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The download's handle.
     */
    @Structure.FieldOrder({"lDownHandle"})
    public static class STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM extends Structure {
        public NativeLong lDownHandle = new NativeLong();

        public static class ByReference extends STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A channel's records in a time range to download, with their data callback.
     */
    @Structure.FieldOrder({"stuRecordTime", "szSavePath", "cbDownLoadPos", "cbDownLoadData", "pUserData"})
    public static class STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX extends Structure {
        public STU_RECORD_BY_TIME stuRecordTime = new STU_RECORD_BY_TIME();
        public byte[] szSavePath = new byte[NetDefs.MAX_PATH];
        public NetDelegates.fMultiFileDownLoadByTimePosCallBack cbDownLoadPos;
        public NetDelegates.fMultiFileDownLoadByTimePosCallBackEx cbDownLoadData;
        public Pointer pUserData;

        public static class ByReference extends STU_IN_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * The download's handle.
     */
    @Structure.FieldOrder({"lDownHandle"})
    public static class STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX extends Structure {
        public NativeLong lDownHandle = new NativeLong();

        public static class ByReference extends STU_OUT_MULTI_FILE_DOWNLOAD_BY_TIME_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * A file to copy from the device's storage to a local path.
     */
    @Structure.FieldOrder({"szRemoteFile", "szLocalFile", "cbDownloadPos", "pUserData"})
    public static class STU_DOWNLOAD_FILE_PARAM extends Structure {
        public byte[] szRemoteFile = new byte[NetDefs.MAX_PATH];
        public byte[] szLocalFile = new byte[NetDefs.MAX_PATH];
        public NetDelegates.fFileDownloadPosCallBack cbDownloadPos;
        public Pointer pUserData;

        public static class ByReference extends STU_DOWNLOAD_FILE_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A local file to copy into the device's storage.
     */
    @Structure.FieldOrder({"szLocalFile", "szRemoteFile", "cbUploadPos", "pUserData"})
    public static class STU_UPLOAD_FILE_PARAM extends Structure {
        public byte[] szLocalFile = new byte[NetDefs.MAX_PATH];
        public byte[] szRemoteFile = new byte[NetDefs.MAX_PATH];
        public NetDelegates.fFileUploadPosCallBack cbUploadPos;
        public Pointer pUserData;

        public static class ByReference extends STU_UPLOAD_FILE_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A file of the device's storage to delete.
     */
    @Structure.FieldOrder({"szFileName"})
    public static class STU_REMOVE_FILE_PARAM extends Structure {
        public byte[] szFileName = new byte[NetDefs.MAX_PATH];

        public static class ByReference extends STU_REMOVE_FILE_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A folder of the device's storage to list.
     */
    @Structure.FieldOrder({"szDirectory"})
    public static class STU_PRE_FIND_FILES_IN_PARAM extends Structure {
        public byte[] szDirectory = new byte[NetDefs.MAX_PATH];

        public static class ByReference extends STU_PRE_FIND_FILES_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The listing's id and its file count.
     */
    @Structure.FieldOrder({"nFindID", "nFileCount"})
    public static class STU_PRE_FIND_FILES_OUT_PARAM extends Structure {
        public int nFindID;
        public int nFileCount;

        public static class ByReference extends STU_PRE_FIND_FILES_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * One file of a listing (Net_GetFileList's records): its name in the folder and its size.
     */
    @Structure.FieldOrder({"szFileName", "nFileSize"})
    public static class STU_FILE_DETAIL_INFO extends Structure {
        public byte[] szFileName = new byte[NetDefs.MAX_PATH];
        public int nFileSize;

        public static class ByReference extends STU_FILE_DETAIL_INFO implements Structure.ByReference {
        }
    }

    /**
     * Progress of a playback (what fLoadPosCallBackEx's pDownLoadPos points to).
     */
    @Structure.FieldOrder({"nTotalSize", "nDownLoadSize"})
    public static class STU_PLAYBACK_POS_INFO extends Structure {
        public int nTotalSize;
        public int nDownLoadSize;

        public static class ByReference extends STU_PLAYBACK_POS_INFO implements Structure.ByReference {
        }
    }

    //////////////////// Device management ////////////////////

    /**
     * Which mobile link to ask.
     */
    @Structure.FieldOrder({"nCardIndex"})
    public static class STU_GET_4G_RSSI_IN_PARAM extends Structure {
        public int nCardIndex;

        public static class ByReference extends STU_GET_4G_RSSI_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The mobile link's signal level.
     */
    @Structure.FieldOrder({"nRSSI"})
    public static class STU_GET_4G_RSSI_OUT_PARAM extends Structure {
        public int nRSSI;

        public static class ByReference extends STU_GET_4G_RSSI_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * One device account.
     */
    @Structure.FieldOrder({"szName"})
    public static class STU_USER_INFO extends Structure {
        public byte[] szName = new byte[32];

        public static class ByReference extends STU_USER_INFO implements Structure.ByReference {
        }
    }

    /**
     * The device's accounts.
     */
    @Structure.FieldOrder({"nUserNum", "stuUsers"})
    public static class STU_CFG_USER_GET extends Structure {
        public int nUserNum;
        public STU_USER_INFO[] stuUsers = (STU_USER_INFO[]) new STU_USER_INFO().toArray(NetDefs.MAX_DEVICE_USER_ACCOUNT_NUM);

        public static class ByReference extends STU_CFG_USER_GET implements Structure.ByReference {
        }
    }

    /**
     * An account to add.
     */
    @Structure.FieldOrder({"szName", "szPassword"})
    public static class STU_CFG_ADD_USER extends Structure {
        public byte[] szName = new byte[32];
        public byte[] szPassword = new byte[32];

        public static class ByReference extends STU_CFG_ADD_USER implements Structure.ByReference {
        }
    }

    /**
     * An account's password change.
     */
    @Structure.FieldOrder({"szName", "szOldPassword", "szNewPassword"})
    public static class STU_CFG_MODIFY_USER extends Structure {
        public byte[] szName = new byte[32];
        public byte[] szOldPassword = new byte[32];
        public byte[] szNewPassword = new byte[32];

        public static class ByReference extends STU_CFG_MODIFY_USER implements Structure.ByReference {
        }
    }

    /**
     * An account to delete.
     */
    @Structure.FieldOrder({"szName"})
    public static class STU_CFG_DELETE_USER extends Structure {
        public byte[] szName = new byte[32];

        public static class ByReference extends STU_CFG_DELETE_USER implements Structure.ByReference {
        }
    }

    /**
     * The device to activate.
     */
    @Structure.FieldOrder({"szSerialNumber"})
    public static class STU_DEVICE_ACTIVATE_INFO extends Structure {
        public byte[] szSerialNumber = new byte[48];

        public static class ByReference extends STU_DEVICE_ACTIVATE_INFO implements Structure.ByReference {
        }
    }

    /**
     * Progress of a firmware upgrade.
     */
    @Structure.FieldOrder({"nTotalLen", "nSentLen", "nState"})
    public static class STU_UPGRADE_PROGRESS_INFO extends Structure {
        public int nTotalLen;
        public int nSentLen;
        public int nState;

        public static class ByReference extends STU_UPGRADE_PROGRESS_INFO implements Structure.ByReference {
        }
    }

    /**
     * One address.
     */
    @Structure.FieldOrder({"szIP"})
    public static class STU_IP_ADDR extends Structure {
        public byte[] szIP = new byte[64];

        public static class ByReference extends STU_IP_ADDR implements Structure.ByReference {
        }
    }

    /**
     * The addresses to search.
     */
    @Structure.FieldOrder({"nIpNum", "stuIPs"})
    public static class STU_DEVICE_IP_SEARCH_INFO extends Structure {
        public int nIpNum;
        public STU_IP_ADDR[] stuIPs = (STU_IP_ADDR[]) new STU_IP_ADDR().toArray(256);

        public static class ByReference extends STU_DEVICE_IP_SEARCH_INFO implements Structure.ByReference {
        }
    }

    /**
     * What a searched device must match; an empty field matches any.
     */
    @Structure.FieldOrder({"szSerialNumber", "szIP"})
    public static class STU_DEVICE_SEARCH_CONDITION_INFO extends Structure {
        public byte[] szSerialNumber = new byte[48];
        public byte[] szIP = new byte[64];

        public static class ByReference extends STU_DEVICE_SEARCH_CONDITION_INFO implements Structure.ByReference {
        }
    }

    /**
     * Binary data sent with an RPC request.
     */
    @Structure.FieldOrder({"pData", "nDataLen"})
    public static class STU_BIN_DATA extends Structure {
        public Pointer pData;
        public int nDataLen;

        public static class ByReference extends STU_BIN_DATA implements Structure.ByReference {
        }
    }

    /**
     * A device that a search found: the record given to fSearchDevicesCallBack's pIP.
     */
    @Structure.FieldOrder({"szIP", "nPort", "szSerialNumber", "szSoftwareVersion"})
    public static class STU_SEARCH_DEVICE_INFO extends Structure {
        public byte[] szIP = new byte[64];
        public int nPort;
        public byte[] szSerialNumber = new byte[48];
        public byte[] szSoftwareVersion = new byte[64];

        public static class ByReference extends STU_SEARCH_DEVICE_INFO implements Structure.ByReference {
        }
    }

    //////////////////// Face library ////////////////////

    /**
     * One face group.
     */
    @Structure.FieldOrder({"nGroupID", "szGroupName"})
    public static class STU_FACE_GROUP_INFO extends Structure {
        public int nGroupID;
        public byte[] szGroupName = new byte[64];

        public static class ByReference extends STU_FACE_GROUP_INFO implements Structure.ByReference {
        }
    }

    /**
     * The group to create; its name is unique in the library.
     */
    @Structure.FieldOrder({"szGroupName"})
    public static class STU_FACE_GROUP_CREATE_IN_PARAM extends Structure {
        public byte[] szGroupName = new byte[64];

        public static class ByReference extends STU_FACE_GROUP_CREATE_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The new group's id.
     */
    @Structure.FieldOrder({"nGroupID"})
    public static class STU_FACE_GROUP_CREATE_OUT_PARAM extends Structure {
        public int nGroupID;

        public static class ByReference extends STU_FACE_GROUP_CREATE_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The group to delete.
     */
    @Structure.FieldOrder({"nGroupID"})
    public static class STU_FACE_GROUP_DELETE_IN_PARAM extends Structure {
        public int nGroupID;

        public static class ByReference extends STU_FACE_GROUP_DELETE_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * How many persons went with the group (those in no other group).
     */
    @Structure.FieldOrder({"nDeletedPersonNum"})
    public static class STU_FACE_GROUP_DELETE_OUT_PARAM extends Structure {
        public int nDeletedPersonNum;

        public static class ByReference extends STU_FACE_GROUP_DELETE_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The group to rename and its new name.
     */
    @Structure.FieldOrder({"nGroupID", "szGroupName"})
    public static class STU_FACE_GROUP_EDIT_IN_PARAM extends Structure {
        public int nGroupID;
        public byte[] szGroupName = new byte[64];

        public static class ByReference extends STU_FACE_GROUP_EDIT_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_FACE_GROUP_EDIT_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_FACE_GROUP_EDIT_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * All face groups.
     */
    @Structure.FieldOrder({"nGroupNum", "stuGroups"})
    public static class STU_FACE_GROUP_ARRAY_INFO extends Structure {
        public int nGroupNum;
        public STU_FACE_GROUP_INFO[] stuGroups = (STU_FACE_GROUP_INFO[]) new STU_FACE_GROUP_INFO().toArray(NetDefs.MAX_FACE_GROUP_NUM);

        public static class ByReference extends STU_FACE_GROUP_ARRAY_INFO implements Structure.ByReference {
        }
    }

    /**
     * The last group deletion: its group and its progress, 0 to 100.
     */
    @Structure.FieldOrder({"nGroupID", "nProgress"})
    public static class STU_FACE_GROUP_DELETE_SCHEDULE_INFO extends Structure {
        public int nGroupID;
        public int nProgress;

        public static class ByReference extends STU_FACE_GROUP_DELETE_SCHEDULE_INFO implements Structure.ByReference {
        }
    }

    /**
     * The token of one face image.
     */
    @Structure.FieldOrder({"szFaceToken"})
    public static class STU_FACE_TOKEN extends Structure {
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_FACE_TOKEN implements Structure.ByReference {
        }
    }

    /**
     * A person: details, groups (at least one), and on output the tokens of its face images.
     */
    @Structure.FieldOrder({"nPersonID", "szPersonName", "szCertificateID", "nSex", "nGroupNum", "nGroupIDs", "nFaceNum", "stuFaces"})
    public static class STU_PERSON_INFO extends Structure {
        public int nPersonID;
        public byte[] szPersonName = new byte[64];
        public byte[] szCertificateID = new byte[32];
        public int nSex;
        public int nGroupNum;
        public int[] nGroupIDs = new int[NetDefs.MAX_FACE_GROUP_NUM];
        public int nFaceNum;
        public STU_FACE_TOKEN[] stuFaces = (STU_FACE_TOKEN[]) new STU_FACE_TOKEN().toArray(NetDefs.MAX_PERSON_FACE_NUM);

        public static class ByReference extends STU_PERSON_INFO implements Structure.ByReference {
        }
    }

    /**
     * The bytes of one face image.
     */
    @Structure.FieldOrder({"pImage", "nImageLen"})
    public static class STU_FACE_IMAGE_DATA extends Structure {
        public Pointer pImage;
        public int nImageLen;

        public static class ByReference extends STU_FACE_IMAGE_DATA implements Structure.ByReference {
        }
    }

    /**
     * A person (nPersonID unused) with one face image to add.
     */
    @Structure.FieldOrder({"stuPerson", "pImage", "nImageLen"})
    public static class STU_FACE_ADD_IN_PARAM extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();
        public Pointer pImage;
        public int nImageLen;

        public static class ByReference extends STU_FACE_ADD_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The added person's id and its image's token.
     */
    @Structure.FieldOrder({"nPersonID", "szFaceToken"})
    public static class STU_FACE_ADD_OUT_PARAM extends Structure {
        public int nPersonID;
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_FACE_ADD_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A person (nPersonID unused) with up to MAX_PERSON_FACE_NUM face images to add.
     */
    @Structure.FieldOrder({"stuPerson", "nImageNum", "stuImages"})
    public static class STU_FACE_ADD_IN_PARAM_EX extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();
        public int nImageNum;
        public STU_FACE_IMAGE_DATA[] stuImages = (STU_FACE_IMAGE_DATA[]) new STU_FACE_IMAGE_DATA().toArray(NetDefs.MAX_PERSON_FACE_NUM);

        public static class ByReference extends STU_FACE_ADD_IN_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * The added person's id and its images' tokens.
     */
    @Structure.FieldOrder({"nPersonID", "nFaceNum", "stuFaces"})
    public static class STU_FACE_ADD_OUT_PARAM_EX extends Structure {
        public int nPersonID;
        public int nFaceNum;
        public STU_FACE_TOKEN[] stuFaces = (STU_FACE_TOKEN[]) new STU_FACE_TOKEN().toArray(NetDefs.MAX_PERSON_FACE_NUM);

        public static class ByReference extends STU_FACE_ADD_OUT_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * A person (nPersonID unused) to add without an image.
     */
    @Structure.FieldOrder({"stuPerson"})
    public static class STU_PERSON_INFO_ADD_IN_PARAM extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();

        public static class ByReference extends STU_PERSON_INFO_ADD_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The added person's id.
     */
    @Structure.FieldOrder({"nPersonID"})
    public static class STU_PERSON_INFO_ADD_OUT_PARAM extends Structure {
        public int nPersonID;

        public static class ByReference extends STU_PERSON_INFO_ADD_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The person nPersonID's new details and groups (its faces stay).
     */
    @Structure.FieldOrder({"stuPerson"})
    public static class STU_PERSON_INFO_UPDATE_IN_PARAM extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();

        public static class ByReference extends STU_PERSON_INFO_UPDATE_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_PERSON_INFO_UPDATE_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_PERSON_INFO_UPDATE_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The person to delete (also the record of Net_DeletePersonInfo's array).
     */
    @Structure.FieldOrder({"nPersonID"})
    public static class STU_PERSON_DELETE_BYID_IN_PARAM extends Structure {
        public int nPersonID;

        public static class ByReference extends STU_PERSON_DELETE_BYID_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_PERSON_DELETE_BYID_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_PERSON_DELETE_BYID_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A face image's token, whose person to read.
     */
    @Structure.FieldOrder({"szFaceToken"})
    public static class STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM extends Structure {
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The person.
     */
    @Structure.FieldOrder({"stuPerson"})
    public static class STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();

        public static class ByReference extends STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The person to read, by id.
     */
    @Structure.FieldOrder({"nPersonID"})
    public static class STU_PERSON_INFO_GET_BYID_IN_PARAM extends Structure {
        public int nPersonID;

        public static class ByReference extends STU_PERSON_INFO_GET_BYID_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The person.
     */
    @Structure.FieldOrder({"stuPerson"})
    public static class STU_PERSON_INFO_GET_BYID_OUT_PARAM extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();

        public static class ByReference extends STU_PERSON_INFO_GET_BYID_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The name to check.
     */
    @Structure.FieldOrder({"szPersonName"})
    public static class STU_PERSON_NAME_CHECK_IN_PARAM extends Structure {
        public byte[] szPersonName = new byte[64];

        public static class ByReference extends STU_PERSON_NAME_CHECK_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Whether a person has the name; if so, the least n for which name_n is free.
     */
    @Structure.FieldOrder({"bExist", "nSuffix"})
    public static class STU_PERSON_NAME_CHECK_OUT_PARAM extends Structure {
        public int bExist;
        public int nSuffix;

        public static class ByReference extends STU_PERSON_NAME_CHECK_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A face image to add to a person.
     */
    @Structure.FieldOrder({"nPersonID", "pImage", "nImageLen"})
    public static class STU_FACE_IMAGE_ADD_IN_PARAM extends Structure {
        public int nPersonID;
        public Pointer pImage;
        public int nImageLen;

        public static class ByReference extends STU_FACE_IMAGE_ADD_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The added image's token.
     */
    @Structure.FieldOrder({"szFaceToken"})
    public static class STU_FACE_IMAGE_ADD_OUT_PARAM extends Structure {
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_FACE_IMAGE_ADD_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The face image to delete.
     */
    @Structure.FieldOrder({"szFaceToken"})
    public static class STU_FACE_IMAGE_DELETE_IN_PARAM extends Structure {
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_FACE_IMAGE_DELETE_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_FACE_IMAGE_DELETE_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_FACE_IMAGE_DELETE_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A face image to replace, and its new bytes.
     */
    @Structure.FieldOrder({"szFaceToken", "pImage", "nImageLen"})
    public static class STU_FACE_IMAGE_UPDATE_IN_PARAM extends Structure {
        public byte[] szFaceToken = new byte[32];
        public Pointer pImage;
        public int nImageLen;

        public static class ByReference extends STU_FACE_IMAGE_UPDATE_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_FACE_IMAGE_UPDATE_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_FACE_IMAGE_UPDATE_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A person whose faces join a group.
     */
    @Structure.FieldOrder({"nPersonID", "nGroupID"})
    public static class STU_FACE_BIND_GROUP_IN_PARAM extends Structure {
        public int nPersonID;
        public int nGroupID;

        public static class ByReference extends STU_FACE_BIND_GROUP_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_FACE_BIND_GROUP_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_FACE_BIND_GROUP_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A person whose faces leave a group (not its last).
     */
    @Structure.FieldOrder({"nPersonID", "nGroupID"})
    public static class STU_FACE_UNBIND_GROUP_IN_PARAM extends Structure {
        public int nPersonID;
        public int nGroupID;

        public static class ByReference extends STU_FACE_UNBIND_GROUP_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * Nothing comes back but the call's result (JNA needs one field).
     */
    @Structure.FieldOrder({"nReserved"})
    public static class STU_FACE_UNBIND_GROUP_OUT_PARAM extends Structure {
        public int nReserved;

        public static class ByReference extends STU_FACE_UNBIND_GROUP_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The face image to read.
     */
    @Structure.FieldOrder({"szFaceToken"})
    public static class STU_FACE_IMAGE_GET_IN_PARAM extends Structure {
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_FACE_IMAGE_GET_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The caller's buffer, which gets the whole image, and the image's length.
     */
    @Structure.FieldOrder({"pBuffer", "nBufferLen", "nImageLen"})
    public static class STU_FACE_IMAGE_GET_OUT_PARAM extends Structure {
        public Pointer pBuffer;
        public int nBufferLen;
        public int nImageLen;

        public static class ByReference extends STU_FACE_IMAGE_GET_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The face image to read, from a byte offset.
     */
    @Structure.FieldOrder({"szFaceToken", "nOffset"})
    public static class STU_FACE_IMAGE_GET_IN_PARAM_EX extends Structure {
        public byte[] szFaceToken = new byte[32];
        public int nOffset;

        public static class ByReference extends STU_FACE_IMAGE_GET_IN_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * The caller's buffer, the bytes copied into it from the offset, and the image's length.
     */
    @Structure.FieldOrder({"pBuffer", "nBufferLen", "nRetLen", "nImageLen"})
    public static class STU_FACE_IMAGE_GET_OUT_PARAM_EX extends Structure {
        public Pointer pBuffer;
        public int nBufferLen;
        public int nRetLen;
        public int nImageLen;

        public static class ByReference extends STU_FACE_IMAGE_GET_OUT_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * The face image to describe.
     */
    @Structure.FieldOrder({"szFaceToken"})
    public static class STU_FACE_IMAGE_INFO_GET_IN_PARAM extends Structure {
        public byte[] szFaceToken = new byte[32];

        public static class ByReference extends STU_FACE_IMAGE_INFO_GET_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A face image's details: its person and its length.
     */
    @Structure.FieldOrder({"nPersonID", "nImageLen"})
    public static class STU_FACE_IMAGE_INFO_GET_OUT_PARAM extends Structure {
        public int nPersonID;
        public int nImageLen;

        public static class ByReference extends STU_FACE_IMAGE_INFO_GET_OUT_PARAM implements Structure.ByReference {
        }
    }

    //////////////////// Face search and recognition ////////////////////

    /**
     * Conditions of a person search: a group (0 any), part of a name and a certificate id (empty any).
     */
    @Structure.FieldOrder({"nFindHandle", "nGroupID", "szPersonName", "szCertificateID"})
    public static class STU_FACE_INFO_FIND_IN_PARAM extends Structure {
        public int nFindHandle;
        public int nGroupID;
        public byte[] szPersonName = new byte[64];
        public byte[] szCertificateID = new byte[32];

        public static class ByReference extends STU_FACE_INFO_FIND_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * How many persons match.
     */
    @Structure.FieldOrder({"nTotalCount"})
    public static class STU_FACE_INFO_FIND_OUT_PARAM extends Structure {
        public int nTotalCount;

        public static class ByReference extends STU_FACE_INFO_FIND_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A page of a person search: from nOffset, at most nCount (up to MAX_ONCE_QUERY_PERSON_NUM).
     */
    @Structure.FieldOrder({"nFindHandle", "nOffset", "nCount"})
    public static class STU_FACE_INFO_FIND_RESULT_IN_PARAM extends Structure {
        public int nFindHandle;
        public int nOffset;
        public int nCount;

        public static class ByReference extends STU_FACE_INFO_FIND_RESULT_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A page of matching persons.
     */
    @Structure.FieldOrder({"nRetCount", "stuPersons"})
    public static class STU_FACE_INFO_FIND_RESULT_OUT_PARAM extends Structure {
        public int nRetCount;
        public STU_PERSON_INFO[] stuPersons = (STU_PERSON_INFO[]) new STU_PERSON_INFO().toArray(NetDefs.MAX_ONCE_QUERY_PERSON_NUM);

        public static class ByReference extends STU_FACE_INFO_FIND_RESULT_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A page of matching persons, and how many match in all.
     */
    @Structure.FieldOrder({"nRetCount", "nTotalCount", "stuPersons"})
    public static class STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX extends Structure {
        public int nRetCount;
        public int nTotalCount;
        public STU_PERSON_INFO[] stuPersons = (STU_PERSON_INFO[]) new STU_PERSON_INFO().toArray(NetDefs.MAX_ONCE_QUERY_PERSON_NUM);

        public static class ByReference extends STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX implements Structure.ByReference {
        }
    }

    /**
     * Progress of the feature extraction: face images done of all to do.
     */
    @Structure.FieldOrder({"nTotal", "nDone"})
    public static class STU_FACE_EXTRACT_SCHEDULE_INFO extends Structure {
        public int nTotal;
        public int nDone;

        public static class ByReference extends STU_FACE_EXTRACT_SCHEDULE_INFO implements Structure.ByReference {
        }
    }

    /**
     * A face image's feature (EM_FACE_FEATURE_ENCODE_TYPE); for a failed image, none (nFeatureLen 0).
     */
    @Structure.FieldOrder({"nPersonID", "szFaceToken", "nEncodeType", "nFeatureLen", "szFeature"})
    public static class STU_FACE_EXTRACT_FEATURE_DETAIL extends Structure {
        public int nPersonID;
        public byte[] szFaceToken = new byte[32];
        public int nEncodeType;
        public int nFeatureLen;
        public byte[] szFeature = new byte[NetDefs.MAX_BASE64_FEATURE_LEN];

        public static class ByReference extends STU_FACE_EXTRACT_FEATURE_DETAIL implements Structure.ByReference {
        }
    }

    /**
     * A person (nPersonID unused) to add with a feature (EM_FACE_FEATURE_ENCODE_TYPE), used once committed.
     */
    @Structure.FieldOrder({"stuPerson", "nEncodeType", "nFeatureLen", "szFeature"})
    public static class STU_MULTI_FACE_FEATURE_ADD_IN_PARAM extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();
        public int nEncodeType;
        public int nFeatureLen;
        public byte[] szFeature = new byte[NetDefs.MAX_BASE64_FEATURE_LEN];

        public static class ByReference extends STU_MULTI_FACE_FEATURE_ADD_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The added person's id.
     */
    @Structure.FieldOrder({"nPersonID"})
    public static class STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM extends Structure {
        public int nPersonID;

        public static class ByReference extends STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * One match of a recognition: the person, its closest face image and the similarity, 0 to 100.
     */
    @Structure.FieldOrder({"stuPerson", "szFaceToken", "nSimilarity"})
    public static class STU_FACE_REC_STATIC_DETAIL extends Structure {
        public STU_PERSON_INFO stuPerson = new STU_PERSON_INFO();
        public byte[] szFaceToken = new byte[32];
        public int nSimilarity;

        public static class ByReference extends STU_FACE_REC_STATIC_DETAIL implements Structure.ByReference {
        }
    }

    /**
     * A picture, taken on a channel, to compare with the stored faces.
     */
    @Structure.FieldOrder({"nChannel", "pImage", "nImageLen"})
    public static class STU_FACE_RECOGNIZE_STATIC_IN_PARAM extends Structure {
        public int nChannel;
        public Pointer pImage;
        public int nImageLen;

        public static class ByReference extends STU_FACE_RECOGNIZE_STATIC_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The best matches, most similar first.
     */
    @Structure.FieldOrder({"nResultNum", "stuResults"})
    public static class STU_FACE_RECOGNIZE_STATIC_OUT_PARAM extends Structure {
        public int nResultNum;
        public STU_FACE_REC_STATIC_DETAIL[] stuResults = (STU_FACE_REC_STATIC_DETAIL[]) new STU_FACE_REC_STATIC_DETAIL().toArray(NetDefs.MAX_FACE_REC_STATIC_DETAIL_NUM);

        public static class ByReference extends STU_FACE_RECOGNIZE_STATIC_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * One recognition record: channel, time, best match (person 0: none) and its similarity.
     */
    @Structure.FieldOrder({"nChannel", "stuTime", "nPersonID", "nSimilarity"})
    public static class STU_FACE_REC_REC_INFO extends Structure {
        public int nChannel;
        public STU_TIME stuTime = new STU_TIME();
        public int nPersonID;
        public int nSimilarity;

        public static class ByReference extends STU_FACE_REC_REC_INFO implements Structure.ByReference {
        }
    }

    /**
     * A channel and a time range (both ends included) of recognition records.
     */
    @Structure.FieldOrder({"nFindHandle", "nChannel", "stuStartTime", "stuEndTime"})
    public static class STU_FACE_REC_REC_FIND_IN_PARAM extends Structure {
        public int nFindHandle;
        public int nChannel;
        public STU_TIME stuStartTime = new STU_TIME();
        public STU_TIME stuEndTime = new STU_TIME();

        public static class ByReference extends STU_FACE_REC_REC_FIND_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * How many records match.
     */
    @Structure.FieldOrder({"nTotalCount"})
    public static class STU_FACE_REC_REC_FIND_OUT_PARAM extends Structure {
        public int nTotalCount;

        public static class ByReference extends STU_FACE_REC_REC_FIND_OUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A page of a record search: from nOffset, at most nCount (up to MAX_ONCE_QUERY_FACE_REC_REC_NUM).
     */
    @Structure.FieldOrder({"nFindHandle", "nOffset", "nCount"})
    public static class STU_FACE_REC_REC_FIND_RESULT_IN_PARAM extends Structure {
        public int nFindHandle;
        public int nOffset;
        public int nCount;

        public static class ByReference extends STU_FACE_REC_REC_FIND_RESULT_IN_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A page of records, oldest first.
     */
    @Structure.FieldOrder({"nRetCount", "stuRecords"})
    public static class STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM extends Structure {
        public int nRetCount;
        public STU_FACE_REC_REC_INFO[] stuRecords = (STU_FACE_REC_REC_INFO[]) new STU_FACE_REC_REC_INFO().toArray(NetDefs.MAX_ONCE_QUERY_FACE_REC_REC_NUM);

        public static class ByReference extends STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM implements Structure.ByReference {
        }
    }

    //////////////////// Events and pictures ////////////////////

    /**
     * The channel whose pictures go to the callback.
     */
    @Structure.FieldOrder({"nChannel", "cbAnalyzeDataByPair", "pUserData"})
    public static class STU_LOAD_PIC_BY_PAIR_INPUT_PARAM extends Structure {
        public int nChannel;
        public NetDelegates.fAnalyzeDataByPairCallBack cbAnalyzeDataByPair;
        public Pointer pUserData;

        public static class ByReference extends STU_LOAD_PIC_BY_PAIR_INPUT_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The picture stream to receive.
     */
    @Structure.FieldOrder({"nChannel", "cbNetPicStream", "dwUser"})
    public static class NetPicParamCV1 extends Structure {
        public int nChannel;
        public NetDelegates.fNetPicStreamCallBackCV1 cbNetPicStream;
        public NativeLong dwUser = new NativeLong();

        public static class ByReference extends NetPicParamCV1 implements Structure.ByReference {
        }
    }

    /**
     * How the device takes a snapshot: an EM_SNAPSHOT_FORMAT_TYPE format and a size (0: 320 x 240).
     */
    @Structure.FieldOrder({"nFormat", "nWidth", "nHeight"})
    public static class STU_SNAP_PARAM extends Structure {
        public int nFormat;
        public int nWidth;
        public int nHeight;

        public static class ByReference extends STU_SNAP_PARAM implements Structure.ByReference {
        }
    }

    /**
     * A snapshot that the device took: its number, channel, time and picture length.
     */
    @Structure.FieldOrder({"nSequence", "nChannel", "stuSnapTime", "nPictureLen"})
    public static class STU_SNAPSHOT_INFO extends Structure {
        public int nSequence;
        public int nChannel;
        public STU_TIME stuSnapTime = new STU_TIME();
        public int nPictureLen;

        public static class ByReference extends STU_SNAPSHOT_INFO implements Structure.ByReference {
        }
    }

    /**
     * The snapshot's picture, into the caller's buffer, and its details.
     */
    @Structure.FieldOrder({"pBuffer", "nBufferLen", "stuSnapshot"})
    public static class STU_SNAP_RESULT extends Structure {
        public Pointer pBuffer;
        public int nBufferLen;
        public STU_SNAPSHOT_INFO stuSnapshot = new STU_SNAPSHOT_INFO();

        public static class ByReference extends STU_SNAP_RESULT implements Structure.ByReference {
        }
    }

    /**
     * A time range of snapshots.
     */
    @Structure.FieldOrder({"stuStartTime", "stuEndTime"})
    public static class STU_SNAP_TIME_PARAM extends Structure {
        public STU_TIME stuStartTime = new STU_TIME();
        public STU_TIME stuEndTime = new STU_TIME();

        public static class ByReference extends STU_SNAP_TIME_PARAM implements Structure.ByReference {
        }
    }

    /**
     * The snapshots taken in the time ranges asked, oldest first (the device keeps its last 64).
     */
    @Structure.FieldOrder({"nSnapNum", "stuSnapshots"})
    public static class STU_SNAP_TIME_RESULT extends Structure {
        public int nSnapNum;
        public STU_SNAPSHOT_INFO[] stuSnapshots = (STU_SNAPSHOT_INFO[]) new STU_SNAPSHOT_INFO().toArray(64);

        public static class ByReference extends STU_SNAP_TIME_RESULT implements Structure.ByReference {
        }
    }

    /**
     * An event on the device: its EM_ALARM_EVENT_TYPE kind, channel, time and a short text.
     */
    @Structure.FieldOrder({"nEventType", "nChannel", "stuTime", "szDetail"})
    public static class STU_ALARM_EVENT_INFO extends Structure {
        public int nEventType;
        public int nChannel;
        public STU_TIME stuTime = new STU_TIME();
        public byte[] szDetail = new byte[128];

        public static class ByReference extends STU_ALARM_EVENT_INFO implements Structure.ByReference {
        }
    }

    //////////////////// Control ////////////////////

    /**
     * One door person.
     */
    @Structure.FieldOrder({"szPersonID", "szPersonName"})
    public static class STU_DOOR_PERSON_INFO extends Structure {
        public byte[] szPersonID = new byte[32];
        public byte[] szPersonName = new byte[64];

        public static class ByReference extends STU_DOOR_PERSON_INFO implements Structure.ByReference {
        }
    }

    /**
     * Persons to add in a batch.
     */
    @Structure.FieldOrder({"nPersonNum", "stuPersons"})
    public static class STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM extends Structure {
        public int nPersonNum;
        public STU_DOOR_PERSON_INFO[] stuPersons = (STU_DOOR_PERSON_INFO[]) new STU_DOOR_PERSON_INFO().toArray(NetDefs.MAX_DOOR_MULTI_ADD_PERSON_NUM);

        public static class ByReference extends STU_DOOR_CFG_PERSON_MULTI_ADD_PARAM implements Structure.ByReference {
        }
    }
}
