package sdk.java.lib.netmanager;

/**
 * Limits and error codes of the network SDK.
 */
public class NetDefs {

    /**
     * Evaluates to 260.
     */
    public static final int MAX_PATH = (256 + 4);

    /**
     * Each channel limit below is its own constant, even though they all equal 32. Raising
     * MAX_CHANNEL_NUM does not raise the video, record, alarm, audio or capture limits.
     */
    public static final int MAX_CHANNEL_NUM = 32;
    public static final int MAX_VIDEO_CHANNEL_NUM = 32;
    public static final int MAX_RECORD_CHANNEL_NUM = 32;
    public static final int MAX_ALARM_IN_CHANNEL_NUM = 32;
    public static final int MAX_ALARM_OUT_CHANNEL_NUM = 32;
    public static final int MAX_AUDIO_IN_CHANNEL_NUM = 32;
    public static final int MAX_AUDIO_OUT_CHANNEL_NUM = 32;
    public static final int MAX_CAPTURE_CHANNEL_NUM = 32;
    public static final int MAX_DEVICE_COM_NUM = 8;
    public static final int MAX_NETCARD_NUM = 8;
    public static final int MAX_LOG_AMOUNT = 64;

    // Weekly standard function days
    public static final int WEEK_SECTION = 7;
    // Number of time sections per day
    public static final int TIME_SECTION = 6;

    //Maximum number of self-defined regions in a channel
    public static final int MAX_VIDEO_OSD_CUSTOM_NUM = 6;
    // Maximum number of definable iris type count
    public static final int MAX_IRIS_TYPE_NUM = 6;
    // Maximum number of picture OSD items
    public static final int MAX_CAPS_PICTURE_OSD_NUM = 3;

    // Sub-user account count
    public static final int MAX_DEVICE_USER_ACCOUNT_NUM = 10;
    // Maximum support online user count
    public static final int MAX_DEVICE_ONLINE_USER_NUM = 10;
    // Main stream encode count
    public static final int MAX_MAIN_STREAM_ENCODE_COUNT = 3;
    // Extra stream encode count
    public static final int MAX_EXTRA_STREAM_ENCODE_COUNT = 3;
    // Capture stream encode count
    public static final int MAX_CAPTURE_STREAM_ENCODE_COUNT = 3;
    // The maximum count of polygon vertexs
    public static final int MAX_POLY_POINT_COUNT = 20;
    // Traffic-snapshot maximum group count
    public static final int MAX_SD_TRAFFIC_SETTING_SNAPSHOT_COUNT = 16;

    //Traffic Snapshot Prefabricated Information Maximum Numbers
    public static final int MAX_TRAFFIC_PREPLATE_NAME_NUM = 64;
    // The maximum number of sound various types
    public static final int MAX_AUDIO_ENCODE_COMPRESS_TYPE_COUNT = 64;
    // Voice coding in various formats, the maximum number of configuration options
    public static final int MAX_AUDIO_ENCODE_COMPRESS_ITEM_COUNT = 4;
    //Maximum number of audio stream encoding
    public static final int MAX_AUDIO_STREAM_ENCODE_COUNT = 3;
    // Maximum supported number of LDM channels
    public static final int MAX_LDM_CHANNEL_NUM = 128;
    /**
     * MAX_LANGUAGE_LENGTH (20) is a length and MAX_LANGUAGE_NUM (32) is a count. Swapping them
     * would size a language list to 20 entries.
     */
    public static final int MAX_LANGUAGE_LENGTH = 20;
    public static final int MAX_LANGUAGE_NUM = 32;
    // Maximum number of white/black list items
    public static final int MAX_NET_WB_ITEM_NUM = 50;
    // Maximum number of network memory
    public static final int MAX_NET_STORAGE_ITEM_NUM = 4;
    // Intelligent analysis of scene supported the largest number of
    public static final int MAX_VIDEO_ANALYSE_SCENE_NUM = 32;
    // Maximum supported number of LDM protocol
    public static final int MAX_LDM_PROTOCOL_NUM = 32;
    // Intelligent analysis of scene attribute information supported the largest number
    public static final int MAX_V_REC_TYPE_COUNT = 128;
    // Face information, the maximum number
    public static final int MAX_FACE_REC_INFO_NUM = 5;
    //Maximum number of no-hat cutouts
    public static final int MAX_NOHAT_CUTOUT_NUM = 10;
    //Maximum number of attributes information
    public static final int MAX_FACE_ATTRIBUTE_NUM_CV1 = 256;
    //Maximum number of face information supported configuration cutout map
    public static final int MAX_NET_PIC_STRERAM_FACE_NUM = 1;
    // Maximum number of face group
    public static final int MAX_FACE_GROUP_NUM = 3;
    // Single person can binding the largest number of face images
    public static final int MAX_PERSON_FACE_NUM = 3;
    // Supports the largest number of face image feature values
    public static final int MAX_PERSON_FACE_FEATURE_NUM = 32;
    // Query at one time, support the largest number of person information
    public static final int MAX_ONCE_QUERY_PERSON_NUM = 64;
    // Query at one time, support the largest number of face recognition record
    public static final int MAX_ONCE_QUERY_FACE_REC_REC_NUM = 128;
    // Face recognition for the largest number of configurable results
    public static final int MAX_FACE_REC_RESULT_NUM = 5;
    // Static pictures can support the largest number of face recognition results
    public static final int MAX_FACE_REC_STATIC_DETAIL_NUM = 5;
    // Single images can support the largest number of body extraction results
    public static final int MAX_EXTRACT_FEATURE_DETAIL_NUM = 100;
    // Base64 information, the maximum length supported feature values
    public static final int MAX_BASE64_FEATURE_LEN = 8096;
    // Maximum number of GAT1400 services
    public static final int MAX_GAT1400_SERVICE_NUM = 10;
    // Supports the largest number of relay server
    public static final int MAX_PLAT_YN_RELAY_NUM = 4;
    // Maximum number of whistle calibration areas
    public static final int MAX_ZW_WHISTLE_CALIB_AREA_NUM = 2;
    // Maximum number of points in a whistle calibration area
    public static final int MAX_ZW_WHISTLE_CALIB_AREA_PTS_NUM = 3;
    // Supports floor number
    public static final int MAX_PLAT_YT_ELEVATOR_FLOOR_NUM = 50;
    //Maximum number of Wiegand configurations
    public static final int MAX_WIE_GAND_CFG_NUM = 8;
    // Illuminating equipment supports the largest number of IO port
    public static final int MAX_DEV_PREI_IO_CFG_NUM = 8;
    //Freelance lighting supplements the largest number of support
    public static final int MAX_DEV_SUPPLEMENT_LIGHT_CFG_NUM = 8;
    //Dome lights to supplement the largest number supported by light
    public static final int MAX_PTZ_SUPPLEMENT_LIGHT_CFG_NUM = 8;
    //Dome lights to supplement a group of light support the largest number
    public static final int MAX_PTZ_SUPPLEMENT_LIGHT_DETAIL_NUM = 5;
    //Maximum number of red light constant
    public static final int MAX_SOC_CONSTANT_RED_LAMP_NUM = 10;
    //Maximum number of often lit
    public static final int MAX_SOC_CONSTANT_LAMP_NUM = 10;
    //Intersection of flash lamps configuration Max number of signal lights
    public static final int MAX_TRAFFIC_FLASH_LAMP_NUM = 10;
    //Configure the maximum number of flash lamp strobe signal lights
    public static final int MAX_TRAFFIC_STROBOSCOPIC_LAMP_NUM = 10;
    // Maximum number of intersection of signal timing
    public static final int MAX_TRAFFIC_FLASH_LAMP_TIME_NUM = 10;
    // IO port used to control the flash output supports the largest number
    public static final int MAX_FLASH_LAMP_PORT_NUM = 8;
    // Maximum lanes supported
    public static final int MAX_TRAFFIC_LANE_NUM = 8;
    // Speeding detection section supports the largest number
    public static final int MAX_TRAFFIC_OVERSPEED_SECTION_NUM = 10;
    // Supports the maximum supplement light number
    public static final int MAX_TRAFFIC_FLASH_LIGHT_NUM = 8;
    // Support the number of capture types
    public static final int MAX_TRAFFIC_CAPTURE_NUM = 3;
    //Maximum number of configuration supported red-light violation
    public static final int MAX_FLASH_LIGHT_VIO_CFG_NUM = 128;
    //Relate to configuration algorithm model version
    public static final int MAX_INTELLI_ALGORITHM_VERSION_NUM = 16;
    // Supports the largest number of vehicle detection walkway group
    public static final int MAX_ROAD_CROSSING_DETECT_LANE_MAX_NUM = 8;
    // Device black-and-white list supports the largest number of group
    public static final int MAX_TRAFFIC_PLATE_BWLIST_NUM = 3;
    // Support the largest number of service
    public static final int MAX_CFG_SERVICE_ITEM_NUM = 8;
    //Maximum number of black and white list records
    public static final int MAX_TRAFFIC_BWLIST_RECODE_NUM = 128;

    //1 way video acquisition supports the maximum number of time range
    public static final int MAX_VIDEO_IN_TIME_SECTION_COUNT = 3;
    //1 way video acquisition supports the maximum number of type of configuration
    public static final int MAX_VIDEO_IN_SETTING_TYPE_COUNT = 3;
    //Maximum number of single white balance regional support
    public static final int MAX_VIDEO_IN_WHITE_BALANCE_REGION_COUNT = 10;
    //Automatic exposure single advance support the largest number of zone
    public static final int MAX_VIDEO_IN_AE_ADVANCED_REGION_COUNT = 10;
    //Maximum number of single pair motorized zoom focus support
    public static final int MAX_VIDEO_IN_FOCUS_COUNT = 10;
    //Maximum number of single pair motorized zoom support
    public static final int MAX_VIDEO_IN_ZOOM_COUNT = 10;

