/*
 * Gathers the integer codes that this SDK passes to and from a native device library through JNA,
 * with one nested class for each family of codes. Every nested class extends com.sun.jna.Structure
 * but declares only public static final int constants and no instance fields, so each one works as
 * a named namespace for codes rather than as a memory layout. The constants are plain ints, so the
 * compiler does not stop a code from one family being passed where another family is expected. The
 * same number also recurs across families with unrelated meanings: 0x3000, for example, is both a
 * configuration code and a fire alarm event. There is no shared state and no required call order;
 * what matters is each literal value, including the gaps, hex bands and -1 sentinels that many
 * families use.
 */
package sdk.java.lib.netmanager;

import com.sun.jna.Structure;

/**
 * 枚举和相关的结构体配置
 */
public class NetEnums {

    /**
     * 语言类型
     */
    public static class EM_SP_LANGUAGE_TYPE extends Structure {
        /**
         * Language codes run densely from 0 to 7 with no gaps, so any value outside 0..7 belongs
         * to no language here. An int left at its default of 0 reads as simplified Chinese, not as
         * unset.
         */
        public final static int LANGUAGE_CHINESE_SIMPLIFIED  = 0;	/// 简体中文
        public final static int LANGUAGE_CHINESE_TRADITIONAL = 1;	/// 繁体中文
        public final static int LANGUAGE_ENGLISH             = 2;	/// 英文
        public final static int LANGUAGE_JAPANESE            = 3;	/// 日文
        public final static int LANGUAGE_RUSSIAN             = 4;	/// 俄文
        public final static int LANGUAGE_FRENCH              = 5;	/// 法文
        public final static int LANGUAGE_GERMAN              = 6;	/// 德文
        public final static int LANGUAGE_FARSI               = 7;	/// 波斯语
    }

    /**
     * 登录对端服务器类型
     */
    public static class EM_LOGIN_PROTOCAL_TYPE extends Structure {
        /**
         * Login protocol codes are sparse: 0 and 1, then 0x10 and 0xFF. A range check such as
         * value <= 1 would reject the registration-server and silent-login codes, so compare
         * against each constant instead of testing a range.
         */
        public final static int EM_LOGIN_PROTOCAL_TYPE_INVALID    = 0;	/// 不支持的抽象层(使用旧版接口登录)
        public final static int EM_LOGIN_PROTOCAL_TYPE_TCP        = 1;	/// 默认的TCP方式
        /**
         * 0x10 is 16, which sits well apart from the 0/1 pair above.
         */
        public final static int EM_LOGIN_PROTOCAL_TYPE_REG_SERVER = 0x10;	/// 注册服务器方式
        /**
         * 0xFF is 255, the largest value one unsigned byte can hold, and it is the highest code in
         * this family.
         */
        public final static int EM_LOGIN_PROTOCAL_TYPE_OTP        = 0xFF;	/// 临时方案,使用静默方式登录
    }
    
    /**
     * 截图格式类型
     */
    public static class EM_SNAPSHOT_FORMAT_TYPE extends Structure {
        /**
         * Formats 0 to 8 list the two BMP depths first, then TIFF, then six JPEG qualities in
         * falling order. Within 3..8 a larger code therefore means a lower quality: code 3 is 100
         * percent and code 8 is 10 percent. The quality steps are uneven: 100, 80, 60, 40, 20,
         * then 10.
         */
        public final static int SNAPSHOT_FORMAT_TYPE_BMP32          = 0; // 32位bmp格式图片
        public final static int SNAPSHOT_FORMAT_TYPE_BMP24          = 1; // 24位bmp格式图片
        public final static int SNAPSHOT_FORMAT_TYPE_TIFF           = 2; // tiff格式图片
        /**
         * To test whether a format code is JPEG, check 3 <= code <= 8. A BMP code is 0 or 1, and
         * TIFF is the single value 2.
         */
        public final static int SNAPSHOT_FORMAT_TYPE_JPEG_100       = 3; // 100%质量JPEG图片
        public final static int SNAPSHOT_FORMAT_TYPE_JPEG_80        = 4; //  80%质量JPEG图片
        public final static int SNAPSHOT_FORMAT_TYPE_JPEG_60        = 5; //  60%质量JPEG图片
        public final static int SNAPSHOT_FORMAT_TYPE_JPEG_40        = 6; //  40%质量JPEG图片
        public final static int SNAPSHOT_FORMAT_TYPE_JPEG_20        = 7; //  20%质量JPEG图片
        public final static int SNAPSHOT_FORMAT_TYPE_JPEG_10        = 8; //  10%质量JPEG图片
    }

    /**
     * 启动虚接口: 连接设备，实时全景等业务
     * @see NetEnums.EM_VIRTUAL_INTERFACE_TYPE
     */
    public static class EM_VIRTUAL_INTERFACE_TYPE extends Structure{
        /**
         * -1 sits below the real service codes, which run 0 to 17 with no gaps. A fresh int
         * holding 0 reads as a device connection, not as unknown, so an unset service has to be
         * written as -1 explicitly.
         */
        public final static int VINTERFACE_TYPE_UNKNOWN                 = -1;	/// 保留
        public final static int VINTERFACE_TYPE_DEVICE_CONNECT          = 0;    /// 连接设备
        public final static int VINTERFACE_TYPE_REALPLAY                = 1;    /// 实时预览
        public final static int VINTERFACE_TYPE_MULTI_PREVIEW           = 2;    /// 多画面预览
        /**
         * This single value 3 stands for every replay kind listed in its comment and the
         * continuation line below it. The code itself therefore does not tell mp4 replay apart
         * from frame-extraction or timed-extraction replay.
         */
        public final static int VINTERFACE_TYPE_PLAYBACK                = 3;    /// mp4录像回放、文件回放、文件30帧二次抽取回放、
        /// 文件60帧二次抽取回放、图片定时抽取回放、事件定时抽取回放等
        
        public final static int VINTERFACE_TYPE_REALLOAD                = 4;    /// 实时抓图/录像
        /**
         * Likewise, value 5 stands for every download variant named in this comment and the next
         * line, with no separate code per variant.
         */
        public final static int VINTERFACE_TYPE_DOWNLOAD                = 5;    /// mp4录像下载、文件30帧二次抽取下载、文件60帧二次抽取下载、
        /// 图片定时抽取下载、事件定时抽取下载等
        
        public final static int VINTERFACE_TYPE_UPLOAD                  = 6;    /// 升级
        /**
         * Exporting and restoring a configuration backup has its own code 7, distinct from the
         * general download code 5 and from the upload code 6, which is the one labeled for
         * upgrades.
         */
        public final static int VINTERFACE_TYPE_DOWNLOAD_CONFIG_FILE    = 7;    /// 备份配置文件导出恢复
        public final static int VINTERFACE_TYPE_TALKBACK                = 8;    /// 语音对讲
        /**
         * Subscription services are not one contiguous band. Alarm subscription is 9, while face,
         * configuration-change, QR code and LDM device-state subscriptions are 11 to 14, with the
         * transparent serial channel 10 between them.
         */
        public final static int VINTERFACE_TYPE_ALARM_SUBCRIBE          = 9;    /// 智能报警和事件报警订阅
        public final static int VINTERFACE_TYPE_TRANS_COM               = 10;   /// 透明串口通道
        public final static int VINTERFACE_TYPE_FACE_SUBSCRIBE          = 11;   /// 人脸侦测抓拍订阅
        
        public final static int VINTERFACE_TYPE_CFG_MODIFY_SUBSCRIBE    = 12;   /// 配置修改订阅
        public final static int VINTERFACE_TYPE_QRCODE_SUBSCRIBE        = 13;   /// 二维码识别订阅
        public final static int VINTERFACE_TYPE_LDM_DEVICE_STATE_SUBSCRIBE = 14; /// LDM订阅设备状态
        /**
         * Real-time audio is split by direction: 15 receives and 16 sends. Both are separate from
         * the talkback code 8.
         */
        public final static int VINTERFACE_TYPE_REALAUDIO_RECV          = 15;   /// 接收实时音频数据
        public final static int VINTERFACE_TYPE_REALAUDIO_SEND          = 16;   /// 发送实时音频数据
        /**
         * 17 is the highest service code in this family, so the dense run is 0..17, which is 18
         * values.
         */
        public final static int VINTERFACE_TYPE_NETENVSTATUS_TEST       = 17;   /// 网络环境探测
    }

    /**
     * 虚接口返回的错误码
     */
    public static class EM_CODE_RETURN_TYPE extends Structure{
        /**
         * Return codes use -1 for anything unrecognised, 0 for a normal result, the small run 1 to
         * 5 for specific outcomes, and an isolated 0x8000 for a dropped audio/video device. Only 0
         * is labeled as normal; every other value names its own distinct outcome.
         */
        public final static int   CODE_RETURN_TYPE_UNKNONW                = -1;       /// 未识别的错误码
        public final static int   CODE_RETURN_TYPE_NORMAL                 = 0;        /// 获取正常
        public final static int   CODE_RETURN_TYPE_NOAUTH                 = 1;        /// 无权限
        public final static int   CODE_RETURN_TYPE_NOSUPPORT              = 2;        /// 不支持该功能
        public final static int   CODE_RETURN_TYPE_RESLIMIT               = 3;        /// 资源受限
        public final static int   CODE_RETURN_TYPE_DATA_NOORDER           = 4;        /// 数据无序
        public final static int   CODE_RETURN_TYPE_DATA_END               = 5;        /// 数据结束
        /**
         * 0x8000 is 32768, a single set bit 15, far from the 1..5 run. A check such as code >= 1
         * && code <= 5 will not catch it, so test for it separately.
         */
        public final static int   CODE_RETURN_TYPE_VIDEO_STREAM_DISCONNECT   = 0x8000;   /// 音视频设备断线
    }
    
    /**
     * H264压缩级别
     */
    public static class EM_H264_ENCODE_LEVEL extends Structure {
        /**
         * Profile codes start at 1: -1 is unknown and 0 is unassigned in this family. An int left
         * at its default of 0 matches none of these constants, unlike families where 0 is a real
         * choice.
         */
        public final static int     EM_H264_ENCODE_LEVEL_UNKNOWN    = -1;       // 未知
        
        public final static int     EM_H264_ENCODE_LEVEL_BASELINE   = 1;        // baseline
        public final static int     EM_H264_ENCODE_LEVEL_MAIN       = 2;        // main
        public final static int     EM_H264_ENCODE_LEVEL_EXTEND     = 3;        // extention
        public final static int     EM_H264_ENCODE_LEVEL_HIGH       = 4;        // high
    }
    
        
    /**
     * 人脸信息编码方式
     */
    public static class EM_FACE_FEATURE_ENCODE_TYPE extends Structure {
        /**
         * There are two encodings for face feature data. With 1, the data travels as Base64 text,
         * which takes 4 characters for every 3 input bytes, padded up. For example, a 512-byte
         * feature needs ceil(512/3) = 171 groups, so 171 × 4 = 684 characters, against 512 raw
         * bytes with 0.
         */
        public final static int EM_ENCODE_BINARY    = 0;        // 二进制
        public final static int EM_ENCODE_BASE64    = 1;        // base64编码
    }

    /**
     * 实时流类型
     */
    public static class EM_REALPLAY_STREAM_TYPE extends Structure {
        /**
         * Real-time stream selectors: 0 is the existing main picture, 1 is multi-picture, 2 to 5
         * pick the master and three sub streams, and 6 is the half-main capture stream. The same
         * stream has different numbers in other families: master is 2 here, 0 in
         * EM_REALAUDIO_STREAM_TYPE and 1 in EM_VIDEO_STREAM_TYPE, so values cannot be copied
         * between these families without mapping.
         */
        public final static int REALPLAY_STREAM_TYPE_REAL                   = 0;    // 实时画面（与主码流一致，现有接口保留为主要码流）
        public final static int REALPLAY_STREAM_TYPE_MULTI                  = 1;    // 多画面实时预览
        /**
         * For codes 2..5, subtracting 2 gives the matching EM_REALAUDIO_STREAM_TYPE value, and
         * subtracting 1 gives the EM_VIDEO_STREAM_TYPE value. For example, the second sub stream
         * is 4 here, 2 for audio and 3 in the video family.
         */
        public final static int REALPLAY_STREAM_TYPE_REAL_MASTER            = 2;    // 主码流
        public final static int REALPLAY_STREAM_TYPE_REAL_SLAVE_1           = 3;    // 子码流
        public final static int REALPLAY_STREAM_TYPE_REAL_SLAVE_2           = 4;    // 第二子码流
        public final static int REALPLAY_STREAM_TYPE_REAL_SLAVE_3           = 5;    // 第三子码流
        public final static int REALPLAY_STREAM_TYPE_CAPTURE                = 6;    // 半主码流
    }
    
    /**
     * 实时流码流类型
     */
    public static class EM_REALAUDIO_STREAM_TYPE extends Structure {
        /**
         * Audio selectors run 0..3 for the master and three sub streams. EM_VIDEO_STREAM_TYPE
         * holds the same four streams at 1..4 because it reserves 0 for an error, so an audio
         * value equals the video value minus 1.
         */
        public final static int REALAUDIO_STREAM_TYPE_REAL_MASTER   = 0;    // 主码流
        public final static int REALAUDIO_STREAM_TYPE_REAL_SLAVE_1  = 1;    // 子码流
        public final static int REALAUDIO_STREAM_TYPE_REAL_SLAVE_2  = 2;    // 第二子码流
        public final static int REALAUDIO_STREAM_TYPE_REAL_SLAVE_3  = 3;    // 第三子码流
    }
    
    /**
     * 设备配置类型
     */
    public static class EM_DEVICE_CONFIG_TYPE extends Structure {
        /**
         * Export scopes are sequential indexes, not bit flags, so they cannot be combined with OR.
         * 1 | 2 gives 3, which is the user-configuration code, not local plus network. Exporting
         * everything uses the single code 0.
         */
        public final static int DEVICE_CONFIG_ALL                   = 0;	 	// 导出全部配置
        public final static int DEVICE_CONFIG_LOCAL                 = 1;	 	// 导出本地配置
        public final static int DEVICE_CONFIG_NETWORK               = 2;	 	// 导出网络配置
        public final static int DEVICE_CONFIG_USER		            = 3;	 	// 导出用户配置
    }

    
    /**
     * 实时码流包装格式类型
     */
    public static class EM_VIDEO_PACK_FORMAT_TYPE extends Structure {
        /**
         * Packaging formats 0..4 are exclusive choices rather than flags. An int left at 0 selects
         * the container format.
         */
        public final static int VIDEO_PACK_FORMAT_RYMS        = 0;	/// 容器方式
        public final static int VIDEO_PACK_FORMAT_PS          = 1;	/// PS方式
        public final static int VIDEO_PACK_FORMAT_ASF         = 2;	/// ASF方式
        public final static int VIDEO_PACK_FORMAT_MP4         = 3;	/// MP4方式
        public final static int VIDEO_PACK_FORMAT_TS          = 4;  /// TS 方式
    }
    
    /**
     * 码流类型
     */
    public static class EM_VIDEO_STREAM_TYPE extends Structure {
        /**
         * 0 is reserved for an error, so real streams start at 1. The offset rule against the
         * audio family is given at the realtime stream family above.
         */
        public final static int VIDEO_STREAM_ERROR          = 0;    /// 错误
        public final static int VIDEO_STREAM_MASTER         = 1;	/// 主码流
        public final static int VIDEO_STREAM_SLAVE_1        = 2;    /// 子码流
        public final static int VIDEO_STREAM_SLAVE_2        = 3;    /// 第2子码流
        public final static int VIDEO_STREAM_SLAVE_3        = 4;    /// 第3子码流
    }

