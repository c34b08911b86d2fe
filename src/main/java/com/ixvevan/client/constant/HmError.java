/*
 * Maps integer status codes to named constants and back. Each constant stores its code in value,
 * which intValue returns, and valueOfInt goes the other way through a switch with one case per
 * non-zero constant. Zero decodes to HM_OK, and any code without a case decodes to HM_ERR, so an
 * unknown failure still reads as a failure but its exact number is lost. Codes are mostly negative
 * and grouped in ranges: generic -1 to -15, network -8x, media -10x, server and account codes in
 * the -4000s and -5000s, and device, user and order codes in the -6000s and -7000s. Only 1 and 2
 * are positive.
 */
package com.ixvevan.client.constant;

/**
 * valueOfInt matches on each constant's int and not on its ordinal. Reordering or inserting
 * constants therefore leaves decoding unchanged, but changing a number also needs the matching
 * case changed.
 */
public enum HmError {
    /**
     * HM_OK is the only constant with value 0 and has no case in valueOfInt; the final return
     * there maps 0 to it.
     */
    HM_OK(0), HM_ERR(-1), // 操作错误失败
    HM_ERR_PARAM(-2), // 无效的输入参数
    HM_ERR_NOMEM(-3), // 内存不足
    HM_ERR_NOINIT(-4), // 资源没有初始化或已经销毁
    HM_ERR_NORES(-5), // 无可用资源
    HM_ERR_OVERFLOW(-6), // 溢出
    HM_ERR_MAGIC_N(-7), // MAGIC错误
    HM_ERR_UNEXIST(-8), // 不存在或无效
    HM_ERR_EXIST(-9), // 资源已存在
    HM_ERR_AUTHORITY(-10), // 权限不足
    HM_ERR_CLOSE(-11), // 资源或服务已经停止
    HM_ERR_SUPPORT(-12), // 功能暂时不支持
    HM_ERR_NOADDR(-13), // 找不到地址
    HM_ERR_FREQUENTLY(-14), // 频繁操作
    HM_ERR_TRYAGAIN(-15), // 尝试重试

    /**
     * 网络错误码
     */
    HM_ERR_NET(-80), // 网络错误
    /**
     * Each of the network codes -81 to -83 has its own case, so they decode to these constants and
     * are not folded into HM_ERR_NET.
     */
    HM_ERR_NET_CONNECT(-81), // 连接错误
    HM_ERR_NET_DNS(-82), // 域名解析错误
    HM_ERR_NET_TIMEOUT(-83), // 网络超时

    /**
     * 媒体错误码
     */
    HM_ERR_AV_PARA_CHANGE(-100), // 音视频参数改变
    /**
     * Each of -100 to -105 has its own case. A nearby code such as -106 has none and decodes to
     * HM_ERR, not to a media constant.
     */
    HM_ERR_AV_NOVIDEO(-101), // 没有视频
    HM_ERR_AV_NOAUDIO(-102), // 没有音频
    HM_ERR_AV_NOKEYFRAME(-103), // 没有关键帧
    HM_ERR_AV_FILE_END(-104), // 文件结束
    HM_ERR_AV_FILE_WAIT(-105), // 文件等待

    /**
     * 以下是新的系统错误码
     */
    HM_ERR_DEV_EXIST(-110), // 设备已存在
    /**
     * Both -1103 and -2207 stand alone, away from the server blocks. Each has a case in
     * valueOfInt, so they decode to these constants rather than to HM_ERR.
     */
    HM_ERR_SVR_OPTION_FREQUENTLY(-1103), // 操作过于频繁 (用于呼叫等触发接口)
    /**
     * -2_207 uses Java's digit separator and equals -2207, the literal its case uses.
     */
    HM_ERR_VERIFYCODE_INVALID(-2_207), // 验证码失效