    // Maximum PTZ supports the number of channels
    public static final int MAX_PTZ_CHANNEL_NUM = 8;
    // Maximum number of supported presets
    public static final int MAX_PTZ_PRESET_NUM = 300;
    // Maximum number of cruise supports
    public static final int MAX_PTZ_PRESET_TOUR_NUM = 8;
    // Single cruise point of maximum support
    public static final int MAX_PTZ_PRESET_TOUR_NODE_NUM = 32;
    // Maximum number of support mission point
    public static final int MAX_PTZ_SCHEDULE_TASK_NUM = 8;
    // Maximum number of supported automatic scanning
    public static final int MAX_PTZ_AUTO_SCAN_NUM = 32;
    // Maximum number of supported automatic patterns
    public static final int MAX_PTZ_AUTO_PATTERN_NUM = 32;
    // Maximum number of access control groups
    public static final int MAX_DOOR_GROUP_NUM = 16;
    // Maximum number of access time sections
    public static final int MAX_DOOR_TIME_SEC_NUM = 32;
    //Local access time segment can be setting
    public static final int MAX_DOOR_PASS_TIME_NUM = 32;
    // Maximum number of sections in a pass time
    public static final int MAX_DOOR_PASS_TIME_SEC_NUM = 32;
    // Maximum number of group pass times
    public static final int MAX_DOOR_GROUP_PASS_TIME_NUM = 64;
    // Maximum number of persons fetched at one time
    public static final int MAX_DOOR_ONCE_PERSON_GET_NUM = 128;
    // Maximum number of cards fetched at one time
    public static final int MAX_DOOR_ONCE_CARD_GET_NUM = 128;
    // Maximum number of access records fetched at one time
    public static final int MAX_DOOR_ONCE_ACCESS_RECORD_GET_NUM = 128;
    // Maximum number of lines of a custom prompt tip
    public static final int MAX_DOOR_PROMPT_CUSTOM_TIP_LINES = 5;
    // One line can be displayed up to 26
    public static final int MAX_DOOR_PROMPT_CUSTOM_TIP_SIZE = 26;
    // Maximum number of person concession times
    public static final int MAX_DOOR_PERSON_CONCESSION_TIME_SIZE = 6;
    // You can lookup the number of cards to bind the largest group
    public static final int MAX_DOOR_GROUP_FIND_BIND_PERSON_COUNT = 100;
    // Maximum number of persons bound to an access control group
    public static final int MAX_DOOR_GROUP_BIND_PERSON_COUNT = 32;
    // Access control model group supports the number of weekly
    public static final int MAX_DOOR_GROUP_WEEK_PLAN_COUNT = 32;
    // The access control module group supports the number of holiday models
    public static final int MAX_DOOR_GROUP_HOLIDAY_PLAN_COUNT = 16;
    // Access control module support set group number holiday
    public static final int MAX_DOOR_GROUP_HOLIDAY_COUNT = 32;
    // Maximum number of persons added at one time
    public static final int MAX_DOOR_MULTI_ADD_PERSON_NUM = 100;
    // Maximum number of cards added at one time
    public static final int MAX_DOOR_MULTI_ADD_CARD_NUM = 3;
    // Set up the largest number of access control ads supporting documents
    public static final int MAX_DOOR_ADVERTISING_FILE_COUNT = 50;
    // Play large support set access control module group ad number
    public static final int MAX_DOOR_ADVERTISING_PLAY_FILE_COUNT = 50;
    // Access to the authorization settings the largest number of sets
    public static final int MAX_DOOR_GLOBAL_SETTING_NUM = 5;
    // Device supported maximum number of standby advertising files
    public static final int MAX_DOOR_STANDBY_FILE_COUNT = 10;
    // The upper limit of the number of filter files
    public static final int MAX_FILE_FILTER_COUNT = 10;
    // 路由拔号 最多支持4个配置
    public static final int MAX_MOBILE_WIRELESS_PPP_CFG_COUINT = 4;

    //////////////////////// Smart Warehouse ////////////////////////
    // Support the largest number of access regional scope the pallet number
    public static final int MAX_GOODS_SHELVE_COUNT = 5;
    // Number of container rows
    public static final int MAX_GOODS_CONTAINER_ROW_COUNT = 5;
    // Number of container columns
    public static final int MAX_GOODS_CONTAINER_COLUMN_COUNT = 5;
    // 该托盘支持放置最大货柜的数量
    public static final int MAX_GOODS_CONTAINER_COUNT = (MAX_GOODS_CONTAINER_ROW_COUNT * MAX_GOODS_CONTAINER_COLUMN_COUNT);
    // 货柜支持 货物的最大数量
    public static final int MAX_GOODS_IN_CONTAINER_COUNT = 5;
    // 未按区域进行放置的货物
    public static final int MAX_GOODS_OUT_OF_REGION_COUNT = 8;

    /////////////////////////////////////////////////组件错误码///////////////////////////////////
    // 将错误码转换为组件错误码
    public static int GetComponentErrorCode(int err) { return (0x10 << 12) | err; }

    /**
     * Component codes are 0x10 << 12 = 0x10000 ORed with a low part. This unknown code is
     * therefore 65536, and COMP_ERR_NOT_LOGIN_YET is 0x10005. The low part must stay below 0x10000
     * because the family prefixes share bits: 0x10000 | 0x20000 gives 0x30000, which is the
     * control family's unknown code. Low part 0 means unknown in this family and in the RPC,
     * control, NETFAMILY and media families. The snap upload, cloud, face, access and storage
     * families put their unknown code at 1, so low part 0 does not mean unknown everywhere.
     */
    public static final int COMP_ERR_UNKNOWN = GetComponentErrorCode(0x0000);
    // The expected interface was not found in the component object
    public static final int COMP_ERR_INTERFACE_NOT_FOUND = GetComponentErrorCode(0x0001);
    // Object not found in creating the component
    public static final int COMP_ERR_CLASS_NOT_FOUND = GetComponentErrorCode(0x0002);
    // Client not found
    public static final int COMP_ERR_CLIENT_NOT_FOUND = GetComponentErrorCode(0x0003);
    // Client does not exist
    public static final int COMP_ERR_CLIENT_NOT_EXIST = GetComponentErrorCode(0x0004);
    // Plaese login first
    public static final int COMP_ERR_NOT_LOGIN_YET = GetComponentErrorCode(0x0005);
    // Has been logged in or being logging in
    public static final int COMP_ERR_TRYING_LOGIN = GetComponentErrorCode(0x0006);
    // Username does not exist
    public static final int COMP_ERR_USRNAME_NOT_VALID = GetComponentErrorCode(0x0007);
    // Password mismatch
    public static final int COMP_ERR_PASSWORD_NOT_VALID = GetComponentErrorCode(0x0008);
    // Peer has been blocked, service expired
    public static final int COMP_ERR_PEER_HAS_BEEN_BLOCKED = GetComponentErrorCode(0x0009);
    // Peer in the black list (IP, phone or account)
    public static final int COMP_ERR_PEER_IN_BLACK_LIST = GetComponentErrorCode(0x000A);
    // Same user has been logined
    public static final int COMP_ERR_USERNAME_HAS_BEEN_USED = GetComponentErrorCode(0x000B);
    // Too many connections
    public static final int COMP_ERR_TOO_MANY_CONNECTS = GetComponentErrorCode(0x000C);
    // Have no permission
    public static final int COMP_ERR_HAS_NO_AUTHORITY = GetComponentErrorCode(0x000D);
    // Failed to create object obj
    public static final int COMP_ERR_CREATE_OBJ_FAILED = GetComponentErrorCode(0x000E);
    // Failed to create instance
    public static final int COMP_ERR_Get_INSTANCE_FAILED = GetComponentErrorCode(0x001F);
    // Login challenge (authentication, resists replay attack)
    public static final int COMP_ERR_LOGIN_CHALLENGE = GetComponentErrorCode(0x0010);
    // Operation has not implemented yet.
    public static final int COMP_ERR_UNIMPLEMENTED_OPERATION = GetComponentErrorCode(0x0011);
    // Login Blocked
    public static final int COMP_ERR_ACCOUNT_HAS_BEEN_BLOCKED = GetComponentErrorCode(0x0012);
    // Failed to create connection
    public static final int COMP_ERR_LOGIN_CONNECT_FAILED = GetComponentErrorCode(0x0013);
    // Login timeout
    public static final int COMP_ERR_LOGIN_TIMEOUT = GetComponentErrorCode(0x0014);
    // Login failed
    public static final int COMP_ERR_LOGIN_FAILURE = GetComponentErrorCode(0x0015);
    // usename or password is wrong
    public static final int COMP_ERR_USER_OR_PWD_NOT_VALID = GetComponentErrorCode(0x0016);
    // Device hasn't been initialed
    public static final int COMP_ERR_DEV_HAS_NOT_INIT = GetComponentErrorCode(0x0017);
    // 需要修改默认admin密码
    public static final int COMP_ERR_NEED_MODIFY_ADMIN_PWD = GetComponentErrorCode(0x0018);




    ////////////////////////////////////////////////RPC错误码///////////////////////////////////////////////
    //将错误码转换为RPC错误码
    public static int GetRPCErrorCode(int err) { return (0x20 << 12) | err; }

    /**
     * RPC codes use the prefix 0x20 << 12 = 0x20000, so this code is 131072 and the network error
     * below is 0x20008, or 131080.
     */
    public static final int RPC_FRAME_ERR_UNKNOW_ERR = GetRPCErrorCode(0x0000);
    public static final int RPC_FRAME_ERR_PARSE_ERR = GetRPCErrorCode(0x0001);		//解析json格式错误
    public static final int RPC_FRAME_ERR_INVALID_REQUEST = GetRPCErrorCode(0x0002);	//请求内容错误，如：版本号、对象等
    public static final int RPC_FRAME_ERR_METHOD_NOT_FOUND = GetRPCErrorCode(0x0003);	//request请求方法不支持
    public static final int RPC_FRAME_ERR_INVALID_PARAM = GetRPCErrorCode(0x0004);		//参数错误 请求失败
    public static final int RPC_FRAME_ERR_INTERNAL_ERR = GetRPCErrorCode(0x0005);		//内部错误
    public static final int RPC_FRAME_ERR_REQUEST_TIMEOUT = GetRPCErrorCode(0x0006);	//RPC请求超时
    public static final int RPC_FRAME_ERR_KEEP_ALIVE_FAILED = GetRPCErrorCode(0x0007);// RPC会话保活失败
    public static final int RPC_FRAME_ERR_NETWORK_ERR = GetRPCErrorCode(0x0008);     //网络错误


    ////////////////////////////////////////////////控制错误码///////////////////////////////////////////////
    //将错误码转换为控制错误码
    public static int GetCtrlErrorCode(int err) { return (0x30 << 12) | err; }
    /**
     * Control codes use the prefix 0x30 << 12 = 0x30000, so this unknown code is 196608. That
     * prefix is the component and RPC prefixes ORed together, so an oversized low part in either
     * of those families lands in this range.
     */
    public static final int CONTROL_ERR_UNKNOWN	= GetCtrlErrorCode(0x0000);//未知错误
    public static final int CONTROL_ERR_OBJ_NONE = GetCtrlErrorCode(0x0001);		// 不存在该对象
    public static final int CONTROL_ERR_OBJ_NOT_VALID = GetCtrlErrorCode(0x0002);	// 非法或错误对象
    public static final int CONTROL_ERR_OBJ_IN_USE = GetCtrlErrorCode(0x0003);		// 对象正在使用中
    public static final int CONTROL_ERR_SUBSET_OVERLAP = GetCtrlErrorCode(0x0004);	// 子集部分不能与全集部分重叠
    public static final int CONTROL_ERR_INDEX_OVERLAP = GetCtrlErrorCode(0x0005);	// 组中已存在相同索引号的成员

