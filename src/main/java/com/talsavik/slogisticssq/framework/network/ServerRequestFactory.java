/*
 * Builds request descriptors for each server endpoint the app calls; nothing here sends traffic or
 * parses replies. Each method packs its arguments into a string map, adds an "auth" value from the
 * shared SoftApplication object, and returns a RequestInfo. That RequestInfo pairs an endpoint
 * constant from ServerInterfaceDefinition with a new parser instance for the reply. Most methods
 * serialize their fields into one JSON string, sent as "info", and compute auth over that same
 * string. The shop and account methods instead send flat fields with "act"/"op" selectors, compute
 * auth over an empty JSON object, and switch the request method to PHP. Any exception while
 * building is caught and turned into a null return, so callers must check the result.
 */
package com.talsavik.slogisticssq.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.area.CityParser;
import com.talsavik.slogisticssq.framework.area.ProParser;
import com.talsavik.slogisticssq.framework.network.ServerInterfaceDefinition.RequestMethod;
import com.talsavik.slogisticssq.framework.parser.GenericResponseParser;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponseParser;
import com.talsavik.slogisticssq.login.parser.AuthorizeParser;
import com.talsavik.slogisticssq.login.parser.LoginParser;
import com.talsavik.slogisticssq.login.parser.ProfileParser;
import com.talsavik.slogisticssq.login.parser.ThirdBindParser;
import com.talsavik.slogisticssq.login.parser.UserAgreementParser;
import com.talsavik.slogisticssq.main.parser.CommunityItemParser;
import com.talsavik.slogisticssq.main.parser.GetFavoritesNumParser;
import com.talsavik.slogisticssq.main.parser.GetShopCartNumParser;
import com.talsavik.slogisticssq.main.parser.GoodsStockParser;
import com.talsavik.slogisticssq.main.parser.HotCityParser;
import com.talsavik.slogisticssq.main.parser.MsgExpressCountParser;
import com.talsavik.slogisticssq.main.parser.NearByCommunityParser;
import com.talsavik.slogisticssq.main.parser.SubBaseParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.AreaParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.DeleteReadMsgParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.ExpressCompanyParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.ExpressSendParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.OrderParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.ReceiverParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.SenderParser;
import com.talsavik.slogisticssq.mine.expresstake.b.ExpressDetailParser;
import com.talsavik.slogisticssq.mine.expresstake.b.ExpressListParser;
import com.talsavik.slogisticssq.mine.expresstake.b.PwdParser;
import com.talsavik.slogisticssq.mine.expresstake.b.SmsCheckParser;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryLocalHistoryInfo;
import com.talsavik.slogisticssq.mine.fastquery.parser.CourierParser;
import com.talsavik.slogisticssq.mine.fastquery.parser.FuzzyQueryParser;
import com.talsavik.slogisticssq.mine.fastquery.parser.QueryHistoryParser;
import com.talsavik.slogisticssq.mine.fastquery.parser.QueryParser;
import com.talsavik.slogisticssq.mine.mall.parser.AddressIdParser;
import com.talsavik.slogisticssq.mine.mall.parser.AddressListParser;
import com.talsavik.slogisticssq.mine.mall.parser.AlipayOrderInfoParser;
import com.talsavik.slogisticssq.mine.mall.parser.AllOrderParser;
import com.talsavik.slogisticssq.mine.mall.parser.CommunityParser;
import com.talsavik.slogisticssq.mine.mall.parser.ConfirmOrderParser;
import com.talsavik.slogisticssq.mine.mall.parser.DefaultAddressParser;
import com.talsavik.slogisticssq.mine.mall.parser.FavoritesParser;
import com.talsavik.slogisticssq.mine.mall.parser.MessageHintParser;
import com.talsavik.slogisticssq.mine.mall.parser.TerminalParser;
import com.talsavik.slogisticssq.mine.mall.parser.OrderDetailParser;
import com.talsavik.slogisticssq.mine.mall.parser.CartParser;
import com.talsavik.slogisticssq.mine.mall.parser.SubmitOrderParser;
import com.talsavik.slogisticssq.mine.mall.parser.TotalFeightParser;
import com.talsavik.slogisticssq.mine.mall.parser.WeixinPayStep1Parser;
import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse;
import com.talsavik.slogisticssq.mine.message.parser.MessageParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.FingerQueryParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.LoginCodeParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.MyAccountParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.MyBalanceParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.MyGradeParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.MyScoreParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.MyScoreRuleParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.MyUpgradeParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.UpdateInfoParser;
import com.talsavik.slogisticssq.mine.usercenter.parser.UsHelpParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求工厂，这里包装了各个接口，业务类只管调用，不再关注请求的URL，参数列表，解析类等。
 *
 */
public final class ServerRequestFactory {

    /**
     * Created lazily by getInstance(); it stays null until the first call, and from then on the
     * same object is returned for the life of the process.
     */
    private static ServerRequestFactory instance = null;

    /**
     * Read once, when the singleton is constructed, from the static
     * SoftApplication.softApplication. Every builder calls its getAuthJsonObject, so the first
     * getInstance() call must come after the application object exists; otherwise each later call
     * would throw inside its try block and return null. fuzzyQueryExpress and changePassword read
     * the static directly instead of this field.
     */
    private SoftApplication application = SoftApplication.softApplication;

    /**
     * Private, so the only instance is the one getInstance() creates.
     */
    private ServerRequestFactory() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. Once the
     * constructor has set application, the object keeps no other mutable state, so every builder
     * below depends only on its arguments and that field.
     */
    public static ServerRequestFactory getInstance() {
        if (instance == null) {
            instance = new ServerRequestFactory();
        }
        return instance;
    }

