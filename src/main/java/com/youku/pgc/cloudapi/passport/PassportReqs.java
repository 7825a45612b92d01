package com.youku.pgc.cloudapi.passport;

import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

/**
 * Requests to the sign-in service.
 */
public class PassportReqs {

	/** Whether a mobile number may go on to get a verification code. */
	public static class CheckExist extends CommunityReqs {
		public String mobile;

		public CheckExist(String mobile) {
			setApi(EApi.PASSPORT_CHECK_EXIST);
			this.mobile = mobile;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null && mobile != null) {
				sets.put("mobile", mobile);
			}
		}
	}

	/** Asks for a verification code sent to the number. */
	public static class SmsCodeSend extends CommunityReqs {
		public String mobile;

		public SmsCodeSend(String mobile) {
			setApi(EApi.PASSPORT_SMS_CODE_SEND);
			this.mobile = mobile;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null && mobile != null) {
				sets.put("mobile", mobile);
			}
		}
	}

	/** Signs in with the number and its code; a new number is registered. */
	public static class SmsLogin extends CommunityReqs {
		public String mobile;
		public String code;

		public SmsLogin(String mobile, String code) {
			setApi(EApi.PASSPORT_SMS_LOGIN);
			setResq(new PassportDefine.LoginResp());
			this.mobile = mobile;
			this.code = code;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null) {
				if (mobile != null) {
					sets.put("mobile", mobile);
				}
				if (code != null) {
					sets.put("code", code);
				}
			}
		}
	}

	/** Exchanges the code of the Youku account authorisation for a token. */
	public static class YoukuLogin extends CommunityReqs {
		public String code;
		public String redirect_uri;

		public YoukuLogin(String code, String redirectUri) {
			setApi(EApi.PASSPORT_YOUKU_LOGIN);
			setResq(new PassportDefine.LoginResp());
			this.code = code;
			this.redirect_uri = redirectUri;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null) {
				if (code != null) {
					sets.put("code", code);
				}
				if (redirect_uri != null) {
					sets.put("redirect_uri", redirect_uri);
				}
			}
		}
	}

	/** Renews the signed-in user's token. */
	public static class TokenRefresh extends CommunityReqs {
		public TokenRefresh() {
			setApi(EApi.PASSPORT_TOKEN_REFRESH);
			setResq(new PassportDefine.LoginResp());
		}
	}

	/** Drops the token (named, as the user forgets it before this is sent). */
	public static class Logout extends CommunityReqs {
		public String token;

		public Logout(String token) {
			setApi(EApi.PASSPORT_LOGOUT);
			this.token = token;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null && token != null) {
				sets.put("token", token);
			}
		}
	}
}