    /**
     * 设备支持的能力集
     */
    public static class EM_DEVICE_CAPS_TYPE extends Structure {
        /**
         * Each capability is its own index from 0 to 28 with no gaps, so a table indexed by this
         * code needs 29 entries.
         */
        public final static int DEVICE_CAPS_TYPE_ENCODE                          = 0;	    /// 编码支持能力
        public final static int DEVICE_CAPS_TYPE_RECORD                          = 1;	    /// 录像支持能力
        public final static int DEVICE_CAPS_VIDEOIN                              = 2;	    /// 视频输入支持能力
        /**
         * Codes 3 to 12 are individual video-input features, from iris through defog, beneath the
         * general video-input code 2. Codes 13 and 14 then move on to encoding and OSD.
         */
        public final static int DEVICE_CAPS_VIDEOIN_IRIS                         = 3;	/// 光圈控制功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_HALOCUT                      = 4;	/// 强光抑制功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_METERING                     = 5;	/// 测光模式功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_IMAGE_CTRL                   = 6;	/// 图像调节功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_EXPOSURE                     = 7;	/// 曝光功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_DAY_NIGHT                    = 8;	/// 日夜模式功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_WHITE_BALANCE                = 9;	/// 白平衡功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_IR                           = 10;	/// 红外功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_DENOISE                      = 11;	/// 视频输入数字降噪功能支持能力
        public final static int DEVICE_CAPS_VIDEOIN_DEFOG                        = 12;	/// 视频输入去雾功能支持能力
        public final static int DEVICE_CAPS_VIDEO_ENCODE                         = 13;	/// 视频编码能力集, 例如多码流支持个数
        public final static int DEVICE_CAPS_OSD                                  = 14;	/// 视频编码OSD支持能力
        /**
         * Code 15 is also described as video-input capability, as code 2 is, but the two are
         * separate values and not aliases of each other.
         */
        public final static int DEVICE_CAPS_VIDEO_DETECT                         = 15;  /// 视频输入支持能力(例如：ldm接口不需要对前端设备做视频编码等操作)
        public final static int DEVICE_CAPS_AUDIOIN                              = 16;    /// 语音输入支持能力
        public final static int DEVICE_CAPS_AUDIOOUT                             = 17;    /// 语音输出支持能力
        public final static int DEVICE_CAPS_INTER_PROTOCOL                       = 18;    /// 对内协议扩展：常规请求
        public final static int DEVICE_CAPS_VIDEO_ANALYSE                        = 19;    /// 视频输入智能分析支持能力
        public final static int DEVICE_CAPS_TYPE_FACE_RECOGNIZE                  = 20;    /// 人脸识别能力
        public final static int DEVICE_CAPS_TYPE_QRCODE_ANALYZE                  = 21;    /// 二维码识别能力
        public final static int DEVICE_CAPS_SERIAL_PORT                          = 22;    /// 串口支持能力
        public final static int DEVICE_CAPS_DEV_PERIPHERAL                       = 23;    /// 外部设备配置能力
        public final static int DEVICE_CAPS_AUDIO_ENCODE                         = 24;    /// 音频编码配置
        public final static int DEVICE_CAPS_DATA_ENC_DEC                         = 25;    /// 数据加密解密
        /**
         * 26 is the LDM capability level within this family. EM_LDM_OPT_TYPE has its own code 0
         * for fetching LDM capabilities; the two numbers belong to different families and are not
         * interchangeable.
         */
        public final static int DEVICE_CAPS_LDM                                  = 26;    /// LDM能力级
        public final static int DEVICE_CAPS_ENCODE_CONFIG                        = 27;    /// 编码设置范围能力级
        public final static int DEVICE_CAPS_GOODS_SHELVE                         = 28;    /// 商品货架归纳能力
    }

   

    /**
     * 设备配置枚举
     */
    public static class EM_DEVICE_CFG_TYPE  extends Structure {
        /**
         * Configuration codes form bands. 0..59 is a dense run of general settings. The hex bands
         * that follow are 0x40..0x45 for peripherals and lights, 0x50..0x53 for traffic lamps,
         * 0x60..0x77 for door access, 0x100..0x105 for traffic lanes, 0x200..0x203 for face and
         * body settings, 0x300..0x307 for third-party platforms, then 0x400, 0x1001..0x1003,
         * 0x2003/0x2004, 0x3000/0x3001, 0x4000/0x4010, 0x5000..0x5007, 0x6000 and 0x7000. Values
         * between bands, such as 60..63, are unassigned.
         */
        public final static int DEVICE_CFG_SYS                               = 0;        /// 基础配置(只读):内存信息等
        public final static int DEVICE_CFG_NET                               = 1;        /// 网络配置
        public final static int DEVICE_CFG_SYS_TIME                          = 2;        /// 系统时间
        public final static int DEVICE_CFG_TIME_DST                          = 3;		 /// 夏令时时间
        public final static int DEVICE_CFG_NTP                               = 4;	    /// NTP网络时间对时信息
        public final static int DEVICE_CFG_CHANNEL                           = 5;	    /// 通道配置
        public final static int DEVICE_CFG_RECORD                            = 6;		/// 录像配置
        public final static int DEVICE_CFG_SERIAL_PORT                       = 7;		/// 串口配置
        public final static int DEVICE_CFG_TALK                              = 8;	    /// 对讲配置
        public final static int DEVICE_CFG_AUTO_MAINTAIN                     = 9;		 /// 自动维护配置
        /// smart ipc
        public final static int DEVICE_CFG_FACE_RECOGNIZE_RULES              = 10;	/// 人脸识别规则
        /**
         * Codes 10 to 12 are the smart-camera settings: face recognition rules, capture mode and
         * the number of snapshots.
         */
        public final static int DEVICE_CFG_CAPTURE_MODE                      = 11;	/// 抓拍模式
        public final static int DEVICE_CFG_SNAP_TIMES                        = 12;	/// 抓拍张数
        
        public final static int DEVICE_CFG_WEB                               = 13;	    /// 获取web端信息
        public final static int DEVICE_CFG_RTSP                              = 14;	    /// rtsp服务配置
        public final static int DEVICE_CFG_NET_SERVICE                       = 15;   /// 网络服务配置
        public final static int DEVICE_CFG_NET_PORT                          = 16;   /// 网络端口配置
        
        /// WIFI无线设备
        public final static int DEVICE_CFG_WIFI_ENABLE                      = 17;  	/// Wifi开关状态
        /**
         * The WiFi settings are the pair 17 and 18: 17 is the on/off state and 18 is the
         * operation.
         */
        public final static int DEVICE_CFG_WIFI_OPERATE                     = 18;  	/// WIFI操作
        /// 水印
        public final static int DEVICE_CFG_WATERMARK                    	= 19;   /// 水印设置
        
        public final static int DEVICE_CFG_CAMERA							= 20;	/// 前端参数--基本信息
        
        public final static int DEVICE_CFG_VIDEO_OSD                        = 21;	/// 视频OSD
        
        public final static int DEVICE_CFG_STORAGE                          = 22;    	/// 存储
        
        public final static int DEVICE_CFG_NET_STORAGE_TRANS                = 23;   /// 对外数据传输的协议参数配置
        
        public final static int DEVICE_CFG_TELNET                           = 24;   /// 调试诊断信息开关
        public final static int DEVICE_CFG_LOGSEARCH                        = 25;   /// 日志搜索
        
        public final static int	DEVICE_CFG_NETWHITEBLACK				    = 26;	/// 防火墙黑白名单识别名单
        
        public final static int DEVICE_CFG_USER                             = 27; /// 用户管理
        
        public final static int DEVICE_CFG_USER_ONLINE                      = 28; /// 用户在线状态
        
        public final static int DEVICE_CFG_SNAP_CUTOUT                      = 29; /// 截图抠图相关配置
        public final static int DEVICE_CFG_OVERLAP_PIC                      = 30; /// 叠加小图(人体、人脸、车牌)
        
        public final static int DEVICE_CFG_INTELLI_SCENE_FACE_DETECT        = 31;	/// 人脸侦测场景配置参数信息
        public final static int DEVICE_CFG_INTELLI_RULE_FACE_DETECT         = 32;	/// 人脸侦测规则列表配置参数信息
        public final static int DEVICE_CFG_INTELLI_RULE_FACE_DETECT_STAT    = 33;	/// 人脸侦测统计信息
        public final static int DEVICE_CFG_ALARM_PARAM                      = 34;   /// 设备报警参数
        public final static int DEVICE_CFG_ENCODE_PARAM                     = 35;   /// 编码参数
        public final static int DEVICE_CFG_GB28181_PARAM                    = 36;   /// GB28181配置，提供三个协议可供选择
        public final static int DEVICE_CFG_ONVIF                            = 37;   /// Onvif协议配置
        public final static int DEVICE_CFG_CLOUD_SERVICE                    = 38;   /// 云平台域名信息 读写权限需要单独处理
        public final static int DEVICE_CFG_ZK                               = 39;   /// 配置协议，平台获取车辆识别信息
        public final static int DEVICE_CFG_LY_CLOUD                         = 40;   /// 云平台的配置信息
        public final static int DEVICE_CFG_GAT1400                          = 41;   /// 一机一档
        public final static int DEVICE_CFG_PLATFORM_YN                      = 42;   /// 云南平台
        public final static int DEVICE_CFG_SPPP                             = 43;   /// intellihome智能家居配置
        public final static int DEVICE_CFG_FRPPP                            = 44;   /// 内网穿透协议配置
        public final static int DEVICE_CFG_BFGAS                            = 45;   /// 参数透传协议
        public final static int DEVICE_CFG_TUYA                             = 46;   /// 涂鸦云配置协议
        public final static int DEVICE_CFG_ALIYUN                           = 47;   /// 阿里云
        public final static int DEVICE_CFG_ALI_XMPPP                        = 48;   /// 云存储初始化
        /**
         * Auto registration, code 49, is separate from the two registration codes in the 0x3000
         * band further down, which distinguish a wss transport from an http transport.
         */
        public final static int DEVICE_CFG_AUTO_REGISTER                    = 49;   /// 自动注册
        public final static int DEVICE_CFG_TRAFFIC_FILTER                   = 50;   /// 平台过滤车牌配置
        /**
         * Among the dense 0..59 codes, this one and code 0 are the two whose comments mark them as
         * readable only.
         */
        public final static int DEVICE_CFG_GET_ANALYSE_CAHNNELS             = 51;   /// 获取设备所有收集信息，有哪些通道 这个配置只能get，不能rset、stop
        public final static int DEVICE_CFG_AUDIO_ENCODE_PARAM               = 52;   /// 音频编码配置
        public final static int DEVICE_CFG_AUDIO_PARAM                      = 53;   /// 音频参数配置
        public final static int DEVICE_CFG_FACE_RECOGNIZE_CONFIG            = 54;   /// 人脸识别参数配置
        public final static int DEVICE_CFG_FACE_REGISTER_STRATEGY           = 55;   /// 人脸注册策略
        public final static int DEVICE_CFG_INTELLI_RULE_FACE_RECOGNIZE      = 56;   /// 人脸识别规则列表信息
        public final static int DEVICE_CFG_RECOG_NO_PASS_QUICK_PUSH_STRATEGY= 57;   /// 人脸识别不通过立即上传策略
        public final static int DEVICE_CFG_TEMPERATURE_MONITOR              = 58;   /// 设置测温模组参数信息
        public final static int DEVICE_CFG_ACCESS_RECORD_CONFIG             = 59;   /// 设备接入逻辑配置
        
        /**
         * 0x40 is 64, which opens the peripheral band 0x40..0x45, that is 64..69. The values
         * 60..63 between the end of the dense run and this band are not used.
         */
        public final static int DEVICE_CFG_WIE_GAND                      = 0x40;   	/// 无线传感模块
        
        public final static int DEVICE_CFG_DEV_PREI_IO                   = 0x41;    /// 屏设备IO口配置
        /**
         * There are three light codes side by side: 0x42 (66) for the general light, 0x43 (67) for
         * a light on an RS-485 line, and 0x44 (68) for a PTZ camera's light. Each needs its own
         * exact value.
         */
        public final static int DEVICE_CFG_SUPPLEMENT_LIGHT              = 0x42;    /// 补光灯配置
        public final static int DEVICE_CFG_485SUPPLEMENT_LIGHT           = 0x43;	/// 补光灯配置，485接口补光灯
        public final static int DEVICE_CFG_PTZ_SUPPLEMENT_LIGHT          = 0x44;	/// 补光灯配置，ptz相机补光灯
        public final static int DEVICE_CFG_CPL                           = 0x45;	/// 偏振镜参数配置
        
        //////////////////////////////////////////////////////////////////////////////
        // 智慧交通
        public final static int DEVICE_CFG_SOC_CONSTANT_RED_LAMP                 = 0x50;	 // 设置红灯常亮, param:CfgInfoSocConstantRedLamp
        /**
         * The traffic lamp band runs 0x50..0x53, which is 80..83. It is separate from the traffic
         * lane band at 0x100, even though both cover traffic.
         */
        public final static int DEVICE_CFG_SOC_CONSTANT_LAMP                     = 0x51;	 // 设置信号灯常亮, param: CfgInfoSocConstantLamp
        public final static int DEVICE_CFG_TRAFFIC_FLASH_LAMP                    = 0x52;	 // 频闪灯配置,param:CfgTrafficFlashLamp
        public final static int DEVICE_CFG_TRAFFIC_STROBOSCOPIC_LAMP             = 0x53;	 // 开/关闪光灯, param:CfgInfoStroboscopicLamp
        
        //////////////////////////////////////////////////////////////////////////////
        public final static int DEVICE_CFG_DOOR_MODE                             = 0x60; /// 门禁模式配置
        /**
         * The door band runs 0x60..0x77, which is 96..119: 24 codes with no gaps. 0x6a..0x6f are
         * 106..111, so the decimal run continues straight through the hex letter digits.
         */
        public final static int DEVICE_CFG_DOOR_CTRL_TIME                        = 0x61; /// 门禁常开常闭时间配置
        public final static int DEVICE_CFG_DOOR_GLOBAL_TIME                      = 0x62; /// 门禁全局时间配置
        public final static int DEVICE_CFG_DOOR_ALARM_TAMPER                     = 0x63; /// 门禁防拆报警
        public final static int DEVICE_CFG_DOOR_ALARM_BLACKLIST                  = 0x64; /// 门禁黑名单配置
        public final static int DEVICE_CFG_DOOR_ALARM_COERCE                     = 0x65; /// 门禁胁迫报警
        public final static int DEVICE_CFG_DOOR_ALARM_OPENHOLD                   = 0x66; /// 门禁开门保持报警
        public final static int DEVICE_CFG_DOOR_ACCESS_RECORD                    = 0x67; /// 门禁通行记录
        public final static int DEVICE_CFG_DOOR_OPENTIPS                         = 0x68; /// 门禁语音播报模式
        public final static int DEVICE_CFG_DOOR_ACCESS_VIEW                      = 0x69; /// 门禁界面配置
        public final static int DEVICE_CFG_DOOR_OPEN_SIGNAL                      = 0x6a; /// 门禁刷卡开门信号配置
        public final static int DEVICE_CFG_DOOR_OPEN_TIME                        = 0x6b; /// 开门时长
        public final static int DEVICE_CFG_DOOR_STRANGER_TIPS                    = 0x6c; ///	陌生人语音播报配置
        public final static int DEVICE_CFG_DOOR_SCREEN                           = 0x6d; /// 门禁屏幕显示配置
        public final static int DEVICE_CFG_DOOR_GROUP_WEEK_PLAN                  = 0x6e; /// 门禁群组周计划
        public final static int DEVICE_CFG_DOOR_GROUP_HOLIDAY_PLAN               = 0x6f; /// 门禁群组节假日计划
        public final static int DEVICE_CFG_DOOR_AD_WORK_MODE_OPTION 	    	 = 0x70; /// 门禁广告机运行模式
        public final static int DEVICE_CFG_DOOR_STANDBY_MODE	    		     = 0x71; /// 待机显示内容
        public final static int DEVICE_CFG_DOOR_TEMPERATURE_DETECT	    		 = 0x72; /// 门禁测温
        public final static int DEVICE_CFG_DOOR_GLOBAL_SETTING                   = 0x73; /// 门禁全局配置
        public final static int DEVICE_CFG_DOOR_MASK_DETECT						 = 0x74; /// 口罩识别门禁配置
        public final static int DEVICE_CFG_DOOR_TEMPERATURE_DETECT_EX            = 0x75; /// 门禁测温扩展配置
        public final static int DEVICE_CFG_DOOR_MASK_DETECT_MODEL                = 0x76; /// 口罩识别门禁模式
        public final static int DEVICE_CFG_DOOR_HOSTING_MODEL                    = 0x77; /// 门禁托管模式配置
        
