/*
 * Compile-time constants for the app's network calls: endpoint URLs built by joining a few base
 * hosts with service paths and query strings, and integer request codes that tag which call a
 * response belongs to. Most URLs grow in layers: a base host, then a service path whose first
 * query parameter follows "?", then further parameters after "&". Some constants end with an open
 * parameter such as "proid=" or "prdids=", so callers append a value. Because every value is a
 * constant expression, callers inline it at compile time, and a change here reaches only code
 * recompiled against it.
 */
package com.meldebex.pike.utils;

/**
 * 接口地址与请求码常量
 */
public class WTSApi {

    //base
    public static final String API_BASE_URL = "https://api.autoinfo.example";                                                     // api base url
    /**
     * Both PK constants hold the same host; ad and event URLs use PK_APIS_BASE_URL while the
     * execute endpoints, version check, captcha and news type use PK_HOST_URL, so the two can be
     * pointed at different hosts independently.
     */
    public static final String PK_APIS_BASE_URL = "https://gateway.autoinfo.example";
    public static final String PK_HOST_URL = "https://gateway.autoinfo.example";
    public static final String APP_BASE_URL = "https://m.autoinfo.example";
    /**
     * The service path already carries a query string, so every URL built on it adds parameters
     * with "&", not "?".
     */
    public static final String API_DATA_V4_DEFAULT_URL    = API_BASE_URL + "/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0";
    //信息部分
    public static final String API_DATA_BASE_URL        = API_DATA_V4_DEFAULT_URL; // api data base url:
    public static final String API_USER_V4_DEFAULT_URL  = API_BASE_URL + "/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0";
    /**
     * A full literal using plain http rather than a value built from API_BASE_URL, so changing the
     * base host does not move it.
     */
    public static final String APP_V5_DATA_URL          = "http://api.autoinfo.example/services/mobile/api.php?api=mobile.app_v5.data";
    /**
     * Alias of the v4 user URL, playing the same role for the user service that API_DATA_BASE_URL
     * plays for data.
     */
    public static final String API_USER_BASE_URL        = API_USER_V4_DEFAULT_URL;

    /**
     * These five share API_BASE_URL but reach different service paths; each already has "?api=",
     * so extra parameters must start with "&".
     */
    public static final String COMMON_URL = API_BASE_URL + "/services/common/api.php?api=common.Common";// 公共地址
    public static final String LOGIN_URL = API_BASE_URL + "/services/common/api.php?api=login.Login";// 用户登录注册
    public static final String PRICE_INQUIRY_URL = API_BASE_URL + "/services/common/api.php?api=common.PriceInquiry";//询价
    public static final String COMMUNITY_URL = API_BASE_URL + "/services/community/api.php?api=community.community";//社区
    public static final String INTEGRAL_API_URL = API_BASE_URL + "/services/mobile/api.php?api=mobile.app_v4.integral";//积分入口