    /**
     * 以下错误码为新平台的错误码沿用
     */
    HM_ERR_SVR_MALLOC_ERR(-4001), // 内存分配错误
    /**
     * The -4001 to -4040 block is contiguous. No constant takes -4041 to -4050, so for example
     * valueOfInt(-4045) returns HM_ERR.
     */
    HM_ERR_SVR_JSON_DECODE_ERR(-4002), // JSON解析错误
    HM_ERR_SVR_JSON_ENCODE_ERR(-4003), // JSON封装错误
    HM_ERR_SVR_API_PARAM_ERR(-4004), // Api参数错误
    HM_ERR_SVR_METHOD_ERR(-4005), // 消息的METHOD域错误
    HM_ERR_SVR_ENCRYPT_ERR(-4006), // 加密错误
    HM_ERR_SVR_DECRYPT_ERR(-4007), // 解密错误
    HM_ERR_SVR_BUFREAD_ERR(-4008), // buff读取错误
    HM_ERR_SVR_TLS_PEMKEY_ERR(-4009), // 加载证书失败
    HM_ERR_SVR_AUTHATOKEN_ERR(-4010), // 获取Atoken
    HM_ERR_SVR_REDIS_PUB_ERR(-4011), // 推送消息失败
    HM_ERR_SVR_DB_CONNECT_ERR(-4012), // 数据库连接错误
    HM_ERR_SVR_DB_INSERT_ERR(-4013), // 数据库插入错误
    HM_ERR_SVR_DB_SELECT_ERR(-4014), // 数据库查询错误
    HM_ERR_SVR_DB_UPDATE_ERR(-4015), // 数据库更新错误
    HM_ERR_SVR_DB_DELETE_ERR(-4016), // 数据库删除错误
    HM_ERR_SVR_DB_NORECORD_ERR(-4017), // 未找到记录
    HM_ERR_SVR_DB_DUPLICATE_KEY(-4018), // duplicate key
    HM_ERR_SVR_NET_LISTEN_ERR(-4019), // tcp listen 错误
    HM_ERR_SVR_CLOSED(-4020), // 服务未就绪
    HM_ERR_SVR_IDSVR_NOT_FOUND(-4021), // 未找到ID服务器
    HM_ERR_SVR_IDSTUNSVR_NOT_FOUND(-4022), // 未找到IDSTUN服务器
    HM_ERR_SVR_BUSISVR_NOT_FOUND(-4023), // 未找到台湾业务服务器
    HM_ERR_SVR_MEDIASVR_NOT_FOUND(-4024), // 未找到中转服务器
    HM_ERR_SVR_LINKSVR_NOT_FOUND(-4025), // 未找到链接服务
    HM_ERR_SVR_USERSVR_CALL_FAILED(-4026), // 调用用户服务失败
    HM_ERR_SVR_DEVICESVR_CALL_FAILED(-4027), // 调用设备服务失败
    HM_ERR_SVR_CLOUDSVR_CALL_FAILED(-4028), // 调用云服务失败
    HM_ERR_SVR_PUSHSVR_NOT_FOUND(-4029), // 未找到Push服务
    HM_ERR_SVR_GATEWAYSVR_CALL_FAILED(-4030), // 调用网关服务失败
    HM_ERR_SVR_COMPMNGSVR_CALL_FAILED(-4031), // 调用组件管理服务失败
    HM_ERR_SVR_PUBSUBSVR_NOT_FOUND(-4032), // 未找到Pub/Sub服务
    HM_ERR_SVR_SYSNOTICESVR_NOT_FOUND(-4033), // 未找到SystemNotice服务
    HM_ERR_SVR_ROUTESVR_NOT_FOUND(-4034), // 未找到转发服务
    HM_ERR_SVR_HTTPSVR_NOT_FOUND(-4035), // 未找到HTTP服务
    HM_ERR_SVR_HTTPSVR_CALL_FAILED(-4036), // 调用HTTP服务失败
    HM_ERR_SVR_BUSISVR_CALL_FAILED(-4037), // 调用台湾业务服务失败
    HM_ERR_SVR_ID_CALL_FAILED(-4038), // 调用ID服务
    HM_ERR_SVR_SIGN_CALL_FAILED(-4039), // 调用签名服务
    HM_ERR_SVR_LINK_CALL_FAILED(-4040), // 调用链接服务
    /**
     * The numbering resumes at -4051 after the -4041 to -4050 gap and runs to -4055.
     */
    HM_ERR_SVR_NET_WRITE_BLOCK(-4051), // 网络发送堵塞
    HM_ERR_SVR_SOCKET_CLOSED(-4052), // 网络套接字意外关闭
    HM_ERR_SVR_SOCKET_READERR(-4053), // 网络套接字读取错误
    HM_ERR_SVR_ID_PARSEERR(-4054), // ID服务请求无法解析
    HM_ERR_SVR_NET_DNSPARSE_ERR(-4055), // 服务器域名解析错误