        /// 交通
        public final static int DEVICE_CFG_TRAFFIC_CUSTOM_LANE                   = 0x100;	/// 自定义车道
        /**
         * 0x100 is 256. The lane band 0x100..0x105 covers custom and analysed lanes, list
         * switches, violation codes, flash lights and the snapshot time table.
         */
        public final static int DEVICE_CFG_TRAFFIC_ANALYSE_LANE                  = 0x101;	/// 车道分析
        public final static int DEVICE_CFG_TRAFFIC_BLACKWHITELIST_ENABLE         = 0x102;	/// 黑白名单功能开关
        public final static int DEVICE_CFG_TRAFFIC_VIOLATION_CODE                = 0x103;	/// 交通违章代码信息
        public final static int DEVICE_CFG_TRAFFIC_FLASH_LIGHT                   = 0x104;	/// 闪光灯配置
        public final static int DEVICE_CFG_TRAFFIC_SNAP_TIME_SCHEDULE 			 = 0x105;	/// 抓拍时段表
        
        /**
         * 0x200..0x203, which is 512..515, holds face push, liveness, algorithm version and body
         * detection. These are distinct from the face recognition codes 54..56 in the dense run.
         */
        public final static int DEVICE_CFG_FACE_PUSH_LIMIT                 =0x200;    /// 人脸推送接口
        public final static int DEVICE_CFG_LIVENESS                        =0x201;    /// 活体相关参数
        public final static int DEVICE_CFG_ALGORITHM_VERSION               =0x202;	  /// 算法版本
        public final static int DEVICE_CFG_HUMAN_BODY_DETECT               =0x203;	  /// 人体检测参数
        
        /////第三方平台相关
        public final static int DEVICE_CFG_ZW_WHISTLE                       = 0x300;    /////口哨检测
        /**
         * The platform band 0x300..0x307 is 768..775, and its first member 0x300 is the whistle
         * detection setting.
         */
        public final static int DEVICE_CFG_LS_PLATFORM                      = 0x301;    /////第三方平台相关配置
        public final static int DEVICE_CFG_MQTT_PLATFORM                    = 0x302;    /////MQTT平台相关配置
        public final static int DEVICE_CFG_YT_ELEVATOR                      = 0x303;    /////电梯配置
        public final static int DEVICE_CFG_NI_FENG                          = 0x304;    /////第三方平台相关配置
        public final static int DEVICE_CFG_KS_ACTIVE                        = 0x305;    /////开始激活服务器配置
        public final static int DEVICE_CFG_GEN_PLATFORM                     = 0x306;    /////智能平台相关配置   
        public final static int DEVICE_CFG_GOGEN_COLLECTOR                  = 0x307;    /////数据收集管理器相关设置   
        
        /**
         * 0x400 is 1024 and forms a band with a single code.
         */
        public final static int DEVICE_CFG_ELEVATOR_CONTROL                  = 0x400;    /////调用电梯
        
        /**
         * 0x1001..0x1003 is 4097..4099. 0x1000 itself is not defined in this family.
         */
        public final static int DEVICE_CFG_INTELLI_SCENE_SD_TRAFFIC        = 0x1001;	/// 卡口交通抓拍场景配置参数信息
        public final static int DEVICE_CFG_INTELLI_RULE_SD_TRAFFIC         = 0x1002;	/// 卡口交通抓拍规则列表配置参数信息
        public final static int DEVICE_CFG_INTELLI_RULE_SD_TRAFFIC_ROAD_CROSSING = 0x1003;	/// 路口停车卡口的配置
        
        /**
         * 0x2003 and 0x2004 are 8195 and 8196, and 0x2000..0x2002 are not defined here.
         * EM_PTZ_CFG_TYPE has its own codes 0x60 and 0x70 for reading the auto scan and auto
         * pattern enable states; those numbers are not interchangeable with these.
         */
        public final static int DEVICE_CFG_PTZ_AUTO_SCAN_ENABLE            = 0x2003;	/// 自动扫描
        public final static int DEVICE_CFG_PTZ_AUTO_PATTERN_ENABLE         = 0x2004;	/// 自动巡径
        
        /**
         * 0x3000 is 12288, and the same int is the fire alarm code in EM_ALARM_EVENT_TYPE, so only
         * the family a value is used with gives it meaning.
         */
        public final static int DEVICE_CFG_WS_REGISTER                     = 0x3000;    /// 主动注册(wss方式)
        public final static int DEVICE_CFG_HTTP_REVERSE_REGISTER           = 0x3001;    /// 反向注册(http方式上报设备信息)  
        
        /**
         * 0x4000 is 16384 and 0x4010 is 16400, a step of 16 inside the same band.
         */
        public final static int DEVICE_CFG_LANGUAGE                        = 0x4000;	/// web语言配置
        public final static int DEVICE_CFG_MOBILE_NET_CONFIG               = 0x4010;	/// 移动网络设置
        
        ///////////////////////////////////////////////////////////////////////////////////////
        ///  摄像头相关配置
        ///////////////////////////////////////////////////////////////////////////////////////
        public final static int DEVICE_CFG_VIDEO_IN_STANDARD               = 0x5000;
        /**
         * The eight camera codes 0x5000..0x5007 (20480..20487) differ only in the last hex digit,
         * from 0 for the video standard to 7 for video adjustment. The goods-shelf code 0x6000 and
         * the fire detection code 0x7000 follow as single-code bands.
         */
        public final static int DEVICE_CFG_VIDEO_IN_IMAGE_ADJUSTMEMT       = 0x5001;
        public final static int DEVICE_CFG_VIDEO_IN_IMAGE_ENHANCEMENT      = 0x5002;
        public final static int DEVICE_CFG_VIDEO_IN_EXPOSURE               = 0x5003;
        public final static int DEVICE_CFG_VIDEO_IN_WHITE_BLANCE           = 0x5004;
        public final static int DEVICE_CFG_VIDEO_IN_SD_ZOOM_FOCUS          = 0x5005;
        public final static int DEVICE_CFG_VIDEO_IN_DAY_NIGHT_MODE         = 0x5006;
        public final static int DEVICE_CFG_VIDEO_IN_VIDEO_ADJUSTMEMT       = 0x5007;
        
        ///////////////////////////////////////////////////////////////////////////////////////
        ///  商品货架归纳
        ///////////////////////////////////////////////////////////////////////////////////////
        public final static int DEVICE_CFG_GOODS_SHELVES                 		= 0x6000;
        
        ///////////////////////////////////////////////////////////////////////////////////////
        ///  火焰检测
        ///////////////////////////////////////////////////////////////////////////////////////
        public final static int DEVICE_CFG_FIRE_ALARM_DETECT		            = 0x7000;
    }


    /**
     * 设备报警类型
     */
    public static class EM_DEVICE_ALARM_TYPE extends Structure {
        /**
         * Device alarm types run 0..14 with no gaps. Like EM_ALARM_EVENT_TYPE and
         * EM_LOG_SEARCH_TYPE, this family names IP and MAC conflicts, but with its own numbers: 2
         * and 3 here.
         */
        public final static int DEVICE_ALARM_TYPE_REBOOT                     = 0;	 /// 重启
        public final static int DEVICE_ALARM_TYPE_NET_BROKEN                 = 1;	 /// 网路中断
        public final static int DEVICE_ALARM_TYPE_IP_CONFLICT                = 2;    /// IP冲突
        public final static int DEVICE_ALARM_TYPE_MAC_CONFLICT               = 3;    /// MAC冲突
        public final static int DEVICE_ALARM_TYPE_POWER_BROKEN               = 4;    /// 电源中断
        public final static int DEVICE_ALARM_TYPE_LOGIN_FAIL                 = 5;    /// 登录失败
        public final static int DEVICE_ALARM_TYPE_REGISTER_RELOGIN           = 6;    /// 注册(服务器)后重新登录
        public final static int DEVICE_ALARM_TYPE_CONFIG_RETURN              = 7;    /// 配置修改恢复报警
        public final static int DEVICE_ALARM_TYPE_AUTO_START_TALK            = 8;    /// 自动开始对讲
        public final static int DEVICE_ALARM_TYPE_AUTO_STOP_TALK             = 9;    /// 自动停止对讲
        public final static int DEVICE_ALARM_TYPE_IP_SEARCH                  = 10;    /// Ip搜索
        /**
         * Codes 11 to 14 report failures of reconnection, preview, playback and talkback, so a
         * single range check 11 <= code <= 14 picks out the failure reports.
         */
        public final static int DEVICE_ALARM_TYPE_RECONNECT_FAIL             = 11;    /// 断线重连失败
        public final static int DEVICE_ALARM_TYPE_REALPLAY_FAIL              = 12;    /// 实时预览失败
        public final static int DEVICE_ALARM_TYPE_PLAYBACK_FAIL              = 13;    /// 文件回放失败
        public final static int DEVICE_ALARM_TYPE_TALK_FAIL                  = 14;    /// 打开对讲失败
    }


    
   
    /**
     * 白平衡类型
     */
    public static class EM_WHITE_BALANCE extends Structure {
        /**
         * White balance modes run 0..23 with no gaps, and 0 turns white balance off. Codes 8..18
         * are color-temperature presets. Auto therefore appears twice, as 1 and as 10, and custom
         * twice, as 7 and as 11; each pair is two separate values.
         */
        public final static int 	WHITEBALANCE_DISABLE		    = 0;	/// 白平衡关闭
        public final static int 	WHITEBALANCE_AUTO			    = 1;	/// 白平衡自动
        public final static int 	WHITEBALANCE_SUNNY			    = 2;	/// 白平衡天气晴朗
        public final static int 	WHITEBALANCE_CLOUDY			    = 3;	/// 白平衡天气阴天
        public final static int 	WHITEBALANCE_HOME			    = 4;	/// 白平衡家庭
        public final static int 	WHITEBALANCE_OFFICE			    = 5;	/// 白平衡办公室
        public final static int 	WHITEBALANCE_NIGHT			    = 6;	/// 白平衡黑夜
        public final static int 	WHITEBALANCE_CUSTOM		        = 7;	/// 白平衡自定义
        public final static int 	WHITEBALANCE_CT_HIGH	        = 8;	/// 高色温
        public final static int 	WHITEBALANCE_CT_LOW		        = 9;	/// 低色温
        /**
         * This auto value, 10, is a different int from WHITEBALANCE_AUTO, which is 1.
         */
        public final static int 	WHITEBALANCE_CT_AUTO	        = 10;	/// 自动
        public final static int 	WHITEBALANCE_CT_CUSTOM  		= 11;	/// 自定义
        public final static int 	WHITEBALANCE_CT_INSIDE		    = 12;	/// 室内
        public final static int 	WHITEBALANCE_CT_OUTSIDE 		= 13;	/// 室外
        public final static int 	WHITEBALANCE_CT_TRACK   		= 14;	/// 跟踪
        public final static int 	WHITEBALANCE_CT_MANUAL  		= 15;	/// 手动
        public final static int 	WHITEBALANCE_CT_OUTSIDE_AUTO	= 16;	/// 白平衡室外自动
        public final static int 	WHITEBALANCE_CT_SOD_LAMP_AUTO	= 17;	/// 白平衡钠灯自动
        public final static int 	WHITEBALANCE_CT_SOD_LAMP	    = 18;	/// 白平衡钠灯
        public final static int 	WHITEBALANCE_SINGLE	            = 19;	/// 单色灯
        public final static int 	WHITEBALANCE_PART	            = 20;	/// 荧光灯
        public final static int 	WHITEBALANCE_NATURAL_LIGHTL	    = 21;	/// 晴天
        public final static int 	WHITEBALANCE_STREET_LIGHT	    = 22;	/// 路灯
        public final static int 	WHITEBALANCE_TESTING_MODE	    = 23;	/// 测试模式
    }

    /**
     * 码流编码方式
     */
    public static class EM_VIDEO_STREAM_CODE_TYPE extends Structure {
        /**
         * Unlike EM_H264_ENCODE_LEVEL, 0 is a real codec here, so an int left at 0 means MPEG4,
         * not unknown; unknown is -1.
         */
        public final static int VS_CODE_TYPE_UNKNOWN = -1;	/// 未知
        public final static int VS_CODE_TYPE_MPEG4   = 0;   /// MPEG4
        public final static int VS_CODE_TYPE_H264    = 1;   /// H264
        public final static int VS_CODE_TYPE_H265    = 2;   /// H265
        public final static int VS_CODE_TYPE_JPEG    = 3;   /// JPEG
    }
    
    /**
     * 流控类型
     */
    public static class EM_VIDEO_FORMA_CTRL_TYPE extends Structure {
        /**
         * -1 is unknown, and an int left at 0 selects constant bitrate.
         */
        public final static int VIDEO_FORMA_CTRL_UNKNOWN       = -1;	/// 未知
        public final static int VIDEO_FORMA_CTRL_CBR           = 0;	/// CBR
        public final static int VIDEO_FORMA_CTRL_VBR           = 1;	/// VBR
        public final static int VIDEO_FORMA_CTRL_MBR           = 2;	/// 修正的VBR
    }
    
    /**
     * 视频分辨率
     */
    public static class EM_VIDEO_STREAM_RESOLUTION_TYPE extends Structure {
        /**
         * Resolution presets run from -1 for unknown up to 5, and 0 is CIF rather than unset.
         */
        public final static int EM_VIDEO_RESOLUTION_UNKNOWN     = -1;	/// 未知
        public final static int EM_VIDEO_RESOLUTION_CIF         = 0;	/// cif
        public final static int EM_VIDEO_RESOLUTION_D1          = 1;	/// d1
        public final static int EM_VIDEO_RESOLUTION_720P        = 2;	/// 720p
        public final static int EM_VIDEO_RESOLUTION_1080P       = 3;	/// 1080p
        /**
         * The last two presets give their pixel sizes in the name, width by height. For example,
         * 2560x1440 is 3,686,400 pixels.
         */
        public final static int EM_VIDEO_RESOLUTION_2046_1536   = 4;	/// 2046x1536
        public final static int EM_VIDEO_RESOLUTION_2560_1440   = 5;	/// 2560x1440  
    }

   

    /**
     * 视频制式
     */
    public static class EM_STANDARD_TYPE extends Structure {
        /**
         * 0..2 are real video standards, and 3 is their count rather than a standard. A valid
         * selection satisfies 0 <= v < EM_STANDARD_TOTAL, and a loop over all standards runs v
         * from 0 up to 3 exclusive.
         */
        public final static int EM_STANDARD_PAL    = 0;	/// PAL
        public final static int EM_STANDARD_NTSC   = 1; /// NTSC
        public final static int EM_STANDARD_SECAM  = 2; /// SECAM
        /**
         * Because TOTAL equals the number of standards, adding a standard means putting it at 3
         * and moving TOTAL up by one.
         */
        public final static int EM_STANDARD_TOTAL       = 3;	/// 视频制式的种类总数
    }
    

    /**
     * 屏设备IO口模式
     */
    public static class EM_DEV_PREI_IO_MODE extends Structure {
        // IO输出用作外接警号
        public final static int EM_DEV_PREI_IO_MODE_ALARM              = 0;	
        // IO输出用作外接补光灯
        public final static int EM_DEV_PREI_IO_MODE_SUPPLEMENT_LIGHT   = 1;	
    }