    /**
     * Each of these appends an act parameter to the data base URL, giving a single query string
     * carrying api, app_version and act.
     */
    public static final String API_INDEX_URL = API_DATA_BASE_URL + "&act=index";                                            // api首页
    /**
     * Built on the gateway host, where act is the first parameter, so it follows "?" rather than
     * "&".
     */
    public static final String NEWS_TYPE_URL = PK_HOST_URL + "/c4/data-v1/execute?act=news-type";//咨询列表
    public static final String SIGN_LIST_URL = API_DATA_BASE_URL + "&act=signlist";//签到列表
    public static final String CAR_CONDITION_URL = API_DATA_BASE_URL + "&act=getcarcondition";//新车搜索条件
    public static final String CAR_LIST_NEW_URL = API_DATA_BASE_URL + "&act=getcarlistnew";//通过品牌车系筛新车
    public static final String ERC_CONDITION_URL = API_DATA_BASE_URL + "&act=geterccondition";//二手车筛选条件
    public static final String ERC_LIST_URL = API_DATA_BASE_URL + "&act=geterclist";//通过品牌车系筛选二手车
    public static final String SERIES_LIST_URL = API_DATA_BASE_URL + "&act=getserieslist";//品牌排列首字母品牌车系
    /**
     * 降价
     */
    public static final String JIANGJIA_LIST_URL = API_DATA_BASE_URL + "&act=getjiangjialist";
    public static final String JIANGJIA_CONDITION_URL = API_DATA_BASE_URL + "&act=getjiangjiacondition";
    public static final String PROVINCE_LIST_URL = API_DATA_BASE_URL + "&act=getprovlist";//售价 省份
    /**
     * Ends with an empty proid parameter that the caller fills with a province id, so
     * CITY_LIST_URL + "12" ends in "&proid=12".
     */
    public static final String CITY_LIST_URL = API_DATA_BASE_URL + "&act=getcitylist&proid=";//售价 城市
    /**
     * The platform is fixed in the query as type=android.
     */
    public static final String VERSION_CHECK_URL = PK_HOST_URL + "/c4/data-v1/execute?act=version-check&type=android";//版本检测
    /**
     * Ends with "device_id=", so the caller appends the device id; without it the request is sent
     * with an empty value.
     */
    public static final String CAPTCHA_URL = PK_HOST_URL + "/c4/user-v1/get-captcha?device_id=";
    /**
     * The integral pages are full literals on their own host and do not follow changes to any base
     * constant.
     */
    public static final String INTEGRAL_GOODS_URL = "https://service.autoinfo.example/user/integral/?c=goods";
    public static final String INTEGRAL_TASK_URL = "https://service.autoinfo.example/user/integral/?c=index&a=task";
    /**
     * Ends with "from=", left for the caller to fill.
     */
    public static final String DOWNLOAD_URL = API_BASE_URL + "/services/mobile/api.php?api=mobile.app_v4.download&from=";//下载
    public static final String INTEGRAL_LEVEL_URL = "https://service.autoinfo.example/user/integral/?c=index&a=level";//列表
    public static final String INTEGRAL_INDEX_URL = "https://service.autoinfo.example/user/integral/?c=index";//积分明细
    public static final String INTEGRAL_SCORE_LOG_URL = "https://service.autoinfo.example/user/integral/?c=index&a=scoreLog";//我的积分
    /**
     * User pages on APP_BASE_URL share the path /protected/?c=user/user and differ only in the a
     * parameter.
     */
    public static final String USER_MESSAGE_URL = APP_BASE_URL + "/protected/?c=user/user&a=message";//消息
    public static final String USER_FOCUS_URL = APP_BASE_URL + "/protected/?c=user/user&a=focus";//关注
    public static final String USER_FAN_URL = APP_BASE_URL + "/protected/?c=user/user&a=fan";//粉丝
    public static final String USER_FORUM_URL = APP_BASE_URL + "/protected/?c=user/user&a=forum";//论坛
    public static final String USER_MYX_URL = APP_BASE_URL + "/protected/?c=user/user&a=myx";//询价撕一撕
    /**
     * Same host and scheme as the integral pages, and it is not built from any base constant.
     */
    public static final String USER_ORDER_LIST_URL = "https://service.autoinfo.example/user/integral/?c=goods&a=UserOrderList";//兑换记录
    public static final String USER_COLLECTION_URL = APP_BASE_URL + "/protected/?c=user/user&a=collection";//收藏
    public static final String USER_MYCARS_URL = APP_BASE_URL + "/protected/?c=user/user&a=mycars";//我的车
    public static final String USER_BROWSING_HISTORY_URL = APP_BASE_URL + "/protected/?c=user/user&a=browsinghistory";//浏览记录
    /**
     * Ends with "?", so the caller appends its first parameter without a leading "&".
     */
    public static final String CALCULATOR_URL = APP_BASE_URL + "/app_calculator_1_1/?";//购车助手
    public static final String KOUBEI_RANK_URL = APP_BASE_URL + "/rank/koubei/0-0/?app";//车厂口碑排行
    public static final String GAS_ACCOUNT_URL = APP_BASE_URL + "/gas/account/";//加油卡车厂
    public static final String GAS_URL = APP_BASE_URL + "/gas/";//加油卡界面
    /**
     * Sits on PK_APIS_BASE_URL with a plain path and no query string.
     */
    public static final String EVENT_HOME_URL = PK_APIS_BASE_URL + "/event/home";//活动主页
    /**
     * Bare execute endpoints with no query: callers supply act and any other parameters
     * themselves, starting with "?".
     */
    public static final String PK_DATA_EXECUTE_URL = PK_HOST_URL + "/c4/data-v1/execute";
    public static final String PK_USER_EXECUTE_URL = PK_HOST_URL + "/c4/user-v1/execute";
    /**
     * Static pages under /aboutus/ on APP_BASE_URL, used as they are with no parameters.
     */
    public static final String PRIVACY_URL = APP_BASE_URL + "/aboutus/app_yinsi.html";//隐私政策
    public static final String REGULATIONS_URL = APP_BASE_URL + "/aboutus/app_regulations.html";//规章制度
    public static final String SERVICE_AGREEMENT_URL = APP_BASE_URL + "/aboutus/app_service.html";//服务协议
    public static final String LEADS_APP_URL = APP_BASE_URL + "/leads_app/index/";//精致贷款
    /**
     * Ends with an open prdids parameter for the product ids to compare; COMPARE_URL_ALT holds the
     * identical string.
     */
    public static final String COMPARE_URL = APP_BASE_URL + "/protected/index.php?c=param/Index&a=Compare&f=app&prdids=";//参数对比
    public static final String COMPARE_URL_ALT = APP_BASE_URL + "/protected/index.php?c=param/Index&a=Compare&f=app&prdids=";

