package com.youku.pgc.cloudapi.community.checkin;

import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;

import java.util.Map;

/**
 * The signed-in user's daily check-in: the days checked in, today's check-in, the points record.
 */
public class CheckInReqs {

    /** The days the user has checked in. */
    public static class ListSignIn extends BaseReq {
        public ListSignIn() {
            setApi(EApi.CHECKIN_LIST);
            setResq(new BaseRespArray(CheckInResps.SignInDay.class));
        }

        @Override
        protected void toMap(Map<String, String> map) {
        }
    }

    /** Checks in for today; a second check-in the same day is refused with -1101. */
    public static class SignIn extends BaseReq {
        public SignIn() {
            setApi(EApi.CHECKIN_SIGN);
            setResq(new CheckInResps.SignInResps());
        }

        @Override
        protected void toMap(Map<String, String> map) {
        }
    }

    /** The points record, newest first, a page at a time. */
    public static class ListPointDetail extends BaseReq {
        public int page = 1;
        public int count = 20;

        public ListPointDetail() {
            setApi(EApi.CHECKIN_POINT_DETAIL);
            setResq(new BaseRespArray(CheckInResps.PointDetail.class));
        }

        @Override
        protected void toMap(Map<String, String> map) {
            map.put("page", "" + page);
            map.put("count", "" + count);
        }

        @Override
        public void OnPageNext(JsonResponse resp) {
            if (resp != null && !resp.mIsUsedCacheData) {
                page++;
            }
        }

        @Override
        public void onReset() {
            super.onReset();
            page = 1;
        }
    }
}