    /**
     * 补光灯强制模式
     */
    public static class EM_DEV_SUP_LIGHT_MODE extends Structure {
        /**
         * Light modes run 0..3. An int left at 0 forces the light off, 2 follows the brightness,
         * and 3 follows set times.
         */
        public final static int EM_DEV_SUP_LIGHT_MODE_FORCE_CLOSE       = 0;	/// 强制关闭
        public final static int EM_DEV_SUP_LIGHT_MODE_FORCE_OPEN        = 1;	/// 强制开启
        public final static int EM_DEV_SUP_LIGHT_MODE_FORCE_AUTO        = 2;	/// 自动调节(根据亮度)
        public final static int EM_DEV_SUP_LIGHT_MODE_AUTO_TIME         = 3;	/// 循环线路(指定时间)
    }

    
    /**
     * 开闪灯模式
     */
    public static class EM_TRAFFIC_FLASH_LAMP_MODE extends Structure {
        /**
         * Two level modes (0, 1) and two edge modes (2, 3). A level mode acts for as long as the
         * line stays at that voltage, while an edge mode acts once on the transition.
         */
        public final static int EM_TRAFFIC_FLASH_LAMP_MODE_LOW_VOL      = 0;	/// 低电平
        public final static int EM_TRAFFIC_FLASH_LAMP_MODE_HIGH_VOL     = 1;	/// 高电平
        /**
         * For codes 2 and 3, rising means low to high and falling means high to low.
         */
        public final static int EM_TRAFFIC_FLASH_LAMP_MODE_RAISING_EDGE = 2;	/// 上升沿
        public final static int EM_TRAFFIC_FLASH_LAMP_MODE_FALLING_EDGE = 3;	/// 下降沿
    }
    
    

    /**
     * Audio encode stream selectors run 0..2, and their numbering differs from
     * EM_REALAUDIO_STREAM_TYPE. Here 1 is the one sub stream and 2 is capture audio, whereas there
     * 1..3 are three sub streams, so values cannot be shared between the two families.
     */
    public static class EM_AUDIO_ENCODE_CFG_STREAM_TYPE extends Structure {
        // 主码流，通过媒数据库处理生成PCM、u-low、a-low三种音频码流
        public final static int EM_AUDIO_ENCODE_CFG_MASTER = 0;
        // 子码流，通过媒数据库处理生成PCM、u-low、a-low三种音频码流
        public final static int EM_AUDIO_ENCODE_CFG_SLAVE = 1;
        // 抓拍音频，通过媒数据库处理生成唯一音频码流
        public final static int EM_AUDIO_ENCODE_CFG_CAPTURE = 2;
    }

    /**
     * 音频码流编码方式
     */
    public static class EM_AUDIO_ENCODE_COMPRESS_TYPE extends Structure {
        // 线性PCM
        public final static int EM_AUDIO_ENCODE_COMPRESS_PCM = 0;
        // ADPCM
        public final static int EM_AUDIO_ENCODE_COMPRESS_ADPCM = 1;
        // G-711A
        public final static int EM_AUDIO_ENCODE_COMPRESS_G_DOT_711A = 2;
        // G-711Mu
        public final static int EM_AUDIO_ENCODE_COMPRESS_G_DOT_711MU = 3;
        // G-726
        public final static int EM_AUDIO_ENCODE_COMPRESS_G_DOT_726 = 4;
        // MPEG2 Layer1
        public final static int EM_AUDIO_ENCODE_COMPRESS_MPEG_2_LAYER1 = 5;
        // AMR
        public final static int EM_AUDIO_ENCODE_COMPRESS_AMR = 6;
        // AAC
        public final static int EM_AUDIO_ENCODE_COMPRESS_AAC = 7;
        // MPEG2 Layer2
        public final static int EM_AUDIO_ENCODE_COMPRESS_MPEG_2_LAYER2 = 8;
        // OGG
        public final static int EM_AUDIO_ENCODE_COMPRESS_OGG = 9;
        // MP3
        public final static int EM_AUDIO_ENCODE_COMPRESS_MP3 = 10;
        // G-7221
        public final static int EM_AUDIO_ENCODE_COMPRESS_G_DOT_722_DOT_1 = 11;
        // G-729
        public final static int EM_AUDIO_ENCODE_COMPRESS_G_DOT_729 = 12;
        // OPUS
        public final static int EM_AUDIO_ENCODE_COMPRESS_OPUS = 13;
        // G-723
        public final static int EM_AUDIO_ENCODE_COMPRESS_G_DOT_723 = 14;
    }

    /**
     * PS packaging is 1 both here and in EM_VIDEO_PACK_FORMAT_TYPE, but 0 means AL here and the
     * container format there.
     */
    public static class EM_AUDIO_ENCODE_PACK_TYPE extends Structure {
        // AL包装
        public final static int EM_AUDIO_ENCODE_PACK_AL = 0;
        // PS包装
        public final static int EM_AUDIO_ENCODE_PACK_PS = 1;
    }

    /**
     * Two input modes, and an int left at 0 selects line-in.
     */
    public static class EM_AUDIO_IN_DEVICE_MODE_TYPE extends Structure {
        // Line In模式
        public final static int EM_AUDIO_IN_MODE_LINE_IN = 0;
        // MIC模式
        public final static int EM_AUDIO_IN_MODE_MIC = 1;
    }

    /**
     * 数据库类型
     */
    public static class EM_DATABASE_TYPE extends Structure {
        /**
         * Only 0 and 10 are defined, and 1..9 are unassigned, so a check such as type <= 1 would
         * miss the record-set database.
         */
        public final static int DB_TYPE_FACE_PICTRUE = 0;	/// 人脸对比库
        /**
         * 10 is the only other database type and has no neighbours in this family.
         */
        public final static int DB_TYPE_RECORD    = 10;	/// 记录集库
    }
    
   

    /**
     * 文件类型
     */
    public static class EM_ST_FILE_TYPE extends Structure {
        /**
         * -1 is unknown, 0 is a recording and 1 is an image, so an int left at 0 reads as a
         * recording.
         */
        public final static int ST_FILE_TYPE_UNKNOWN		= -1;	/// 未知类型
        public final static int ST_FILE_TYPE_RECORD		    = 0;	/// 视频录像文件
        public final static int ST_FILE_TYPE_IMAGE		    = 1;	/// 图像文件
    }

    /**
     * 排序方式枚举
     */
    public static class EM_ORDER_TYPE extends Structure {
        /**
         * An int left at 0 sorts in ascending order.
         */
        public final static int ORDER_TYPE_ASCENT			        = 0;	/// 升序排列次序
        public final static int ORDER_TYPE_DESCENT			        = 1;	/// 降序排列次序
    }
    

    /**
     * 性别枚举
     */
    public static class EM_SEX_TYPE extends Structure {
        /**
         * Unknown is -1 here, while EM_MINORITY_TYPE uses 0 for unknown. A zeroed sex field
         * therefore reads as male, but a zeroed minority field reads as unknown.
         */
        public final static int SEX_TYPE_UNKNOWN 	= -1;   ///< 未知
        public final static int SEX_TYPE_MALE    	= 0;    ///< 男
        public final static int SEX_TYPE_FEMALE  	= 1;    ///< 女
    }
    

    /**
     * 少数民族枚举
     */
    public static class EM_MINORITY_TYPE extends Structure {
        /**
         * 0 is unknown and the two answers are 1 and 2, so a value that was never set cannot be
         * mistaken for an answer.
         */
        public final static int MINORITY_TYPE                   = 0;	/// 未知
        public final static int MINORITY_TYPE_NOT          	    = 1;	/// 非少数民族
        public final static int MINORITY_TYPE_YES      		    = 2;	/// 少数民族
    }
    

    /**
     * 通道类型枚举
     */
    public static class EM_COM_TYPE extends Structure {
        /**
         * -1 is the illegal value. 0 is the debug channel and 2 is the transparent channel.
         */
        public final static int COM_TYPE_UNKNOWN      = -1;	/// 非法值
        public final static int COM_TYPE_CONSOLE      = 0;	/// 调试通道
        public final static int COM_TYPE_NORMAL       = 1;	/// 普通通道(暂时保留)
        public final static int COM_TYPE_TRANS        = 2;	/// 透明通道
    }
    

    /**
     * 奇偶校验枚举
     */
    public static class EM_COM_PARITY_TYPE extends Structure {
        /**
         * Five parity modes, 0..4. With no parity, a serial frame of 1 start bit, 8 data bits and
         * 1 stop bit takes 10 bit times. Adding an odd, even, mark or space parity bit makes it
         * 11, so at 9600 baud roughly 960 bytes per second drops to about 872.
         */
        public final static int COM_PARITY_TYPE_NONE          = 0;	/// 无校验
        public final static int COM_PARITY_TYPE_ODD           = 1;	/// 奇校验
        public final static int COM_PARITY_TYPE_EVEN          = 2;	/// 偶校验
        public final static int COM_PARITY_TYPE_MARK          = 3;	/// 标志(1)
        public final static int COM_PARITY_TYPE_SPACE         = 4;	/// 空格(0)
    }
    

    /**
     * 数据有效位枚举
     */
    public static class EM_COM_DATA_BIT_TYPE extends Structure {
        /**
         * These codes equal the number of data bits itself, 5..8, so the value can be used
         * directly as a count. This differs from EM_COM_STOP_BIT_TYPE, whose codes are indexes.
         */
        public final static int COM_DATA_BIT_5 = 5;	/// 有效位为5
        public final static int COM_DATA_BIT_6 = 6;	/// 有效位为6
        public final static int COM_DATA_BIT_7 = 7;	/// 有效位为7
        public final static int COM_DATA_BIT_8 = 8;	/// 有效位为8
    }
    

    /**
     * 停止位枚举
     */
    public static class EM_COM_STOP_BIT_TYPE extends Structure {
        /**
         * Stop-bit codes are indexes 0..2, not bit counts: 0 means 1 bit, 1 means 1.5 bits and 2
         * means 2 bits. Code 1 therefore must not be read as one stop bit.
         */
        public final static int COM_STOP_BIT_1         = 0;	/// 有效位为1位
        public final static int COM_STOP_BIT_1_DOT_5   = 1;	/// 有效位为1.5位
        public final static int COM_STOP_BIT_2         = 2;	/// 有效位为2位
    }
    
    

    /**
     * 串口类型枚举
     */
    public static class EM_COM_BUS_TYPE extends Structure {
        /**
         * 0 selects an RS-232 line and 1 an RS-485 line, so an int left at 0 means RS-232.
         */
        public final static int COM_BUS_TYPE_RS232           = 0;	/// 232串口
        public final static int COM_BUS_TYPE_RS485           = 1;	/// 485串口
    }
    
    

    /**
     * 串口衍生通道类型
     */
    public static class EM_COM_COMM_TYPE extends Structure {
        /**
         * 0 is half duplex, where one direction transmits at a time, and 1 is full duplex, where
         * both directions transmit at once.
         */
        public final static int COM_COMM_TYPE_SEMI_DUPLEX  = 0;	/// 半双工通道
        public final static int COM_COMM_TYPE_FULL_DUPLEX  = 1;	/// 全双工通道
    }
    

    /**
     * 透明串口协议掩码类型枚举
     */
    public static class EM_TRANS_COM_PROTOCOL_MASK extends Structure {
        /**
         * Mask values are 0 and the powers of two 1, 2 and 4, so supported protocols combine with
         * bitwise OR and are tested with AND. A mask of 5 = 1 | 4 means the default transparent
         * protocol plus the body temperature protocol, and (5 & 2) == 0 shows the infrared
         * protocol is absent.
         */
        public final static int TRANS_COM_PROTO_MASK_UNKNOWN	= 0;	/// 掩码为0表示不支持任何协议
        public final static int TRANS_COM_PROTO_MASK_DEFAULT   = 1;	/// 掩码位为1表示支持透明串口协议
        public final static int TRANS_COM_PROTO_MASK_RYPS_YIBOLIGHT = 2;	/// 掩码位为2表示支持自制红外协议
        /**
         * 4 is bit 2. All three bits set give 7, and 0 means no protocol at all.
         */
        public final static int TRANS_COM_PROTO_MASK_CJMCU90614  = 4;	/// 掩码位为4表示支持人体红外测温协议
    }
    

    /**
     * 透明串口数据传输模式枚举
     */
    public static class EM_TRANS_COM_DATA_TRANS_MODE extends Structure {
        /**
         * The three modes change how bytes are written as text. For the bytes 0x41 0x42 0x43,
         * base16 sends the six characters 414243, two per byte, while Base64 sends the four
         * characters QUJD, four per three bytes.
         */
        public final static int DATA_TRANS_MODE_STRING = 0;      /// 字符串格式传输
        public final static int DATA_TRANS_MODE_BASE16 = 1;      /// 16进制基数数据传输
        public final static int DATA_TRANS_MODE_BASE64 = 2;      /// base64转码方式数据传输
    }
    
    
    