    //Used for account error
    public static final int CONTROL_ERR_RESERVE_ACCOUNT = GetCtrlErrorCode(0x0006);		// 保留账号不允许改动
    /**
     * Account errors continue the control family's low parts, so this code is 0x30007, or 196615.
     */
    public static final int CONTROL_ERR_TOO_MANY_GROUP = GetCtrlErrorCode(0x0007);		// 用户组数达到上限,无法创建
    public static final int CONTROL_ERR_TOO_MANY_USER	= GetCtrlErrorCode(0x0008);		// 用户数达到上限
    public static final int CONTROL_ERR_USER_NOT_EXIST = GetCtrlErrorCode(0x0009);		// 用户名不存在
    public static final int CONTROL_ERR_PASSWORD_NOT_MATCH = GetCtrlErrorCode(0x000A);	// 密码不匹配
    public static final int CONTROL_ERR_UNKNOWN_PASSWORD_TYPE = GetCtrlErrorCode(0x000B);// 未知密码类型
    /**
     * Low part 0x000C is not assigned between the unknown-password-type and save-config codes.
     * Later gaps follow too (0x19, 0x20 to 0x26, 0x28, 0x2A, 0x2B), so a code cannot be worked out
     * by counting lines; read its literal.
     */
    public static final int CONTROL_ERR_SAVE_CONFIG_FAILED = GetCtrlErrorCode(0x000D);	// 保存配置失败
    public static final int CONTROL_ERR_CONFIG_NOT_EXIST = GetCtrlErrorCode(0x000E);	// 配置不存在
    //该命令在该设备上不支持
    public static final int CONTROL_ERR_CAPS_UNSUPPORTED = GetCtrlErrorCode(0x000F);	// 配置不支持

    //配置受限
    public static final int CONTROL_ERR_VALIDATE_FAILED = GetCtrlErrorCode(0x0010);
    //没有语言文件
    public static final int CONTROL_ERR_NO_LANGUAGE = GetCtrlErrorCode(0x0011);
    //加载语言文件失败
    public static final int CONTROL_ERR_LANGUAGE_FILE_LOAD = GetCtrlErrorCode(0x0012);
    //语言文件非法
    public static final int CONTROL_ERR_LANGUAGE_FILE_NO_UTF8 = GetCtrlErrorCode(0x0013);
    //语言文件不是Json格式文件
    public static final int CONTROL_ERR_LANGUAGE_FILE_NO_JSON = GetCtrlErrorCode(0x0014);
    //不支持的语言类型
    public static final int CONTROL_ERR_LANGUAGE_UNSUPPORTED = GetCtrlErrorCode(0x0015);
    //Log Database Open Error
    public static final int CONTROL_ERR_LOG_DATABASE_NOT_OPEN = GetCtrlErrorCode(0x0016);
    //Log find token invalid
    public static final int CONTROL_ERR_INVALID_LOG_FIND_TOKEN = GetCtrlErrorCode(0x0017);
    //Invalid updater file
    public static final int CONTROL_ERR_INVALID_UPGRADE_FILE = GetCtrlErrorCode(0x0018);
    //当前升级状态下该命令未被支持
    public static final int CONTROL_ERR_FAIL_ON_UPGRADE_STATE = GetCtrlErrorCode(0x001A);
    //找不到用于升级的安装包
    public static final int CONTROL_ERR_NO_PACKET_FOR_UPGRADE = GetCtrlErrorCode(0x001B);
    //正在引进升级文件
    public static final int CONTROL_ERR_UPDATER_FILE_IMPORTING = GetCtrlErrorCode(0x001C);
    //升级参数不合法
    public static final int CONTROL_ERR_UPDATER_PARAMS_INVALID = GetCtrlErrorCode(0x001D);
    //打开升级文件失败
    public static final int CONTROL_ERR_UPDATER_OPEN_FILE_FAILED = GetCtrlErrorCode(0x001E);
    //获取升级文件路径失败
    public static final int CONTROL_ERR_UPDATER_Get_FILE_FAILED = GetCtrlErrorCode(0x001F);
    //错误的参数
    public static final int CONTROL_ERR_INVALID_PARAM = GetCtrlErrorCode(0x0027);
    //鉴权失败
    public static final int CONTROL_ERR_AUTH_CHECK_FAILURE = GetCtrlErrorCode(0x0029);
    //密码非法
    public static final int CONTROL_ERR_PWD_INVALID = GetCtrlErrorCode(0x002C);

    ////////////////////////////////////////////////Web应用错误码///////////////////////////////////////////////
    //将错误码转换为Web应用错误码
    public static int GetNetAppErrorCode(int err) { return (0x40 << 12) | err; }

    //HttpSession校验失败
    public static final int WEB_ERR_SESSION_INVALID	= GetNetAppErrorCode(0x0000);



    ////////////////////////////////////////////////NETFAMILY错误码///////////////////////////////////////////////
    //将错误码转换为NETFAMILY错误码
    public static int GetNetFamilyErrorCode(int err) { return (0x50 << 12) | err; }

    /**
     * The NETFAMILY prefix is 0x50 << 12 = 0x50000, so this code is 327680 and the WLAN
     * stop-connect code is 0x50003.
     */
    public static final int NET_FAMILY_ERR_UNKNOWN = GetNetFamilyErrorCode(0x0000);
    //wlan密码错误
    public static final int NET_FAMILY_ERR_WLAN_PWD_INVALID = GetNetFamilyErrorCode(0x0001);
    //wlan连接阻塞超时
    public static final int NET_FAMILY_ERR_WLAN_CONNECT_TIMEOUT = GetNetFamilyErrorCode(0x0002);
    //wlan停止连接
    public static final int NET_FAMILY_ERR_WLAN_STOP_CONNECT	= GetNetFamilyErrorCode(0x0003);


    ////////////////////////////////////////////////媒体错误码///////////////////////////////////////////////
    //将错误码转换为媒体错误码
    public static int GetMediaErrorCode(int err) { return (0x60 << 12) | err; }
    /**
     * The media prefix 0x60 << 12 = 0x60000 gives 393216 here, and the Mjpeg record code is
     * 0x60001.
     */
    public static final int MEDIA_ERR_UNKNOWN = GetMediaErrorCode(0x0000);
    //Mjpeg不支持录像
    public static final int MEDIA_ERR_RECORD_MJPEG	= GetMediaErrorCode(0x0001);
    //Do not record immediately by chn when stream disabled
    public static final int MEDIA_ERR_RECORD_STREAM_DISABLE	= GetMediaErrorCode(0x0002);
    //Out of audio decode obj num
    public static final int MEDIA_ERR_OUT_OF_AUDIO_DECODE_OBJ_NUM = GetMediaErrorCode(0x0003);


    ////////////////////////////////////////////////抓拍上传错误码///////////////////////////////////////////////
    //将错误码转换为抓拍上传错误码
    public static int GetSnapUploadErrorCode(int err) { return (0x70 << 12) | err; }
    //未知错误
    public static final int SNAP_UPLOAD_ERR_UNKNOWN	= GetSnapUploadErrorCode(0x0001);
    //地址非法
    public static final int SNAP_UPLOAD_ERR_ADDR_NOT_PERMIT	= GetSnapUploadErrorCode(0x0002);
    //订阅过的不允许再订
    public static final int SNAP_UPLOAD_ERR_SUBSCRIBE_AGAIN	= GetSnapUploadErrorCode(0x0003);
    //未订阅过的不允许退订
    public static final int SNAP_UPLOAD_ERR_UNSUBSCRIBE_AGAIN	= GetSnapUploadErrorCode(0x0004);

    ////////////////////////////////////////////////云服务错误码///////////////////////////////////////////////
    //将错误码转换为云服务错误码
    public static int GetRayingCloudSvrErrorCode(int err) { return (0x80 << 12) | err; }
    //未知错误
    public static final int RY_CLOUD_SVR_ERR_UNKNOWN = GetRayingCloudSvrErrorCode(0x0001);



    ////////////////////////////////////////////////Face Error///////////////////////////////////////////////
    //Error Head
    public static int GetFaceErrorCode(int err) { return (0x90 << 12) | err; }

