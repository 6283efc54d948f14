/*
 * Lists the server endpoints: each constant stores a path segment (opt) to join to a base address,
 * plus a request method defaulting to POST, a retry count of 1 and a url that starts null. Because
 * enum constants are single shared instances, setOpt, setUrl and setRequestMethod change an
 * endpoint for every caller in the process until set again. Some paths are shared, such as
 * mobile/index.php for several help and member pages, and OPT_PASS_COMTYID ends in comtyId= so an
 * appended value completes its query.
 */
package com.talsavik.slogisticssq.framework.network;

/**
 * <服务接口路径定义</> <功能详细描述>
 *
 */
public enum ServerInterfaceDefinition {

    /**
     * 登入
     */
    OPT_LOGIN("luser/loginByPhone"),
    /**
     * 登入
     */
    OPT_LOGIN_MAIL("luser/loginByEmail"),
    /**
     * 修改密码
     */
    OPT_CHANGE_PWD("luser/uplPassword"),
    /**
     * 取件列表
     */
    OPT_TAKE("lhome/msgByuser"),
    /**
     * 删除待取件请求
     */
    OPT_PICKUP_DELETE("lhome/deletePickupMsg"),
    /**
     * 取件详情
     */
    OPT_TAKEDETAIL("lhome/getMsgDetail"),
    /**
     * 短信验证码
     */
    OPT_SMSCHECK("lhome/getSms"),
    /**
     * 快递代取
     */
    OPT_FASTTAKE("lhome/getExpFast"),
    /**
     * 取件关注
     */
    OPT_FOCUS("lhome/setAttention"),
    /**
     * 寄件下单
     */
    OPT_SEND("lhome/sendMsg"),
    /**
     * 寄件发件人地址联想
     */
    OPT_SENDER_ADDRESS("lhome/getSendList"),
    /**
     * 寄件收件人地址联想
     */
    OPT_RECEIVER_ADDRESS("lhome/getReceiverList"),
    /**
     * 所有的快递公司
     */
    OPT_EXPRESS_COMPANY("lhome/getExpressList"),
    /**
     * 正在寄件列表
     */
    OPT_ORDER("lhome/getOrderList"),
    /**
     * 查询快递
     */
    OPT_QUERY("lhome/getMsgByQuery"),
    /**
     * 模糊查询
     */
    OPT_FUZZYTAKE("lhome/getMsgByQueryFuzzy"),
    /**
     * 查询快递历史记录
     */
    OPT_EXPRESS_QUERY_HISTORY("lhome/expressLog"),
    /**
     * 保存快递历史记录
     */
    OPT_UPDATE_EXPRESS_QUERY_HISTORY("lhome/expressLogLoad"),
    // 注册服务
    /**
     * 提交注册请求
     */
    OPT_PHONEREG("luser/phoneNOReg"),
    /**
     * 提交注册请求
     */
    OPT_EMAILREG("luser/emailReg"),
    /**
     * 验证码
     */
    OPT_VALIDCODE("luser/captcha"),
    /**
     * 绑定类型/绑定
     */
    OPT_BIND_TYPE("lhome/thirdType"),
    /**
     * 注册协议
     */
    OPT_USER_AGREEMENT("luser/userAgreement"),
    /**
     * 再次绑定
     */
    OPT_BIND_AGAIN("lhome/addagain"),
    /**
     * 解绑定
     */
    OPT_UNBIND_SINA_OR_QQ("luser/delAuthorize"),
    /**
     * 第三方校验
     */
    OPT_CHECK_THIRD("luser/checkThird"),
    /**
     * 发送验证码
     */
    OPT_GET_VALIDATE("lhome/getVerificationCode"),
    /**
     * 注册校验验证码
     */
    OPT_REG_VALIDATE("luser/regValidation"),
    /**
     * 配送员信息
     */
    OPT_COURIER("lhome/courier"),
    /**
     * 我的快递鸟
     */
    OPT_CABLIT("lmybox/getMyBox"),
    /**
     * 转入转出
     */
    OPT_CABLIT_DETAIL("lmybox/getMyBoxDetail"),
    /**
     * 省份编号
     */
    OPT_PROVINCE("larea/getProvince"),
    /**
     * 省份对应的所有城市
     */
    OPT_CITY("larea/getCity"),
    /**
     * 快递代取密码
     */
    OPT_PWD("luser/getExpresspw"),
    /**
     * 修改密码
     */
    OPT_ADD_PWD("luser/addExpresspw"),
    /**
     * 区号
     */
    OPT_AREA_CODE("larea/getArea"),
    /**
     * 快递信息
     */
    OPT_MSG_EXP("lnews/getMessageExpress"),
    /**
     * 快递鸟信息
     */
    OPT_MSG_BOX("lnews/getMessageBox"),
    /**
     * 删除已读信息
     */
    OPT_DEL_READ_MSG("lnews/deleteReadMessage"),
    /**
     * 主页图片
     */
    OPT_HOME("lhome/getMobilePics"),
    /**
     * 详情页
     */
    OPT_BOX_DETAIL("lmybox/getMyBoxDetail"),
    /**
     * 续租接口
     */
    OPT_BOX_RENT("lmybox/boxOfUse"),
    /**
     * 获取用户资料
     */
    OPT_GET_PROFILE("luser/getProfile"),
    /**
     * 获取地址列表
     */
    OPT_GET_ADDRESS("luser/address"),
    /**
     * 更改地址状态 常用不常用
     */
    OPT_FLAG_ADDRESS("luser/addressDelete"),
    /**
     * 地址列表的增加和编辑
     */
    OPT_UPDATE_ADDRESS("luser/addressUpdate"),
    OPT_ADD_ADDRESS("luser/addressReg"),
    /**
     * 身份证信息
     */
    OPT_IDAUTH("luser/certiCommit"),
    /**
     * 编辑用户资料
     */
    OPT_UPDATE_PROFILE("luser/editePersonal"),
    /**
     * 添加手机号和邮箱
     */
    OPT_BIND_PHONE("luser/phoneEmailNOReg"),
    /**
     * 快递状态
     */
    OPT_MSG_READ("lnews/updateStatus"),
    /**
     * 邮箱验证
     */
    OPT_VALIDCODE_EMAIL("luser/perfect"),
    /**
     * 支付成功
     */
    OPT_PAY("lmybox/boxPaySuccess"),
    /**
     * Shares the mobile/index.php path with OPT_PHP_URL and the member and score constants below,
     * so these differ only by which constant a caller passes, not by path.
     */
    OPT_PROBLEM("mobile/index.php"),