    //公共部分
    public static final int REQUEST_CODE_101 = 101;     // 公共接口统一入口index.php,具体接口参数与APP解析结构与APP要求一致
    public static final int REQUEST_CODE_102 = 102;     // 社区统一入口index.php,具体接口参数与APP解析结构与APP要求一致
    public static final int REQUEST_CODE_103 = 103;     // 询价接口入口index.php,具体接口参数与APP解析结构与APP要求一致
    public static final int REQUEST_CODE_105 = 105;     // 积分接口入口index.php,具体接口参数与APP解析结构与APP要求一致
    public static final int REQUEST_CODE_106 = 106;     // 首页信息index.php,具体接口参数与APP解析结构与APP要求一致
    //信息部分
    public static final int REQUEST_CODE_150 = 150;     // 资讯分类列表
    public static final int REQUEST_CODE_151 = 151;     // APP签到列表
    public static final int REQUEST_CODE_152 = 152;     // 通过品牌车系筛新车
    public static final int REQUEST_CODE_153 = 153;     // 获取二手车搜索条件
    public static final int REQUEST_CODE_154 = 154;     // 通过品牌车系筛选二手车
    /**
     * REQUEST_CODE_155_A and REQUEST_CODE_155_B share the value 155, so a response tagged 155
     * cannot say which was meant, and a switch cannot list both as case labels because Java
     * rejects duplicate case values.
     */
    public static final int REQUEST_CODE_155_A = 155;     // 获取新车筛选条件品牌
    public static final int REQUEST_CODE_155_B = 155;
    public static final int REQUEST_CODE_156 = 156;     // 获取降价筛选条件，品牌
    public static final int REQUEST_CODE_157 = 157;     // 根据品牌ID筛选降价车
    public static final int REQUEST_CODE_158 = 158;     // 根据车型ID筛选降价车
    public static final int REQUEST_CODE_159 = 159;
    public static final int REQUEST_CODE_160 = 160;
    public static final int REQUEST_CODE_161 = 161;
    public static final int REQUEST_CODE_162 = 162;
    /**
     * Codes from 252 continue the same section after the jump from 162.
     */
    public static final int REQUEST_CODE_252 = 252;     // 启动页接口
    public static final int REQUEST_CODE_253 = 253;     // 获取降价筛选条件，品牌
    public static final int REQUEST_CODE_254 = 254;     // 根据品牌ID筛选降价车
    public static final int REQUEST_CODE_255 = 255;
    public static final int REQUEST_CODE_256 = 256;
    /**
     * Same value as REQUEST_CODE_257_B, with the same duplicate-value limits as the 155 pair.
     */
    public static final int REQUEST_CODE_257_A = 257;
    public static final int REQUEST_CODE_257_B = 257;
    public static final int REQUEST_CODE_258 = 258;
    public static final int REQUEST_CODE_259 = 259;
    public static final int REQUEST_CODE_260 = 260;