    /**
     * 事件类型值(由组合事件类型位合成)
     */
    public static class EM_EVENT_SP_TYPE extends Structure {
        ///	【手动抓拍】
        public final static int	EVENT_SP_ALL                    = 1;	// 所有事件
        /**
         * 1 selects all events and 16 (0x10) manual snapshots. The other events fall into bands:
         * 0x1000 checkpoint snapshots, 0x4000 traffic, 0x4100 parking, 0x5000 general and 0x9000
         * QR code. Within a band the codes are consecutive, so ORing two of them lands on another
         * single code: 0x4001 | 0x4002 = 0x4003, which is the list-car event rather than both pass
         * events. Use exact values.
         */
        public final static int	EVENT_SP_MANUAL_SNAP            = 16;	// 手动抓拍
        
        
        ///	【智慧卡口抓图】
        public final static int	EVENT_SP_FACE_SNAP_WHOLE                = 0x1000;	/// 全图抓拍
        /**
         * The checkpoint band runs 0x1000..0x100C, which is 4096..4108: 13 codes with no gaps.
         */
        public final static int	EVENT_SP_FACE_SNAP_PART                 = 0x1001;	/// 小图抓拍
        public final static int	EVENT_SP_FACE_RECOGNIZE_WHOLE           = 0x1002;	/// 识别结果(人脸、车牌)全图抓图
        public final static int	EVENT_SP_FACE_RECOGNIZE_CUTOUT          = 0x1003;	/// 识别结果(人脸、车牌)抠图抓图
        public final static int	EVENT_SP_FACE_IDCARD_RECOGNIZE          = 0x1004;	/// 人证比对结果
        public final static int	EVENT_SP_FACE_AND_CARDS_COMPARE         = 0x1005;	/// 人脸和身份证对比
        public final static int EVENT_SP_BODY_SNAP_CUTOUT               = 0x1006;	/// 人体抓拍(带超类归纳功能)
        public final static int EVENT_SP_CARD_DETECT_SNAPSHOT           = 0x1007;	/// 身份证快拍
        public final static int EVENT_SP_DOOR_OPEN_SNAPSHOT             = 0x1008;	/// 开门快拍
        public final static int EVENT_SP_GARBAGE_CAPTURE_WHOLE          = 0x1009;	/// 垃圾抓拍机全图抓图
        public final static int EVENT_SP_GARBAGE_CAPTURE_CUTOUT         = 0x100A;	/// 垃圾抓拍机抠图抓图
        public final static int EVENT_SP_GARBAGE_MAN_WHOLE              = 0x100B;	/// 垃圾管理器全图抓图
        public final static int EVENT_SP_GARBAGE_MAN_CUTOUT             = 0x100C;	/// 垃圾管理器抠图抓拍(自带联合抓图,车牌、全图、人脸等)
        
        
        ///	交通抓拍
        public final static int EVENT_SP_TRAFFIC_SNAP_MANUAL                = 0x4000;	/// 手动抓拍	
        /**
         * From here to 0x4022, the traffic events come in pairs: the odd code is the plain event
         * and the next even code is its cutout version. For example, retrograde is 0x4005 and its
         * cutout is 0x4006, so cutout = plain + 1. The manual snapshot 0x4000 just before this
         * line has no pair.
         */
        public final static int EVENT_SP_TRAFFIC_PASS	    				= 0x4001;	/// 车辆正常通过(无违章)	
        public final static int EVENT_SP_TRAFFIC_PASS_CUTOUT				= 0x4002;	/// 车辆正常通过(无违章)	 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_BWLIST	            		= 0x4003;	/// 黑白名单车
        public final static int EVENT_SP_TRAFFIC_BWLIST_CUTOUT              = 0x4004;	/// 黑白名单车 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_RETROGRADE	                = 0x4005;	/// 车辆逆行	
        public final static int EVENT_SP_TRAFFIC_RETROGRADE_CUTOUT          = 0x4006;	/// 车辆逆行 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_OVER_WHITE_LINE	        = 0x4007;	/// 车辆越白实线  
        public final static int EVENT_SP_TRAFFIC_OVER_WHITE_LINE_CUTOUT     = 0x4008;	/// 车辆越白实线 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_OVER_YELLOW_LINE	        = 0x4009;	/// 车辆越黄实线  
        public final static int EVENT_SP_TRAFFIC_OVER_YELLOW_LINE_CUTOUT	= 0x400A;	/// 车辆越黄实线 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_CROSS_LANE	                = 0x400B;	/// 车辆越车道 
        public final static int EVENT_SP_TRAFFIC_CROSS_LANE_CUTOUT	        = 0x400C;	/// 车辆越车道 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_UNDER_SPEED	            = 0x400D;	/// 低速违章触发
        public final static int EVENT_SP_TRAFFIC_UNDER_SPEED_CUTOUT	        = 0x400E;	/// 低速违章触发 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_OVER_SPEED	                = 0x400F;	/// 车辆超速触发 
        public final static int EVENT_SP_TRAFFIC_OVER_SPEED_CUTOUT	        = 0x4010;	/// 车辆超速触发 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_YELLOW_PLATE_IN_LANE	    = 0x4011;	/// 大车占小车道 
        public final static int EVENT_SP_TRAFFIC_YELLOW_PLATE_IN_LANE_CUTOUT= 0x4012;	/// 大车占小车道 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_CAR_IN_LANE	            = 0x4013;	/// 小车占大车道  
        public final static int EVENT_SP_TRAFFIC_CAR_IN_LANE_CUTOUT	        = 0x4014;	/// 小车占大车道 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_OCCUPY_BUS_LANE	        = 0x4015;	/// 车辆占用公交车道
        public final static int EVENT_SP_TRAFFIC_OCCUPY_BUS_LANE_CUTOUT		= 0x4016;	/// 车辆占用公交车道 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_WITHOUT_BELT	         	= 0x4017;	/// 不系安全带 
        public final static int EVENT_SP_TRAFFIC_WITHOUT_BELT_CUTOUT        = 0x4018;	/// 不系安全带 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_DRIVER_SMOKING	         	= 0x4019;	/// 司机抽烟
        public final static int EVENT_SP_TRAFFIC_DRIVER_SMOKING_CUTOUT		= 0x401A;	/// 司机抽烟 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_DRIVER_CALLING         	= 0x401B;	/// 接打电话
        public final static int EVENT_SP_TRAFFIC_DRIVER_CALLING_CUTOUT	    = 0x401C;	/// 接打电话 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_HUMAN_WANDER	            = 0x401D;	/// 行人乱穿
        public final static int EVENT_SP_TRAFFIC_HUMAN_WANDER_CUTOUT	    = 0x401E;	/// 行人乱穿 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_PARKING	                = 0x401F;	/// 路口禁停（违章停车事件）
        public final static int EVENT_SP_TRAFFIC_PARKING_CUTOUT	    		= 0x4020;	/// 路口禁停（违章停车事件） 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        public final static int EVENT_SP_TRAFFIC_WHISTLE	             	= 0x4021;	/// 鸣笛
        public final static int EVENT_SP_TRAFFIC_WHISTLE_CUTOUT	    		= 0x4022;	/// 鸣笛 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        /**
         * 0x4023 has no cutout partner. The next code jumps to 0x4080 (16512), so 0x4024..0x407F
         * is unassigned.
         */
        public final static int EVENT_SP_TRAFFIC_NO_HELMET	         		= 0x4023;	/// 不戴头盔
        public final static int EVENT_SP_TRAFFIC_STRUCTURATION	    	    = 0x4080;	/// 结构化事件
        public final static int EVENT_SP_TRAFFIC_STRUCTURATION_CUTOUT	    = 0x4081;	/// 结构化事件 头图/车牌图/车脸图，抓图方式与抠图方式对应。
        

        /// 停车事件
        public final static int EVENT_SD_TRAFFIC_PARKING	                = 0x4100;	/// 停车事件
        /**
         * The parking pair 0x4100 and 0x4101 (16640, 16641) forms its own band, and 0x4082..0x40FF
         * is unassigned.
         */
        public final static int EVENT_SD_TRAFFIC_ROAD_CROSSING	            = 0x4101;	/// 路口停车
        
        /// 通用事件
        public final static int EVENT_SP_UNIVERSAL_LEFT_DETECT	            = 0x5001;	/// 物品滞留侦测事件
        /**
         * The general band runs 0x5001..0x5006, with 0x5000 unassigned.
         */
        public final static int EVENT_SP_UNIVERSAL_REMOVE_DETECT            = 0x5002;	/// 物品遗失侦测事件
        public final static int EVENT_SP_UNIVERSAL_REGION_INVADE	        = 0x5003;	/// 区域入侵
        public final static int EVENT_SP_UNIVERSAL_LINE_INVADE	        	= 0x5004;	/// 入侵侦测
        /**
         * Here too the cutout code is the whole-image code + 1: 0x5005 and 0x5006.
         */
        public final static int EVENT_SP_NOHAT_DETECT_WHOLE	    			= 0x5005;	/// 不戴口罩或安全帽事件(整图)
        public final static int EVENT_SP_NOHAT_DETECT_CUTOUT	    		= 0x5006;	/// 不戴口罩或安全帽事件(抠图)
        
        /// 二维码识别相关事件
        public final static int EVENT_SP_OTHER_QRCODE_ANALYZE		= 0x9001;	/// 二维码识别事件
    }
    
    
    /**
     * 规则类型
     */
    public static class EM_INTELLI_RULE_TYPE extends Structure {
        /**
         * Face and people-flow rules are 0x0..0x3, and traffic rules run 0x1000..0x102F: 48
         * consecutive values, 4096..4143. Rule numbers differ from event numbers for the same
         * topic; retrograde, for example, is rule 0x1001 but event 0x4005.
         */
        public final static int 	RULE_FACE_DETECT                    = 0x0;   /// 人脸侦测
        public final static int 	RULE_FACE_RECOGNIZE_7020            = 0x1;   /// 7020的人脸识别
        public final static int 	RULE_FACE_RECOGNIZE                 = 0x2;   /// 人脸识别
        public final static int 	RULE_HUMAN_FLOW_STAT                = 0x3;   /// 客流量统计
        
        /**
         * Traffic rule offsets from 0x1000 are not the traffic event offsets from 0x4000. Pass is
         * rule offset 0 but event offset 1.
         */
        public final static int 	RULE_TRAFFIC_PASS                   = 0x1000;   /// 车辆正常通过
        public final static int 	RULE_TRAFFIC_RETROGRADE             = 0x1001;   /// 车辆逆行(触发黄牌)
        public final static int 	RULE_TRAFFIC_RUN_YELLOW_LIGHT       = 0x1002;   /// 车辆闯黄灯
        public final static int 	RULE_TRAFFIC_OVER_WHITE_LINE        = 0x1003;   /// 车辆越白实线
        public final static int 	RULE_TRAFFIC_OVER_YELLOW_LINE       = 0x1004;   /// 车辆越黄实线
        public final static int 	RULE_TRAFFIC_RUN_RED_LIGHT          = 0x1005;   /// 车辆闯红灯
        public final static int 	RULE_TRAFFIC_TURN_LEFT              = 0x1006;   /// 左转违章
        public final static int 	RULE_TRAFFIC_TURN_RIGHT             = 0x1007;   /// 右转违章
        public final static int 	RULE_TRAFFIC_U_TURN                 = 0x1008;   /// 调头违章(禁止掉头)
        public final static int 	RULE_TRAFFIC_CROSS_LANE             = 0x1009;   /// 车辆越车道
        public final static int 	RULE_TRAFFIC_PARKING                = 0x100A;   /// 禁停
        public final static int 	RULE_TRAFFIC_JAM                    = 0x100B;   /// 排队/拥堵
        public final static int 	RULE_TRAFFIC_IDLE                   = 0x100C;   /// 违法占据超车道两车以上、低速
        public final static int 	RULE_TRAFFIC_WAITING_AREA           = 0x100D;   /// 车辆消失(无感车辆等待区)
        public final static int 	RULE_TRAFFIC_UNDER_SPEED            = 0x100E;   /// 低速违章触发
        public final static int 	RULE_TRAFFIC_OVER_SPEED             = 0x100F;   /// 车辆超速触发(测速车道)
        public final static int 	RULE_TRAFFIC_WRONG_ROUTE            = 0x1010;   /// 路口不按导向车道行驶
        public final static int 	RULE_TRAFFIC_YELLOW_PLATE_IN_LANE   = 0x1011;   /// 大车占小车道
        public final static int 	RULE_TRAFFIC_CAR_IN_LANE            = 0x1012;   /// 小车占据大车道(越线)
        public final static int 	RULE_TRAFFIC_CONTROL                = 0x1013;   /// 交通管制
        public final static int 	RULE_TRAFFIC_OBJECT_ALARM           = 0x1014;   /// 物体报警事件
        public final static int 	RULE_TRAFFIC_ACCIDENT               = 0x1015;   /// 交通事故总检测(图片为三联)
        public final static int 	RULE_TRAFFIC_STAY                   = 0x1016;   /// 停车启动延迟(停车启动)
        public final static int 	RULE_TRAFFIC_PEDESTRAIN_PRIORITY    = 0x1017;   /// 行人优先(斑马线)
        public final static int 	RULE_TRAFFIC_HUMAN_WANDER           = 0x1018;   /// 行人乱穿
        public final static int 	RULE_TRAFFIC_THROW                  = 0x1019;   /// 高空抛物
        public final static int 	RULE_TRAFFIC_OCCUPY_BUS_LANE        = 0x101A;   /// 车辆占用公交车道
        public final static int 	RULE_TRAFFIC_BACKING                = 0x101B;   /// 车辆倒车(流水)
        public final static int 	RULE_TRAFFIC_OVER_STOP_LINE         = 0x101C;   /// 不按停止线停车
        public final static int 	RULE_TRAFFIC_PARKING_ON_YELLOW_BOX  = 0x101D;   /// 黄网格线（港区特有）
        public final static int 	RULE_TRAFFIC_PARKING_SPACE_PARKING  = 0x101E;   /// 车位有停车
        public final static int 	RULE_TRAFFIC_PARKING_SPACE_NO_PARKING = 0x101F;   /// 车位无车
        public final static int 	RULE_TRAFFIC_PARKING_SPACE_OVER_LINE  = 0x1020;   /// 停车越线(压线)检测
        public final static int 	RULE_TRAFFIC_PARKING_SPACE_DETECTION= 0x1021;   /// 车位侦测
        public final static int 	RULE_TRAFFIC_RESTRICTED_PLATE       = 0x1022;   /// 外地车限行车检测
        public final static int 	RULE_TRAFFIC_JAM_FORBID_INTO        = 0x1023;   /// 拥堵时禁止进入事件
        public final static int 	RULE_TRAFFIC_WITHOUT_BELT           = 0x1024;   /// 不系安全带
        public final static int 	RULE_TRAFFIC_NO_PASSING             = 0x1025;   /// 抛锚事件检测
        public final static int 	RULE_TRAFFIC_DRIVER_SMOKING         = 0x1026;   /// 司机抽烟
        public final static int 	RULE_TRAFFIC_DRIVER_CALLING         = 0x1027;   /// 接打电话
        public final static int 	RULE_TRAFFIC_PEDESTRIAN_RUN_RED_LIGHT= 0x1028;   /// 行人闯红灯
        /**
         * The whistle rule is 0x1029, while the whistle event in EM_EVENT_SP_TYPE is 0x4021.
         */
        public final static int 	RULE_TRAFFIC_WHISTLE                = 0x1029;   /// 鸣笛检测规则
        public final static int 	RULE_TRAFFIC_PASS_NOT_IN_ORDER      = 0x102A;   /// 车辆过车不在过车时段
        public final static int 	RULE_TRAFFIC_LEFT_DETECT            = 0x102B;   /// 遗留物检测
        public final static int 	RULE_TRAFFIC_REMOVE_DETECT          = 0x102C;   /// 物品搬移检测
        public final static int 	RULE_TRAFFIC_LINE_INVADE            = 0x102D;   /// 入侵侦测
        public final static int 	RULE_TRAFFIC_REGION_INVADE          = 0x102E;   /// 区域入侵
        
        /**
         * 0x102F directly follows the region-invasion rule 0x102E, which closes the traffic run
         * with no gap.
         */
        public final static int 	RULE_SD_TRAFFIC_PARKING             = 0x102F;   /// 停车入侵
    }
    
    /**
     * 报警事件类型
     */
    public static class EM_ALARM_EVENT_TYPE extends Structure {
        /**
         * 1 means all events. Codes below 0x100 group by their high hex digit, so code >> 4 gives
         * the group: 1 system, 2 switch input, 3 video, 4 network, 5 storage and 6 door. For
         * example, 0x53 >> 4 = 5, a storage event. Larger codes use the bands 0x1000 for goods,
         * 0x2000 and 0x2100 for talk, and 0x3000 for fire.
         */
        public final static int	ALARM_EVENT_ALL                = 1;	/// 所有事件
        
        public final static int ALARM_EVENT_SYSTEM_WORKING_STATE            = 0x10;	/// 系统运行状态事件
        public final static int ALARM_EVENT_SYSTEM_UPGARDE                  = 0x11;	/// 系统升级事件
        public final static int ALARM_EVENT_SYSTEM_RESET                    = 0x12;	/// 系统重置事件
        
        /**
         * The external switch group has a single code, 0x20 (32).
         */
        public final static int ALARM_EVENT_ED_SWITCH_IN               = 0x20;	/// 外部开关量报警事件
        
        public final static int ALARM_EVENT_VIDEO_MOVING_DETECT        = 0x30;	/// 视频移动侦测事件
        public final static int ALARM_EVENT_VIDEO_SHELTER_DETECT       = 0x31;	/// 视频遮挡侦测事件
        
        public final static int ALARM_EVENT_NET_ABORT                  = 0x40;	/// 网络断开事件
        public final static int ALARM_EVENT_NET_IP_CONFLICT            = 0x41;	/// 网络IP冲突事件
        public final static int ALARM_EVENT_NET_MAC_CONFLICT           = 0x42;	/// 网络MAC冲突事件
        public final static int ALARM_EVENT_NET_CFG_CHANGE             = 0x43;	/// 网络配置改变事件
        public final static int ALARM_EVENT_NET_SWITCH_OVER            = 0x44;	/// 网络切换事件
        
        public final static int ALARM_EVENT_STORAGE_HOTPLUG            = 0x50;	/// 存储插拔事件
        public final static int ALARM_EVENT_STORAGE_MOUNT              = 0x51;	/// 存储挂载事件
        public final static int ALARM_EVENT_STORAGE_UMOUNT             = 0x52;	/// 存储卸载事件
        public final static int ALARM_EVENT_STORAGE_FORMAT             = 0x53;	/// 格式化事件
        public final static int ALARM_EVENT_STORAGE_ABNORMAL           = 0x54;	/// 存储异常事件
        public final static int ALARM_EVENT_STORAGE_LOW_SPACE          = 0x55;	/// 存储空间不足事件
        