    /**
     * 手机号登陆系统
     *
     * @param phoneNO
     * @param password
     * @return
     */
    public final RequestInfo loginByPhone(String phoneNO, String password) {
        // Pattern shared by every JSON-style builder: collect the fields in a fastjson JSONObject,
        // serialize once, compute auth from that exact text, and send the same text as "info". The
        // server therefore receives the very characters the auth value was derived from. The phone
        // number travels under the key "phoneNO", the spelling the other phone-based calls reuse.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phoneNO);
            jb.put("password", password);

            // Both map entries below must come from this one string. fastjson leaves out keys
            // whose value is null, so a null phoneNO or password is absent from the payload rather
            // than sent as a JSON null.
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            // OPT_LOGIN selects the endpoint, and a new LoginParser is created for each call, so
            // no parser instance is shared between two requests built here.
            return new RequestInfo(ServerInterfaceDefinition.OPT_LOGIN, params, new LoginParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 邮箱登陆系统
     *
     * @param email
     * @param password
     * @return
     */
    public final RequestInfo loginByEmail(String email, String password) {
        // Same shape as loginByPhone, but keyed by "email" and routed to OPT_LOGIN_MAIL. Both use
        // LoginParser, so the caller handles the reply the same way whichever login path it took.
        try {
            JSONObject jb = new JSONObject();
            jb.put("email", email);
            jb.put("password", password);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_LOGIN_MAIL, params, new LoginParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取快递列表接口
     *
     * @param userCode
     * @param pageFlag     页码
     * @param pageOneCount 每页几条
     * @param inspectFlag  巡视标记 1未拿 2已拿
     * @return
     */
    public final RequestInfo getTakeExpressList(String userCode, String pageFlag, String pageOneCount, String inspectFlag) {
        // Paging values are passed through as strings without checks; for example, pageFlag "1"
        // with pageOneCount "10" asks for the first ten records. inspectFlag picks not-yet-taken
        // ("1") or taken ("2") items. A wrong or out-of-range value is only reported back by the
        // server.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("pageFlag", pageFlag);
            jb.put("pageOneCount", pageOneCount);
            jb.put("inspectFlag", inspectFlag);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_TAKE, params, new ExpressListParser());
        } catch (Exception e) {
        }
        // Reached here only after an exception was swallowed by the empty catch above. Nothing is
        // logged, so a null from this method gives the caller no cause to inspect.
        return null;
    }

    /**
     * 取快递详情接口
     *
     * @param userCode
     * @param expressNo
     * @return
     */
    public final RequestInfo getTakeExpressDetail(String userCode, String expressNo) {
        // Looks up one item by expressNo for the given user, and ExpressDetailParser reads the
        // reply. Key order in the JSON text is decided by fastjson, not by the order of the put
        // calls, which does not matter because auth is computed over whatever text results.
        try {
            JSONObject jb = new JSONObject();
            jb.put("expressNo", expressNo);
            jb.put("userCode", userCode);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_TAKEDETAIL, params, new ExpressDetailParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 手动移除快递的接口。
     *
     * @param userCode
     * @param id
     * @return
     */
    public final RequestInfo deletePickup(String userCode, String id) {
        // Removes one pickup record, named by id, for userCode. The reply goes through
        // GenericResponseParser, the same parser most state-changing calls here use, such as
        // focusBox and addAddress.
        try {
            JSONObject jb = new JSONObject();
            jb.put("id", id);
            jb.put("userCode", userCode);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_PICKUP_DELETE, params, new GenericResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 实时查询短信验证码情况。
     *
     * @param userCode
     * @param expressNo 快递指令
     * @return
     */
    public final RequestInfo checkSmsCode(String userCode, String expressNo) {
        // Sends the same two fields as getTakeExpressDetail and fastTake (expressNo and userCode)
        // but to OPT_SMSCHECK. The endpoint constant and the parser are the only things that tell
        // these three requests apart.
        try {
            JSONObject jb = new JSONObject();
            jb.put("expressNo", expressNo);
            jb.put("userCode", userCode);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_SMSCHECK, params, new SmsCheckParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 关注
     *
     * @param boxCode
     * @param userCode
     * @param boxAtteFlag 关注类型 1关注可视，2关注通知，3取消关注
     * @return
     */
    public final RequestInfo focusBox(String boxCode, String userCode, String boxAtteFlag, String locationFlag) {
        // boxAtteFlag chooses the action from the values listed above, and locationFlag is sent
        // unchanged beside it. None of the four values is validated here, so a wrong flag only
        // shows up in the server's reply.
        try {
            JSONObject jb = new JSONObject();

            jb.put("boxCode", boxCode);
            jb.put("boxAtteFlag", boxAtteFlag);
            jb.put("userCode", userCode);
            jb.put("locationFlag", locationFlag);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_FOCUS, params, new GenericResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 闪取密文
     *
     * @param userCode
     * @param expressNo
     * @return
     */
    public final RequestInfo fastTake(String userCode, String expressNo) {
        // Same payload as checkSmsCode, sent to OPT_FASTTAKE. The result is read with
        // GenericResponseParser rather than a parser of its own.
        try {
            JSONObject jb = new JSONObject();
            jb.put("expressNo", expressNo);
            jb.put("userCode", userCode);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_FASTTAKE, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 发件接口
     *
     * @param params
     * @return
     */
    public final RequestInfo sendExpress(Map<String, String> params) {
        // Copies exactly thirteen known keys out of the caller's map into the JSON payload. Any
        // extra key the caller added is dropped, and a missing key reads as null from Map.get, so
        // it is then left out of the text. A null params map throws on the first get and ends in
        // the null return.
        try {
            String receiverName = params.get("receiverName");
            String userCode = params.get("userCode");
            String receiverPhone = params.get("receiverPhone");
            String receiverAreaCode = params.get("receiverAreaCode");
            String receiverAddress = params.get("receiverAddress");
            String senderName = params.get("senderName");
            String senderPhone = params.get("senderPhone");
            String senderAreaCode = params.get("senderAreaCode");
            String senderAddress = params.get("senderAddress");
            String totalWeight = params.get("totalWeight");
            String remark = params.get("remark");
            String subBoxCode = params.get("subBoxCode");
            String expressCompanyCode = params.get("expressCompanyCode");

            JSONObject jb = new JSONObject();
            jb.put("receiverName", receiverName);
            jb.put("userCode", userCode);
            jb.put("receiverPhone", receiverPhone);
            jb.put("receiverAreaCode", receiverAreaCode);
            jb.put("receiverAddress", receiverAddress);
            jb.put("senderName", senderName);
            jb.put("senderPhone", senderPhone);
            jb.put("senderAreaCode", senderAreaCode);
            jb.put("senderAddress", senderAddress);
            jb.put("totalWeight", totalWeight);
            jb.put("remark", remark);
            jb.put("subBoxCode", subBoxCode);
            jb.put("expressCompanyCode", expressCompanyCode);

            String json = jb.toJSONString();
            // A separate map is built for the request, so the caller's params map is never
            // modified. Only auth and info go out; passing the caller's map instead would send the
            // raw form fields.
            Map<String, String> param = new HashMap<String, String>();
            param.put("auth", application.getAuthJsonObject(json));
            param.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_SEND, param, new ExpressSendParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取收件人列表接口
     *
     * @param userCode
     * @return
     */
    public final RequestInfo getReceiverAddressList(String userCode) {
        // The payload is only userCode. getSenderAddressList sends the same body to
        // OPT_SENDER_ADDRESS with SenderParser, so the endpoint alone decides which list comes
        // back.
        try {

            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_RECEIVER_ADDRESS, params, new ReceiverParser());
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * 获取取件人列表接口
     *
     * @param userCode
     * @return
     */
    public final RequestInfo getSenderAddressList(String userCode) {
        // Mirror of getReceiverAddressList, differing only in endpoint and parser; a change to the
        // payload of one usually belongs in both.
        try {

            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_SENDER_ADDRESS, params, new SenderParser());
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * 获取快递公司列表
     *
     * @return
     */
    public final RequestInfo getExpressCompanyList() {
        // Has no fields, so it passes null instead of a JSON string: getAuthJsonObject receives
        // null, and "info" is stored with a null value, which HashMap accepts. Other no-input
        // builders, such as getProvinceList, send the text of an empty JSONObject instead, so the
        // two forms reach the server differently.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(null));
            params.put("info", null);

            return new RequestInfo(ServerInterfaceDefinition.OPT_EXPRESS_COMPANY, params, new ExpressCompanyParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发件的时候显示的订单列表
     *
     * @param userCode
     * @return
     */
    public final RequestInfo getOrderList(String userCode) {
        // Sends only userCode to OPT_ORDER and reads the reply with OrderParser from the
        // express-send package. It is separate from getOrderListPhp, which pages shop orders
        // through the PHP endpoint.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_ORDER, params, new OrderParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 查询快递请求
     *
     * @param expressNo
     * @param expressCompanyCode
     * @return
     */
    public final RequestInfo queryExpress(String expressNo, String expressCompanyCode, String userCode) {
        // expressCompanyCode is sent together with the number and the caller's userCode.
        // fuzzyQueryExpress sends the number alone and fills in the user itself.
        try {
            JSONObject jb = new JSONObject();
            jb.put("expressNo", expressNo);
            jb.put("expressCompanyCode", expressCompanyCode);
            jb.put("userCode", userCode);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_QUERY, params, new QueryParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 快速查询
     *
     * @param expressNo
     * @return
     */
    public final RequestInfo fuzzyQueryExpress(String expressNo) {
        // Takes no userCode parameter; it reads the logged-in user from SoftApplication instead.
        // With nobody logged in, the field is the four-letter string "null" rather than a JSON
        // null, which keeps the key present; a Java null would be left out of the serialized text.
        try {
            JSONObject jb = new JSONObject();
            jb.put("expressNo", expressNo);

            if (SoftApplication.softApplication.getUserInfo() == null) {
                jb.put("userCode", "null");
            } else {
                // The user_id of the current user fills the same "userCode" key that the other
                // builders take as an argument.
                jb.put("userCode", SoftApplication.softApplication.getUserInfo().user_id);
            }

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_FUZZYTAKE, params, new FuzzyQueryParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取快递员的电话评分等信息
     *
     * @param userCode
     * @param expressNo
     * @return
     */
    public final RequestInfo getCourierInfo(String userCode, String expressNo) {
        // Looks up courier details tied to one item by expressNo, and CourierParser reads the
        // reply.
        try {
            JSONObject jb = new JSONObject();
            jb.put("expressNo", expressNo);
            jb.put("userCode", userCode);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_COURIER, params, new CourierParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机短信验证码，用于注册
     *
     * @param phone
     * @return
     */
    public final RequestInfo getValidCode(String phone) {
        // The phone number goes under "phoneNO", the same key getValidateCode uses. Only the
        // endpoint (OPT_VALIDCODE versus OPT_GET_VALIDATE) separates a registration code request
        // from a binding code request.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phone);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_VALIDCODE, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /***
     * 检查第三方登陆账号是否已经存在，
     *
     * @param type "sina","qq"
     * @param id
     * @return
     */
    public final RequestInfo checkThirdParty(String id, String type) {
        // Parameters arrive as (id, type). The id is sent under the key "phoneNO" and type under
        // "type", and GenericResponseParser reads the answer.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", id);
            jb.put("type", type);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_CHECK_THIRD, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取手机短信验证码，用于绑定
     *
     * @param phone
     * @return
     */
    public final RequestInfo getValidateCode(String phone) {
        // Same one-field body as getValidCode; only OPT_GET_VALIDATE differs.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phone);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_GET_VALIDATE, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取短信、邮箱验证码
     *
     * @param phone
     * @param email
     * @return
     */
    public final RequestInfo sendEmailValidCode(String phone, String email) {
        // Sends both phoneNO and email in one payload; if either is null, it is simply missing
        // from the JSON text.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phone);
            jb.put("email", email);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_VALIDCODE_EMAIL, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 使用手机验证码注册
     *
     * @param phone
     * @param validCode
     * @param password
     * @return
     */
    public final RequestInfo registerByPhone(String phone, String validCode, String password) {
        // The SMS code arrives as validCode and is renamed to "verifyNO" in the payload.
        // bindPhone, addAuth, submitVerifyCode and submitNewPassword use the same key for codes.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phone);
            jb.put("password", password);
            jb.put("verifyNO", validCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_PHONEREG, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 使用邮箱注册
     *
     * @param email
     * @param password
     * @return
     */
    public final RequestInfo registerByEmail(String email, String password) {
        // No verification code is sent for email sign-up; only email and password go to
        // OPT_EMAILREG.
        try {
            JSONObject jb = new JSONObject();
            jb.put("email", email);
            jb.put("password", password);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_EMAILREG, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 得到省的列表
     *
     * @return
     */
    public final RequestInfo getProvinceList() {
        // Serializes an empty JSONObject, the text {}, and computes auth over it. Compare
        // getExpressCompanyList, which sends null instead.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_PROVINCE, params, new ProParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 得到市的列表
     *
     * @param id 市ID
     * @return
     */
    public final RequestInfo getCityList(String id) {
        // Sends one id under the key "id" and reads the list with CityParser. ProParser and
        // CityParser both come from the area package.
        try {
            JSONObject jb = new JSONObject();
            jb.put("id", id);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_CITY, params, new CityParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 取件密码
     *
     * @param userCode
     * @return
     */
    public final RequestInfo getExpressPassword(String userCode) {
        // One field, userCode; PwdParser reads the password reply.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_PWD, params, new PwdParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 用于添加取件密码或者用于修改密码
     *
     * @param userCode  用户ID
     * @param expresspw 取件密码
     * @param newpw     新密码
     * @return
     */
    public final RequestInfo addExpressPassword(String userCode, String expresspw, String newpw) {
        // Per its doc comment, this serves both adding and changing the pickup password. The code
        // does not branch: it always sends all three fields, and a null one is left out of the
        // text.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("expresspw", expresspw);
            jb.put("newpw", newpw);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_ADD_PWD, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 联系人电话号码选择区号
     *
     * @param code
     * @return
     */
    public final RequestInfo getAreaCodeList(String code) {
        // code is forwarded as given. The reply goes to the express-send AreaParser, which is not
        // the shop AreaParser that getAreaList uses.
        try {
            JSONObject jb = new JSONObject();
            jb.put("code", code);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_AREA_CODE, params, new AreaParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 得到最新的N条通知或者取件
     *
     * @param userCode     用户ID
     * @param pageFlag     页码
     * @param pageOneCount 每页几条
     * @param type         1为通知，2为取件
     * @return
     */
    public final RequestInfo getMessageList(String userCode, String pageFlag, String pageOneCount, int type) {
        // type is not put into the JSON; it only picks the endpoint. 1 goes to OPT_MSG_EXP and 2
        // to OPT_MSG_BOX, both read with MessageParser. Any other value builds the params,
        // including the auth, and then falls through to return null without an exception.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("pageFlag", pageFlag);
            jb.put("pageOneCount", pageOneCount);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            // Example: getMessageList(u, "1", "20", 2) yields an OPT_MSG_BOX request for the first
            // twenty entries, while the same call with type 3 returns null.
            if (type == 1) {
                return new RequestInfo(ServerInterfaceDefinition.OPT_MSG_EXP, params, new MessageParser());
            } else if (type == 2) {
                return new RequestInfo(ServerInterfaceDefinition.OPT_MSG_BOX, params, new MessageParser());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除已读的消息通知
     *
     * @param userCode 用户ID
     * @param type     1为短信，2为通知
     * @return
     */
    public final RequestInfo deleteReadMessages(String userCode, String type) {
        // Here type is a String and goes into the payload, unlike getMessageList, where the int
        // type only selects the endpoint.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("type", type);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_DEL_READ_MSG, params, new DeleteReadMsgParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得个人信息
     *
     * @param userCode
     * @return
     */
    public final RequestInfo getProfile(String userCode) {
        // Single-field request; ProfileParser from the login package maps the reply.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_GET_PROFILE, params, new ProfileParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 修改地址
     *
     * @param userCode      用户ID
     * @param ID            地址ID
     * @param name          姓名
     * @param phone         地址电话
     * @param area          地区
     * @param addressDetail 详细地址
     * @param phoneDate     手机号码
     * @return
     */
    public final RequestInfo updateAddress(String userCode, String ID, String name, String phone, String area, String addressDetail,
                                           String phoneDate) {
        // All seven arguments are sent under keys matching their parameter names, including the
        // upper-case "ID". addAddress sends the same fields without ID and with an extra type.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("ID", ID);
            jb.put("name", name);
            jb.put("phone", phone);
            jb.put("area", area);
            jb.put("addressDetail", addressDetail);
            jb.put("phoneDate", phoneDate);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_UPDATE_ADDRESS, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 添加地址
     *
     * @param userCode      用户ID
     * @param name          姓名
     * @param phone         地址电话
     * @param area          地区
     * @param addressDetail 详细地址
     * @param phoneDate     手机号码
     * @param type          收件，发件
     * @return
     */
    public final RequestInfo addAddress(String userCode, String name, String phone, String area, String addressDetail, String phoneDate,
                                        String type) {
        // No address id comes back through this call, because the reply is read generically. The
        // shop's addAddressPhp, by contrast, reads one with AddressIdParser.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("name", name);
            jb.put("phone", phone);
            jb.put("area", area);
            jb.put("addressDetail", addressDetail);
            jb.put("phoneDate", phoneDate);
            jb.put("type", type);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_ADD_ADDRESS, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 地址列表中，设定默认与否
     *
     * @param userCode     用户ID
     * @param ID           地址ID
     * @param deleteFlag   是否删除
     * @param defaultFlage 是否默认
     * @return
     */
    public final RequestInfo updateAddressFlag(String userCode, String ID, String deleteFlag, String defaultFlage) {
        // The parameter defaultFlage is sent under the key "defaultFlag". deleteFlag and the
        // default flag always travel together in one request, with no check on their values here.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("ID", ID);
            jb.put("deleteFlag", deleteFlag);
            jb.put("defaultFlag", defaultFlage);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_FLAG_ADDRESS, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 认证
     *
     * @param userCode
     * @param idCardNo 身份证号
     * @param realName 真实姓名
     * @return
     */
    public final RequestInfo idAuth(String userCode, String idCardNo, String realName) {
        // idCardNo is sent under the key "idcardNO". PublishResponseParser from the upload-image
        // package reads the reply, as it does for updateProfileWithImage and the password-reset
        // calls.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("idcardNO", idCardNo);
            jb.put("realName", realName);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_IDAUTH, params, new PublishResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 修改个人信息
     *
     * @param userCode
     * @param account     账号
     * @param username    用户姓名
     * @param usersex     性别
     * @param userAddress 地址
     * @return
     */
    public final RequestInfo updateProfile(String userCode, String account, String username, String usersex, String userAddress) {
        // Unlike updateProfileWithRegion and updateProfileWithImage, this variant carries userCode
        // and userAddress. All three post to OPT_UPDATE_PROFILE.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("account", account);
            jb.put("username", username);
            jb.put("usersex", usersex);
            jb.put("userAddress", userAddress);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_UPDATE_PROFILE, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 修改个人信息
     *
     * @param account      账号
     * @param username     用户姓名
     * @param usersex      性别
     * @param userPhone    手机
     * @param provinceCode 省
     * @param cityCode     市
     * @param boroughCode  区
     * @return
     */
    public final RequestInfo updateProfileWithRegion(String account, String username, String usersex, String userPhone, String provinceCode, String cityCode, String boroughCode) {
        // Sends no userCode. The region is given as three separate codes for province, city and
        // district, and the reply is read generically.
        try {
            JSONObject jb = new JSONObject();
            jb.put("account", account);
            jb.put("username", username);
            jb.put("usersex", usersex);
            jb.put("userPhone", userPhone);
            jb.put("provinceCode", provinceCode);
            jb.put("cityCode", cityCode);
            jb.put("boroughCode", boroughCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_UPDATE_PROFILE, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 修改个人信息
     *
     * @param account      账号
     * @param username     用户姓名
     * @param usersex      性别
     * @param userPhone    手机
     * @param provinceCode 省
     * @param cityCode     市
     * @param boroughCode  区
     * @return
     */
    public final RequestInfo updateProfileWithImage(String account, String username, String usersex, String userPhone,
                                                    String provinceCode, String cityCode, String boroughCode) {
        // The payload is identical to updateProfileWithRegion, and no image data is added here.
        // The two methods differ only in using PublishResponseParser to read the reply.
        try {
            JSONObject jb = new JSONObject();
            jb.put("account", account);
            jb.put("username", username);
            jb.put("usersex", usersex);
            jb.put("userPhone", userPhone);
            jb.put("provinceCode", provinceCode);
            jb.put("cityCode", cityCode);
            jb.put("boroughCode", boroughCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_UPDATE_PROFILE, params, new PublishResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 绑定手机
     *
     * @param phone   手机号码
     * @param email   邮箱
     * @param vaildID 验证码ID
     * @return
     */
    public final RequestInfo bindPhone(String phone, String email, String vaildID) {
        // vaildID is the verification code and goes under "verifyNO". email is sent alongside
        // phoneNO in the same payload.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phone);
            jb.put("email", email);
            jb.put("verifyNO", vaildID);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_BIND_PHONE, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 更新消息状态为已读
     *
     * @param userCode
     * @param id       消息ID
     * @param status   是1为短信。2为通知
     * @return
     */
    public final RequestInfo updateMessageStatus(String userCode, String id, String status) {
        // id names the single message to mark, and status tells SMS (1) from notice (2). All three
        // values are forwarded unchecked.
        try {
            JSONObject jb = new JSONObject();
            jb.put("id", id);
            jb.put("status", status);
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_MSG_READ, params, new GenericResponseParser());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 提交意见反馈
     *
     * @param key
     * @param msgContent
     * @return
     */
    public final RequestInfo submitFeedback(String key, String msgContent) {
        // PHP-style request: auth is computed over the text of an empty JSONObject, {}, and the
        // real fields go out as flat params with no "info" entry. OPT_PROBLEM is shared with
        // logout, so act is the only value that tells the two apart.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("content", msgContent);
            params.put("key", key);
            // The act value names the server action; changing it here without changing the
            // endpoint would turn this into a different call on the same URL.
            params.put("act", "feedback");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PROBLEM, params, new GenericResponseParser());
            // Must come after construction, because the interface object is only reachable through
            // the built RequestInfo. Every PHP-style builder repeats this step, and the JSON-style
            // ones skip it.
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 退出登录
     *
     * @param key
     * @param username
     * @return
     */
    public final RequestInfo logout(final String key, final String username) {
        // Same endpoint as submitFeedback, with act "logout". client is fixed to "wap", and key
        // and username come from the caller.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("username", username);
            params.put("key", key);
            params.put("act", "logout");
            params.put("client", "wap");
            RequestInfo info = new RequestInfo(ServerInterfaceDefinition.OPT_PROBLEM, params, new GenericResponseParser());
            info.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return info;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 关于物流
     *
     * @param userCode
     * @param type     内容类型.1.886服务电话,2.物流资讯,3.公司简介,4物流秘籍
     * @return
     */
    public final RequestInfo getAboutUs(String userCode, int type) {
        // type is put as an int, so it serializes as a JSON number, e.g. "infoType":2, while most
        // other fields in these payloads are strings. Values outside the four listed kinds pass
        // through unchecked.
        try {
            JSONObject jb = new JSONObject();
            jb.put("infoType", type);
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_ABOUTUS, params, new UsHelpParser());
        } catch (Exception e) {
        }
        return null;

    }

    /***
     * 用于第三方登陆的接口，sinaID和qqID必须传其中一个
     *
     * @param sinaID
     * @param qqID
     * @param sinaAccessToken
     * @param qqAccessToken
     * @return
     */
    public final RequestInfo authSinaQq(String sinaID, String qqID, String sinaAccessToken, String qqAccessToken) {
        // The doc comment asks for one of the two ids; this code does not enforce it. It sends all
        // four values, and null ones drop out of the text. The key styles differ:
        // "sinaaccesstoken" is all lower case, while "qqAccessToken" is camel case.
        try {
            JSONObject jb = new JSONObject();
            jb.put("sinaid", sinaID);
            jb.put("qqid", qqID);
            jb.put("sinaaccesstoken", sinaAccessToken);
            jb.put("qqAccessToken", qqAccessToken);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_GETAUTH, params, new AuthorizeParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Combines the phone fields used by registerByPhone (phoneNO, verifyNO, password) with the
     * four third-party fields of authSinaQq in one payload for OPT_ADDAUTH. The key spellings
     * match authSinaQq exactly, and AuthorizeParser reads the reply as it does there.
     */
    public final RequestInfo addAuth(String phoneNo,
                                     String verifyNo,
                                     String password,
                                     String sinaid,
                                     String qqid,
                                     String sinaaccesstoken,
                                     String qqAccessToken) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phoneNo);
            jb.put("verifyNO", verifyNo);
            jb.put("password", password);

            jb.put("sinaid", sinaid);
            jb.put("qqid", qqid);
            jb.put("sinaaccesstoken", sinaaccesstoken);
            jb.put("qqAccessToken", qqAccessToken);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_ADDAUTH, params, new AuthorizeParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改密码
     *
     * @param oldPwd
     * @param newPwd
     * @return
     */
    public final RequestInfo changePassword(String oldPwd, String newPwd) {
        // userCode is not a parameter; it is read from the current user. If getUserInfo() returns
        // null, the field access throws, the catch prints the error and the method returns null,
        // so it gives a request only while a user is logged in.
        try {
            JSONObject jb = new JSONObject();
            jb.put("oldPassword", oldPwd);
            jb.put("newPassword", newPwd);

            SoftApplication app = SoftApplication.softApplication;
            jb.put("userCode", app.getUserInfo().user_id);

            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);

            return new RequestInfo(ServerInterfaceDefinition.OPT_CHANGE_PWD, params, new GenericResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends only "auth", computed over {}, with no "info" entry, to OPT_UPDATEINFO, and
     * UpdateInfoParser reads the reply. It keeps the endpoint's default request method, unlike the
     * PHP-style calls that also omit info.
     */
    public final RequestInfo updateUserInfo() {
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            return new RequestInfo(ServerInterfaceDefinition.OPT_UPDATEINFO, params, new UpdateInfoParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fingerprint calls all carry userCode. This one asks for a login code, which LoginCodeParser
     * reads.
     */
    public final RequestInfo getFingerLoginCode(String userCode) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_FINGER_LOGINCODE, params, new LoginCodeParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists the fingerprints stored for userCode through FingerQueryParser. deleteFingerprint and
     * editFingerprint each target one entry by fingerPrintID.
     */
    public final RequestInfo queryFingerprint(String userCode) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_FINGER_QUERY, params, new FingerQueryParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Identifies the entry by fingerPrintID together with userCode; the reply is read generically.
     */
    public final RequestInfo deleteFingerprint(String userCode, String fingerPrintID) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("fingerPrintID", fingerPrintID);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_FINGER_DELETE, params, new GenericResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends fingerPrintName along with the id and userCode, and reads the reply generically.
     */
    public final RequestInfo editFingerprint(String userCode, String fingerPrintID, String fingerPrintName) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("fingerPrintID", fingerPrintID);
            jb.put("fingerPrintName", fingerPrintName);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_FINGER_EDIT, params, new GenericResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for the message and pickup counts for userCode at OPT_MSGAndExpress_COUNT, and
     * MsgExpressCountParser maps them.
     */
    public final RequestInfo getMsgExpressCount(String userCode) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_MSGAndExpress_COUNT, params, new MsgExpressCountParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes one message by id. deleteReadMessages removes messages in bulk by type instead.
     */
    public final RequestInfo deleteMessage(String userCode, String id) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("id", id);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_MSG_DELETE, params, new GenericResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取验证码密码
     *
     * @param phoneNO
     * @return
     */
    public final RequestInfo getVerifyPassword(String phoneNO) {
        // Uses toString() rather than toJSONString(). On a fastjson JSONObject both produce the
        // same JSON text, so auth and info take the same form as in the other builders.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phoneNO);
            String json = jb.toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_GET_VERFIY_PSW, params, new PublishResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取小区列表
     *
     * @param userCode
     * @param areaCode
     * @return
     */
    public final RequestInfo getCommunityList(String userCode, String areaCode) {
        // Uses the shop package's CommunityParser, which is imported by its simple name.
        // getCommunity needs the main package's class of the same name and so spells out its full
        // name.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("areaCode", areaCode);
            String json = jb.toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_GET_COMMUNITY, params, new CommunityParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交接口
     *
     * @return
     */
    public final RequestInfo submitVerifyCode(String phoneNO, String verifyNO) {
        // Sends phoneNO and verifyNO only. submitNewPassword sends the same two plus the new
        // password, and both read the reply with PublishResponseParser.
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phoneNO);
            jb.put("verifyNO", verifyNO);
            String json = jb.toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_SUBMIT_VERFIY, params, new PublishResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交接口
     *
     * @return
     */
    public final RequestInfo submitNewPassword(String phoneNO, String verifyNO, String password) {
        // All three values go in one payload, with the code under "verifyNO" and the new value
        // under "password".
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phoneNO);
            jb.put("verifyNO", verifyNO);
            jb.put("password", password);
            String json = jb.toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_SUBMIT_NEW_PSW, params, new PublishResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询收发件记录
     *
     * @param userCode
     * @param pageFlag
     * @param pageOneCount
     * @return 收发件
     */
    public final RequestInfo queryExpressHistory(String userCode, String pageFlag, String pageOneCount) {
        // Pages the history the same way getTakeExpressList does, with pageFlag and pageOneCount
        // as strings; QueryHistoryParser reads each page.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("pageFlag", pageFlag);
            jb.put("pageOneCount", pageOneCount);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_EXPRESS_QUERY_HISTORY, params, new QueryHistoryParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新收发件历史数据，包括联系人信息，汇总信息数据
     *
     * @param userCode
     * @return
     */
    public final RequestInfo updateExpressQueryHistory(String userCode, List<QueryLocalHistoryInfo> list) {
        // The only builder with an explicit guard: a null userCode returns null before any JSON is
        // built or any auth is computed. The list is not checked; a null list is simply left out
        // of the text.
        if (userCode == null) {
            return null;
        }
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            // The list is embedded as objects, not pre-serialized, so fastjson writes its
            // QueryLocalHistoryInfo elements as a JSON array under "logList" in the same pass as
            // the rest of the payload.
            jb.put("logList", list);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_UPDATE_EXPRESS_QUERY_HISTORY, params, new PublishResponseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到小区的列表
     *
     * @param cityCode
     * @param comtyVersion
     * @return
     */
    public final RequestInfo getCommunity(String cityCode, String comtyVersion) {
        // cityCode and comtyVersion are sent as given, and the main package's CommunityParser
        // reads the list.
        try {
            JSONObject jb = new JSONObject();
            jb.put("cityCode", cityCode);
            jb.put("comtyVersion", comtyVersion);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            // The fully qualified name is needed because the simple name CommunityParser already
            // refers to the shop parser imported above.
            return new RequestInfo(ServerInterfaceDefinition.OPT_GETCOMTY, params, new com.talsavik.slogisticssq.main.parser.CommunityParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到热门城市列表
     *
     * @return
     */
    public final RequestInfo getHotCity() {
        // No input fields; it sends {} as info, the same form as getProvinceList.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_HOTCITY, params, new HotCityParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取附近小区列表
     *
     * @return
     */
    public final RequestInfo getNearCommunity(String lon, String lat) {
        // lon and lat arrive as strings and are sent under the full names "longitude" and
        // "latitude", without parsing or range checks.
        try {
            JSONObject jb = new JSONObject();
            jb.put("longitude", lon);
            jb.put("latitude", lat);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_NEAR_COMMUNITY, params, new NearByCommunityParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据经纬度定位小区
     *
     * @param provinceName 省
     * @param areaName     市
     * @param lon          经度
     * @param lat          纬度
     * @return
     */
    public final RequestInfo locateCommunity(String provinceName, String areaName, String lon, String lat) {
        // areaName is sent under the key "cityName". The coordinates use the same keys as
        // getNearCommunity, and CommunityItemParser reads the reply.
        try {
            JSONObject jb = new JSONObject();
            jb.put("provinceName", provinceName);
            jb.put("cityName", areaName);
            jb.put("longitude", lon);
            jb.put("latitude", lat);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_COMMUNITY_LOCATE, params, new CommunityItemParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户的账号余额，积分，等级
     *
     * @param key
     * @return
     */
    public final RequestInfo getMemberAccounts(String key) {
        // PHP-style account call at OPT_MEMBER_ACCOUNTS with act "member_accounts". The user is
        // identified by the caller's key, not by userCode or by account and password.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("key", key);
            params.put("act", "member_accounts");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_MEMBER_ACCOUNTS, params, new MyAccountParser());
            // Applied after construction, because only the built RequestInfo exposes its interface
            // object.
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取余额明细
     *
     * @param key
     * @param pageFlag
     * @param pageOneCount
     * @return
     */
    public final RequestInfo getBalanceStatement(final String key, String pageFlag, String pageOneCount) {
        // Paged like getScoreStatement and getMemberGrade: key, pageFlag and pageOneCount go as
        // flat params, and act "member_bal" selects the balance ledger.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("key", key);
            params.put("pageFlag", pageFlag);
            params.put("pageOneCount", pageOneCount);
            params.put("act", "member_bal");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_BALANCE_STATEMENT, params, new MyBalanceParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取积分明细
     *
     * @param key
     * @param pageFlag
     * @param pageOneCount
     * @return
     */
    public final RequestInfo getScoreStatement(String key, String pageFlag, String pageOneCount) {
        // Same layout as getBalanceStatement, with act "member_integral" and MyScoreParser.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("key", key);
            params.put("pageFlag", pageFlag);
            params.put("pageOneCount", pageOneCount);
            params.put("act", "member_integral");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_SCORE_STATEMENT, params, new MyScoreParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取商品库存,并同时给出特价信息，价格信息
     *
     * @param goodsId
     * @return
     */
    public final RequestInfo getGoodsStorage(final String goodsId) {
        // First of the shop calls on OPT_PHP_URL, one shared endpoint where act picks the module
        // and op the action; here they are "member_goods" and "get_goods_storage" for goods_id.
        // Unlike the cart calls, it sends no account or password.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("act", "member_goods");
            params.put("op", "get_goods_storage");
            params.put("goods_id", goodsId);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new GoodsStockParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加入购物车
     *
     * @param account
     * @param password
     * @param goods_id
     * @param quantity
     * @return
     */
    public final RequestInfo addToCart(final String account, final String password, final String goods_id, final String quantity) {
        // The shop calls identify the user by account and password, sent as params on every
        // request, rather than by key. This reply is read with GoodsStockParser, the same parser
        // getGoodsStorage uses.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("act", "member_cart_inter");
            params.put("op", "cart_add");
            params.put("account", account);
            params.put("password", password);
            params.put("goods_id", goods_id);
            params.put("quantity", quantity);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new GoodsStockParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取购物车中商品数量
     *
     * @param account
     * @param password
     * @return
     */
    public final RequestInfo getCartNum(final String account, final String password) {
        // act "member_cart_inter" is shared by every cart call (add, count, list, edit, delete,
        // clear disabled), so op is the only value that tells them apart.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("act", "member_cart_inter");
            params.put("op", "get_cart_num");
            params.put("account", account);
            params.put("password", password);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new GetShopCartNumParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取收藏商品和店铺数量
     *
     * @param account
     * @param password
     * @return
     */
    public final RequestInfo getFavoritesNum(final String account, final String password) {
        // The favorites calls use act "member_favorites_inter"; this one asks for counts with op
        // "get_favorites_num".
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("act", "member_favorites_inter");
            params.put("op", "get_favorites_num");
            params.put("account", account);
            params.put("password", password);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new GetFavoritesNumParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取购物车列表
     *
     * @param account
     * @param password
     * @return
     */
    public final RequestInfo getCartList(final String account, final String password) {
        // op "cartList" is in camel case, unlike the snake-case ops of the other cart calls, and
        // is sent exactly as written.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_cart_inter");
            params.put("op", "cartList");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new CartParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取收藏商品列表
     *
     * @param account
     * @param password
     * @param pagesize
     * @param curpage
     * @return
     */
    public final RequestInfo getFavoritesList(final String account, final String password, final String pagesize, final String curpage) {
        // Paging here uses pagesize and curpage, not the pageFlag/pageOneCount pair of the
        // JSON-style calls; for example, pagesize "10" with curpage "2" asks for the second page
        // of ten.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_favorites_inter");
            params.put("op", "favorites_list");
            params.put("pagesize", pagesize);
            params.put("curpage", curpage);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new FavoritesParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取收货地址列表
     *
     * @param account
     * @param password
     * @return
     */
    public final RequestInfo getAddressList(final String account, final String password) {
        // The address calls share act "member_address_inter"; this one uses op "address_list", and
        // AddressListParser reads the reply.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "address_list");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new AddressListParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取省市区列表
     *
     * @param account
     * @param password
     * @param area_id
     * @return
     */
    public final RequestInfo getAreaList(final String account, final String password, final String area_id) {
        // area_id is passed through as given with op "area_list", and the reply is read by the
        // shop's AreaParser.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "area_list");
            params.put("area_id", area_id);
            // Named in full because the express-send AreaParser holds the simple name in the
            // imports.
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new com.talsavik.slogisticssq.mine.mall.parser.AreaParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 编辑购物车商品数量
     *
     * @param account
     * @param password
     * @param cart_id
     * @param quantity
     * @return
     */
    public final RequestInfo editCartQuantity(final String account, final String password, final String cart_id, final String quantity) {
        // cart_id and quantity are forwarded as given; no check on zero, negative or non-numeric
        // quantities happens here. MessageHintParser reads the reply, as for every shop call that
        // only changes state.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_cart_inter");
            params.put("op", "cart_edit_quantity");
            params.put("cart_id", cart_id);
            params.put("quantity", quantity);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除地址
     *
     * @param account
     * @param password
     * @param address_id
     * @return
     */
    public final RequestInfo deleteAddress(final String account, final String password, final String address_id) {
        // Deletes one saved address by address_id, with op "address_del".
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "address_del");
            params.put("address_id", address_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除购物车记录
     *
     * @param account
     * @param password
     * @param cart_ids
     * @return
     */
    public final RequestInfo deleteCart(final String account, final String password, final String cart_ids) {
        // cart_ids is a single string, so when several ids are meant, the caller must join them
        // first. batchFavorite takes the same kind of value.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_cart_inter");
            params.put("op", "cart_del");
            params.put("cart_ids", cart_ids);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除收藏商品
     *
     * @param account
     * @param password
     * @param fav_id
     * @return
     */
    public final RequestInfo deleteFavorite(final String account, final String password, final String fav_id) {
        // Removes one favorite by fav_id under the favorites module.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_favorites_inter");
            params.put("op", "favorites_del");
            params.put("fav_id", fav_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加收货地址
     *
     * @param account
     * @param password
     * @param true_name
     * @param mob_phone
     * @param terminal_id
     * @return
     */
    public final RequestInfo addAddressPhp(final String account, final String password, final String true_name, final String mob_phone,
                                           final String terminal_id) {
        // area_id is always sent, with a fixed empty value rather than one from a parameter,
        // beside terminal_id. AddressIdParser reads the reply, while editAddress uses
        // MessageHintParser.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "address_add");
            params.put("true_name", true_name);
            params.put("mob_phone", mob_phone);
            params.put("terminal_id", terminal_id);
            params.put("area_id", "");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new AddressIdParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 编辑收货地址
     *
     * @param account
     * @param password
     * @param address_id
     * @param true_name
     * @param mob_phone
     * @param terminal_id
     * @param is_default
     * @return
     */
    public final RequestInfo editAddress(final String account, final String password, final String address_id, final String true_name,
                                         final String mob_phone, final String terminal_id, final String is_default) {
        // Takes the same fields as addAddressPhp plus address_id and is_default; area_id is fixed
        // in the same way.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "address_edit");
            params.put("address_id", address_id);
            params.put("true_name", true_name);
            params.put("mob_phone", mob_phone);
            params.put("terminal_id", terminal_id);
            params.put("area_id", "");
            params.put("is_default", is_default);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取全部订单列表
     *
     * @param account
     * @param password
     * @param order_state
     * @param pagesize
     * @param curpage
     * @return
     */
    public final RequestInfo getOrderListPhp(final String account, final String password, final String order_state, final String pagesize,
                                             final String curpage) {
        // order_state, pagesize and curpage are all passed through as given, and AllOrderParser
        // reads each page.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "order_list");
            params.put("order_state", order_state);
            params.put("pagesize", pagesize);
            params.put("curpage", curpage);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new AllOrderParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 小区对应的快递柜
     *
     * @param userCode
     * @param communityId
     * @return
     */
    public final RequestInfo getTerminalCommunity(String userCode, String communityId) {
        // A JSON-style call among the shop builders: userCode and communityId go in "info" with
        // the default method, not the PHP form its neighbours use.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("communityId", communityId);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_TERMINAL_COMMUNITY, params, new TerminalParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除所有失效商品
     *
     * @param account
     * @param password
     * @return
     */
    public final RequestInfo clearDisabledCart(final String account, final String password) {
        // Sends only the credentials and op "cart_del_disabled"; unlike deleteCart, it names no
        // cart ids.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_cart_inter");
            params.put("op", "cart_del_disabled");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量收藏购物车的商品
     *
     * @param account
     * @param password
     * @param cart_ids
     * @return
     */
    public final RequestInfo batchFavorite(final String account, final String password, final String cart_ids) {
        // Sits under the favorites module but takes cart_ids, so the entries are chosen by their
        // cart ids.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_favorites_inter");
            params.put("op", "batchFavorites");
            params.put("cart_ids", cart_ids);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消要购买的订单
     *
     * @param account
     * @param password
     * @param order_id
     * @param state_info
     * @return
     */
    public final RequestInfo cancelOrder(final String account, final String password, final String order_id, final String state_info) {
        // cancelOrder, deleteOrder and confirmReceipt all post op "change_state" and differ only
        // in state_type: "order_cancel", "order_delete" or "order_receive". Only the cancel call
        // also sends the caller's state_info text.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "change_state");
            params.put("state_type", "order_cancel");
            params.put("order_id", order_id);
            params.put("state_info", state_info);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除订单
     *
     * @param account
     * @param password
     * @param order_id
     * @return
     */
    public final RequestInfo deleteOrder(final String account, final String password, final String order_id) {
        // Same change_state request with state_type "order_delete" and no extra text.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "change_state");
            params.put("state_type", "order_delete");
            params.put("order_id", order_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same change_state request with state_type "order_receive"; like deleteOrder, it sends only
     * the order_id beyond the credentials.
     */
    public final RequestInfo confirmReceipt(final String account, final String password, final String order_id) {
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "change_state");
            params.put("state_type", "order_receive");
            params.put("order_id", order_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new MessageHintParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取订单
     *
     * @param account
     * @param password
     * @param order_id
     * @return
     */
    public final RequestInfo getOrderInfo(final String account, final String password, final String order_id) {
        // Fetches one order by order_id with op "order_info", and OrderDetailParser maps it.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "order_info");
            params.put("order_id", order_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new OrderDetailParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取详情支付微信
     *
     * @param account
     * @param password
     * @param order_ids
     * @return
     */
    public final RequestInfo buyWxStep1(final String account, final String password, final String order_ids) {
        // First payment step for the orders in order_ids. Here act is "wx", a payment module
        // rather than a member module, and WeixinPayStep1Parser reads the reply.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "wx");
            params.put("op", "buy_wx_step1");
            params.put("order_ids", order_ids);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new WeixinPayStep1Parser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取详情支付支付宝
     *
     * @param account
     * @param password
     * @param order_ids
     * @return
     */
    public final RequestInfo buyAlipayStep1(final String account, final String password, final String order_ids) {
        // Parallel to buyWxStep1, with act "alipay" and op "buy_alipay_step1";
        // AlipayOrderInfoParser reads the reply.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "alipay");
            params.put("op", "buy_alipay_step1");
            params.put("order_ids", order_ids);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new AlipayOrderInfoParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 确认订单付款
     *
     * @param account
     * @param password
     * @param order_ids
     * @param payment_code
     * @return
     */
    public final RequestInfo finishOrder(final String account, final String password, final String order_ids, final String payment_code) {
        // Sends order_ids with payment_code under op "order_finish". It reuses
        // AlipayOrderInfoParser, so the reply is read in the same shape as buyAlipayStep1
        // whichever payment_code was sent.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "order_finish");
            params.put("order_ids", order_ids);
            params.put("payment_code", payment_code);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new AlipayOrderInfoParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取确认订单
     *
     * @param account
     * @param password
     * @param ifcart
     * @param cart_id
     * @return
     */
    public final RequestInfo buyStep1(final String account, final String password, final String ifcart, final String cart_id) {
        // ifcart and cart_id pass through as given with op "buy_step1". buyStep2 sends the same
        // two values and also takes a list of ConfirmOrderResponse.StoreBuy entries.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "buy_step1");
            params.put("ifcart", ifcart);
            params.put("cart_id", cart_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new ConfirmOrderParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取默认地址
     *
     * @param account
     * @param password
     * @return
     */
    public final RequestInfo getDefaultAddress(final String account, final String password) {
        // Sends no address id. DefaultAddressParser reads the reply, the same parser
        // getAddressInfo uses for a chosen address.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "get_default_address");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new DefaultAddressParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成订单
     *
     * @param account
     * @param password
     * @param ifcart
     * @param cart_id
     * @param address_id
     * @param voucher
     * @param mylist
     * @return
     */
    public final RequestInfo buyStep2(final String account, final String password, final String ifcart, final String cart_id,
                                      final String address_id, final String voucher, final List<ConfirmOrderResponse.StoreBuy> mylist) {
        // Sends the same ifcart and cart_id as buyStep1, plus address_id and voucher; pay_name is
        // always "online".
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "buy_step2");
            params.put("ifcart", ifcart);
            params.put("cart_id", cart_id);
            params.put("address_id", address_id);
            params.put("voucher", voucher);
            params.put("pay_name", "online");
            // Adds one param per store, with the key "pay_message_" plus store_id and the value
            // holding that store's message. For example, stores 3 and 7 give pay_message_3 and
            // pay_message_7. Two entries with the same store_id keep only the later message, and a
            // null mylist throws here, so the method returns null.
            for (ConfirmOrderResponse.StoreBuy item : mylist) {
                params.put("pay_message_" + item.store_id, item.message);
            }
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new SubmitOrderParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取运费
     *
     * @param account
     * @param password
     * @param freightHash
     * @param province_id
     * @return
     */
    public final RequestInfo buyFreight(final String account, final String password, final String freightHash, final String province_id) {
        // freightHash is sent under "freight_hash" and province_id under the key "address_id";
        // TotalFeightParser reads the reply.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_order_inter");
            params.put("op", "buy_freight");
            params.put("freight_hash", freightHash);
            params.put("address_id", province_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new TotalFeightParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取地址信息
     *
     * @param account
     * @param password
     * @param address_id
     * @return
     */
    public final RequestInfo getAddressInfo(final String account, final String password, final String address_id) {
        // Same as getDefaultAddress but for the address given by address_id, with op
        // "address_info".
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("account", account);
            params.put("password", password);
            params.put("act", "member_address_inter");
            params.put("op", "address_info");
            params.put("address_id", address_id);
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_PHP_URL, params, new DefaultAddressParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Paged account call at OPT_MEMBER_GRADE with act "member_grade". Like getScoreStatement, it
     * identifies the user by key and sends pageFlag and pageOneCount as flat params.
     */
    public final RequestInfo getMemberGrade(String key, String pageFlag, String pageOneCount) {
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("key", key);
            params.put("pageFlag", pageFlag);
            params.put("pageOneCount", pageOneCount);
            params.put("act", "member_grade");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_MEMBER_GRADE, params, new MyGradeParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes no user input: only auth over {} and act "integral_rule" are sent, through the PHP
     * method.
     */
    public final RequestInfo getScoreRule() {
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("act", "integral_rule");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_SCORE_RULE, params, new MyScoreRuleParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as getScoreRule, with act "grade_rule" and MyUpgradeParser.
     */
    public final RequestInfo getUpgradeRule() {
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("act", "grade_rule");
            RequestInfo reqInfo = new RequestInfo(ServerInterfaceDefinition.OPT_HOW_UPGRADE, params, new MyUpgradeParser());
            reqInfo.getServerInterface().setRequestMethod(RequestMethod.PHP);
            return reqInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取绑定类型
     *
     * @param userCode
     * @return
     */
    public final RequestInfo bindType(String userCode) {
        // One field, userCode, sent to OPT_BIND_TYPE; ThirdBindParser reads the reply.
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_BIND_TYPE, params, new ThirdBindParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a phone number with the two third-party ids and tokens, using the key spellings of
     * authSinaQq. Unlike addAuth, it includes no code or password, and SubBaseParser reads the
     * reply.
     */
    public final RequestInfo bindAgain(String phoneNO, String sinaid, String qqid,
                                       String sinaaccesstoken, String qqAccessToken) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("phoneNO", phoneNO);
            jb.put("sinaid", sinaid);
            jb.put("qqid", qqid);
            jb.put("sinaaccesstoken", sinaaccesstoken);
            jb.put("qqAccessToken", qqAccessToken);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_BIND_AGAIN, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type selects which link to remove for userCode and is passed through unchecked;
     * SubBaseParser reads the reply, as for bindAgain.
     */
    public final RequestInfo unbindSinaOrQq(String userCode, String type) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("userCode", userCode);
            jb.put("type", type);
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_UNBIND_SINA_OR_QQ, params, new SubBaseParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户协议书
     *
     * @return
     */
    public final RequestInfo getUserAgreement() {
        // No inputs: it sends {} as info, like getHotCity, and UserAgreementParser reads the
        // reply.
        try {
            JSONObject jb = new JSONObject();
            String json = jb.toJSONString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("auth", application.getAuthJsonObject(json));
            params.put("info", json);
            return new RequestInfo(ServerInterfaceDefinition.OPT_USER_AGREEMENT, params, new UserAgreementParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