    //未知
    public static final int FACE_ERR_UNKNOWN = GetFaceErrorCode(0x0001);
    //人脸分组名称冲突
    public static final int FACE_ERR_GROUP_NAME_CONFLICT = GetFaceErrorCode(0x0002);
    //人脸分组别名冲突
    public static final int FACE_ERR_GROUP_ALIAS_CONFLICT = GetFaceErrorCode(0x0003);
    //人脸分组GUID冲突
    public static final int FACE_ERR_GROUP_GUID_CONFLICT = GetFaceErrorCode(0x0004);
    //超过人脸分组上限
    public static final int FACE_ERR_GROUP_NUM = GetFaceErrorCode(0x0005);
    //人员姓名冲突
    public static final int FACE_ERR_PERSON_NAME_CONFLICT = GetFaceErrorCode(0x0006);
    //人员证件ID冲突
    public static final int FACE_ERR_PERSON_CERTID_CONFLICT = GetFaceErrorCode(0x0007);
    //FaceToken冲突
    public static final int FACE_ERR_FACETOKEN_CONFLICT = GetFaceErrorCode(0x0008);
    //人脸图片已绑定其他人
    public static final int FACE_ERR_FACEIMAGE_BIND = GetFaceErrorCode(0x0009);
    //超过人脸图片上限
    public static final int FACE_ERR_FACEIMAGE_NUM = GetFaceErrorCode(0x000a);
    //超过该人员的人脸图片上限
    public static final int FACE_ERR_PERSON_FACEIMAGE_NUM = GetFaceErrorCode(0x000b);
    //该人员需要解绑的人脸图片超过上限
    public static final int FACE_ERR_PERSON_FACEIMAGE_OVERFLOW = GetFaceErrorCode(0x000c);
    //人脸图片为空
    public static final int FACE_ERR_FACEIMAGE_EMPTY = GetFaceErrorCode(0x000d);
    //人员不存在
    public static final int FACE_ERR_PERSON_NOT_EXIST = GetFaceErrorCode(0x000e);
    //人脸图片不存在
    public static final int FACE_ERR_FACEIMAGE_NOT_EXIST = GetFaceErrorCode(0x000f);
    //人脸图片已存在
    public static final int FACE_ERR_FACEIMAGE_ALREADY_EXIST = GetFaceErrorCode(0x0010);
    //人脸图片未检测到人脸
    public static final int FACE_ERR_FACEIMAGE_NO_FACE = GetFaceErrorCode(0x0011);
    //人脸图片质量低
    public static final int FACE_ERR_FACEIMAGE_LOW_QUALITY = GetFaceErrorCode(0x0012);
    //人脸分组不存在
    public static final int FACE_ERR_GROUP_NOT_EXIST = GetFaceErrorCode(0x0013);
    //人脸图片超过图片大小限制
    public static final int FACE_ERR_FACEIMAGE_TOO_LARGE = GetFaceErrorCode(0x0014);
    //人脸服务繁忙
    public static final int FACE_ERR_SYSTEM_BUSY = GetFaceErrorCode(0x0015);
    //未知人脸算法错误
    public static final int FACE_ERR_ALG_UNKNOWN = GetFaceErrorCode(0x0016);
    //人脸算法模型版本不匹配
    public static final int FACE_ERR_ALG_MODEL_VERSION_NO_MATCH = GetFaceErrorCode(0x0017);
    //人脸分组与指定分组冲突
    public static final int FACE_ERR_FACEGROUP_CONFLICT = GetFaceErrorCode(0x0018);
    //人脸框数目太多
    public static final int FACE_ERR_FACE_COUNT_TOO_MUCH = GetFaceErrorCode(0x0019);
    //人脸图片格式不支持
    public static final int FACE_ERR_FACE_IMAGE_FORMAT_UNSUPPORT = GetFaceErrorCode(0x001a);
    //人脸角度异常
    public static final int FACE_ERR_FACE_IMAGE_ANGLE = GetFaceErrorCode(0x001b);
    //人脸尺寸太小
    public static final int FACE_ERR_FACE_IMAGE_FACE_SIZE = GetFaceErrorCode(0x001c);
    //人脸图片模糊
    public static final int FACE_ERR_FACE_IMAGE_FACE_BLUR = GetFaceErrorCode(0x001d);

    ////////////////////////////////////////////////Access Control Application Error///////////////////////////////////////////////
    // 门禁应用错误码
    public static int GetAccAppErrorCode(int err) { return (0xa0 << 12) | err; }

    // 未知错误
    public static final int ACCESS_APP_ERR_UNKNOWN = GetAccAppErrorCode(0x0001);
    // 未找到组
    public static final int ACCESS_APP_ERR_GROUP_NOT_FOUND = GetAccAppErrorCode(0x0002);
    // 添加人脸库对象出错
    public static final int ACCESS_APP_ERR_CREATE_FACE_OWNER = GetAccAppErrorCode(0x0003);
    // 移除人脸库对象出错
    public static final int ACCESS_APP_ERR_REMOVE_FACE_OWNER = GetAccAppErrorCode(0x0004);
    // id已存在
    public static final int ACCESS_APP_ERR_ID_ALREADY_EXIST= GetAccAppErrorCode(0x0005);
    // 条件错误
    public static final int ACCESS_APP_ERR_CONDITION = GetAccAppErrorCode(0x0006);
    // 添加的人员总数已满
    public static final int ACCESS_APP_ERR_TOTAL_PERSON_NUM_FULL = GetAccAppErrorCode(0x0007);
    ////////////////////////////////////////////////Storage Error///////////////////////////////////////////////
    //Error Head
    public static int GetStorageErrorCode(int err) { return (0xb0 << 12) | err; }

    //未知
    public static final int STORAGE_ERR_UNKNOWN = GetStorageErrorCode(0x0001);
    //文件未找到
    public static final int STORAGE_ERR_FILE_NOT_FOUND = GetStorageErrorCode(0x0002);



    /////////////////////////////////////////////SDK错误码///////////////////////////
    public static final int NET_NOERR = 0;
    /**
     * NET_ERR_UNKNOWN is a bare -1 and is not built with GetErrorCode, so it carries no 0xEC
     * prefix and never equals any NET_ERR_* code below. Those codes are negative as well. 0xec <<
     * 24 overflows int to 0xEC000000, which is -335544320, so NET_ERR_INVALID_HANDLE (low part 1)
     * is -335544319. A sign test therefore separates the SDK codes and -1 from the positive module
     * codes above, but cannot tell an SDK code from -1. GetErrorCode ORs the low part into the
     * prefix, so the low part must stay below 0x1000000 or it would change the 0xEC byte.
     */
    public static final int NET_ERR_UNKNOWN= -1;
    //将错误码转换为SDK错误码
    public static int GetErrorCode(int err) { return (0xec << 24) | err; }
    //无效的句柄
    public static final int NET_ERR_INVALID_HANDLE	= GetErrorCode(0x0000001);
    //操作系统错误
    public static final int NET_ERR_SYS	= GetErrorCode(0x0000002);
    //网络错误
    public static final int NET_ERR_NETWORK	= GetErrorCode(0x0000003);
    //协议错误
    public static final int NET_ERR_PROTOCOL = GetErrorCode(0x0000004);
    //初始化错误
    public static final int NET_ERR_INIT	= GetErrorCode(0x0000005);
    //未初始化
    public static final int NET_ERR_UNINIT = GetErrorCode(0x0000006);
    //未初始化
    public static final int NET_ERR_NO_INIT	= GetErrorCode(0x0000007);
    //未授权
    public static final int NET_ERR_NOT_AUTHORIZED	= GetErrorCode(0x0000008);
    //非法参数
    public static final int NET_ERR_ILLEGAL_PARAM	= GetErrorCode(0x0000009);
    //渲染过程中打开
    public static final int NET_ERR_RENDER_OPEN	= GetErrorCode(0x000000A);
    //打开通道失败
    public static final int NET_ERR_OPEN_CHANNEL	= GetErrorCode(0x000000B);
    //关闭通道失败
    public static final int NET_ERR_CLOSE_CHANNEL	= GetErrorCode(0x000000C);
    //无效的通道
    public static final int NET_ERR_INVALID_CHANNEL	= GetErrorCode(0x000000D);
    //打开解码通道失败
    public static final int NET_ERR_DEC_OPEN	= GetErrorCode(0x000000E);
    //关闭解码通道失败
    public static final int NET_ERR_DEC_CLOSE	= GetErrorCode(0x000000F);
    //实时数据已经存储
    public static final int NET_ERR_REAL_DATA_ALREADY_SAVED	= GetErrorCode(0x0000010);
    //数据没有存储
    public static final int NET_ERR_REAL_DATA_NOT_SAVED	= GetErrorCode(0x0000011);
    //打开文件出错
    public static final int NET_ERR_OPEN_FILE = GetErrorCode(0x0000012);
    //参数校验错误 用于协议数据校验
    public static final int NET_ERR_RETURN_VERIFY	= GetErrorCode(0x0000013);
    //预设的缓存不足
    public static final int NET_ERR_BUFFER_NOT_ENOUGH = GetErrorCode(0x0000014);
    //不支持或不支持当前配置
    public static final int NET_ERR_NOT_SUPPORT	= GetErrorCode(0x0000015);
    //没有找到录像
    public static final int NET_ERR_RECORD_NOT_FOUND = GetErrorCode(0x0000016);
    //用于操作的对象忙
    public static final int NET_ERR_BUSY	= GetErrorCode(0x0000017);
    //没有对讲在进行
    public static final int NET_ERR_NO_TALK_CHANNEL	= GetErrorCode(0x0000018);
    //没有音频功能
    public static final int NET_ERR_NO_AUDIO	= GetErrorCode(0x0000019);
    //下载录像文件已经完成
    public static final int NET_ERR_DOWNLOAD_END	= GetErrorCode(0x000001A);
    //查询记录为空
    public static final int NET_ERR_EMPTY_LIST	= GetErrorCode(0x000001B);
    //音频编码未初始化
    public static final int NET_ERR_AUDIO_ENCODE_NOT_INIT	= GetErrorCode(0x000001C);
    //数据包过大
    public static final int NET_ERR_DATA_TOO_LONG	= GetErrorCode(0x000001D);
    //操作该功能不支持
    public static final int NET_ERR_OPT_NOT_SUPPORT	= GetErrorCode(0x000001E);
    //申请资源不足
    public static final int NET_ERR_RESOURCE_NOT_ENOUGH	= GetErrorCode(0x000001F);
    //服务端已经开启
    public static final int NET_ERR_SERVER_STARTED	= GetErrorCode(0x0000020);
    //服务端未启动
    public static final int NET_ERR_SERVER_STOPPED	= GetErrorCode(0x0000021);
    //在线申请序列号错误
    public static final int NET_ERR_INPUT_SERIAL	= GetErrorCode(0x0000022);
    //查询硬盘信息失败
    public static final int NET_ERR_QUERY_DISK_INFO	= GetErrorCode(0x0000023);
    //用户密码尝试登录次数上限
    public static final int NET_ERR_USER_PWD_TRYTIME	= GetErrorCode(0x0000024);
    //不支持分区目录操作
    public static final int NET_ERR_NOT_SUPPORT_SUB_PARTITION	= GetErrorCode(0x0000025);
    //查询DDNS主机失败
    public static final int NET_ERR_GET_AUTO_REG_SERVER	= GetErrorCode(0x0000026);
    //控制AutoRegister外部应用启动失败
    public static final int NET_ERR_CONTROL_AUTO_REGISTER	= GetErrorCode(0x0000027);
    //停止自动注册连接
    public static final int NET_ERR_DISCONNECT_AUTO_REGISTER	= GetErrorCode(0x0000028);
    //连接服务失败
    public static final int NET_ERR_CONNECT_FAIL	= GetErrorCode(0x0000029);
    //GPS序列端口未授权
    public static final int NET_ERR_QUERY_SERIAL_PORT	= GetErrorCode(0x000002A);
    //无用户登录
    public static final int NET_ERR_LOGOUT	= GetErrorCode(0x000002B);
    //等待设备返回数据超时
    public static final int NET_ERR_GET_REQUEST_DATA	= GetErrorCode(0x000002C);
    //MAC验证不通过
    public static final int NET_ERR_MAC_VALIDATE	= GetErrorCode(0x000002D);
    //获得服务器实例失败
    public static final int NET_ERR_GET_SERVER_INSTANCE	= GetErrorCode(0x000002E);
    //JSON 部分请求错误
    public static final int NET_ERR_JSON_REQUEST	= GetErrorCode(0x000002F);
    //JSON 部分回复错误
    public static final int NET_ERR_JSON_RESPONSE	= GetErrorCode(0x0000030);
    //升级数据版本不匹配
    public static final int NET_ERR_VERSION_HIGHER	= GetErrorCode(0x0000031);
    //升级时保存数据空间不足
    public static final int NET_ERR_SPARE_NO_CAPACITY	= GetErrorCode(0x0000032);
    //该通道正在写入
    public static final int NET_ERR_DISPLAY_SOURCE_OCCUPPIED	= GetErrorCode(0x0000033);
    //被遥控器遥控
    public static final int NET_ERR_REAVE	= GetErrorCode(0x0000034);
    //网络信号无效
    public static final int NET_ERR_NET_FORBID	= GetErrorCode(0x0000035);
    //操作超时
    public static final int NET_ERR_OPERATE_OVERTIME	= GetErrorCode(0x0000036);
    //输入密码错误
    public static final int NET_ERR_SENIOR_VALIDATE_FAIL = GetErrorCode(0x00000037);
    //设备登录, 从参数中获取不到设备id, 或者不存在, 设备登陆不成功
    public static final int NET_ERR_DEVICE_ID_NOT_EXIST	= GetErrorCode(0x0000038);
    //设备登录, 加载代理dll失败
    public static final int NET_ERR_PROXY_DLL_LOAD	= GetErrorCode(0x0000039);
    //设备登录, 非法参数
    public static final int NET_ERR_PROXY_ILLEGAL_PARAM	= GetErrorCode(0x000003a);
    //设备登录, 非法以句柄
    public static final int NET_ERR_PROXY_INVALID_HANDLE = GetErrorCode(0x000003b);
    //设备登录, 登录设备失败
    public static final int NET_ERR_PROXY_LOGIN_DEVICE	= GetErrorCode(0x000003c);
    //设备登录, 开启服务管道失败
    public static final int NET_ERR_PROXY_START_SERVER	= GetErrorCode(0x000003d);
    //发言请求得不到允许
    public static final int NET_ERR_SPEAK_FAIL	= GetErrorCode(0x000003e);
    //当转录备份时CDROM还未准备好
    public static final int NET_ERR_CD_NOT_READY	= GetErrorCode(0x000003f);
    // 目录不存在
    public static final int NET_ERR_DIR_NOT_EXIST	= GetErrorCode(0x0000040);