        public final static int ALARM_EVENT_DOOR_TAMPER                 = 0x60;	/// 门禁防拆报警
        public final static int ALARM_EVENT_DOOR_BLACK_LIST             = 0x61;	/// 门禁黑名单报警
        public final static int ALARM_EVENT_DOOR_COERCE                 = 0x62;	/// 门禁胁迫报警
        public final static int ALARM_EVENT_DOOR_OPEN_HOLD              = 0x63;	/// 门禁开门保持报警
        public final static int ALARM_EVENT_DOOR_CARD_DETECT 			= 0x64;	/// 门禁刷卡报警
        public final static int ALARM_EVENT_DOOR_ILLEGAL_OPEN 			= 0x65;	/// 非法开门事件
        
        /**
         * Goods alarms run 0x1000..0x1006 (4096..4102). EM_LOG_SEARCH_TYPE lists the same six
         * alarm kinds at 0x800..0x805 with no total-notify code. In each of the six cases the
         * event number is the log number + 0x801; replace, for example, is 0x1001 against 0x800.
         */
        public final static int ALARM_EVENT_GOODS_ALL_NOTIFY 				= 0x1000;	/// 数目变化总通知
        public final static int ALARM_EVENT_GOODS_REPLACE_ALARM 			= 0x1001;	/// 替换报警
        public final static int ALARM_EVENT_GOODS_TAKEAWAY_ALARM 			= 0x1002;	/// 拿走报警
        public final static int ALARM_EVENT_GOODS_STACKING_ALARM 			= 0x1003;	/// 堆叠报警
        public final static int ALARM_EVENT_GOODS_EMPTY_ALARM 				= 0x1004;	/// 空位报警
        public final static int ALARM_EVENT_GOODS_OUT_OF_REGION_ALARM   	= 0x1005;	/// 商品位置超过边界报警
        public final static int ALARM_EVENT_GOODS_DIFFERENT_ALARM 		    = 0x1006;	/// 与基准数目不同报警
        
        /**
         * 0x2000 (8192) starts talk and 0x2001 stops it. Keypad messages sit apart at 0x2100
         * (8448), 256 higher.
         */
        public final static int ALARM_EVENT_DIAL_UP                 = 0x2000;		/// 开始对讲
        public final static int ALARM_EVENT_HUNG_UP                 = 0x2001;		/// 停止对讲
        public final static int ALARM_EVENT_DIAL_KEYBOARD_MESSAGE   = 0x2100;    /// 拨号盘发送按键信息
        
        /**
         * Fire events run 0x3000..0x3004 (12288..12292). 0x3000 is also DEVICE_CFG_WS_REGISTER in
         * EM_DEVICE_CFG_TYPE, a different meaning for the same int.
         */
        public final static int ALARM_EVENT_FIRE_SMOKE_ALARM             = 0x3000;		/// 火警
        public final static int ALARM_EVENT_FIRE_ILLEGAL_FIRE_OPERATION  = 0x3001;		/// 违规用火
        public final static int ALARM_EVENT_FIRE_ALARM                   = 0x3002;		/// 报火警
        public final static int ALARM_EVENT_FIRE_OPERATOR_NONCOMPLIANCE  = 0x3003;		/// 操作人员不合规范
        public final static int ALARM_EVENT_FIRE_SMOG_ALARM              = 0x3004;		/// 烟雾报警
    }
    
   
    
    /**
     * 车辆过车黑白名单标识
     */
    public static class EM_TRAFFIC_BWLIST_TYPE extends Structure {
        /**
         * -1 means not on any list. An int left at 0 reads as blacklisted, so a car on no list has
         * to be given -1 explicitly.
         */
        public final static int TRAFFCI_BWLIST_TYPE_NONE = -1;	/// 非黑白名单车
        public final static int TRAFFCI_BWLIST_TYPE_BALCK = 0;	/// 黑名单车
        public final static int TRAFFCI_BWLIST_TYPE_WHITE	= 1;	/// 白名单车
    }
    
    
    /**
     * 数据流方向 0流入 1 流出
     */
    public static class EM_TRAFFIC_LANE_DIRECTION extends Structure {
        /**
         * 0 is traffic flowing in and 1 is traffic flowing out, as the class comment notes.
         */
        public final static int TRAFFIC_LANE_DIRECTION_APROACH = 0;	/// 流入方向
        public final static int TRAFFIC_LANE_DIRECTION_LEAVE = 1;	/// 流出方向
        
    }
    
    /**
     * -1 is unknown, 0 is the near camera and 1 is the far camera.
     */
    public static class EM_SD_TRAFFIC_SNAPSHOT_TYPE extends Structure {
        public final static int SD_TRAFFIC_SNAPSHOT_UNKNOWN = -1;	/// 未知
        public final static int SD_TRAFFIC_SNAPSHOT_NEAR    = 0;	/// 近相机
        public final static int SD_TRAFFIC_SNAPSHOT_FAR     = 1;	/// 远相机
    }
    
    /**
     * The constant for 1 has the same name as its class, so it is reached as
     * EM_SD_TRAFFIC_SNAPSHOT_MODE.EM_SD_TRAFFIC_SNAPSHOT_MODE. Mode 0 is the fast, low-power one.
     */
    public static class EM_SD_TRAFFIC_SNAPSHOT_MODE extends Structure {
        public final static int SD_TRAFFIC_SNAPSHOT_MODE_FAST = 0;	/// 快速模式：采用二合一抓图方式，低功率，低损耗
        public final static int EM_SD_TRAFFIC_SNAPSHOT_MODE   = 1;	/// 高耗能：采用定时抓图方式，高算力
    }

    
    /**
     * 人脸比对库操作方式
     */
    public static class EM_FACE_EXTRACT_OPERATE_TYPE extends Structure {
        /**
         * Operations start at 1 and 0 is unassigned, so an int left at its default selects neither
         * add nor delete.
         */
        public final static int FACE_EXTRACT_OPT_ADD            = 1;	/// 追加
        public final static int FACE_EXTRACT_OPT_DELETE         = 2;	/// 删除
    }
    

    /**
     * FTP路径编码类型
     */
    public static class EM_FTP_PATH_ENCODE_TYPE extends Structure {
        /**
         * The encoding sets how path bytes are laid out. A common Chinese character takes 3 bytes
         * in UTF-8 but 2 in GB2312, so a four-character Chinese folder name is 12 bytes with 0 and
         * 8 bytes with 1.
         */
        public final static int FTP_PATH_ENCODE_TYPE_UTF8                    = 0;	/// UTF8编码
        public final static int FTP_PATH_ENCODE_TYPE_GB2312                  = 1;	/// GB2312编码
    }
    

    /**
     * 录像类型
     */
    public static class EM_VIDEO_RECORD_TYPE extends Structure {
        /**
         * Recording types run 0..10 with no gaps, and 0 is unknown, so an unset field reads as
         * unknown.
         */
        public final static int VIDEO_RECORD_UNKNOWN             = 0;	/// 未知
        public final static int VIDEO_RECORD_TIME                = 1;	/// 定时
        public final static int VIDEO_RECORD_DETECT              = 2;	/// 动检
        public final static int VIDEO_RECORD_MANUAL              = 3;	/// 手动
        public final static int VIDEO_RECORD_SWITCH_IN_ALARM     = 4;	/// 开关量报警
        public final static int VIDEO_RECORD_FACE_SNAP_WHOLE     = 5;	/// 智能抓拍整图
        public final static int VIDEO_RECORD_SHELTER_DETECT      = 6;	/// 遮挡分析
        public final static int VIDEO_RECORD_FACE_RECOGNIZE_WHOLE = 7;	/// 识别整图抓图
        public final static int VIDEO_RECORD_FACE_RECOGNIZE_CUTOUT= 8;	/// 识别抠图抓图
        public final static int VIDEO_RECORD_GARBAGE_CAPTURE      = 9;	/// 垃圾抓拍
        public final static int VIDEO_RECORD_GARBAGE_MAN          = 10;	/// 垃圾管理器
    }


    /**
     * 系统运行状态定义
     */
    public static class EM_SYSTEM_WORKING_STATE extends Structure {
        /**
         * -1 is unknown, and an int left at 0 reads as the active state.
         */
        public final static int SYSTEM_STATE_UNKNOWN     = -1;	/// 未知
        public final static int SYSTEM_STATE_ACTIVE       = 0;	/// 激活态
        public final static int SYSTEM_STATE_WAIT         = 1;   /// 等待态
        public final static int SYSTEM_STATE_EQUIPMENT    = 2;   /// 装备态
    }
    
    /**
     * 升级状态
     */
    public static class EM_SYS_UPGRADE_STATUS extends Structure {
        /**
         * 0 marks the start of an upgrade, and 1, 2 and 3 name its three outcomes: success,
         * failure and a user cancel.
         */
        public final static int	SYS_UPGRADE_STATUS_UNKNOWN       = -1;	/// 未知
        public final static int SYS_UPGRADE_STATUS_PREUPGRADE    = 0;   /// 开始升级
        public final static int SYS_UPGRADE_STATUS_SUCCESS       = 1;   /// 升级成功
        public final static int	SYS_UPGRADE_STATUS_FAIL          = 2;   /// 升级失败
        public final static int	SYS_UPGRADE_STATUS_CANCEL 	     = 3;	/// 取消升级(用户主动取消)
    }
    
    /**
     * 存储热插拔类型
     */
    public static class EM_STORAGE_HOTPLUG_TYPE extends Structure {
        /**
         * -1 is unknown, 0 is a device added and 1 is a device removed.
         */
        public final static int STORAGE_HOTPLUG_UNKNOWN  = -1;	/// 未知
        public final static int STORAGE_HOTPLUG_ADD      = 0;	/// 增加
        public final static int STORAGE_HOTPLUG_REMOVE   = 1;	/// 移除
    }

    /**
     * 存储异常类型
     */
    public static class EM_STORAGE_ABNORMAL_TYPE extends Structure {
        /**
         * Here unknown is 0, whereas the hot-plug family above uses -1. The unknown check
         * therefore differs between these two storage families.
         */
        public final static int STORAGE_ABNORMAL_UNKNOWN         = 0;	/// 未知
        public final static int STORAGE_ABNORMAL_READ_ONLY       = 1;	/// 只读
        public final static int STORAGE_ABNORMAL_PARTITION       = 2;   /// 分区不正常
        public final static int STORAGE_ABNORMAL_FS              = 3;   /// 文件存储异常
    }
   
    /** 视频配置操作类型 */
    public static class EM_VIDEO_CFG_OPT_TYPE extends Structure {
        /**
         * Video operations run 0..10 with no gaps. 3 and 4 start and stop the sync-phase
         * brightness test, 8 and 9 start and stop auto focus, and 10 starts the region focus mode.
         */
        public final static int VIDEO_CFG_OPT_UNKNOWN                               = 0;	/// 未知
        public final static int VIDEO_CFG_OPT_VIDEO_IN_GET_STATUS                   = 1;	/// 获取视频输入状态
        public final static int VIDEO_CFG_OPT_VIDEO_IN_GET_EXT_SYNC_STATE           = 2; /// 获取视频外部同步信号状态
        public final static int VIDEO_CFG_OPT_VIDEO_IN_START_SYNC_PHASE_BRIGHT_TEST = 3; /// 开始同步相位亮度测试
        public final static int VIDEO_CFG_OPT_VIDEO_IN_STOP_SYNC_PHASE_BRIGHT_TEST  = 4;  /// 停止同步相位亮度测试
        public final static int VIDEO_CFG_OPT_VIDEO_IN_CONTROL_FOCUS                = 5;/// 控制聚焦
        public final static int VIDEO_CFG_OPT_VIDEO_IN_GET_FOCUS_STATUS             = 6;	 /// 获取聚焦状态
        public final static int VIDEO_CFG_OPT_VIDEO_IN_CONTINUE_FOCUS               = 7;	/// 连续聚焦控制
        public final static int VIDEO_CFG_OPT_VIDEO_IN_START_AUTO_FOCUS             = 8;	/// 开始自动聚焦
        public final static int VIDEO_CFG_OPT_VIDEO_IN_STOP_AUTO_STATUS             = 9;	/// 结束自动聚焦
        public final static int VIDEO_CFG_OPT_VIDEO_IN_SET_FOCUS_REGION             = 10;	/// 开始局部聚焦模式
    }

    /** 区域聚焦模式 */
    public static class EM_VIDEO_IN_REGION_FOCUS_MODE extends Structure {
        /**
         * The values are -1, 0, 1, 3 and 4, and 2 is unassigned, so a loop from 0 to 4 would pass
         * through an undefined value at 2.
         */
        public final static int EM_REGION_FOCUS_MODE_UNKNOWN            =-1;	/// 未知
        public final static int EM_REGION_FOCUS_MODE_GLOBAL             = 0;	/// 全局聚焦
        public final static int EM_REGION_FOCUS_MODE_AUTO               = 1;	/// 局部聚焦
        public final static int EM_REGION_FOCUS_MODE_INSIDE_ROI         = 3;	/// 框内聚焦
        public final static int EM_REGION_FOCUS_MODE_OUTSIDE_ROI        = 4;	/// 框外聚焦
    }

    /**
     * 地磁设备管理的操作类型
     */
    public static class EM_LDM_OPT_TYPE extends Structure {
        /**
         * LDM operations fall into bands: queries 0..4, edits 5..7, subscriptions at 0x20/0x21
         * (32, 33) and search at 0x40 (64).
         */
        public final static int LDM_OPT_GET_CAPS                 = 0;	/// 获取LDM的能力集
        
        public final static int LDM_OPT_GET_VIDEO_IN_CHANNEL     = 1;	/// 获取视频输入通道
        public final static int LDM_OPT_GET_DEVICE_CHANNEL       = 2;	/// 获取设备通道类型
        public final static int LDM_OPT_GET_DEVICE_STATE         = 3;	/// 获取设备状态
        public final static int LDM_OPT_GET_DEVICE               = 4;	/// 获取设备接入信息
        
        public final static int LDM_OPT_ADD_DEVICE               = 5;	/// 增加地磁设备
        public final static int LDM_OPT_MODIFY_DEVICE            = 6;	/// 修改设备
        public final static int LDM_OPT_DELETE_DEVICE            = 7;	/// 删除设备
        
        /**
         * Subscribe 0x20 and unsubscribe 0x21 differ by 1.
         */
        public final static int LDM_OPT_SUBSCRIBE_DEVICE_STATE   = 0x20;	/// 订阅设备状态
        public final static int LDM_OPT_UNSUBSCRIBE_DEVICE_STATE = 0x21;	/// 取消订阅设备状态
        
        public final static int LDM_OPT_SEARCH_DEVICE            = 0x40;	/// 查找设备
    }
    
    
    /**
     * 通道连接状态
     */
    public static class EM_CHANNEL_CONNECT_STATE extends Structure {
        /**
         * States run -1..4. Value 4 reports that a change happened rather than naming a steady
         * state.
         */
        public final static int CHANNEL_STATE_UNKNOWN        = -1;	/// 未知状态
        public final static int CHANNEL_STATE_EMPTY          = 0;	/// 空
        public final static int CHANNEL_STATE_CONNECTING     = 1;   /// 正在连接
        public final static int CHANNEL_STATE_CONNECTED      = 2;   /// 已连接
        public final static int CHANNEL_STATE_UNCONNECT      = 3;   /// 未连接
        public final static int CHANNEL_STATE_CHANGED        = 4;   /// 发生变化
    }