    /**
     * The block from -5001 to -5042 is not contiguous. Some members declared in it carry -44xx,
     * -46xx or -1014 values instead. No constant takes -5008, -5010, -5018, -5020, -5025, -5033 or
     * -5037, so those codes decode to HM_ERR.
     */
    HM_ERR_SVR_REG_AUTH_ERR(-5001), // 用户注册信息验证错误
    /*签名服务部分错误码*/
    HM_ERR_SVR_SIGN_ATOKEN_NOT_EXIST(-5002), // ATOKEN 不存在
    HM_ERR_SVR_SIGN_NO_SVR_DISTRI(-5003), // 无服务下发
    HM_ERR_SVR_SIGN_MANAGE_NOMETHOD(-5004), // 接口不存在
    /*用户服务部分错误码*/
    HM_ERR_SVR_GENERALUTOKEN_ERR(-5005), // 生成通行证失败
    HM_ERR_SVR_UTOKEN_NOTAUTHED(-5006), // 注册码还未通过验证
    HM_ERR_SVR_USERNOTHERE(-5007), // 用户不存在
    /**
     * This constant is declared among the -500x codes but its value is -4404. valueOfInt matches
     * the number, so only -4404 reaches it.
     */
    HM_ERR_SVR_UTOKEN_NOTEXIST(-4404), // 通行证不存在

    /*设备相关*/
    HM_ERR_SVR_DEVICENOTHERE(-5009), // 设备不存在
    /*组管理相关*/
    HM_ERR_SVR_GROUPNOTHERE(-4407), // 分组不存在

    HM_ERR_SVR_USERISINGROUP(-5011), // 用户已在分组中
    HM_ERR_SVR_DEVICEISINGROUP(-5012), // 设备已在分组中
    HM_ERR_SVR_ROLENOTEXIST(-5013), // 权限不存在
    HM_ERR_SVR_CHILDGROUPNOTEXIST(-5014), // 子分组不存在
    HM_ERR_SVR_ROLEISINUSE(-5015), // 角色在使用中(有用户)
    HM_ERR_SVR_GROUPISINGROUP(-5016), // 分组已在分组向下