    //不支持的分割模式
    public static final int NET_ERR_SPLIT_MODE_NOT_SUPPORT = GetErrorCode(0x0000041);
    //直接上墙窗口序号错误，超出当前屏的窗口数目
    public static final int NET_ERR_OPEN_WND_PARAM	= GetErrorCode(0x0000042);
    //视频墙输入资源个数受限, 超过设置的当前屏可开窗口数目最大值，开窗失败
    public static final int NET_ERR_LIMITED_WND_COUNT = GetErrorCode(0x0000043);
    //请求不匹配
    public static final int NET_ERR_REQUEST_NOT_MATCH	= GetErrorCode(0x0000044);
    //升级异常
    public static final int NET_ERR_UPGRADE_FAIL	= GetErrorCode(0x0000045);
    //未找到目标设备
    public static final int NET_ERR_NO_TARGET_DEVICE	= GetErrorCode(0x0000046);
    //没有验证平台账户
    public static final int NET_ERR_NO_VERIFY_DEVICE	= GetErrorCode(0x0000047);
    //级联操作未被授权
    public static final int NET_ERR_CASCADE_NO_AUTHORIZED	= GetErrorCode(0x0000048);
    //较低的优先级
    public static final int NET_ERR_LOW_PRIORITY	= GetErrorCode(0x0000049);
    //远程请求超时
    public static final int NET_ERR_REMOTE_REQUEST_TIMEOUT	= GetErrorCode(0x000004a);
    //输入源超过上限
    public static final int NET_ERR_LIMITED_INPUT_SOURCE	= GetErrorCode(0x000004b);
    //设置日志打印失败
    public static final int NET_ERR_SET_LOG_PRINT	= GetErrorCode(0x000004c);
    //输入的数据buffer大小有问题
    public static final int NET_ERR_PARAM_SIZE	= GetErrorCode(0x000004d);
    //超过设备最大可支持的电视墙个数
    public static final int NET_ERR_LIMITED_MONITOR_WALL_COUNT = GetErrorCode(0x000004e);
    //文件访问出错
    public static final int NET_ERR_ACCESS_FILE	= GetErrorCode(0x000004f);
    //设备状态为忙
    public static final int NET_ERR_DEVICE_STATUS_BUSY	= GetErrorCode(0x0000050);
    //控制解码器轮巡失败
    public static final int NET_ERR_CTRL_DECODER_TOUR	= GetErrorCode(0x0000051);
    //分组支持数量超过上限
    public static final int NET_ERR_GROUP_SUPPORT_NUM_EXCEED = GetErrorCode(0x0000052);
    //用户支持数量超过上限
    public static final int NET_ERR_USER_SUPPORT_NUM_EXCEED = GetErrorCode(0x0000053);
    //配置文件不存在
    public static final int NET_ERR_FILE_NOT_FOUND	= GetErrorCode(0x0000054);
    //认证用的不支持
    public static final int NET_ERR_NOT_SUPPORT_ENC_CALL = GetErrorCode(0x0000055);
    //配置文件夹不存在
    public static final int NET_ERR_FOLDER_NOT_FOUND	= GetErrorCode(0x0000056);
    //编码失败
    public static final int NET_ERR_BASE64_ENCODE	= GetErrorCode(0x0000060);
    //解码失败
    public static final int NET_ERR_BASE64_DECODE	= GetErrorCode(0x0000061);
    //编码失败
    public static final int NET_ERR_BASE16_ENCODE	= GetErrorCode(0x0000062);
    //解码失败
    public static final int NET_ERR_BASE16_DECODE	= GetErrorCode(0x0000063);
    //Memory alloc failed
    public static final int NET_ERR_MEMORY			= GetErrorCode(0x0000064);
    //Json parse failed
    public static final int NET_ERR_JSON_PARSE		= GetErrorCode(0x0000065);


    //配置文件不存在
    public static final int NET_ERR_LOCAL_FILE_NOT_EXIST = GetErrorCode(0x0000078);
    //访问文件错误
    public static final int NET_ERR_LOCAL_FILE_ACCESS	= GetErrorCode(0x0000079);
    //保存文件失败
    public static final int NET_ERR_LOCAL_FILE_SAVE	= GetErrorCode(0x000007A);
    //创建人脸更新实例失败
    public static final int NET_ERR_FACE_UPDATE_INSTANCE_CREATE	= GetErrorCode(0x000007B);
    //删除人脸更新实例失败
    public static final int NET_ERR_FACE_UPDATE_INSTANCE_DELETE	= GetErrorCode(0x000007C);
    //创建人脸组失败
    public static final int NET_ERR_FACE_GROUP_CREATE	= GetErrorCode(0x000007D);
    //删除人脸组失败
    public static final int NET_ERR_FACE_GROUP_DELETE	= GetErrorCode(0x000007E);
    //编辑人脸组失败
    public static final int NET_ERR_FACE_GROUP_EDIT		= GetErrorCode(0x000007F);
    //查询人脸组失败
    public static final int NET_ERR_FACE_GROUPS_GET		= GetErrorCode(0x0000080);
    //更新人脸信息失败
    public static final int NET_ERR_PERSON_INFO_UPDATE	= GetErrorCode(0x0000081);
    //删除人脸信息失败
    public static final int NET_ERR_PERSON_INFO_DELETE	= GetErrorCode(0x0000082);
    //添加人员信息失败
    public static final int NET_ERR_PERSON_INFO_ADD		= GetErrorCode(0x0000083);
    //添加人脸图片失败
    public static final int NET_ERR_FACE_IMAGE_ADD		= GetErrorCode(0x0000084);
    //删除人脸图片失败
    public static final int NET_ERR_FACE_IMAGE_DELETE	= GetErrorCode(0x0000085);
    //更新人脸图片失败
    public static final int NET_ERR_FACE_IMAGE_UPDATE	= GetErrorCode(0x0000086);
    //人脸图片绑定失败
    public static final int NET_ERR_FACE_BIND			= GetErrorCode(0x0000087);
    //人脸图片解绑失败
    public static final int NET_ERR_FACE_UNBIND			= GetErrorCode(0x0000088);
    /**
     * The value is 0xEC000089, which is -335544183. This line and the next follow straight on from
     * NET_ERR_FACE_UNBIND (0x88) with no gap.
     */
    public static final int NET_ERR_FI_UPDATE_INSTANCE_CREATE	= GetErrorCode(0x0000089);
    public static final int NET_ERR_FI_UPDATE_INSTANCE_DELETE	= GetErrorCode(0x000008A);
    //获取人脸图片特征失败
    public static final int NET_ERR_FACE_FEATRUE_EXTRACT= GetErrorCode(0x000008B);
    //创建筛选句柄失败
    public static final int NET_ERR_FACE_FIND_HANDLE_CREATE= GetErrorCode(0x000008C);
    public static final int NET_ERR_FACE_FIND_HANDLE_CLOSE= GetErrorCode(0x000008D);
    public static final int NET_ERR_FACE_FIND_HANDLE_DESTROY= GetErrorCode(0x000008E);
    public static final int NET_ERR_FACE_PRE_FIND= GetErrorCode(0x000008F);
    /**
     * NET_ERR_FACE_QUERY_NO_RESULT (low part 0x90) is a different value from NET_ERR_EMPTY_LIST
     * (0x1B) and from NET_ERR_FACE_REC_REC_QUERY_NO_RESULT (0x9B). A check for "nothing found" has
     * to name each of them.
     */
    public static final int NET_ERR_FACE_QUERY_NO_RESULT= GetErrorCode(0x0000090);
    //人员查询，人员计数失败
    public static final int NET_ERR_PERSON_COUNT_QUERY= GetErrorCode(0x0000091);
    //人脸图片查询，人脸图片计数失败
    public static final int NET_ERR_FACE_COUNT_QUERY= GetErrorCode(0x0000092);
    //查询人员信息失败
    public static final int NET_ERR_PERSON_INFO_QUERY= GetErrorCode(0x0000093);
    //获取人脸图片信息失败
    public static final int NET_ERR_FACE_IMAGE_INFO_QUERY= GetErrorCode(0x0000094);
    /**
     * Low part 0x95, next to NET_ERR_FACE_IMAGE_INFO_QUERY (0x94); the two are distinct codes.
     */
    public static final int NET_ERR_FACE_IMAGE_GET= GetErrorCode(0x0000095);
    //人员姓名校验失败
    public static final int NET_ERR_PERSON_NAME_CHECK= GetErrorCode(0x0000096);
    //创建人脸识别记录查询句柄失败
    public static final int NET_ERR_FACE_REC_REC_FIND_HANDLE_CREATE= GetErrorCode(0x0000097);
    /**
     * The close, destroy, pre-find and no-result codes for face recognition records repeat the
     * face query set at 0x8D to 0x90, each 0x0B higher (0x98 to 0x9B). Code that handles one set
     * by value has to list the other set too.
     */
    public static final int NET_ERR_FACE_REC_REC_FIND_HANDLE_CLOSE= GetErrorCode(0x0000098);
    public static final int NET_ERR_FACE_REC_REC_FIND_HANDLE_DESTROY= GetErrorCode(0x0000099);
    public static final int NET_ERR_FACE_REC_REC_PRE_FIND= GetErrorCode(0x000009A);
    public static final int NET_ERR_FACE_REC_REC_QUERY_NO_RESULT= GetErrorCode(0x000009B);
    //查询人脸识别记录数量失败
    public static final int NET_ERR_FACE_REC_REC_COUNT_QUERY= GetErrorCode(0x000009C);
    /**
     * Low part 0x9D, giving -335544163. It sits between the record count code (0x9C) and the
     * capture state code (0x9E).
     */
    public static final int NET_ERR_FACE_REC_STATIC = GetErrorCode(0x000009D);
    //获取人脸抓拍状态失败
    public static final int NET_ERR_FACE_SET_STATE_GET= GetErrorCode(0x000009E);
    //获取人脸提取进度失败
    public static final int NET_ERR_FACE_EXTRACT_SCHEDULE_GET= GetErrorCode(0x000009F);
    //对讲拒绝
    public static final int NET_ERR_TALK_REJECT = GetErrorCode(0x00000A0);