    /**
     * 通道连接错误码
     */
    public static class EM_CHANNEL_CONNECT_ERROR extends Structure {
        /**
         * Error codes run -1..5, and 0 means no error, so an int left at 0 reads as success.
         */
        public final static int CHANNEL_CONNECT_ERR_UNKNOWN        = -1;	/// 未知错误
        public final static int CHANNEL_CONNECT_ERR_NONE           = 0;	/// 没有错误
        public final static int CHANNEL_CONNECT_ERR_LOGIN          = 1;   /// 登录失败
        public final static int CHANNEL_CONNECT_ERR_LOGIN_CONN     = 2;   /// 网络连接失败
        public final static int CHANNEL_CONNECT_ERR_NOT_INIT       = 3;   /// 通道未初始化
        public final static int CHANNEL_CONNECT_ERR_USER_PSWD      = 4;   /// 用户密码错误
        public final static int CHANNEL_CONNECT_ERR_TIMEOUT        = 5;   /// 超时
    }
    

    /**
     * PTZ速度定义(8级)
     */
    public static class EM_PTZ_SPEED_L8 extends Structure {
        /**
         * Speed codes equal their level, 1..8, and 0 is not a level. The same number means a
         * different share of the range on the 10-level scale: 8 is the top speed here but 8 of 10
         * there.
         */
        public final static int PTZ_SPEED_L8_1= 1;	/// 第一速度
        public final static int PTZ_SPEED_L8_2= 2;   /// 第二速度
        public final static int PTZ_SPEED_L8_3= 3;   /// 第三速度
        public final static int PTZ_SPEED_L8_4= 4;   /// 第四速度
        public final static int PTZ_SPEED_L8_5= 5;   /// 第五速度
        public final static int PTZ_SPEED_L8_6= 6;   /// 第六速度
        public final static int PTZ_SPEED_L8_7= 7;   /// 第七速度
        public final static int PTZ_SPEED_L8_8= 8;   /// 第八速度
    }
    

    /**
     * PTZ速度定义(10级)
     */
    public static class EM_PTZ_SPEED_L10 extends Structure {
        /**
         * Levels run 1..10. Values 1..8 coincide numerically with the 8-level family, while 9 and
         * 10 have no counterpart there.
         */
        public final static int PTZ_SPEED_L10_1= 1;	/// 第一速度
        public final static int PTZ_SPEED_L10_2= 2;   /// 第二速度
        public final static int PTZ_SPEED_L10_3= 3;   /// 第三速度
        public final static int PTZ_SPEED_L10_4= 4;   /// 第四速度
        public final static int PTZ_SPEED_L10_5= 5;   /// 第五速度
        public final static int PTZ_SPEED_L10_6= 6;   /// 第六速度
        public final static int PTZ_SPEED_L10_7= 7;   /// 第七速度
        public final static int PTZ_SPEED_L10_8= 8;   /// 第八速度
        public final static int PTZ_SPEED_L10_9= 9;   /// 第九速度
        public final static int PTZ_SPEED_L10_10= 10;   /// 第十速度
    }
    
    
    /**
     * PTZ样本类型
     */
    public static class EM_PTZ_EXP_PATTERN extends Structure {
        /**
         * Only one pattern is defined, numbered 0.
         */
        public final static int PTZ_EXP_PATTERN_1= 0;	/// 第一条样本
    }
    

    /**
     * PTZ自动巡径边界类型
     */
    public static class EM_PTZ_SCAN_BORDER extends Structure {
        /**
         * 0 is the left border and 1 is the right border.
         */
        public final static int PTZ_SCAN_BORDER_LEFT= 0;	/// 左边界
        public final static int PTZ_SCAN_BORDER_RIGHT= 1;   /// 右边界
    }
    

    /**
     * PTZ守望动作类型
     */
    public static class EM_PTZ_KEEP_WATCH_ACTION extends Structure {
        /**
         * Keep-watch actions 0..4 use the same numbers for the same actions as
         * EM_PTZ_SCHEDULE_TASK_ACTION: none 0, preset 1, tour 2, scan 3, pattern 4.
         */
        public final static int PTZ_KEEP_WATCH_ACTION_NONE= 0;	/// 不执行动作
        public final static int PTZ_KEEP_WATCH_ACTION_PRESET= 1; /// 预置点
        public final static int PTZ_KEEP_WATCH_ACTION_PRESET_TOUR= 2; /// 预置点巡航
        public final static int PTZ_KEEP_WATCH_ACTION_SCAN= 3; /// 自动扫描
        public final static int PTZ_KEEP_WATCH_ACTION_PATTERN= 4; /// 执行样本
    }
    

    /**
     * PTZ计划任务动作类型
     */
    public static class EM_PTZ_SCHEDULE_TASK_ACTION extends Structure {
        /**
         * These match the keep-watch action values one for one, so a value means the same action
         * in either family.
         */
        public final static int PTZ_SCHEDULE_TASK_ACTION_NONE= 0;	/// 不执行动作
        public final static int PTZ_SCHEDULE_TASK_ACTION_PRESET= 1; /// 预置点
        public final static int PTZ_SCHEDULE_TASK_ACTION_PRESET_TOUR= 2; /// 预置点巡航
        public final static int PTZ_SCHEDULE_TASK_ACTION_SCAN= 3; /// 自动扫描
        public final static int PTZ_SCHEDULE_TASK_ACTION_PATTERN= 4; /// 执行样本巡航
    }
    

    /**
     * PTZ命令类型
     */
    public static class EM_PTZ_CTRL_TYPE extends Structure {
        /**
         * -1 is unknown and 0 is unassigned. Moves are 1..10: eight directions, then rectangle 9
         * and stop 10. The lens controls come in triples, zoom at 0x40..0x42, focus at 0x43..0x45
         * and aperture at 0x46..0x48, where the third code of each triple stops that control.
         */
        public final static int PTZ_CTRL_UNKNOWN= -1;	/// 未知
        
        public final static int PTZ_CTRL_MOVE_UP= 1;	/// 上
        public final static int PTZ_CTRL_MOVE_DOWN= 2; /// 下
        public final static int PTZ_CTRL_MOVE_LEFT= 3; /// 左
        public final static int PTZ_CTRL_MOVE_RIGHT= 4; /// 右
        public final static int PTZ_CTRL_MOVE_LEFT_TOP= 5; /// 左上
        public final static int PTZ_CTRL_MOVE_LEFT_DOWN= 6; /// 左下
        public final static int PTZ_CTRL_MOVE_RIGHT_TOP= 7; /// 右上
        public final static int PTZ_CTRL_MOVE_RIGHT_DOWN= 8; /// 右下
        public final static int PTZ_CTRL_MOVE_RECT= 9; /// 矩形显示
        public final static int PTZ_CTRL_MOVE_STOP= 10;	/// 停止位移
        
        /**
         * 0x40 is 64. The stop code of each triple is its first code + 2: 0x42, 0x45 and 0x48.
         */
        public final static int PTZ_CTRL_ZOOM_IN= 0x40; /// 放大变倍
        public final static int PTZ_CTRL_ZOOM_OUT= 0x41; /// 缩小变倍
        public final static int PTZ_CTRL_ZOOM_STOP= 0x42;	/// 停止移动
        
        public final static int PTZ_CTRL_FOCUS_NEAR= 0x43;	/// 近处
        public final static int PTZ_CTRL_FOCUS_FAR= 0x44;	/// 远处
        public final static int PTZ_CTRL_FOCUS_STOP= 0x45;	/// 停止移动
        
        public final static int PTZ_CTRL_APERTURE_EXPAND= 0x46;	/// 扩大光圈
        public final static int PTZ_CTRL_APERTURE_NARROW= 0x47;	/// 缩小光圈
        public final static int PTZ_CTRL_APERTURE_STOP= 0x48;	/// 停止移动
        
        /**
         * 0x4000 (16384) restarts and 0x4001 resets, far above the lens triples.
         */
        public final static int PTZ_CTRL_RESTART= 0x4000;	/// 重启镜头
        public final static int PTZ_CTRL_RESET= 0x4001;	/// 重置镜头
    }
    
    /**
     * PTZ扩展指令(样本巡航、自动扫描、预置点巡航)
     */
    public static class EM_PTZ_EXP_TYPE extends Structure {
        /**
         * Preset speeds are 0..2. After that the high hex digit names the feature and the low
         * digit the step: tour 0x1_, pattern recording 0x2_, pattern running 0x3_ and scan 0x4_.
         * In each of these the start code is the band base and the stop code is base + 1, for
         * example 0x30 and 0x31.
         */
        public final static int PTZ_EXP_PRESET_GOTO_SLOW= 0;	/// 以慢速到达预置点
        public final static int PTZ_EXP_PRESET_GOTO_NORMAL= 1;	/// 以中速到达预置点
        public final static int PTZ_EXP_PRESET_GOTO_FAST= 2;	/// 以快速到达预置点
        
        public final static int PTZ_EXP_PRESET_TOUR_START= 0x10;	/// 启动预置点巡航
        public final static int PTZ_EXP_PRESET_TOUR_STOP= 0x11;	/// 停止预置点巡航
        
        /**
         * Recording a pattern (0x20/0x21) and running it (0x30/0x31) are separate bands with
         * separate start and stop codes.
         */
        public final static int PTZ_EXP_RECORD_PATTERN_START= 0x20;	/// 开始录制样本
        public final static int PTZ_EXP_RECORD_PATTERN_STOP= 0x21;	/// 停止录制样本
        
        public final static int PTZ_EXP_PATTERN_START= 0x30;	/// 执行样本
        public final static int PTZ_EXP_PATTERN_STOP= 0x31;	/// 停止执行样本
        
        public final static int PTZ_EXP_SCAN_START= 0x40;	/// 启动自动扫描
        public final static int PTZ_EXP_SCAN_STOP= 0x41;	/// 停止自动扫描
        /**
         * 0x42 sets the scan area, and it is the only third member of any band in this family.
         */
        public final static int PTZ_EXP_SCAN_RANGE_SET= 0x42;	/// 设置自动扫描区域
        
    }
    

    /**
     * PTZ配置
     */
    public static class EM_PTZ_CFG_TYPE extends Structure {
        /**
         * The preset band 0x0..0x6 and the tour band 0x10..0x16 use the same order of offsets: 0
         * get list, 1 get by index, 2 add, 3 insert, 4 reset, 5 remove, 6 clear. The tour
         * operation is therefore the preset operation + 0x10.
         */
        public final static int PTZ_CFG_PRESETS_GET= 0;   /// 获取预置点列表
        public final static int PTZ_CFG_PRESET_GET_BY_INDEX= 1; /// 根据预置点序号获取预置点信息
        public final static int PTZ_CFG_PRESET_ADD= 2; /// 增加一个预置点
        public final static int PTZ_CFG_PRESET_INSERT= 3;   /// 在特定位置插入一个预置点
        public final static int PTZ_CFG_PRESET_RESET= 4;   /// 重置预置点
        public final static int PTZ_CFG_PRESET_REMOVE= 5;   /// 删除预置点
        public final static int PTZ_CFG_PRESETS_CLEAR= 6;   /// 清除所有预置点
        
        public final static int PTZ_CFG_PRESET_TOURS_GET= 0x10; /// 获取预置点巡航路线列表
        public final static int PTZ_CFG_PRESET_TOUR_GET_BY_INDEX= 0x11;   /// 根据路线序号获取该路线信息
        public final static int PTZ_CFG_PRESET_TOUR_ADD= 0x12;   /// 增加一条巡航路线
        public final static int PTZ_CFG_PRESET_TOUR_INSERT= 0x13;   /// 在特定位置插入一条巡航路线
        public final static int PTZ_CFG_PRESET_TOUR_RESET= 0x14;   /// 重置某条路线
        public final static int PTZ_CFG_PRESET_TOUR_REMOVE= 0x15;   /// 删除某条路线
        public final static int PTZ_CFG_PRESET_TOURS_CLAER= 0x16;   /// 清除所有巡航路线
        
        /**
         * The node band is shorter and ordered differently: 0x20 get list, then 0x21..0x24 add,
         * reset, remove and clear. It has no get-by-index or insert, so the + 0x10 rule from the
         * bands above does not carry over.
         */
        public final static int PTZ_CFG_PRESET_TOUR_NODES_GET= 0x20; /// 获取巡航路线节点列表
        public final static int PTZ_CFG_PRESET_TOUR_NODE_ADD= 0x21;   /// 增加一个巡航节点
        public final static int PTZ_CFG_PRESET_TOUR_NODE_RESET= 0x22;   /// 重置某个巡航节点
        public final static int PTZ_CFG_PRESET_TOUR_NODE_REMOVE= 0x23;   /// 删除某个巡航节点
        public final static int PTZ_CFG_PRESET_TOUR_NODES_CLEAR= 0x24;   /// 清除所有巡航路线节点
        
        /**
         * For keep-watch (0x40) and schedule (0x50), get is at the band base and set at base + 1.
         * For auto scan (0x60) and auto pattern (0x70), base + 1 removes the setting instead of
         * setting it.
         */
        public final static int PTZ_CFG_KEEP_WATCH_GET= 0x40;   /// 获取PTZ守望参数
        public final static int PTZ_CFG_KEEP_WATCH_SET= 0x41;   /// 设置PTZ守望参数
        
        public final static int PTZ_CFG_SCHEDULE_TASK_GET= 0x50;   /// 获取PTZ定时任务参数
        public final static int PTZ_CFG_SCHEDULE_TASK_SET= 0x51;   /// 设置PTZ定时任务参数
        
        public final static int PTZ_CFG_AUTO_SCAN_ENABLE_GET = 0x60; //// 获取自动扫描使能状态
        public final static int PTZ_CFG_AUTO_SACN_REMOVE = 0x61; //// 删除自动扫描配置
        
        public final static int PTZ_CFG_AUTO_PATTERN_ENABLE_GET = 0x70; //// 获取自动巡迹使能状态
        public final static int PTZ_CFG_AUTO_PATTERN_REMOVE = 0x71; //// 删除自动巡迹配置
        