    HM_ERR_SVR_USERNOTINGROUP(-5017), // 用户不在分组中
    HM_ERR_SVR_DEVICENOTINGROUP(-4409), // 设备不在分组中
    HM_ERR_SVR_GROUPNOTINGROUP(-5019), // 分组不是子分组
    /**
     * -4602 lies inside the -4600 to -4699 notification range named further down, although the
     * constant is declared here.
     */
    HM_ERR_SVR_DEVICEOFFLINE(-4602), // 设备不在线
    /**
     * HM_ERR_SVR_DEVICEISSLEEP (-5021) and HM_ERR_SVR_DEVICE_ISSLEEP (-4610) are separate
     * constants with separate cases. A comparison against one of them does not match the other's
     * code.
     */
    HM_ERR_SVR_DEVICEISSLEEP(-5021), // 设备已睡眠
    HM_ERR_SVR_USERNOPRIVILEGE(-5022), // 用户没有权限
    HM_ERR_SVR_GTOKENNOTMATCH(-5023), // GToken不匹配
    HM_ERR_SVR_ID_MAXIDINDEX_GETERR(-5024), // 获取最大IdIndex失败
    HM_ERR_SVR_ACCOUNT_ISEXIST(-4405), // 账号已存在
    HM_ERR_SVR_APPNOTEXIST(-5026), // 应用不存在
    HM_ERR_SVR_APPDISABLE(-5027), // 应用被禁用
    HM_ERR_SVR_LICENSENOTEXIST(-5028), // 授权码不存在
    HM_ERR_SVR_LICENSEDISABLE(-5029), // 授权码被禁用
    HM_ERR_SVR_APPHAVENOLICENSECOUNT(-5030), // 应用已无可分配授权码
    HM_ERR_SVR_APPAUTHTYPE_ERR(-5031), // 应用的权限错误
    HM_ERR_SVR_APPISEXIST(-5032), // 应用已存在
    HM_ERR_SVR_ACCOUNT_NOTEIXST(-4403), // 账号不存在
    HM_ERR_SVR_ACCOUNTTYPENOTBIND(-5034), // 转换android账号绑定没有账号
    HM_ERR_SVR_DEVICEDISABLE(-5035), // 设备被禁用
    HM_ERR_SVR_APPAUTHTYPENOTSUPPORT(-5036), // 应用账号类型不支持绑定
    /**
     * Apart from -1103, -1014 is the only code in the -1000s. Its case sits near the end of the
     * switch, after the -46xx ones; order does not affect matching.
     */
    HM_ERR_SVR_USER_ACCOUNT_PWD_ERR(-1014), // 用户名或密码错误
    HM_ERR_SVR_DEVICE_NOT_AUTH(-5038), // 设备未认证
    HM_ERR_SVR_UTOKEN_NOT_AUTH(-5039), // UToken未认证
    HM_ERR_SVR_DEVICE_FORBIDDEN(-5040), // 设备被限制访问
    HM_ERR_SVR_UTOKEN_FORBIDDEN(-5041), // UToken被限制访问
    HM_ERR_SVR_UTOKEN_CHECKERR(-5042), // UToken校验失败，请重新登录
    HM_ERR_SVR_WAKEUP_DEVICEERR(-4422), // 唤醒设备失败
    // 通知服务错误码 -4600 ~ -4699
    HM_ERR_SVR_DEVICE_ISSLEEP(-4610), // 设备睡眠
    HM_ERR_SVR_HAVENOGROUPS(-4612), // 用户无权限分享组


    /**
     * -6002 to -6004, -6202, -6804 and -6805 are single codes, each with its own case. Neighbours
     * such as -6001 or -6005 decode to HM_ERR.
     */
    HM_ERR_DEVICE_STATUSERR(-6002), // 绑定失败 设备状态异常
    HM_ERR_DEVICE_IDINVALID(-6003), // 绑定失败 设备ID无效
    HM_ERR_DEVICE_ORDERNUM_EXIST(-6004), // 设备订单号已经使用
    HM_ERR_USER_NOTEXIST(-6202), // 用户不存在
    HM_ERR_EMAIL_INVALID(-6804), // 邮箱 无效
    HM_ERR_PHONE_INVALID(-6805),

    /**
     * -7001 to -7006 run contiguously, and each maps back to its constant one to one.
     */
    HM_ERR_ORDERNUM_NOTEXIST(-7001), // 订单号不存在
    HM_ERR_ORDERNUM_STATUS_ERR(-7002), // 订单号状态异常
    HM_ERR_ORDER_POINT_INVALID(-7003), // 订单失败,无效的地址
    HM_ERR_ORDER_CHECK_INVALID(-7004), // 订单校验码无效
    HM_ERR_ORDER_CREAT_FAILED(-7005), // 创建订单失败
    HM_ERR_OBJECT_NOTEXIST(-7006), // 对象不存在

    /**
     * -99998 is distinct from HM_ERR_NET_TIMEOUT (-83), and the two decode to different constants.
     * A check for a timeout by constant must test both to cover both codes.
     */
    HM_ERR_TIME_OUT(-99998),
    /**
     * 1 and 2 are the only positive codes. valueOfInt(3), or any other positive number, falls
     * through to HM_ERR, not HM_OK.
     */
    HM_ERR_ADDED_BY_SELF(1), HM_ERR_ADDED_BY_OTHER(2);