    //社区部分
    public static final int REQUEST_CODE_261 = 261;
    public static final int REQUEST_CODE_262 = 262;     // 社区取消点赞
    public static final int REQUEST_CODE_263 = 263;     // 社区分享
    public static final int REQUEST_CODE_264 = 264;     // 分享圈子赠送积分
    /**
     * REQUEST_CODE_265_A and REQUEST_CODE_265_B both equal 265; the duplicate-case limit noted for
     * 155 applies.
     */
    public static final int REQUEST_CODE_265_A = 265;     // 社区点赞
    public static final int REQUEST_CODE_265_B = 265;
    public static final int REQUEST_CODE_266 = 266;
    public static final int REQUEST_CODE_267 = 267;
    public static final int REQUEST_CODE_268 = 268;
    public static final int REQUEST_CODE_269 = 269;
    public static final int REQUEST_CODE_270 = 270;
    public static final int REQUEST_CODE_271 = 271;
    public static final int REQUEST_CODE_272 = 272;
    public static final int REQUEST_CODE_273 = 273;
    public static final int REQUEST_CODE_274 = 274;
    public static final int REQUEST_CODE_275 = 275;
    /**
     * REQUEST_CODE_276_A and REQUEST_CODE_276_B share 276 as well.
     */
    public static final int REQUEST_CODE_276_A = 276;
    public static final int REQUEST_CODE_276_B = 276;
    public static final int REQUEST_CODE_277 = 277;     // 首页信息 http/index.php?c=news
    public static final int REQUEST_CODE_278 = 278;     // 删除资讯的回复
    public static final int REQUEST_CODE_279 = 279;     // v4资讯分享增加积分接口，使用参数：信息分享 http/index.php?c=news&a=addShareIntegral
    public static final int REQUEST_CODE_280 = 280;     // 积分，v4 积分等级列表
    public static final int REQUEST_CODE_281 = 281;
    public static final int REQUEST_CODE_282 = 282;
    public static final int REQUEST_CODE_283 = 283;
    public static final int REQUEST_CODE_284 = 284;
    public static final int REQUEST_CODE_285 = 285;     // 积分签到
    public static final int REQUEST_CODE_286 = 286;
    public static final int REQUEST_CODE_287 = 287;
    public static final int REQUEST_CODE_288 = 288;
    public static final int REQUEST_CODE_289 = 289;
    public static final int REQUEST_CODE_290 = 290;
    public static final int REQUEST_CODE_291 = 291;
    public static final int REQUEST_CODE_292 = 292;
    public static final int REQUEST_CODE_293 = 293;
    public static final int REQUEST_CODE_294 = 294;
    public static final int REQUEST_CODE_295 = 295;     // 积分兑换记录
    public static final int REQUEST_CODE_296 = 296;
    public static final int REQUEST_CODE_297 = 297;
    public static final int REQUEST_CODE_298 = 298;
    public static final int REQUEST_CODE_299 = 299;
    public static final int REQUEST_CODE_300 = 300;
    public static final int REQUEST_CODE_301 = 301;
    public static final int REQUEST_CODE_302 = 302;
    public static final int REQUEST_CODE_303 = 303;
    public static final int REQUEST_CODE_304 = 304;
    public static final int REQUEST_CODE_305 = 305;
    public static final int REQUEST_CODE_306 = 306;
    public static final int REQUEST_CODE_307 = 307;     // 删除兑换地址
    public static final int REQUEST_CODE_308 = 308;     // 积分兑换
    public static final int REQUEST_CODE_309 = 309;     // 次品详情
    public static final int REQUEST_CODE_310 = 310;     // 积分兑换动作
    public static final int REQUEST_CODE_311 = 311;     // 兑换商品列表
    public static final int REQUEST_CODE_312 = 312;     // 信息部分 historyList 点赞
    public static final int REQUEST_CODE_313 = 313;     // 信息部分 historyList 取消点赞
    public static final int REQUEST_CODE_314 = 314;     // 微信登录
    public static final int REQUEST_CODE_315 = 315;     // 车圈上传图片
    public static final int REQUEST_CODE_316 = 316;     // 获取用户绑定手机状态
    public static final int REQUEST_CODE_317 = 317;     // 用户启动后，发送 experience 参数到接口
    public static final int REQUEST_CODE_318 = 318;
    public static final int REQUEST_CODE_319 = 319;
    public static final int REQUEST_CODE_320 = 320;
    public static final int REQUEST_CODE_321 = 321;
    public static final int REQUEST_CODE_322 = 322;
    public static final int REQUEST_CODE_323 = 323;
    public static final int REQUEST_CODE_324 = 324;
    public static final int REQUEST_CODE_325 = 325;
    public static final int REQUEST_CODE_326 = 326;
    public static final int REQUEST_CODE_327 = 327;
    public static final int REQUEST_CODE_328 = 328;
    public static final int REQUEST_CODE_329 = 329;
    public static final int REQUEST_CODE_330 = 330;
    public static final int REQUEST_CODE_331 = 331;     // 设置腾讯消息推送账号
    public static final int REQUEST_CODE_332 = 332;     // 设置钱袋接口地址
    public static final int REQUEST_CODE_333 = 333;
    public static final int REQUEST_CODE_334 = 334;
    public static final int REQUEST_CODE_335 = 335;
    public static final int REQUEST_CODE_336 = 336;
    public static final int REQUEST_CODE_337 = 337;
    public static final int REQUEST_CODE_338 = 338;
    public static final int REQUEST_CODE_339 = 339;
    public static final int REQUEST_CODE_340 = 340;
    public static final int REQUEST_CODE_341 = 341;
    public static final int REQUEST_CODE_342 = 342;
    public static final int REQUEST_CODE_343 = 343;
    public static final int REQUEST_CODE_344 = 344;
    public static final int REQUEST_CODE_345 = 345;
    public static final int REQUEST_CODE_346 = 346;
    public static final int REQUEST_CODE_347 = 347;
    public static final int REQUEST_CODE_348 = 348;
    public static final int REQUEST_CODE_349 = 349;
    public static final int REQUEST_CODE_350 = 350;
    public static final int REQUEST_CODE_351 = 351;
    public static final int REQUEST_CODE_352 = 352;
    public static final int REQUEST_CODE_353 = 353;
    /**
     * After 353 the numbering resumes at 361; 354 to 360 are not used by any constant here.
     */
    public static final int REQUEST_CODE_361 = 361;
    public static final int REQUEST_CODE_362 = 362;
    public static final int REQUEST_CODE_363 = 363;
    public static final int REQUEST_CODE_364 = 364;
    public static final int REQUEST_CODE_365 = 365;
    public static final int REQUEST_CODE_366 = 366;
    public static final int REQUEST_CODE_367 = 367;
    public static final int REQUEST_CODE_368 = 368;
    public static final int REQUEST_CODE_369 = 369;
    public static final int REQUEST_CODE_370 = 370;
    public static final int REQUEST_CODE_371 = 371;
    public static final int REQUEST_CODE_372 = 372;
    public static final int REQUEST_CODE_373 = 373;
    public static final int REQUEST_CODE_374 = 374;
    public static final int REQUEST_CODE_375 = 375;
    public static final int REQUEST_CODE_376 = 376;
    public static final int REQUEST_CODE_377 = 377;
    public static final int REQUEST_CODE_378 = 378;
    public static final int REQUEST_CODE_379 = 379;
    public static final int REQUEST_CODE_380 = 380;
    public static final int REQUEST_CODE_381 = 381;
    public static final int REQUEST_CODE_382 = 382;
    public static final int REQUEST_CODE_383 = 383;
    public static final int REQUEST_CODE_384 = 384;
    public static final int REQUEST_CODE_385 = 385;
    public static final int REQUEST_CODE_386 = 386;
    public static final int REQUEST_CODE_387 = 387;
    public static final int REQUEST_CODE_388 = 388;
    /**
     * The numbering skips from 388 to 392 and then to 401.
     */
    public static final int REQUEST_CODE_392 = 392;
    public static final int REQUEST_CODE_401 = 401;
    public static final int REQUEST_CODE_402 = 402;     // 微信登录
    /**
     * Ad URLs share one gateway query and differ only in the pos value naming the slot, so a new
     * slot is another constant with a different pos.
     */
    public static final String AD_HOME_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=home";//首页广告
    public static final String AD_HOME_BOTTOM_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=home_bottom";//首页底部广告
    public static final String AD_START_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=start";//启动页广告
    public static final String AD_SERIES_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=series";//车系底部广告
    public static final String AD_NEWCAR_TOP_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=newcar_top";//新车圈子广告
    public static final String AD_NEWCAR_BOTTOM_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=newcar_bottom";//新车圈子底部广告
    public static final String AD_SELECT_TOP_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=select_top";//二手车圈子广告
    public static final String AD_SELECT_BOTTOM_URL = PK_APIS_BASE_URL + "/c4/data-v1/execute?act=get-ad&pos=select_bottom";//二手车圈子底部广告
}