    /**
     * 关于我们
     */
    OPT_ABOUTUS("luser/aboutUsInfo"),
    /**
     * /获取授权用户列表
     */
    OPT_GETAUTH("luser/getAuthorize"),
    /**
     * /授权新用户
     */
    OPT_ADDAUTH("luser/addAuthorize"),


    /**
     * /关于我们
     */
    OPT_UPDATEINFO("luser/aboutUsVersion"),

    /**
     * The fingerprint and message-count constants carry no comments; like every constant here they
     * start as POST with one retry unless a caller changes the method.
     */
    OPT_FINGER_LOGINCODE("luser/getFingerPrintCode"),
    OPT_FINGER_QUERY("luser/queryFingerPrint"),
    OPT_FINGER_DELETE("luser/deleteFingerPrint"),
    OPT_FINGER_EDIT("luser/editFingerPrint"),
    OPT_MSG_COUNT("lnews/getMessageCount"),
    OPT_MSGAndExpress_COUNT("lhome/getExpressAndMsgCount"),
    /**
     * The comment after this constant on the same line describes OPT_TERMINAL_COMMUNITY, the next
     * constant, not this one.
     */
    OPT_MSG_DELETE("lnews/deleteMessage"),/**
     * 确定小区号
     */
    OPT_TERMINAL_COMMUNITY("getWapTerminalByCommunity"),

    /**
     * wap下的一些H5页面集合 如：帮助中心，会员的一些说明界面
     */
    OPT_PHP_URL("mobile/index.php"),
    /**
     * Each of these reuses mobile/index.php, so the path alone does not tell the pages apart.
     */
    OPT_MEMBER_ACCOUNTS("mobile/index.php"),
    OPT_BALANCE_STATEMENT("mobile/index.php"),
    OPT_SCORE_STATEMENT("mobile/index.php"),
    OPT_MEMBER_GRADE("mobile/index.php"),
    OPT_SCORE_RULE("mobile/index.php"),
    OPT_HOW_UPGRADE("mobile/index.php"),