    //对讲已经打开
    public static final int NET_ERR_TALK_ALREADY_OPEN = GetErrorCode(0x00000A1);
    //对讲资源冲突
    public static final int NET_ERR_TALK_RESOURCE_CONFLICIT = GetErrorCode(0x00000A2);
    //不支持的编码格式
    public static final int NET_ERR_TALK_ENCODE_NOT_SUPPORTED = GetErrorCode(0x00000A3);
    //未授权
    public static final int NET_ERR_TALK_NO_AUTHORIZED = GetErrorCode(0x00000A4);
    //发起对讲失败
    public static final int NET_ERR_TALK_FAIL = GetErrorCode(0x00000A5);
    //获取开始时间，结束时间，更新率信息错误
    public static final int NET_ERR_FACE_EXTRACT_DETAILS_GET= GetErrorCode(0x00000B0);
    //获取通道正忙
    public static final int NET_ERR_FACE_EXTRACT_DETAILS_BUSY = GetErrorCode(0x00000B1);
    /**
     * Login failures take low parts 0xC0 to 0xDE, and 0xC3 to 0xC8 are unassigned. This one is
     * 0xEC0000C0. These are separate values from the positive COMP_ERR_* login codes such as
     * COMP_ERR_PASSWORD_NOT_VALID (0x10008), so matching one family does not match the other.
     */
    public static final int NET_ERR_LOGIN_GET_SYSINFO_FAIL = GetErrorCode(0x00000C0);
    //从云端获取加密信息失败
    public static final int NET_ERR_LOGIN_GET_CLOUD_CIPHER_FAIL = GetErrorCode(0x00000C1);
    //解析返回数据失败
    public static final int NET_ERR_LOGIN_PARSE_RESPONSE_PARAM = GetErrorCode(0x00000C2);
    //login密码错误
    public static final int NET_ERR_LOGIN_PWD	= GetErrorCode(0x00000C9);
    //登陆用户不存在
    public static final int NET_ERR_LOGIN_USER= GetErrorCode(0x00000CA);
    //登陆超时
    public static final int NET_ERR_LOGIN_TIMEOUT= GetErrorCode(0x00000CB);
    //账号已登陆
    public static final int NET_ERR_LOGIN_RELOGIN= GetErrorCode(0x00000CC);
    //账号已被锁定
    public static final int NET_ERR_LOGIN_LOCKED= GetErrorCode(0x00000CD);
    //账号已被列为黑名单
    public static final int NET_ERR_LOGIN_BLACKLIST= GetErrorCode(0x00000CE);
    //资源不足, 系统忙
    public static final int NET_ERR_LOGIN_BUSY= GetErrorCode(0x00000CF);
    //主链接失败
    public static final int NET_ERR_LOGIN_CONNECT= GetErrorCode(0x00000D0);
    //主动连接错误
    public static final int NET_ERR_LOGIN_NETWORK= GetErrorCode(0x00000D1);
    //子连接失败
    public static final int NET_ERR_LOGIN_SUB_CONNECT= GetErrorCode(0x00000D2);
    //超过最大的连接数
    public static final int NET_ERR_LOGIN_MAX_CONNECT= GetErrorCode(0x00000D3);
    //未被授权
    public static final int NET_ERR_LOGIN_NO_AUTHORIZED= GetErrorCode(0x00000D4);
    //用户名密码格式错误
    public static final int NET_ERR_LOGIN_USER_PWD = GetErrorCode(0x00000D5);

