/*
 * Maps numeric result codes from client and server to short user-facing descriptions, and wraps
 * one result as an ErrorCode value that carries its code, a description and raw response text.
 * Codes are plain int constants. The static block fills descMap once at class load, and the
 * two-argument constructor looks up its description there through getDesc, while the prebuilt
 * DEFAULT_* instances carry their own text. Callers test a result with isSuccess, isNoData or
 * isParamErr, and can show a failure to the user with hint, which formats it as the description
 * followed by the code.
 */
package com.youku.pgc.cloudapi.base;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

public class ErrorCode {

	/**
	 * Keyed by code, filled only by the static block below and read only by getDesc. It is
	 * declared before the DEFAULT_* instances, so it exists when they are built, but it is still
	 * empty at that point. Those instances use the three-argument constructor and so do not depend
	 * on it.
	 */
	private static ArrayMap<Integer, String> descMap = new ArrayMap<Integer, String>();

	/*******************************************客户端错误码**************************************/
	
	/**
	 * 失败
	 */
	public static final int ERR_FAILED = -1;

	/**
	 * 连接服务失败
	 */
	public static final int ERR_CONNECT = 1;

	/**
	 * db错误
	 */
	public static final int ERR_DB_FAILED = -2;

	/**
	 * 服务未提供
	 */
	public static final int ERR_NOT_SUPPORTED = -3;
	
	/**
	 * 数据解析错误
	 */
	public static final int PARSE_ERROR = -5;
	
	/**
	 * 数据错误
	 */
	public static final int DATA_ERROR = -6;
	
	/**
	 * 默认成功返回
	 */
	public static final ErrorCode DEFAULT_OK = new ErrorCode(0, "成功", "");

	/**
	 * 默认错误返回
	 */
	public static final ErrorCode DEFAULT_CONNECT = new ErrorCode(1, "连接服务失败", "");

	/**
	 * 缓存数据读出错误
	 */
	public static final ErrorCode DEFAULT_CACHE = new ErrorCode(-1, "本地缓存读出失败", "");

	/**
	 * Shares code -102 with ERR_NO_DATA, so isNoData returns true for it. It carries its own text
	 * because -102 has no entry in descMap.
	 */
	public static final ErrorCode DEFAULT_CACHE_NODATA = new ErrorCode(-102,
			"本地缓存无数据", "");

	/**
	 * Has the same code as DEFAULT_CACHE, so the two compare equal under equals even though their
	 * texts differ.
	 */
	public static final ErrorCode DEFAULT_FAILED = new ErrorCode(-1, "失败", "");
	
	
	/*******************************************服务器错误码**************************************/
	public static final int ERR_NO_DATA = -102; // 没有数据
	public static final int ERR_OK = 0; // 成功
	
	public static final int ERR_TOKEN_IS_NULL = -101; // token为空
	public static final int ERR_PWD_ERROR = -103; // 密码错误
	public static final int ERR_PWD_IS_NULL = -105; // 密码空
	public static final int ERR_PWD_IS_EXIST = -106; // 账号已存在
	public static final int ERR_PWD_NOT_EXIST = -107; // 账号不存在
	public static final int ERR_THIRD_INFO_NOT_EXISTS = -127; // 没有绑定过第三方账号

	public static final int ERROR_MOBILE_NOT_EXISTS = -115;

	public static final int ERROR_SMS_CODE_SEND_LIMITED = -1000;
	public static final int ERROR_SMS_CODE_SEND_FAILED = -1001;
	public static final int ERROR_SMS_CODE_VERIFY_FAILED = -1002;
	public static final int ERR_SMS_CODE_EXPRIE = -1013;
	
	public static final int ERR_COMMENT_LEVEL = -1303 ; //权限不足
	
	// API调用
	public static final int ERR_PARAMS = -100; //参数错误
	/**
	 * Positive 100 to 104 are the API-call codes and do not collide with the negative codes of the
	 * same magnitude, such as ERR_PARAMS (-100) or ERR_CLIENT_IP_FORMAT_ERROR (-104).
	 */
	public static final int ERR_API_PARAMS = 100; //请求格式错误
	public static final int ERR_API_SIGN_INVALID = 101; //签名错误
	public static final int ERR_API_TIMESTAMP_INVALID = 102; //系统时间错误,请调整系统时间
	public static final int ERR_API_PERMISION_DENY = 103; //拒绝访问
	public static final int ERR_API_INNER = 104; //服务器内部错误
	