    //传递小区
    OPT_PASS_COMTYID("mobile/index.php?act=applogin&op=setcomtyid&comtyId="),
    /**
     * /检测更新
     */
    OPT_CHECK_DB("community/select/veriComtyVersion"),
    /**
     * 获取社区
     */
    OPT_GETCOMTY("community/select/getComty"),
    /**
     * 获取热点城市编号
     */
    OPT_HOTCITY("larea/getHotCity"),
    /**
     * 获取城市编号
     */
    OPT_CITYCODE("larea/getCityCode"),
    /**
     * 获取附近的小区
     */
    OPT_NEAR_COMMUNITY("larea/getNearCommunity"),
    /**
     * 手动定位小区
     */
    OPT_COMMUNITY_LOCATE("larea/getCommunity"),
    //修改登录密码
    /**
     * 获取验证码
     */
    OPT_GET_VERFIY_PSW("luser/getPwVerifyNO"),
    /**
     * 获取小区
     */
    OPT_GET_COMMUNITY("community/select/findCommunityListByAreaCode"),
    /**
     * 提交验证
     */
    OPT_SUBMIT_VERFIY("luser/checkPwVerifyNO"),
    /**
     * 提交新密码
     */
    OPT_SUBMIT_NEW_PSW("luser/setPw"),
    /**
     * 发布新投票
     */
    OPT_ADD_VOTE("vote/addVote"),
    /**
     * 新的投票
     */
    OPT_VOTE_TO("vote/tovote"),
    /**
     * 发布说说
     */
    OPT_ADD_TALK("talk/addTalk"),
    /**
     * 评论说说
     */
    OPT_COMMENT_TALK("comment/comment"),
    /**
     * 回复说说
     */
    OPT_REPLY_TALK("reply/replyTalk"),
    /**
     * 点赞
     */
    OPT_PRAISE("comment/praise"),
    /**
     * 点赞数记录
     */
    OPT_COUNT_PRAISE("comment/countPraise"),
    /**
     * 说说数量记录
     */
    OPT_COUNT_TALK("talk/countTalk"), OPT_MY_TALK("talk/getMyTalk"),
    /**
     * 获取所有评论说说
     */
    OPT_ALL_TALK("comment/getAllComment"),
    /**
     * 获取全部回复
     */
    OPT_ALL_REPLAY("reply/getAllReply"),
    /**
     * 发现新闻列表
     */
    OPT_MSG_NEWS("community/news/newsList"),
    /**
     * 发现新闻详情
     */
    OPT_MSG_NEWS_DETAIL("community/news/newsDetail"),
    /**
     * Several constants are declared on shared lines here; each still takes one path, e.g.
     * OPT_HUODONGLIEBIAO maps to community/activity/activityList.
     */
    OPT_NEWS_RELEASE("community/news/publishNews"), OPT_HUODONG_RELEASE(
            "community/activity/publishActivity"), OPT_HUODONGLIEBIAO(
            "community/activity/activityList"), OPT_HUODONGLIEBIAO_DETAIL(
            "community/activity/activityDetail"),

    /**
     * The semicolon ends the constant list, so new endpoints go before it.
     */
    OPT_ADD_QUERYFRIENDS("friends/queryFriends");

    /**
     * Stays null until setUrl is called, since the constructor sets only the two path fields.
     */
    private String url;

    public final String getUrl() {
        return this.url;
    }

    /**
     * Writes onto a process-wide enum constant, so the value stays visible to every later user of
     * this endpoint until overwritten.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * The constructor takes only the path, so any other method needs setRequestMethod, which again
     * changes the shared constant.
     */
    private RequestMethod requestMethod = RequestMethod.POST;// 请求方式
    /**
     * No setter exists for this field, so every endpoint keeps exactly one retry.
     */
    private int retryNumber = 1; // 重试次数

    /**
     * opt can be replaced through setOpt, while defaultOpt keeps the constructor's value and has
     * no setter.
     */
    private String opt;

    private String defaultOpt;

    public final String getOpt() {
        return opt;
    }

    public final void setOpt(String opt) {
        this.opt = opt;
    }

    /**
     * Stores the same path in both opt and defaultOpt.
     */
    ServerInterfaceDefinition(String opt) {
        this.opt = opt;
        this.defaultOpt = opt;
    }

    /**
     * BaseFragment.getNetWorkDate checks this against GET and POST; any other value, i.e. PHP,
     * takes its wap-address branch.
     */
    public final RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public final void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public final int getRetryNumber() {
        return retryNumber;
    }

    /**
     * Three request methods, each carrying a name equal to its constant, so PHP returns "PHP" from
     * getRequestMethodName.
     */
    public enum RequestMethod {
        POST("POST"), GET("GET"), PHP("PHP");
        private String methodName;

        RequestMethod(String methodName) {
            this.methodName = methodName;
        }

        public final String getRequestMethodName() {
            return methodName;
        }
    }
}
