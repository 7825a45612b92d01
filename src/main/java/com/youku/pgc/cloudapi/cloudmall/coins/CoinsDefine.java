/*
 * Defines the coin-ledger enums: an operation filter whose int form is its ordinal position, and
 * the reasons a coin balance changes, each with a fixed numeric code and label.
 */
package com.youku.pgc.cloudapi.cloudmall.coins;

public class CoinsDefine {

	public static enum CoinsOperationEnum {
		ALL, // 全部
		INCREASE, // 增加
		DECREASE; // 扣减

		/**
		 * Accepts exactly the ordinals 0, 1 and 2, so isLegal(3) and isLegal(-1) are false.
		 * Reordering the constants changes which int means what.
		 */
		public static boolean isLegal(int t) {
			boolean result = false;
			for (CoinsOperationEnum coe : values()) {
				if (t == coe.ordinal()) {
					result = true;
					break;
				}
			}
			return result;
		};
	}

	/**
	 * 增减金币原因(0-购买物品、1-每日签到、2-完成任务、99-积分转金币、9999-默认)
	 */
	public static enum CoinsReasonEnum {
		BUY(0, "购买物品"), // 购买物品
		CHECKIN(1, "每日签到"), // 每日签到
		TASK(2, "完成任务"), // 完成任务
		POINT2COINS(99, "积分转金币"), // 积分转金币
		DEFAULT(9999, "默认"); // 默认

		private CoinsReasonEnum(int code, String name) {
			this.code = code;
			this.name = name;
		}

		public int code() {
			return code;
		}

		/**
		 * This field is separate from Enum.name(), which still returns the constant's identifier.
		 */
		public String name;
		public int code;

		/**
		 * Searches linearly by code. Unknown codes such as 5 map to DEFAULT rather than null, so
		 * use isValid to tell them apart from a real 9999.
		 */
		public static CoinsReasonEnum toEnum(int code) {
			for (int i = 0; i < values().length; i++) {
				if (values()[i].code() == code) {
					return values()[i];
				}
			}
			return DEFAULT;
		}

		public static boolean isValid(int code) {
			for (int i = 0; i < values().length; i++) {
				if (values()[i].code() == code) {
					return true;
				}
			}
			return false;
		}

	};
}