    //对方已被屏蔽
    public static final int NET_ERR_LOGIN_PEER_BLOCKED = GetErrorCode(0x00000D6);
    //SDK建立第一包错误
    public static final int NET_ERR_LOGIN_BUILD_FIRST_PACKET = GetErrorCode(0x00000D7);
    //SDK建立第二包错误
    public static final int NET_ERR_LOGIN_BUILD_SECOND_PACKET = GetErrorCode(0x00000D8);
    //SDK 第一次回应校验错误
    public static final int NET_ERR_LOGIN_VERIFY_FIRST_RESPONSE = GetErrorCode(0x00000D9);
    //SDK 第二次回应校验错误
    public static final int NET_ERR_LOGIN_VERIFY_SECOND_RESPONSE = GetErrorCode(0x00000DA);
    //OpenSSL错误
    public static final int NET_ERR_LOGIN_OPENSSL = GetErrorCode(0x00000DB);
    //无效句柄
    public static final int NET_ERR_LOGIN_INVALID_HANDLE = GetErrorCode(0x00000DC);
    //注册序列号无效
    public static final int NET_ERR_LOGIN_REG_INVALID_SERIAL= GetErrorCode(0x00000DD);
    //JSON回应错误
    public static final int NET_ERR_LOGIN_JSON_RESPONSE= GetErrorCode(0x00000DE);
    //播放日志选项错误
    public static final int NET_ERR_PLAY_LOG_OPTION = GetErrorCode(0x00000E0);
    //打开音频错误
    public static final int NET_ERR_RENDER_AUDIO_ON = GetErrorCode(0x00000F0);
    //关闭音频错误
    public static final int NET_ERR_RENDER_AUDIO_OFF	= GetErrorCode(0x00000F1);
    //设置音频音量错误
    public static final int NET_ERR_RENDER_SET_VOLUME = GetErrorCode(0x00000F2);
    //调整显示参数错误
    public static final int NET_ERR_RENDER_ADJUST	= GetErrorCode(0x00000F3);
    //暂停/恢复错误
    public static final int NET_ERR_RENDER_PAUSE = GetErrorCode(0x00000F4);
    //截屏错误
    public static final int NET_ERR_RENDER_SNAP	= GetErrorCode(0x00000F5);
    //步进错误
    public static final int NET_ERR_RENDER_STEP	= GetErrorCode(0x00000F6);
    //设置帧数错误
    public static final int NET_ERR_RENDER_FRAMERATE = GetErrorCode(0x00000F7);
    //设置显示模式错误
    public static final int NET_ERR_RENDER_DISPLAY_REGION = GetErrorCode(0x00000F8);
    //高清调整未打开
    public static final int NET_ERR_RENDER_HPIC_ADJUST_ENABLE = GetErrorCode(0x00000F9);
    //客户端扩展数据设置错误
    public static final int NET_ERR_RENDER_PRIVATE_DATA	= GetErrorCode(0x00000FA);
    //客户端扩展设置日志模式错误
    public static final int NET_ERR_RENDER_LOG_OPTION	= GetErrorCode(0x00000FB);
    //非法句柄
    public static final int NET_ERR_RENDER_INVALID_HANDLE = GetErrorCode(0x00000FC);
    //添加的组已经存在
    public static final int NET_ERR_GROUP_EXIST	= GetErrorCode(0x0000118);
    //用户组不存在
    public static final int NET_ERR_GROUP_NOT_EXIST	= GetErrorCode(0x0000119);
    //组权限超出了自己所属的组权限
    public static final int NET_ERR_GROUP_RIGHT_OVER = GetErrorCode(0x000011A);
    //该组下有用户，不能删除
    public static final int NET_ERR_GROUP_USER_EXIST= GetErrorCode(0x000011B);
    //有权限没有被包含
    public static final int NET_ERR_GROUP_RIGHT_NOT_RELEASE = GetErrorCode(0x000011C);
    //组名相同
    public static final int NET_ERR_GROUP_SAME_NAME	= GetErrorCode(0x000011D);
    //用户已经存在
    public static final int NET_ERR_USER_EXIST= GetErrorCode(0x000012C);
    //用户不存在
    public static final int NET_ERR_USER_NOEXIST= GetErrorCode(0x000012D);
    //超过权限取值范围
    public static final int NET_ERR_USER_RIGHT_EXCEED= GetErrorCode(0x000012E);
    //与登陆用户密码不匹配
    public static final int NET_ERR_USER_PWD = GetErrorCode(0x000012F);
    //新设密码不合法
    public static final int NET_ERR_USER_WRONG_PWD	= GetErrorCode(0x0000130);
    //保留账号，不允许修改
    public static final int NET_ERR_USER_PWD_NOT_MATCH = GetErrorCode(0x0000131);
    //用户正在操作
    public static final int NET_ERR_USER_WORKING	= GetErrorCode(0x0000132);
    //配置数据不合法
    public static final int NET_ERR_CFG_DATA_ILLEGAL = GetErrorCode(0x0000168);
    //配置忙
    public static final int NET_ERR_CFG_BUSY	= GetErrorCode(0x0000169);
    //获取对应配置信息错误
    public static final int NET_ERR_GET_SYS_ATTRI_CFG	= GetErrorCode(0x0000172);
    /**
     * Each GET_*_CFG code writes its low part as a literal, running from 0x172 to 0x1A5. Moving
     * these lines around changes no value, and a new code has to take a low part not already used.
     * This one is 0xEC000173, which is -335543949.
     */
    public static final int NET_ERR_GET_SERIAL_NUMBER	= GetErrorCode(0x0000173);
    public static final int NET_ERR_GET_GENERAL_CFG= GetErrorCode(0x0000174);
    public static final int NET_ERR_GET_DSP_CAP_CFG= GetErrorCode(0x0000175);
    public static final int NET_ERR_GET_NET_CFG= GetErrorCode(0x0000176);
    public static final int NET_ERR_GET_CHANNEL_NAME_CFG= GetErrorCode(0x0000177);
    public static final int NET_ERR_GET_VIDEO_CFG = GetErrorCode(0x0000178);
    public static final int NET_ERR_GET_RECORD_CFG	= GetErrorCode(0x0000179);
    public static final int NET_ERR_GET_DEC_PROTOCOL_NAME_CFG = GetErrorCode(0x000017A);
    public static final int NET_ERR_GET_232_FUNC_NAME_CFG = GetErrorCode(0x000017B);
    public static final int NET_ERR_GET_485_DECODER_CFG= GetErrorCode(0x000017C);
    public static final int NET_ERR_GET_232_CFG= GetErrorCode(0x000017D);
    public static final int NET_ERR_GET_ALARM_IN_CFG= GetErrorCode(0x000017E);
    public static final int NET_ERR_GET_ALARM_DETECT_CFG= GetErrorCode(0x000017F);
    public static final int NET_ERR_GET_SYSTIME_CFG= GetErrorCode(0x0000180);
    public static final int NET_ERR_GET_PREVIEW_CFG= GetErrorCode(0x0000181);
    public static final int NET_ERR_GET_AUTO_MAINTAIN_CFG	= GetErrorCode(0x0000182);
    public static final int NET_ERR_GET_VIDEO_MTRIX_CFG	= GetErrorCode(0x0000183);
    public static final int NET_ERR_GET_COVER_CFG	= GetErrorCode(0x0000184);
    public static final int NET_ERR_GET_WATERMARK_CFG	= GetErrorCode(0x0000185);
    public static final int NET_ERR_GET_MULTICAST_CFG	= GetErrorCode(0x0000186);
    public static final int NET_ERR_GET_SESSION_CFG	= GetErrorCode(0x0000187);
    public static final int NET_ERR_GET_ETHERNET_CFG= GetErrorCode(0x0000188);
    public static final int NET_ERR_GET_WLAN_CFG	= GetErrorCode(0x0000189);
    public static final int NET_ERR_GET_WLAN_DEVICE_CFG= GetErrorCode(0x000018A);
    public static final int NET_ERR_GET_REGISTER_CFG= GetErrorCode(0x000018B);
    public static final int NET_ERR_GET_CAMERA_CFG= GetErrorCode(0x000018C);
    public static final int NET_ERR_GET_INFRARED_CFG= GetErrorCode(0x000018D);
    public static final int NET_ERR_GET_AUDIO_ALARM_CFG= GetErrorCode(0x000018E);
    public static final int NET_ERR_GET_STORAGE_CFG	= GetErrorCode(0x000018F);
    public static final int NET_ERR_GET_MAIL_CFG	= GetErrorCode(0x0000190);
    public static final int NET_ERR_GET_TIME_DST_CFG= GetErrorCode(0x0000191);
    public static final int NET_ERR_GET_VIDEO_OSD_CFG	= GetErrorCode(0x0000192);
    public static final int NET_ERR_GET_GPRS_CDMA_CFG	= GetErrorCode(0x0000193);
    public static final int NET_ERR_GET_IP_FILTER_CFG= GetErrorCode(0x0000194);
    public static final int NET_ERR_GET_TALK_ENCODE_CFG = GetErrorCode(0x0000195);
    public static final int NET_ERR_GET_RECORD_LENGTH_CFG= GetErrorCode(0x0000196);
    public static final int NET_ERR_GET_VIDEO_OUT_CFG = GetErrorCode(0x0000197);
    public static final int NET_ERR_GET_OSD_ENABLE_CFG= GetErrorCode(0x0000198);
    public static final int NET_ERR_GET_TV_ADJUST_CFG = GetErrorCode(0x0000199);
    public static final int NET_ERR_GET_SNIFFER_CFG = GetErrorCode(0x000019A);
    public static final int NET_ERR_GET_DOWNLOAD_RATE_CFG = GetErrorCode(0x000019B);
    public static final int NET_ERR_GET_POINT_CFG = GetErrorCode(0x000019C);
    public static final int NET_ERR_GET_VEHICLE_CFG = GetErrorCode(0x000019D);
    public static final int NET_ERR_GET_DECODER_TOUR_CFG= GetErrorCode(0x000019E);
    //获取SIP配置失败
    public static final int NET_ERR_GET_SIP_CFG= GetErrorCode(0x000019F);
    //获取SIP能力信息失败
    public static final int NET_ERR_GET_SIP_CAPS= GetErrorCode(0x00001A0);
    //获取WIFI配置失败
    public static final int NET_ERR_GET_WIFI_AP_CFG = GetErrorCode(0x00001A1);
    //获取解码策略配置失败
    public static final int NET_ERR_GET_DECODE_STRATEGY_CFG = GetErrorCode(0x00001A2);
    //获取程序自启动配置失败
    public static final int NET_ERR_GET_MACHINE_CFG = GetErrorCode(0x00001A3);

    //获取MAC过滤配置失败
    public static final int NET_ERR_GET_MAC_FILTER_CFG = GetErrorCode(0x00001A4);
    //获取IP、MAC过滤配置失败
    public static final int NET_ERR_GET_IP_MAC_FILTER_CFG = GetErrorCode(0x00001A5);
    /**
     * The SET_*_CFG codes start at low part 0x1E0, so this one is 0xEC0001E0, which is -335543840.
     * There is no fixed offset from a GET code to its SET pair. GENERAL goes from 0x174 to 0x1E0
     * (a difference of 0x6C), while NET goes from 0x176 to 0x1E1 (0x6B). Look each code up by name
     * rather than computing it from its GET partner.
     */
    public static final int NET_ERR_SET_GENERAL_CFG= GetErrorCode(0x00001e0);
    public static final int NET_ERR_SET_NET_CFG= GetErrorCode(0x00001e1);
    public static final int NET_ERR_SET_CHANNEL_NAME_CFG= GetErrorCode(0x00001e2);
    public static final int NET_ERR_SET_VIDEO_CFG = GetErrorCode(0x00001e3);
    public static final int NET_ERR_SET_RECORD_CFG= GetErrorCode(0x00001e4);
    public static final int NET_ERR_SET_485_DECODER_CFG= GetErrorCode(0x00001e5);
    public static final int NET_ERR_SET_232_CFG= GetErrorCode(0x00001e6);
    public static final int NET_ERR_SET_ALARM_IN_CFG= GetErrorCode(0x00001e7);
    public static final int NET_ERR_SET_ALARM_DETECT_CFG= GetErrorCode(0x00001e8);
    public static final int NET_ERR_SET_SYSTIME_CFG	= GetErrorCode(0x00001e9);
    public static final int NET_ERR_SET_PREVIEW_CFG	= GetErrorCode(0x00001ea);
    public static final int NET_ERR_SET_AUTO_MAINTAIN_CFG	= GetErrorCode(0x00001eb);
    public static final int NET_ERR_SET_VIDEO_MTRIX_CFG	= GetErrorCode(0x00001ec);
    public static final int NET_ERR_SET_COVER_CFG= GetErrorCode(0x00001ed);
    public static final int NET_ERR_SET_WATERMARK_CFG	= GetErrorCode(0x00001ee);
    public static final int NET_ERR_SET_WLAN_CFG= GetErrorCode(0x00001ef);
    public static final int NET_ERR_SET_WLAN_DEVICE_CFG = GetErrorCode(0x00001f0);
    public static final int NET_ERR_SET_REGISTER_CFG= GetErrorCode(0x00001f1);
    public static final int NET_ERR_SET_CAMERA_CFG= GetErrorCode(0x00001f2);
    public static final int NET_ERR_SET_INFRARED_CFG = GetErrorCode(0x00001f3);
    public static final int NET_ERR_SET_AUDIO_ALARM_CFG= GetErrorCode(0x00001f4);
    public static final int NET_ERR_SET_STORAGE_CFG= GetErrorCode(0x00001f5);
    public static final int NET_ERR_SET_TIME_DST_CFG = GetErrorCode(0x00001f6);
    public static final int NET_ERR_SET_VIDEO_OSD_CFG	= GetErrorCode(0x00001f7);
    public static final int NET_ERR_SET_GPRS_CDMA_CFG	= GetErrorCode(0x00001f8);
    public static final int NET_ERR_SET_IP_FILTER_CFG	= GetErrorCode(0x00001f9);
    public static final int NET_ERR_SET_TALK_ENCODE_CFG	= GetErrorCode(0x00001fa);
    public static final int NET_ERR_SET_RECORD_LENGTH_CFG	= GetErrorCode(0x00001fb);
    public static final int NET_ERR_SET_VIDEO_OUT_CFG	= GetErrorCode(0x00001fc);
    public static final int NET_ERR_SET_OSD_ENABLE_CFG	= GetErrorCode(0x00001fd);
    public static final int NET_ERR_SET_ENCODER_INFO_CFG= GetErrorCode(0x00001fe);
    //设置IP、MAC过滤配置失败
    public static final int NET_ERR_SET_IP_MAC_FILTER_CFG= GetErrorCode(0x00001ff);
    //设置调节电视参数配置失败
    public static final int NET_ERR_SET_TV_ADJUST_CFG= GetErrorCode(0x0000200);
    //设置固化配置失败
    public static final int NET_ERR_SET_BURN_FILE_CFG	= GetErrorCode(0x0000201);
    //设置侦听配置service失败
    public static final int NET_ERR_SET_SNIFFER_CFG	= GetErrorCode(0x0000202);
    //设置码流控制配置信息失败
    public static final int NET_ERR_SET_DOWNLOAD_RATE_CFG	= GetErrorCode(0x0000203);
    //设置串口云台预置点集配置信息失败
    public static final int NET_ERR_SET_POINT_CFG	= GetErrorCode(0x0000204);
    //设置车辆检测配置信息错误
    public static final int NET_ERR_SET_VEHICLE_CFG	= GetErrorCode(0x0000205);
    //设置ATM机叠加信息错误
    public static final int NET_ERR_SET_ATM_OVERLAY_CFG	= GetErrorCode(0x0000206);
    //设置解码器轮巡配置错误
    public static final int NET_ERR_SET_DECODER_TOUR_CFG	= GetErrorCode(0x0000207);
    //设置SIP配置失败
    public static final int NET_ERR_SET_SIP_CFG	= GetErrorCode(0x0000208);
    //设置WIFI配置信息失败
    public static final int NET_ERR_SET_WIFI_AP_CFG	= GetErrorCode(0x0000209);
    //设置解码策略配置信息错误
    public static final int NET_ERR_SET_DECODE_STRATEGY_CFG	= GetErrorCode(0x000020a);
    //设置程序自启动配置信息错误
    public static final int NET_ERR_SET_MACHINE_CFG	= GetErrorCode(0x000020b);
    //设置MAC过滤配置信息错误
    public static final int NET_ERR_SET_MAC_FILTER_CFG	= GetErrorCode(0x000020c);
    //设备不支持该串口设置
    public static final int NET_ERR_COM_NOT_SUPPORT		= GetErrorCode(0x0000210);
    //配置的透明串口不支持
    public static final int NET_ERR_TRANSCOM_NOT_SUPPORT= GetErrorCode(0x0000211);
    //配置透明串口超过最大数量
    public static final int NET_ERR_TRANSCOM_NUM	= GetErrorCode(0x0000212);
    //获取透明串口配置失败
    public static final int NET_ERR_TRANSCOM_CFG_GET = GetErrorCode(0x0000213);
    //设置透明串口配置失败
    public static final int NET_ERR_TRANSCOM_CFG_SET= GetErrorCode(0x0000214);
    //人脸分组未启用
    public static final int NET_ERR_FACE_GROUP_NOT_ENABLE = GetErrorCode(0x0000260);
    //人脸分组已启用
    public static final int NET_ERR_FACE_GROUP_ENABLE = GetErrorCode(0x0000261);
    //子设备返回人脸特征失败
    public static final int NET_ERR_FACE_FEATURE_COMMIT	= GetErrorCode(0x0000262);
    //门禁组数达到上限
    public static final int NET_ERR_DOOR_MAX_GROUP = GetErrorCode(0x00002A0);
    //时间段次数上限
    public static final int NET_ERR_DOOR_MAX_PASS_TIME_NUM	= GetErrorCode(0x00002A1);
    //组时间段配置达到上限
    public static final int NET_ERR_DOOR_MAX_GROUP_PASS_TIME_NUM = GetErrorCode(0x00002A2);
    //卡数量达到上限
    public static final int NET_ERR_DOOR_MAX_CARD_NUM= GetErrorCode(0x00002A3);
    //开门记录数量达到上限
    public static final int NET_ERR_DOOR_MAX_ACCESS_RECORD_NUM= GetErrorCode(0x00002A4);
    //获取开门记录配置参数
    public static final int NET_ERR_DOOR_ACCESS_VIEW_LOG_GET = GetErrorCode(0x00002A5);
    //设置开门记录配置参数
    public static final int NET_ERR_DOOR_ACCESS_VIEW_LOG_SET = GetErrorCode(0x00002A6);
    //清除开门记录错误
    public static final int NET_ERR_DOOR_ACCESS_VIEW_LOG_CLEAR= GetErrorCode(0x00002A7);
    //设置开门操作提示
    public static final int NET_ERR_DOOR_ACCESS_VIEW_SET_VOICE= GetErrorCode(0x00002A8);
    //获取开门语音信息错误
    public static final int NET_ERR_DOOR_ACCESS_VIEW_GET_VOICE_INFO= GetErrorCode(0x00002A9);
    //设置单次开门
    public static final int NET_ERR_DOOR_OPEN_DOOR_ONCE = GetErrorCode(0x00002AA);
    //获取开门状态错误
    public static final int NET_ERR_DOOR_GET_DOOR_STATUS = GetErrorCode(0x00002AB);

