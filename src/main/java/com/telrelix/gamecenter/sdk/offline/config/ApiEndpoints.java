/*
 * Fixed server endpoint URLs, each BASE_URL followed by a path, grouped as account, app and
 * config, rank and data, and web pages. Only getAppId reads runtime state.
 */
package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;

/**
 * 服务器地址。主机名由 JVM/系统的 http 代理设置指向实际服务器。
 */
public class ApiEndpoints {

	/**
	 * Every URL below is built from this prefix, so a new host or port goes here; the trailing
	 * slash is needed because each path is appended without a separator.
	 */
	public static final String BASE_URL = "http://apps.example:8100/";

	// 账号
	public static final String LOGIN_URL = BASE_URL + "user/login";
	/**
	 * Account endpoints under "user/"; these are compile-time constants, so code that uses them
	 * must be recompiled after a change here.
	 */
	public static final String QUICK_REG_URL = BASE_URL + "user/quickreg";
	public static final String USER_INFO_URL = BASE_URL + "user/info";
	public static final String REGISTER_URL = BASE_URL + "user/register";
	public static final String LOGOUT_URL = BASE_URL + "user/logout";
	public static final String REFRESH_TOKEN_URL = BASE_URL + "user/refreshtoken";
	public static final String CHECK_USERNAME_URL = BASE_URL + "user/checkusername";
	public static final String CHECK_EMAIL_URL = BASE_URL + "user/checkemail";
	public static final String CHANGE_USERNAME_URL = BASE_URL + "user/changeusername";
	public static final String CHANGE_PASSWORD_URL = BASE_URL + "user/changepassword";
	public static final String UPDATE_PROFILE_URL = BASE_URL + "user/updateprofile";
	public static final String AVATAR_URL = BASE_URL + "user/avatar";
	public static final String UPLOAD_FILE_URL = BASE_URL + "user/uploadfile";
	public static final String COIN_URL = BASE_URL + "user/coin";
	/**
	 * Ends in "/" so a file name can be appended directly, e.g. DEFAULT_AVATAR_URL + "3.png".
	 */
	public static final String DEFAULT_AVATAR_URL = BASE_URL + "avatar/";
	/**
	 * Same value as DEFAULT_AVATAR_URL under a second name; changing one does not change the
	 * other.
	 */
	public static final String avatarBaseUrl = DEFAULT_AVATAR_URL;

	// 应用与配置
	public static final String APP_INFO_URL = BASE_URL + "app/info";
	public static final String APP_STATUS_URL = BASE_URL + "app/status";
	public static final String AD_LIST_URL = BASE_URL + "app/adlist";
	public static final String appDetailUrl = BASE_URL + "app/detail";
	public static final String configUrl = BASE_URL + "config/log";
	public static final String messageConfigUrl = BASE_URL + "config/message";
	public static final String eventUrl = BASE_URL + "event/upload";
	public static final String messageListUrl = BASE_URL + "message/list";

	// 排行与数据
	public static final String getUserInfoUrl = BASE_URL + "data/getuserinfo";
	public static final String saveUserInfoUrl = BASE_URL + "data/saveuserinfo";
	public static final String rankDataUrl = BASE_URL + "rank/data";
	public static final String uploadScoreUrl = BASE_URL + "rank/uploadscore";
	public static final String uploadRankUrl = BASE_URL + "rank/uploadrank";
	public static final String userDataAllUrl = BASE_URL + "data/all";
	public static final String userDataTypeUrl = BASE_URL + "data/type";
	public static final String userDataItemUrl = BASE_URL + "data/item";
	public static final String exchangeCdkeyUrl = BASE_URL + "data/exchangecdkey";
	public static final String submitPhoneDataUrl = BASE_URL + "data/submitphone";
	public static final String reportLocationUrl = BASE_URL + "data/location";
	public static final String tokenInfoUrl = BASE_URL + "data/tokeninfo";
	public static final String redeemCdkeyUrl = BASE_URL + "data/redeemcdkey";
	public static final String tokenStatusUrl = BASE_URL + "data/tokenstatus";
	public static final String submitScoreUrl = BASE_URL + "data/submitscore";
	public static final String addRankScoreUrl = BASE_URL + "data/addrankscore";
	public static final String todayDataUrl = BASE_URL + "data/today";
	public static final String tokenDataUrl = BASE_URL + "data/tokendata";
	public static final String typedDataUrl = BASE_URL + "data/typed";
	public static final String defaultDataUrl = BASE_URL + "data/default";
	public static final String setNicknameUrl = BASE_URL + "data/setnickname";
	public static final String dataListUrl = BASE_URL + "data/list";
	public static final String bindPhoneUrl = BASE_URL + "data/bindphone";
	public static final String baseInfoUrl = BASE_URL + "data/baseinfo";
	public static final String submitDataScoreUrl = BASE_URL + "data/submitdatascore";
	public static final String summaryUrl = BASE_URL + "data/summary";
	public static final String submitHashedScoreUrl = BASE_URL + "data/submithashedscore";

	// 网页
	public static final String PRIZE_URL = BASE_URL + "web/prize.html";
	public static final String RANK_URL = BASE_URL + "web/rank.html";
	public static final String SHARE_URL = BASE_URL + "web/share.html";
	public static final String FRIENDS_URL = BASE_URL + "web/friends.html";
	public static final String ADD_FRIEND_URL = BASE_URL + "web/addfriend.html";
	public static final String MY_TEAM_URL = BASE_URL + "web/myteam.html";
	public static final String TEAM_DETAIL_URL = BASE_URL + "web/teamdetail.html";
	public static final String WAR_RANK_URL = BASE_URL + "web/warrank.html";
	public static final String AWARD_DETAIL_URL = BASE_URL + "web/awarddetail.html";
	public static final String GET_AWARD_URL = BASE_URL + "web/getaward.html";
	public static final String ITEM_DETAIL_URL = BASE_URL + "web/itemdetail.html";
	public static final String PLANE_ACTIVITY_URL = BASE_URL + "web/planeactivity.html";
	public static final String PLANE_ACTIVITY_DETAIL_URL = BASE_URL + "web/planeactivitydetail.html";
	public static final String AVATAR_UPLOAD_URL = BASE_URL + "web/avatarupload.html";
	public static final String kefuUrl = BASE_URL + "web/kefu.html";
	public static final String heCenterUrl = BASE_URL + "web/hecenter.html";
	public static final String qqBrowserUrl = BASE_URL + "web/qqbrowser.html";
	public static final String qqActionUrl = BASE_URL + "web/qqaction.html";
	public static final String centerUrl = BASE_URL + "web/center.html";
	public static final String oldRankUrl = BASE_URL + "web/oldrank.html";
	public static final String bearActionUrl = BASE_URL + "web/bearaction.html";
	public static final String bearRechargeUrl = BASE_URL + "web/bearrecharge.html";
	public static final String daiJinJuanUrl = BASE_URL + "web/daijinjuan.html";
	public static final String bearActivityUrl = BASE_URL + "web/bearactivity.html";

	/**
	 * Reads HandlerDispatcher.appId at call time, unlike the constants above, which are fixed when
	 * the class loads; String.valueOf turns an int 1100 into "1100".
	 */
	public static String getAppId() {
		return String.valueOf(HandlerDispatcher.appId);
	}
}