    /**
     * Holds the int code given to the constructor. It is assigned only there, so each constant
     * keeps one fixed number.
     */
    private int value;

    /**
     * Enum constructors are implicitly private, so the constants declared above are the only
     * instances.
     */
    HmError(int nval) {
        value = nval;
    }

    /**
     * Decodes an int back to its constant by exact match on the number, the reverse of intValue.
     * Every constant except HM_OK has a case, so valueOfInt(e.intValue()) returns e for every
     * constant; HM_OK is reached through the final return instead.
     */
    public static HmError valueOfInt(int nval) {
        // The compiler rejects duplicate case labels, so no number can map to two constants here.
        // There is no default branch, so unmatched codes leave the switch and reach the return
        // below.
        switch (nval) {
            case -1:
                return HM_ERR;
            case -2:
                return HM_ERR_PARAM;
            case -3:
                return HM_ERR_NOMEM;
            case -4:
                return HM_ERR_NOINIT;
            case -5:
                return HM_ERR_NORES;
            case -6:
                return HM_ERR_OVERFLOW;
            case -7:
                return HM_ERR_MAGIC_N;
            case -8:
                return HM_ERR_UNEXIST;
            case -9:
                return HM_ERR_EXIST;
            case -10:
                return HM_ERR_AUTHORITY;
            case -11:
                return HM_ERR_CLOSE;
            case -12:
                return HM_ERR_SUPPORT;
            case -13:
                return HM_ERR_NOADDR;
            case -14:
                return HM_ERR_FREQUENTLY;

            case -15:
                return HM_ERR_TRYAGAIN;

            case -80:
                return HM_ERR_NET;
            case -81:
                return HM_ERR_NET_CONNECT;
            case -82:
                return HM_ERR_NET_DNS;
            case -83:
                return HM_ERR_NET_TIMEOUT;

            case -100:
                return HM_ERR_AV_PARA_CHANGE;
            case -101:
                return HM_ERR_AV_NOVIDEO;
            case -102:
                return HM_ERR_AV_NOAUDIO;
            case -103:
                return HM_ERR_AV_NOKEYFRAME;
            case -104:
                return HM_ERR_AV_FILE_END;
            case -105:
                return HM_ERR_AV_FILE_WAIT;

            case -110:
                return HM_ERR_DEV_EXIST;

            case -1103:
                return HM_ERR_SVR_OPTION_FREQUENTLY;
            case -2207:
                return HM_ERR_VERIFYCODE_INVALID;

            case -4001:
                return HM_ERR_SVR_MALLOC_ERR;
            case -4002:
                return HM_ERR_SVR_JSON_DECODE_ERR;
            case -4003:
                return HM_ERR_SVR_JSON_ENCODE_ERR;
            case -4004:
                return HM_ERR_SVR_API_PARAM_ERR;
            case -4005:
                return HM_ERR_SVR_METHOD_ERR;
            case -4006:
                return HM_ERR_SVR_ENCRYPT_ERR;
            case -4007:
                return HM_ERR_SVR_DECRYPT_ERR;
            case -4008:
                return HM_ERR_SVR_BUFREAD_ERR;
            case -4009:
                return HM_ERR_SVR_TLS_PEMKEY_ERR;
            case -4010:
                return HM_ERR_SVR_AUTHATOKEN_ERR;
            case -4011:
                return HM_ERR_SVR_REDIS_PUB_ERR;
            case -4012:
                return HM_ERR_SVR_DB_CONNECT_ERR;
            case -4013:
                return HM_ERR_SVR_DB_INSERT_ERR;
            case -4014:
                return HM_ERR_SVR_DB_SELECT_ERR;
            case -4015:
                return HM_ERR_SVR_DB_UPDATE_ERR;
            case -4016:
                return HM_ERR_SVR_DB_DELETE_ERR;
            case -4017:
                return HM_ERR_SVR_DB_NORECORD_ERR;
            case -4018:
                return HM_ERR_SVR_DB_DUPLICATE_KEY;
            case -4019:
                return HM_ERR_SVR_NET_LISTEN_ERR;
            case -4020:
                return HM_ERR_SVR_CLOSED;
            case -4021:
                return HM_ERR_SVR_IDSVR_NOT_FOUND;
            case -4022:
                return HM_ERR_SVR_IDSTUNSVR_NOT_FOUND;
            case -4023:
                return HM_ERR_SVR_BUSISVR_NOT_FOUND;
            case -4024:
                return HM_ERR_SVR_MEDIASVR_NOT_FOUND;
            case -4025:
                return HM_ERR_SVR_LINKSVR_NOT_FOUND;
            case -4026:
                return HM_ERR_SVR_USERSVR_CALL_FAILED;
            case -4027:
                return HM_ERR_SVR_DEVICESVR_CALL_FAILED;
            case -4028:
                return HM_ERR_SVR_CLOUDSVR_CALL_FAILED;
            case -4029:
                return HM_ERR_SVR_PUSHSVR_NOT_FOUND;
            case -4030:
                return HM_ERR_SVR_GATEWAYSVR_CALL_FAILED;
            case -4031:
                return HM_ERR_SVR_COMPMNGSVR_CALL_FAILED;
            case -4032:
                return HM_ERR_SVR_PUBSUBSVR_NOT_FOUND;
            case -4033:
                return HM_ERR_SVR_SYSNOTICESVR_NOT_FOUND;
            case -4034:
                return HM_ERR_SVR_ROUTESVR_NOT_FOUND;
            case -4035:
                return HM_ERR_SVR_HTTPSVR_NOT_FOUND;
            case -4036:
                return HM_ERR_SVR_HTTPSVR_CALL_FAILED;
            case -4037:
                return HM_ERR_SVR_BUSISVR_CALL_FAILED;
            case -4038:
                return HM_ERR_SVR_ID_CALL_FAILED;
            case -4039:
                return HM_ERR_SVR_SIGN_CALL_FAILED;
            case -4040:
                return HM_ERR_SVR_LINK_CALL_FAILED;
            case -4051:
                return HM_ERR_SVR_NET_WRITE_BLOCK;
            case -4052:
                return HM_ERR_SVR_SOCKET_CLOSED;
            case -4053:
                return HM_ERR_SVR_SOCKET_READERR;
            case -4054:
                return HM_ERR_SVR_ID_PARSEERR;
            case -4055:
                return HM_ERR_SVR_NET_DNSPARSE_ERR;

            case -5001:
                return HM_ERR_SVR_REG_AUTH_ERR;
            case -5002:
                return HM_ERR_SVR_SIGN_ATOKEN_NOT_EXIST;
            case -5003:
                return HM_ERR_SVR_SIGN_NO_SVR_DISTRI;
            case -5004:
                return HM_ERR_SVR_SIGN_MANAGE_NOMETHOD;
            case -5005:
                return HM_ERR_SVR_GENERALUTOKEN_ERR;
            case -5006:
                return HM_ERR_SVR_UTOKEN_NOTAUTHED;
            case -5007:
                return HM_ERR_SVR_USERNOTHERE;
            case -4404:
                return HM_ERR_SVR_UTOKEN_NOTEXIST;
            case -5009:
                return HM_ERR_SVR_DEVICENOTHERE;
            case -5011:
                return HM_ERR_SVR_USERISINGROUP;
            case -4407:
                return HM_ERR_SVR_GROUPNOTHERE;
            case -5012:
                return HM_ERR_SVR_DEVICEISINGROUP;
            case -5013:
                return HM_ERR_SVR_ROLENOTEXIST;
            case -5014:
                return HM_ERR_SVR_CHILDGROUPNOTEXIST;
            case -5015:
                return HM_ERR_SVR_ROLEISINUSE;
            case -5016:
                return HM_ERR_SVR_GROUPISINGROUP;
            case -5017:
                return HM_ERR_SVR_USERNOTINGROUP;
            case -4409:
                return HM_ERR_SVR_DEVICENOTINGROUP;
            case -5019:
                return HM_ERR_SVR_GROUPNOTINGROUP;
            case -4602:
                return HM_ERR_SVR_DEVICEOFFLINE;
            case -5021:
                return HM_ERR_SVR_DEVICEISSLEEP;
            case -5022:
                return HM_ERR_SVR_USERNOPRIVILEGE;
            case -5023:
                return HM_ERR_SVR_GTOKENNOTMATCH;
            case -5024:
                return HM_ERR_SVR_ID_MAXIDINDEX_GETERR;
            case -4405:
                return HM_ERR_SVR_ACCOUNT_ISEXIST;
            case -5026:
                return HM_ERR_SVR_APPNOTEXIST;
            case -5027:
                return HM_ERR_SVR_APPDISABLE;
            case -5028:
                return HM_ERR_SVR_LICENSENOTEXIST;
            case -5029:
                return HM_ERR_SVR_LICENSEDISABLE;
            case -5030:
                return HM_ERR_SVR_APPHAVENOLICENSECOUNT;
            case -5031:
                return HM_ERR_SVR_APPAUTHTYPE_ERR;
            case -5032:
                return HM_ERR_SVR_APPISEXIST;
            case -4403:
                return HM_ERR_SVR_ACCOUNT_NOTEIXST;
            case -5034:
                return HM_ERR_SVR_ACCOUNTTYPENOTBIND;
            case -5035:
                return HM_ERR_SVR_DEVICEDISABLE;
            case -5036:
                return HM_ERR_SVR_APPAUTHTYPENOTSUPPORT;
            case -5038:
                return HM_ERR_SVR_DEVICE_NOT_AUTH;
            case -5039:
                return HM_ERR_SVR_UTOKEN_NOT_AUTH;
            case -5040:
                return HM_ERR_SVR_DEVICE_FORBIDDEN;
            case -5041:
                return HM_ERR_SVR_UTOKEN_FORBIDDEN;
            case -5042:
                return HM_ERR_SVR_UTOKEN_CHECKERR;
            case -4422:
                return HM_ERR_SVR_WAKEUP_DEVICEERR;
            case -4610:
                return HM_ERR_SVR_DEVICE_ISSLEEP;
            case -4612:
                return HM_ERR_SVR_HAVENOGROUPS;
            case -1014:
                return HM_ERR_SVR_USER_ACCOUNT_PWD_ERR;


            case -6002:
                return HM_ERR_DEVICE_STATUSERR;
            case -6003:
                return HM_ERR_DEVICE_IDINVALID;
            case -6004:
                return HM_ERR_DEVICE_ORDERNUM_EXIST;

            case -6202:
                return HM_ERR_USER_NOTEXIST;
            case -6804:
                return HM_ERR_EMAIL_INVALID;
            case -6805:
                return HM_ERR_PHONE_INVALID;
            case -7001:
                return HM_ERR_ORDERNUM_NOTEXIST;
            case -7002:
                return HM_ERR_ORDERNUM_STATUS_ERR;
            case -7003:
                return HM_ERR_ORDER_POINT_INVALID;
            case -7004:
                return HM_ERR_ORDER_CHECK_INVALID;
            case -7005:
                return HM_ERR_ORDER_CREAT_FAILED;
            case -7006:
                return HM_ERR_OBJECT_NOTEXIST;
            case -99998:
                return HM_ERR_TIME_OUT;

            case 1:
                return HM_ERR_ADDED_BY_SELF;
            case 2:
                return HM_ERR_ADDED_BY_OTHER;
        }
        // Reached only when no case matched: 0 gives HM_OK and anything else gives HM_ERR. For
        // example, -16 and 3 both return HM_ERR, whose intValue is -1, so the caller cannot
        // recover the original number from the result.
        return nval == 0 ? HM_OK : HM_ERR;
    }

    /**
     * Returns the code stored at construction, not the enum position. For example,
     * HM_ERR_SVR_DEVICEOFFLINE gives -4602.
     */
    public int intValue() {
        return value;
    }
}