    //云台控制类型错误
    public static final int NET_ERR_PTZ_CTRL_TYPE	= GetErrorCode(0x0000301);
    //云台扩展控制类型错误
    public static final int NET_ERR_PTZ_EXP_CTRL_TYPE	= GetErrorCode(0x0000302);
    //云台配置类型错误
    public static final int NET_ERR_PTZ_CFG_TYPE	= GetErrorCode(0x0000303);
    //云台预置点列表为空
    public static final int NET_ERR_PTZ_PRESETS_EMPTY	= GetErrorCode(0x0000321);
    //云台预置点不存在
    public static final int NET_ERR_PTZ_PRESET_NOT_EXIST= GetErrorCode(0x0000322);
    //云台预置点已存在
    public static final int NET_ERR_PTZ_PRESET_EXIST= GetErrorCode(0x0000323);
    //云台预置点达到最大下标
    public static final int NET_ERR_PTZ_PRESET_MAX_INDEX = GetErrorCode(0x0000324);
    //云台正在记录下pattern
    public static final int NET_ERR_PTZ_RECORD_PATTERN = GetErrorCode(0x0000325);
    //云台正在设置扫描边界
    public static final int NET_ERR_PTZ_SCAN_BORDER= GetErrorCode(0x0000326);
    //巡航列表为空
    public static final int NET_ERR_PTZ_PRESET_TOURS_EMPTY = GetErrorCode(0x0000340);
    //巡航不存在
    public static final int NET_ERR_PTZ_PRESET_TOUR_NOT_EXIST= GetErrorCode(0x0000341);
    //巡航已存在
    public static final int NET_ERR_PTZ_PRESET_TOUR_EXIST = GetErrorCode(0x0000342);
    //巡航下标达到最大
    public static final int NET_ERR_PTZ_PRESET_TOUR_MAX_INDEX= GetErrorCode(0x0000343);
    //清除巡航列表错误
    public static final int NET_ERR_PTZ_PRESET_TOURS_CLEAR	= GetErrorCode(0x0000344);
    //巡航点列表为空
    public static final int NET_ERR_PTZ_PRESET_TOUR_NODES_EMPTY= GetErrorCode(0x0000350);
    //巡航点下标达到最大
    public static final int NET_ERR_PTZ_PRESET_TOUR_NODE_MAX_INDEX = GetErrorCode(0x0000351);
    //巡航点列表已存在
    public static final int NET_ERR_PTZ_PRESET_TOUR_NODE_EXIST	= GetErrorCode(0x0000352);
    //巡航点列表不存在
    public static final int NET_ERR_PTZ_PRESET_TOUR_NODE_NOT_EXIST= GetErrorCode(0x0000353);
    //清除巡航点列表错误
    public static final int NET_ERR_PTZ_PRESET_TOUR_NODES_CLEAR= GetErrorCode(0x0000354);
    //设备断线重连接失败
    public static final int NET_ERR_DEV_RECONN_TIMEOUT = GetErrorCode(0x0000400);
    //通道断开重连失败
    public static final int NET_ERR_SUB_RECONN_TIMEOUT= GetErrorCode(0x0000401);
    //本通道已经打开断线重连功能
    public static final int NET_ERR_RECONNECT_ALREADY_OPEN = GetErrorCode(0x0000402);
    //创建VideoAnalyse实例错误
    public static final int NET_ERR_CREATE_VA_INSTANCE= GetErrorCode(0x0000410);
    //没有进入人脸识别模式
    public static final int NET_ERR_NOT_ENTER_FACE_MODE= GetErrorCode(0x0000411);
    //Snap错误
    public static final int NET_ERR_SNAP_PICTURE_FAIL = GetErrorCode(0x0000412);
    //提供的内存缓冲区太小
    public static final int NET_ERR_SNAP_MEMORY_BUFFER_SIZE	= GetErrorCode(0x0000413);
    //按类型加载的码类型无效
    public static final int NET_ERR_REAL_LOAD_BY_PAIR_TYPE_INVALID = GetErrorCode(0x0000414);
    //获取对应音频解码通道错误
    public static final int NET_ERR_GET_AUDIO_DEC_CHANNEL= GetErrorCode(0x0000420);
    /**
     * Low parts 0x4A0 to 0x4A4 form one block. The next codes continue at 0x4B0, leaving 0x4A5 to
     * 0x4AF unassigned.
     */
    public static final int NET_ERR_REG_SERVER_START_LISTEN	= GetErrorCode(0x00004A0);
    /**
     * NET_ERR_WAIT_TIMEOUT (low part 0x4A1, i.e. -335543135) is distinct from
     * NET_ERR_OPERATE_OVERTIME (0x36), NET_ERR_REMOTE_REQUEST_TIMEOUT (0x4A) and
     * NET_ERR_LOGIN_TIMEOUT (0xCB). The positive COMP_ERR_LOGIN_TIMEOUT and
     * RPC_FRAME_ERR_REQUEST_TIMEOUT are separate again, so a caller treating every timeout alike
     * must test each one.
     */
    public static final int NET_ERR_WAIT_TIMEOUT= GetErrorCode(0x00004A1);
    public static final int NET_ERR_CREATE_FILE	= GetErrorCode(0x00004A2);
    public static final int NET_ERR_DOWNLOAD_FILE= GetErrorCode(0x00004A3);
    public static final int NET_ERR_UPLOAD_FILE	= GetErrorCode(0x00004A4);
    //没有文件找到
    public static final int NET_ERR_MULTI_DOWNLOAD_BYTIME_NO_FILE_FOUND = GetErrorCode(0x00004b0);
    //通道录象记录信息无效
    public static final int NET_ERR_MULTI_DOWNLOAD_BYTIME_RECORD_INFO_INVALID = GetErrorCode(0x00004b1);
    //查询已开始
    public static final int NET_ERR_LOG_SEARCH_ALREADY_START= GetErrorCode(0x00004c0);
    //查询未开始
    public static final int NET_ERR_LOG_SEARCH_NOT_START= GetErrorCode(0x00004c1);
    //没有内容找到时播放
    public static final int NET_ERR_PLAYBACK_BYTIME_NO_CONTENT_FOUND= GetErrorCode(0x00004d0);
    //播放的内容无效
    public static final int NET_ERR_PLAYBACK_BYTIME_CONTENT_INVALID  = GetErrorCode(0x00004d1);
    //播放的时间无效
    public static final int NET_ERR_PLAYBACK_BYTIME_SEEK_TIME_INVALID = GetErrorCode(0x00004d2);
}