	public static final int ERR_THRID_PART_NOT_SUPPORTED = -108; // 暂不支持此方式登录
	public static final int ERR_THIRD_PART_USER_HAS_EXISTS = -109; // 第三方账号已存在	
	public static final int ERR_TOKEN_NOT_EXISTS_OR_EXPIRED = -110; // token不存在或已过期,请重新登录
	public static final int ERR_THRID_PART_TOKEN_GET_FAILED = -111; // 第三方token获取失败
	public static final int ERR_THRID_PART_UINFO_GET_FAILED = -112; // 第三方用户信息获取失败
	public static final int ERR_MOBILE_EXISTS = -113; // 手机号已注册
	public static final int ERR_EMAIL_EXISTS = -114; // 邮箱已注册	
	public static final int ERR_MOBILE_NOT_MATCH = -116; // 手机号不匹配
	public static final int ERR_NOT_ALLOWED = -117; // 该操作不被允许
	public static final int ERR_EMAIL_NOT_MATCH = -118; // 邮箱不匹配
	public static final int ERR_SIGN_CHECK_FAILED = -119; //签名验证失败
	public static final int ERR_EMAIL_SEND_FAILED = -120; //邮箱send错误
	public static final int ERR_EMAIL_HAS_VERIFIED = -122; //邮箱已验证
	public static final int ERR_CPPDS_ERROR = -123; //系统错误
	public static final int ERR_EMAIL_CODE_VERIFY_FAILED = -124; //邮箱验证码错误
	public static final int ERR_TO_QUEUE_FAILED = -125; //进入队列失败
	public static final int ERR_APPID_CAN_NOT_BE_NULL = -126; //appid不能为空
	public static final int ERR_PASSPORT_LOCKED = -128; //账号违规，已被屏蔽
	public static final int ERR_NICK_ILLEGAL = -132; //昵称不能有非法字符或太长
	public static final int ERR_SIGNATURE_ILLEGAL = -133; //签名不能有非法字符或太长
	public static final int ERR_UID_NOT_EXIST = -134; //用户ID不存在
	public static final int ERR_PASSPORT_FREEZED = -135; //账号异常，已被冻结
	public static final int ERR_3RD_WITHMOBILE_WITHOUT_PWD = -136; //第三方登录手机号未设置密码
	public static final int ERR_PASSPORT_BLOCKED = -137; //账号违规，已被屏蔽
	public static final int ERR_NICK_HAS_BEEN_USED = -138; //昵称被占用
	/**
	 * No descMap entry exists for this code or for -144, -176, -1005, -104, -1205, -1006 and
	 * -1004, so getDesc returns the unknown-error text for all of them.
	 */
	public static final int ERR_CONV_NOT_EXIST = -142; //该Q值不存在
	public static final int ERR_NOT_IN_CONV = -144; //当前用户未加入该Q值
	
	public static final int ERR_LIKED = -176; //已点赞
	
	public static final int ERR_OS_ERROR = -1005; //不支持的系统
	
	public static final int ERR_ALREADDY_CHECK_IN = -1101; //用户已签到
	
	public static final int ERR_CLIENT_IP_FORMAT_ERROR = -104; //IP格式错误
	
	public static final int ERR_ALREADY_FOLLOWED= -1205; //已经关注

	public static final int ERR_DEVICE_TYPE_ERROR = -1003; //设备类型错误
	
	public static final int ERR_ILLEGAL_TOKEN = -1006;
	
	public static final int ERR_DEVICE_HAS_EXISTS = -1004; //设备已经存在
	
	public static final int ERR_ALREADDY_EXISTS = -1201; //已经存在

