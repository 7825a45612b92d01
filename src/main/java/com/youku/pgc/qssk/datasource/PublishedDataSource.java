/*
 * Feeds published community messages from a cloud API into a shared list, placing a divider row
 * after each message. addItemAll appends a page and records in mStartIndex where that page began.
 * repalceItemAll uses that index to find the message just before the new block and stores its
 * formatted publish time in last before handing off to the parent. onReset clears last so a fresh
 * load starts with no previous message.
 */
package com.youku.pgc.qssk.datasource;

import com.youku.framework.utils.Log;
import com.youku.framework.utils.TimeUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.LayoutRespObj;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.CloudApiDataset;
import com.youku.pgc.cloudapi.community.CommunityResps;

import java.util.List;

public class PublishedDataSource extends CloudApiDataSource {
    String TAG = "PublishedDataSource";
    String today = "";
    String yesterday = "";
    /** 上一条信息的创建时间 */
    String last = null;

    public PublishedDataSource(CloudApiDataset.DataSourceListener listener, BaseReq param,
                               EmptyRespObj empty, boolean isNeedLogin) {
        super(listener, param, empty, isNeedLogin);
        // Both constructors end here, so every instance gets the divider that addItemAll appends
        // after each message.
        setmDivider(new LayoutRespObj(R.layout.divider_area, 1));
    }

    public PublishedDataSource(CloudApiDataset.DataSourceListener listener, BaseReq param,
                               boolean isNeedLogin) {
        this(listener, param, null, isNeedLogin);
    }

    @Override
    protected void onReset() {
        super.onReset();
        last = null;
    }

    @Override
    protected void addItemAll(List<? extends BaseRespObj> datas) {
        mStartIndex = mListData.size();// 判断本次追加前已有多少个数据
        Log.d(TAG, "addItemAll =" + mStartIndex);
        if (datas != null) {
            for (BaseRespObj data : datas) {
                // Only valid entries count; of those, only Message objects enter the list, but
                // every valid entry, message or not, is passed to checkLocalRepeat.
                if (data.isValid()) {
                    if (data instanceof CommunityResps.Message) {
                        mListData.add(data);
                        if (mDivider != null) {
                            mListData.add(mDivider);
                        }
                    }
                    checkLocalRepeat(data);
                }
            }
            // Runs once per page, after all entries have been checked.
            dealLocalRepeat();
        }
    }

    @Override
    protected void repalceItemAll(BaseRespArray resq) {
        // Uses the index left by the latest addItemAll. Example: a list [m1, divider, m2, divider]
        // before the new page gives mStartIndex 4; index 3 is the divider, so index 2 (m2)
        // supplies last.
        if (mStartIndex > 0) {
            BaseRespObj resp = mListData.get(mStartIndex - 1);
            if (resp == mDivider) {
                resp = mListData.get(mStartIndex - 2); // 分隔线前面才是上一条信息
            }
            if (resp instanceof CommunityResps.Message) {
                // create_time is multiplied by 1000L, a long, so the product is computed in long
                // arithmetic and cannot overflow int.
                last = TimeUtils
                        .getPublishtime(((CommunityResps.Message) resp).create_time * 1000L);
            } else {
                last = null; // 最后一条是不是Message 需要特殊判断
            }
        } else {
            last = null;
        }
        // last is set before the parent runs so that whatever the parent triggers already sees the
        // previous message's time.
        super.repalceItemAll(resq);
    }
}