        /**
         * Status reads sit at 0x1000 and 0x1001 (4096, 4097), apart from the configuration bands.
         */
        public final static int PTZ_CFG_STATUS_GET= 0x1000;  //// 获取PTZ状态(忙、异常)
        public final static int PTZ_CFG_POSITION_STATUS_GET= 0x1001;   //// 获取PTZ当前位置信息(状态)
    }
       
   
    /**
     * 门禁配置操作类型
     */
    public static class EM_DOOR_CFG_OPT_TYPE extends Structure {
        /**
         * -1 is unknown and 0 is unassigned. The bands are pass times 1..4, groups 0x10..0x17,
         * group times 0x20..0x23, persons 0x30..0x38, cards 0x40..0x43, records 0x60..0x64, view
         * 0x70..0x75, advertising 0x80..0x88 and door lock 0x1001..0x1003; there is no 0x50 band.
         * Pass times, groups, group times and cards all follow the order get, add, update, remove
         * from their base.
         */
        public final static int DOOR_CFG_OPT_UNKNOWN                     = -1;	/// 未知
        /// 通行时间相关
        public final static int DOOR_CFG_OPT_PASS_TIMES_GET              = 1;	/// 获取通行时间段
        public final static int DOOR_CFG_OPT_PASS_TIME_ADD               = 2;	/// 添加通行时间段
        public final static int DOOR_CFG_OPT_PASS_TIME_UPDATE            = 3;	/// 修改通行时间段
        public final static int DOOR_CFG_OPT_PASS_TIME_REMOVE            = 4;	/// 删除通行时间段
        /// 通行群组相关
        public final static int DOOR_CFG_OPT_GROUPS_GET                  = 0x10;	/// 获取通行群组信息(分页搜索)
        public final static int DOOR_CFG_OPT_GROUP_ADD                   = 0x11;	/// 添加通行群组
        public final static int DOOR_CFG_OPT_GROUP_UPDATE                = 0x12;	/// 修改通行群组
        public final static int DOOR_CFG_OPT_GROUP_REMOVE                = 0x13;	/// 删除通行群组
        public final static int DOOR_CFG_OPT_GROUP_GET_BIND_PERSON       = 0x14;	/// 获取通行群组绑定人员列表
        public final static int DOOR_CFG_OPT_GROUP_BIND_PERSON           = 0x15;	/// 绑定通行群组人员
        public final static int DOOR_CFG_OPT_GROUP_UNBIND_PERSON         = 0x16;	/// 解绑通行群组人员
        /**
         * 0x17 removes a single group and is a separate code from the general remove 0x13.
         */
        public final static int DOOR_CFG_OPT_GROUP_REMOVE_EX             = 0x17;	/// 删除通行群组（一个群组）
        /// 通行群组时间段配置相关
        public final static int DOOR_CFG_OPT_GROUP_PASS_TIMES_GET        = 0x20;	/// 获取群组通行时间段配置
        public final static int DOOR_CFG_OPT_GROUP_PASS_TIME_ADD         = 0x21;	/// 添加群组通行时间段
        public final static int DOOR_CFG_OPT_GROUP_PASS_TIME_UPDATE      = 0x22;	/// 修改群组通行时间段
        public final static int DOOR_CFG_OPT_GROUP_PASS_TIME_REMOVE      = 0x23;	/// 删除群组通行时间段
        /// 门禁
        public final static int DOOR_CFG_OPT_PERSONS_GET                 = 0x30;	/// 获取人员信息(分页查询)
        /**
         * The persons band breaks the get, add, update, remove order: 0x33 sets the person type,
         * which pushes remove to 0x34.
         */
        public final static int DOOR_CFG_OPT_PERSON_ADD                  = 0x31;	/// 添加人员
        public final static int DOOR_CFG_OPT_PERSON_UPDATE               = 0x32;	/// 修改人员
        public final static int DOOR_CFG_OPT_PERSON_TYPE_SET             = 0x33;	/// 设置人员类型
        public final static int DOOR_CFG_OPT_PERSON_REMOVE               = 0x34;	/// 删除人员
        public final static int DOOR_CFG_OPT_PERSON_IMAGE_GET            = 0x35;	/// 获取人脸图片
        /**
         * Per its comment, the count takes 0 default, 1 visitor and 2 blacklist, whereas
         * EM_DOOR_PERSON_TYPE uses 1, 2 and 3 for the same kinds. The count argument is therefore
         * the person type minus 1; a guest, type 2, is counted with 1.
         */
        public final static int DOOR_CFG_OPT_PERSON_COUNT                = 0x36;	/// 搜索门禁人员个数(按照人员类型分类) 传0-默认 1-访客 2-黑名单人员
        public final static int DOOR_CFG_OPT_PERSON_IMAGE_GET_EX         = 0x37;	/// 获取人脸图片  可根据人员类型来获取人脸图片
        public final static int DOOR_CFG_OPT_PERSON_CLEAR_ALL            = 0x38;	/// 清空所有人员
        /// 卡
        public final static int DOOR_CFG_OPT_CARDS_GET                   = 0x40;	/// 获取卡信息(分页查询)
        public final static int DOOR_CFG_OPT_CARD_ADD                    = 0x41;	/// 添加卡
        public final static int DOOR_CFG_OPT_CARD_UPDATE                 = 0x42;	/// 更新卡
        public final static int DOOR_CFG_OPT_CARD_REMOVE                 = 0x43;	/// 删除卡
        /// 通行记录
        public final static int DOOR_CFG_OPT_ACCESS_RECORDS_GET          = 0x60;	/// 搜索通行记录(分页查询)
        /**
         * Records run 0x60..0x64 (96..100). Both 0x63 and 0x64 fetch stored images, with 0x64
         * separating them by type.
         */
        public final static int DOOR_CFG_OPT_ACCESS_RECORDS_REMOVE       = 0x61;	/// 删除通行记录
        public final static int DOOR_CFG_OPT_ACCESS_RECORDS_COUNT_GET    = 0x62;	/// 获取通行记录条目数
        public final static int DOOR_CFG_OPT_ACCESS_RECORDS_IMAGE_GET    = 0x63;	/// 获取存储图片
        public final static int DOOR_CFG_OPT_ACCESS_RECORDS_IMAGE_GET_EX = 0x64;	/// 支持不同类型下的存储图片(参考EM_ACCESS_RECORD_STORAGE_IMAGE_TYPE)
        /// 门禁界面
        public final static int DOOR_CFG_OPT_ACCESS_VIEW_LOG_GET         = 0x70;	/// 获取界面logo配置信息
        public final static int DOOR_CFG_OPT_ACCESS_VIEW_LOG_SET         = 0x71;	/// 设置界面logo配置信息
        public final static int DOOR_CFG_OPT_ACCESS_VIEW_LOG_CLEAR       = 0x72;	/// 清除界面logo配置信息
        public final static int DOOR_CFG_OPT_ACCESS_VIEW_VOICE_SET       = 0x73;	/// 设置界面语音配置信息
        public final static int DOOR_CFG_OPT_ACCESS_VIEW_VOICE_INFO_GET  = 0x74;	/// 获取当前语音信息
        public final static int DOOR_CFG_OPT_ACCESS_VIEW_SHOW_PROMPT     = 0x75;	/// 设置界面提示信息
        
        /// 门禁广告机
        public final static int DOOR_CFG_OPT_ADVERTISING_SET_SHOW_MODE       = 0x80;	/// 设置当前广告播放模式
        /**
         * Advertising runs 0x80..0x88 (128..136). It holds two pairs numbered as a pre-find step
         * directly followed by its get step: 0x83 then 0x84 for files, and 0x86 then 0x87 for the
         * play list.
         */
        public final static int DOOR_CFG_OPT_ADVERTISING_DELETE_FILE         = 0x81;	/// 删除当前指定录像文件
        public final static int DOOR_CFG_OPT_ADVERTISING_REPLAY_ALL          = 0x82;	/// 播放所有视频
        public final static int DOOR_CFG_OPT_ADVERTISING_PRE_FIND_FILE       = 0x83;	/// 门禁预查找文件信息
        public final static int DOOR_CFG_OPT_ADVERTISING_GET_FILE_LIST       = 0x84;	/// 门禁获取文件信息
        /**
         * Per its comment, a larger weight makes an item more likely to play.
         */
        public final static int DOOR_CFG_OPT_ADVERTISING_SET_WEIGHT_SHOW     = 0x85;	/// 视频或者图片所有的权重参数　越大则越容易播放
        
        public final static int DOOR_CFG_OPT_ADVERTISING_PRE_FIND_PLAY_LIST   = 0x86;	/// 预查找广告机播放列表视频信息
        public final static int DOOR_CFG_OPT_ADVERTISING_GET_PLAY_LIST        = 0x87;	/// 获取广告机播放列表视频信息
        public final static int DOOR_CFG_OPT_ADVERTISING_SET_PLAY_LIST        = 0x88;	/// 设置广告机播放列表视频信息
        
        /// 门锁
        public final static int DOOR_CFG_OPT_DOOR_OPEN_ONCE          = 0x1001;	/// 开门一次
        /**
         * The door-lock codes are 0x1001..0x1003 (4097..4099). 0x1001 and 0x1003 both open the
         * door once but are separate values, with the status read 0x1002 between them.
         */
        public final static int DOOR_CFG_OPT_DOOR_GET_STATUS          = 0x1002;	/// 获取门锁状态
        public final static int DOOR_CFG_OPT_DOOR_OPEN_ONCE_EX       = 0x1003;	/// 开门一次
    }

    /**
     * 门禁时间类型
     */
    public static class EM_DOOR_PASS_TIME_TYPE extends Structure {
        /**
         * -1 is unknown, and an int left at 0 selects the global time type.
         */
        public final static int DOOR_PASS_TIME_TYPE_UNKNOWN           = -1;	/// 未知
        public final static int DOOR_PASS_TIME_TYPE_GLOBAL            = 0;	/// 全局
        public final static int DOOR_PASS_TIME_TYPE_WORKDAY           = 1;	/// 工作日
        public final static int DOOR_PASS_TIME_TYPE_WEEKEND           = 2;	/// 周末
        public final static int DOOR_PASS_TIME_TYPE_HOLIDAY           = 3;	/// holiday
    }
    

    /**
     * 门禁通行方式
     */
    public static class EM_DOOR_ACCESS_TYPE extends Structure {
        /**
         * Access codes are 1..4 and 0 is unassigned. They are not bit flags: 1 | 2 = 3 happens to
         * match face and card, but 4, face or card, is no combination of 1 and 2, so use them as
         * plain codes.
         */
        public final static int DOOR_ACCESS_TYPE_UNKNOWN                = -1;	/// 未知
        public final static int DOOR_ACCESS_TYPE_FACE                   = 1;	/// 人脸
        public final static int DOOR_ACCESS_TYPE_CARD                   = 2;	/// 刷卡
        public final static int DOOR_ACCESS_TYPE_FACE_AND_CARD          = 3;	/// 人脸且刷卡
        public final static int DOOR_ACCESS_TYPE_FACE_OR_CARD           = 4;	/// 人脸或刷卡
    }
    

    /**
     * 门禁模式类型
     */
    public static class EM_DOOR_MODE_TYPE extends Structure {
        /**
         * -1 is unknown, and an int left at 0 means normal controlled mode.
         */
        public final static int DOOR_MODE_TYPE_UNKNOWN           = -1;	/// 未知
        public final static int DOOR_MODE_TYPE_CONTROL           = 0;	/// 正常(门禁可以控制)
        public final static int DOOR_MODE_TYPE_OPENALWAYS        = 1;	/// 常开(门禁无法控制)
        public final static int DOOR_MODE_TYPE_CLOSEALWAYS       = 2;	/// 常闭
    }
    

    /**
     * 门禁状态类型
     */
    public static class EM_DOOR_STATUS_TYPE extends Structure {
        /**
         * -1 is an error, and an int left at 0 reads as closed.
         */
        public final static int DOOR_STATUS_TYPE_ERROR           = -1;	/// 错误
        public final static int DOOR_STATUS_TYPE_CLOSE           = 0;	/// 关
        public final static int DOOR_STATUS_TYPE_OPEN            = 1;	/// 开
    }
    

    /**
     * 门禁人员类型
     */
    public static class EM_DOOR_PERSON_TYPE extends Structure {
        /**
         * Person types start at 1 and 0 is unassigned. The count operation 0x36 in
         * EM_DOOR_CFG_OPT_TYPE numbers the same kinds one lower.
         */
        public final static int DOOR_PERSON_TYPE_UNKNOWN         = -1;	/// 未知
        public final static int DOOR_PERSON_TYPE_DEFAULT         = 1;	/// 默认
        public final static int DOOR_PERSON_TYPE_GUEST           = 2;	/// 访客
        public final static int DOOR_PERSON_TYPE_BLACK_LIST      = 3;	/// 黑名单人员
    }
    

    /**
     * 门禁卡类型
     */
    public static class EM_DOOR_CARD_TYPE extends Structure {
        /**
         * Card types are 1 and 2, and 0 is unassigned, so an unset field matches no card type.
         */
        public final static int DOOR_CARD_TYPE_UNKNOWN            = -1;	/// 未知
        public final static int DOOR_CARD_TYPE_DEFAULT            = 1;	/// 默认
        public final static int DOOR_CARD_TYPE_COERCE             = 2;	/// 胁迫
    }
    

    /**
     * 陌生人语音播报类型
     */
    public static class EM_STRANGER_TIPS_TYPE extends Structure {
        /**
         * -1 is unknown, 0 is the default prompt and 1 is the user's own prompt.
         */
        public final static int EM_STRANGER_TIPS_TYPE_UNKNOWN            = -1;	/// 未知类型
        public final static int EM_STRANGER_TIPS_TYPE_DEFAULT            = 0;	/// 默认
        public final static int EM_STRANGER_TIPS_TYPE_CUSTOM             = 1;	/// 用户自定义
    }

    /**
     * 日志搜索类型
     */
    public static class EM_LOG_SEARCH_TYPE extends Structure {
        /**
         * Log types group by the hex digit worth 0x100, so code >> 8 gives the group: 0 general, 1
         * network, 2 config, 3 storage, 4 user, 5 cloud, 6 video, 7 door, 8 goods. For example,
         * 0x703 >> 8 = 7 (door) and 0x104 >> 8 = 1 (network).
         */
        public final static int EM_LOG_TYPE_UNKNOWN               = 0x0;	/// 未知类型
        public final static int EM_LOG_TYPE_LOGIN                 = 0x1;	/// 登录
        public final static int EM_LOG_TYPE_LOGOUT                = 0x2;	/// 退出
        public final static int EM_LOG_TYPE_UPGRADE               = 0x3;    /// 升级
        public final static int EM_LOG_TYPE_SYNC_TIME             = 0x4;    /// 同步时间
        public final static int EM_LOG_TYPE_SYSTEM_SELF_CHECK     = 0x5;    /// 系统自检
        public final static int EM_LOG_TYPE_FIRE_ALARM_LINKAGE    = 0x6;    /// 火警联动
        
        /**
         * IP and MAC conflicts are 0x100/0x101 here, 0x41/0x42 in EM_ALARM_EVENT_TYPE and 2/3 in
         * EM_DEVICE_ALARM_TYPE, so the same condition carries a different number in each family.
         */
        public final static int EM_LOG_TYPE_IP_CONFLICT           = 0x100;    /// IP冲突
        public final static int EM_LOG_TYPE_MAC_CONFLICT          = 0x101;    /// MAC冲突
        public final static int EM_LOG_TYPE_NET_ABORT             = 0x102;    /// 断网
        public final static int EM_LOG_TYPE_WIFI                  = 0x103;    /// WIFI状况
        public final static int EM_LOG_TYPE_TELNET                = 0x104;    /// Telnet
        
        public final static int EM_LOG_TYPE_CONFIG                = 0x200;    /// 配置操作
        
        public final static int EM_LOG_TYPE_HOT_PLUG              = 0x300;    /// 热插拔
        public final static int EM_LOG_TYPE_FORMAT                = 0x301;    /// 格式化
        
        public final static int EM_LOG_TYPE_USER_MGR              = 0x400;    /// 用户管理
        
        public final static int EM_LOG_TYPE_RY_CLOUD_CONNECT      = 0x500;    /// 云平台连接
        public final static int EM_LOG_TYPE_RY_CLOUD_SUB_CONNECT  = 0x501;    /// 云平台子设备连接
        
        public final static int EM_LOG_TYPE_VIDEO_SHELTER_DETECT  = 0x600;    /// 视频遮挡
        /**
         * The door logs 0x700..0x703 correspond to the door events 0x60, 0x61, 0x62 and 0x65.
         * Illegal opening is 0x703 here but 0x65 as an event, so no single offset converts the
         * whole door set.
         */
        public final static int EM_LOG_TYPE_DOOR_TAMPER_ALARM     = 0x700;    /// 门禁防拆报警
        public final static int EM_LOG_TYPE_DOOR_BLACK_LIST_ALARM = 0x701;    /// 门禁黑名单人员报警
        public final static int EM_LOG_TYPE_DOOR_COERCE_ALARM     = 0x702;    /// 门禁胁迫报警
        public final static int EM_LOG_TYPE_DOOR_ILLEGAL_OPEN_ALARM = 0x703;	 /// 门禁非法开门报警
        
        /**
         * Unlike the goods alarm events, this band has no total-notify code at its base: 0x800 is
         * already the replace alarm, and the band ends at 0x805 (2053).
         */
        public final static int EM_LOG_TYPE_GOODS_REPLACE_ALARM              = 0x800;	  /// 替换报警
        public final static int EM_LOG_TYPE_GOODS_TAKEAWAY_ALARM             = 0x801;	  /// 拿走报警
        public final static int EM_LOG_TYPE_GOODS_STACKING_ALARM 	          = 0x802;	  /// 堆叠报警
        public final static int EM_LOG_TYPE_GOODS_EMPTY_ALARM 				  = 0x803;	  /// 空位报警
        public final static int EM_LOG_TYPE_GOODS_OUT_OF_REGION_ALARM	      = 0x804;	  /// 商品位置超过边界报警
        public final static int EM_LOG_TYPE_GOODS_DIFFERENT_ALARM             = 0x805;	  /// 与基准数目不同报警
    }

}