	static {
		/*
		 * 客户端定义的错误
		 */
		descMap.put(0, "成功");
		// Keys 0, -1 and 1 are entered here with literals. The ERR_OK put below writes key 0 again
		// with the same text, and since the map holds one entry per key, the later put wins.
		descMap.put(-1, "失败");
		descMap.put(1, "连接服务失败");
		
		/*
		 * 服务器错误
		 */
		// 系统与数据
		descMap.put(ERR_OK, "成功");
		descMap.put(ERR_TOKEN_IS_NULL, "token不能为空");
		descMap.put(ERR_PWD_ERROR, "密码错误");
		descMap.put(ERR_PWD_IS_NULL, "密码空");
		descMap.put(ERR_PWD_IS_EXIST, "账号已存在");
		descMap.put(ERR_PWD_NOT_EXIST, "账号不存在");
		descMap.put(ERR_THIRD_INFO_NOT_EXISTS, "第三方信息不存在");
		descMap.put(ERROR_MOBILE_NOT_EXISTS, "手机号未注册");
		
		descMap.put(ERROR_SMS_CODE_SEND_LIMITED, "验证码发送次数超过限制");
		descMap.put(ERROR_SMS_CODE_SEND_FAILED, "验证码发送失败");
		descMap.put(ERROR_SMS_CODE_VERIFY_FAILED, "验证码错误");
		descMap.put(ERR_SMS_CODE_EXPRIE, "验证码已过期");
		
		descMap.put(ERR_COMMENT_LEVEL, "权限不足");
		
		// API_Call
		descMap.put(ERR_PARAMS, "参数错误");
		descMap.put(ERR_API_PARAMS, "请求格式错误");
		descMap.put(ERR_API_SIGN_INVALID, "签名错误");
		descMap.put(ERR_API_TIMESTAMP_INVALID, "系统时间错误,请调整系统时间");
		descMap.put(ERR_API_PERMISION_DENY, "拒绝访问");
		descMap.put(ERR_API_INNER, "服务器内部错误");
		
		descMap.put(ERR_THRID_PART_NOT_SUPPORTED, "暂不支持此方式登录");
		descMap.put(ERR_THIRD_PART_USER_HAS_EXISTS, "第三方账号已存在");
		descMap.put(ERR_TOKEN_NOT_EXISTS_OR_EXPIRED, "token已过期,请重新登录");
		descMap.put(ERR_THRID_PART_TOKEN_GET_FAILED, "第三方token获取失败");
		descMap.put(ERR_THRID_PART_UINFO_GET_FAILED, "第三方用户信息获取失败");
		descMap.put(ERR_MOBILE_EXISTS, "手机号已注册");
		descMap.put(ERR_EMAIL_EXISTS, "邮箱已注册");
		descMap.put(ERR_MOBILE_NOT_MATCH, "手机号不匹配");
		descMap.put(ERR_NOT_ALLOWED, "该操作不被允许");
		descMap.put(ERR_EMAIL_NOT_MATCH, "邮箱不匹配");
		descMap.put(ERR_SIGN_CHECK_FAILED, "签名验证失败");
		descMap.put(ERR_EMAIL_SEND_FAILED, "发送邮箱验证码失败，请重试");
		descMap.put(ERR_EMAIL_HAS_VERIFIED, "邮箱已被验证");
		descMap.put(ERR_CPPDS_ERROR, "系统错误");
		descMap.put(ERR_EMAIL_CODE_VERIFY_FAILED, "邮箱验证码错误");
		descMap.put(ERR_TO_QUEUE_FAILED, "进入队列失败");
		descMap.put(ERR_APPID_CAN_NOT_BE_NULL, "应用ID不能为空");
		
		descMap.put(ERR_PASSPORT_LOCKED, "账号违规，已被屏蔽");
		descMap.put(ERR_NICK_ILLEGAL, "昵称不能有非法字符或太长");
		descMap.put(ERR_SIGNATURE_ILLEGAL, "签名不能有非法字符或太长");
		descMap.put(ERR_UID_NOT_EXIST, "用户ID不存在");
		descMap.put(ERR_PASSPORT_FREEZED, "账号异常，已被冻结");
		descMap.put(ERR_3RD_WITHMOBILE_WITHOUT_PWD, "第三方登录的账号未设置密码");
		descMap.put(ERR_PASSPORT_BLOCKED, "账号违规，已被屏蔽");
		descMap.put(ERR_NICK_HAS_BEEN_USED, "昵称已被使用");
		
		descMap.put(ERR_ALREADDY_CHECK_IN, "用户已签到");
		
		//设备类型错误
		descMap.put(ERR_DEVICE_TYPE_ERROR, "设备类型错误");
		
		descMap.put(ERR_ALREADDY_EXISTS, "已经存在");
		
	}
	
	
	/**
	 * 服务内错误码结构定义
	 */
	public int code;
	/**
	 * Either looked up from descMap or supplied directly, and shown by toString, getMsg and hint.
	 */
	public String desc;
	/**
	 * Raw response text as handed in by the caller; nothing in this class reads it.
	 */
	public String resp;

	/**
	 * Derives desc from code. For example, new ErrorCode(-103, body) gets the password-error text,
	 * while an unmapped code such as -142 gets the unknown-error text.
	 */
	public ErrorCode(int code, String resp) {
		this.code = code;
		this.desc = getDesc(code);
		this.resp = resp;
	}

	/**
	 * Keeps desc exactly as given, without consulting descMap; the DEFAULT_* instances are built
	 * this way.
	 */
	public ErrorCode(int code, String desc, String resp) {
		this.code = code;
		this.desc = desc;
		this.resp = resp;
	}

	/**
	 * Never returns null, because a missing key falls back to the unknown-error text.
	 */
	public static String getDesc(int code) {
		String desc = descMap.get(code);
		if (desc == null) {
			desc = "未知错误";
		}
		return desc;
	}

	@Override
	public boolean equals(Object o) {
		// Compares code only and ignores desc and resp, so two results with the same code but
		// different server responses are equal.
		return o != null && o instanceof ErrorCode
				&& this.code == ((ErrorCode) o).code;
	}

	@Override
	public int hashCode() {
		// Returns the code so that equal instances hash alike, matching equals, which compares
		// code alone.
		return code;
	}

	@Override
	public String toString() {
		return desc + "(" + code + ")";
	}

	/**
	 * Produces the same text as toString, the description with the code in parentheses, e.g. the
	 * expired-token text followed by (-110).
	 */
	public String getMsg() {
		return desc + "(" + code + ")";
	}

	/**
	 * Success means code 0 whatever the description. A null argument throws NullPointerException,
	 * as it also does in isNoData and isParamErr.
	 */
	public static boolean isSuccess(ErrorCode code) {
		return code.code == 0;
	}

	public static boolean isNoData(ErrorCode code) {
		return code.code == ERR_NO_DATA; 
	}
	
	/**
	 * 参数错误
	 */
	public static boolean isParamErr(ErrorCode code) {
		return code.code == ERR_PARAMS; 
	}
	
	/**
	 * 简单错误提示
	 */
	public static void hint(Context context, ErrorCode code) {
		// Only non-zero codes produce a long Toast of the getMsg text. Toast needs a thread with a
		// Looper, normally the main thread.
		if (!isSuccess(code)) {
			Toast.makeText(context, code.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
