/*
 * Shows one content item's header above a paged comment list that can be sorted several ways, with
 * a bottom controller bar and a shared emoticon input panel for posting comments and replies.
 * postMuData stores the parent item and calls refreshData; the first refresh after inflation draws
 * the header from that data, then fetches fresh data through ApiFunction, whose callbacks post to
 * mHandler, which updates the controller state (favorite, like, mBaseMuDto). Each sort mode gets
 * its own data source, created lazily and kept in mDataSourceInfoMap under mCurrentSortMode; the
 * filter bar switches modes and rebinds the list. Subclasses supply the header view and fill it
 * from content JSON. initView must run before postMuData because refreshData uses mAdapter and the
 * header view, and the hosting context must be a FragmentActivity holding the controller, emoticon
 * layout and input widgets.
 */
package com.youku.pgc.qssk.view.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.emoticons.EmoticonsRelativeLayout;
import com.youku.emoticons.EmoticonsUtils;
import com.youku.emoticons.bean.EmoticonBean;
import com.youku.framework.base.BaseView;
import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.ui.widget.view.ActionSheet;
import com.youku.framework.ui.widget.view.PairScrollView;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.KeyboardUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.base.LoadMoreListViewWithoutDropDown;
import com.youku.pgc.base.TmplDefine;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.LayoutRespObj;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.CloudApiDataset;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudcommunity.ApiFunction;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommentDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityUserDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityVideoDto;
import com.youku.pgc.cloudapi.cloudcommunity.SimpleJsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.comment.CommentReqs;
import com.youku.pgc.cloudapi.community.comment.CommentResps;
import com.youku.pgc.cloudapi.community.favorite.FavoriteReqs;
import com.youku.pgc.cloudapi.community.message.MessageReqs;
import com.youku.pgc.cloudservice.AsyncPublishCommentTask;
import com.youku.pgc.cloudservice.AsyncTaskMgr;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.events.CommentControlEvent;
import com.youku.pgc.qssk.activity.PublishMainActicity;
import com.youku.pgc.qssk.activity.ReportActivity;
import com.youku.pgc.qssk.adapter.CommentListAdapter;
import com.youku.pgc.qssk.ui.AlertDialogObj;
import com.youku.pgc.qssk.user.CommentPo;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserOperateData;
import com.youku.pgc.qssk.view.content.comment.CommentControllerView;
import com.youku.pgc.qssk.view.content.comment.CommentFilterBarView;
import com.youku.pgc.qssk.window.CommentControlWindow;
import com.youku.pgc.qssk.window.SharePopupWindow;
import com.youku.pgc.qssk.window.ShareSubjectPopupWindow;
import com.youku.pgc.utils.ContentProUtils;
import com.youku.pgc.utils.TextFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Implements the emoticon layout's keyboard-bar listener so that the shared input panel's send
 * button and keyboard-close events reach this view; subclasses provide the header view, how it is
 * filled from content JSON, and refreshFollowStatus.
 */
@TargetApi(15)
public abstract class BaseCommentListView extends BaseView implements EmoticonsRelativeLayout.KeyBoardBarViewListener {

    private static final String TAG = BaseCommentListView.class.getSimpleName();

    /**
     * Message code that mHandler turns into mAdapter.notifyDataSetChanged(); its value 1 is
     * distinct from MESSAGE_GET_SUCCESS (0) and MESSAGE_GET_FAIL (-1), so the handler's switch can
     * tell all three apart.
     */
    public static final int LIST_VIEW_DATA_CHANGED = 1;

    private Context mContext;

    /**
     * Headers (the optional mHeaderView, then the filter bar) come before the comment rows, so any
     * adapter position must have getHeaderViewsCount() subtracted before it is used as a
     * data-source index.
     */
    protected LoadMoreListViewWithoutDropDown mListVwCommentInfo;

    /**
     * Container inside this view's inflated layout; initView adds the subclass header view to it.
     */
    protected ViewGroup mLayoutRealHeader;

    /**
     * Parsed from the latest content JSON in updateController and null until the first data
     * arrives; like, favorite, more and publish all return early while it is null.
     */
    private BaseMuDto mBaseMuDto;

    /**
     * Author of the content, parsed from the "user" key of the content JSON in onMudataInfoReturn.
     */
    protected CommunityUserDto mUserDto;

    /**
     * Subclass header from createViewAboveOfListView; kept INVISIBLE until
     * onMudataInfoReturn(JSONObject) first receives content data.
     */
    private View mViewAboveOfListView;

    /**
     * Added as the last list header; its selected item index is the sort mode stored in
     * mCurrentSortMode.
     */
    protected CommentFilterBarView mCommentFilterBarView;

    protected ViewGroup mRootView;

    /**
     * Content parsed from the JSON string given to postMuData; its id keys the comment-list
     * request, like, favorite, publish and the fresh-data fetch, so it must be set before
     * getCurrentDataSourceInfo builds a data source.
     */
    private BaseMuDto mMuDtoFromParent;

    private PairScrollView mPairScrollView;

    /**
     * Selected filter-bar item, 0 by default; used both as the key into mDataSourceInfoMap and,
     * through getSortByItem and getSortModeByItem, as the request's sort parameters. refreshMuData
     * puts it back to 0 on every refreshData.
     */
    private int mCurrentSortMode = 0;

    /**
     * One entry per sort mode, created on first use in getCurrentDataSourceInfo and kept, so
     * switching back to a mode reuses its loaded rows; deleteCommentFromAllDataset walks every
     * entry.
     */
    private HashMap<Integer, DataSourceInfo> mDataSourceInfoMap;

    /**
     * Built once in initView with a cancel button and tap-outside dismissal; onSelectMore sets its
     * item titles and listener each time before showing it.
     */
    private ActionSheet.Builder mCommentControlBuilder;

    private ShareSubjectPopupWindow mShareSubjectPopupWindow;

    private SharePopupWindow mSharePopupWindow;

    /**
     * Popup listing the delete, report or copy actions built on a comment row long press.
     */
    private CommentControlWindow mCommentControlWindow;

    /**
     * Bottom controller bar looked up in the hosting Activity; updateController does nothing while
     * it is null, and setListener and setCommentCount use it directly.
     */
    private CommentControllerView mCommentControllerView;

    /**
     * Set true in inflater; refreshMuData draws the header and fetches fresh content only while it
     * is true and then clears it, so later refreshData calls (after publishing, for example)
     * reload only the list.
     */
    private boolean mRefreshMudata;

    /**
     * Optional extra list header from getListViewHeader; null unless a subclass overrides that
     * hook, in which case it goes above the filter bar.
     */
    private View mHeaderView;

    // 软键盘的状态
    private KeyboardUtils.KeyboardState mKeyboardState;

    /**
     * Shared input panel found by id in the hosting Activity's layout, not in this view's own
     * layout.
     */
    private EmoticonsRelativeLayout mEmoticonLayout;

    /**
     * Decides what OnSendBtnClick does: showCommentInputLayout sets it true (publish a comment),
     * showReplyInputLayout sets it false (hand the text to the reply listener).
     */
    boolean isComment = false;

    public static final int MESSAGE_GET_SUCCESS = 0;

    public static final int MESSAGE_GET_FAIL = -1;

    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing this
     * view; network callbacks only post messages here, so the handling runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MESSAGE_GET_SUCCESS:
                Log.d(TAG, "MESSAGE_GET_SUCCESS");
                // msg.obj has static type Object, so this calls the Object overload, which only
                // updates the controller from the response data and does not redraw the header.
                onMudataInfoReturn(msg.obj);
                break;
            case MESSAGE_GET_FAIL:
                // A failed fetch is only logged; the header keeps the data drawn from the parent's
                // JSON.
                Log.e(TAG, "MESSAGE_GET_FAIL");
                break;
            case LIST_VIEW_DATA_CHANGED:
                if(mAdapter != null) {
                	mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
            }
        }
    };

    private boolean mIsContentLike = false;
    private boolean mIsFavorite = false;

    BaseAdapter mAdapter;

    /**
     * Chains to the three-argument constructor with null attributes and style 0.
     */
    public BaseCommentListView(Context context) {
        this(context, null, 0);
    }

    public BaseCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommunityUserDto getUserDto() {
        return mUserDto;
    }

    /**
     * Parses the content JSON string into mMuDtoFromParent and refreshes; must be called after
     * initView, since refreshData uses mAdapter, the list view and the header view.
     */
    public void postMuData(String muData) {
        mMuDtoFromParent = CommunityVideoDto.getInstance(JSONUtils.stringToJSONObject(muData, null));
        refreshData();
    }

    /**
     * Both branches reset the sort mode to 0, so every refresh returns to the first filter item;
     * only the first call after inflation draws the header and starts the network fetch.
     */
    private void refreshMuData() {
        if (!mRefreshMudata) {
            mCurrentSortMode = 0;
        } else {
            mCurrentSortMode = 0;
            mRefreshMudata = false;

            // toJsonObject returns a JSONObject, so this selects the JSONObject overload, which
            // shows the header, lets the subclass fill it, broadcasts a layout change and updates
            // the controller before any network reply.
            onMudataInfoReturn(mMuDtoFromParent.toJsonObject());
            // Fetches the content again together with the current user's state; the reply goes
            // through mHandler as MESSAGE_GET_SUCCESS or MESSAGE_GET_FAIL.
            ApiFunction.messageGetWithUser(mMuDtoFromParent.id, new ApiFunction.Callback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(SimpleJsonResponse response) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_GET_SUCCESS;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailed(int errorno) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_GET_FAIL;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Order matters: refreshMuData resets the sort mode first, the filter bar is then set to match
     * it, and only then is that mode's data source fetched (and created if needed) and reloaded.
     */
    private void refreshData() {
        // 获取最新的muData,更新页面
        refreshMuData();

        if (mCommentFilterBarView != null) {
            mCommentFilterBarView.setItemSelect(mCurrentSortMode);
        }
        // For a mode with no entry yet this creates the data source and binds it to the list view,
        // which needs mMuDtoFromParent to be set.
        DataSourceInfo info = getCurrentDataSourceInfo();
        // The list may still show another sort mode's rows.
        if (mAdapter.getDataSource() != info.dataSource) {
            mListVwCommentInfo.bindDataSource(info.dataSource);
        }
        // Reloads the mode's list from the server; onLoadDataSuccess in the data-source listener
        // then notifies the adapter and updates the comment count.
        info.dataSource.refresh();
    }

    /**
     * Handles the fetched response: only when its data is a JSONObject is the controller updated;
     * anything else is ignored and the header is not redrawn.
     */
    private void onMudataInfoReturn(Object data) {
        if (data instanceof SimpleJsonResponse) {
            SimpleJsonResponse sjResponse = (SimpleJsonResponse) data;
            Object mudata = sjResponse.getData();
            if (mudata instanceof JSONObject) {
                updateController((JSONObject) mudata);
            }
        }
    }

    /**
     * Full header update from content JSON: author, visibility, subclass rendering, LAYOUT_CHANGE
     * broadcast and controller state, in that order.
     */
    private void onMudataInfoReturn(JSONObject mudata) {
        mUserDto = CommunityUserDto.getInstance(JSONUtils.getJSONObject(mudata, "user", null));
        mViewAboveOfListView.setVisibility(View.VISIBLE);
        processMudata(mudata);

        // Sent after processMudata so receivers of LAYOUT_CHANGE see the header already filled
        // with the new content.
        mmContext.sendBroadcast(new Intent(Broadcast.LAYOUT_CHANGE));

        // Runs last; this is where mBaseMuDto is parsed, so the actions guarded on it become live
        // only after this call.
        updateController(mudata);
    }

    /**
     * Returns the subclass header above the list (mViewAboveOfListView), not the optional list
     * header mHeaderView.
     */
    public View getHeaderView() {
        return mViewAboveOfListView;
    }

    /**
     * Stores the context that initView later relies on and arms the one-time header draw; the
     * layout is inflated with this view as its root, so initView's findViewById calls find its
     * children.
     */
    @Override
    public void inflater(Context context) {
        mContext = context;
        mRefreshMudata = true;

        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.content_comment_listview, this);
    }
    
    public KeyboardUtils.KeyboardState getKeyboardState() {
    	return mKeyboardState;
    }
    
    /**
     * Hook called from updateController with each non-null content JSON; the base version does
     * nothing.
     */
    protected void refreshViewCount(JSONObject muData) {
        
    }
    
    /**
     * Hook for an extra list header placed above the filter bar; returning null adds none.
     */
    protected View getListViewHeader(Context context, PairScrollView scrollView) {
        return null;
    }

    @Override
    protected void initView() {
        mPairScrollView = (PairScrollView) findViewById(R.id.pairScrollView);
        mListVwCommentInfo = (LoadMoreListViewWithoutDropDown) findViewById(R.id.listVwReplyInfo);
        mLayoutRealHeader = (ViewGroup) findViewById(R.id.layoutRealHeader);
        mListVwCommentInfo.setHeaderDividersEnabled(false);

        mCommentControlWindow = new CommentControlWindow(mContext);
        mSharePopupWindow = new SharePopupWindow(mContext);

        // The subclass view must be non-null: it is hidden, added to mLayoutRealHeader and given
        // focus right below.
        mViewAboveOfListView = createViewAboveOfListView(mContext);
        mHeaderView = getListViewHeader(mmContext, mPairScrollView);

        // 默认不显示,直到信息返回声去创建
        mViewAboveOfListView.setVisibility(View.INVISIBLE);

        // Created here but placed in the list only by initFadeHeaderView, as the last header.
        mCommentFilterBarView = new CommentFilterBarView(mContext);

        // Only this lookup checks the context type; the lookups below cast it to Activity and the
        // action-sheet builder casts mContext to FragmentActivity, so the host must be a
        // FragmentActivity.
        if (mContext instanceof Activity) {
            mCommentControllerView = (CommentControllerView) ((Activity) mContext)
                    .findViewById(R.id.commentControllerView);
        }

        // 讲mViewAboveOfListView添加到mLayoutRealHeader
        mLayoutRealHeader.addView(mViewAboveOfListView);

        // 让listview不能获得焦点,避免listview中 获得焦点的后向上查找，而滚动
        mViewAboveOfListView.requestFocus();

        // The emoticon panel and the input widgets below live in the hosting Activity's layout and
        // are shared by comment and reply input.
        mEmoticonLayout = (EmoticonsRelativeLayout) ((Activity) mmContext).findViewById(R.id.commnetemoticonLayout);

        mRLInput = (RelativeLayout) ((Activity) mmContext).findViewById(R.id.rLInputDefault);
        mEditTxt = (EditText) ((Activity) mmContext).findViewById(R.id.editTxtDefault);
        mImgVwFace = (ImageView) ((Activity) mmContext).findViewById(R.id.imgVwFaceDefault);
        mImgVwMedia = (ImageView) ((Activity) mmContext).findViewById(R.id.imgVwMediaDefault);
        mBtnSend = (Button) ((Activity) mmContext).findViewById(R.id.btnSendDefault);

        // The panel's own input row is hidden, and its callbacks (send, keyboard state) come back
        // to this view.
        mEmoticonLayout.setBuilder(EmoticonsUtils.getSimpleBuilder(mContext));
        mEmoticonLayout.setInputLayoutGone(true);
        mEmoticonLayout.setOnKeyBoardBarViewListener(this);

        // Must follow the lookup of mImgVwMedia above, since it sets that button's click listener.
        setPublishMediaListener();
        // Keyboard state helper used by the show and hide input methods; its open and close
        // callbacks do nothing here.
        mKeyboardState = KeyboardUtils.createKeyboardState(this, new KeyboardUtils.KeyboardListener() {

            @Override
            public void onKeyboardOpen() {
            }

            @Override
            public void onKeyboardClose() {

            }
        });

        // Must run before initFadeHeaderView, which sets mAdapter on the list view.
        initAdapter();

        mCommentControlBuilder = ActionSheet.createBuilder(mContext,
                ((FragmentActivity) mContext).getSupportFragmentManager()).setCancelButtonTitle(
                R.string.comment_more_item_cancel).setCancelableOnTouchOutside(true);

        // initFadeHeaderView adds the headers and adapter and registers the comment-change
        // receiver; setListener comes last because it uses the filter bar, controller bar, list
        // view and edit text set up above.
        initFadeHeaderView();
        setListener();
    }

    /**
     * Called once from initView; must return a non-null view, which is kept invisible until
     * content data arrives.
     */
    protected abstract View createViewAboveOfListView(Context context);

    /**
     * Fills the subclass header from content JSON; called from onMudataInfoReturn(JSONObject),
     * which only the first refresh after inflation reaches.
     */
    protected abstract void processMudata(JSONObject mudata);

    /**
     * Puts the optional header first and the filter bar last, so getHeaderViewsCount() is the
     * adapter position of the first comment row.
     */
    protected void initFadeHeaderView() {
        if (mHeaderView != null) {
            mListVwCommentInfo.addHeaderView(mHeaderView);
        }

        mListVwCommentInfo.addHeaderView(mCommentFilterBarView);
        mListVwCommentInfo.setAdapter(mAdapter);
        
        registerCommentChangeReceiver();
    }
    
    /**
     * Registers at most once, while the field is null; onDetachedFromWindow unregisters it and
     * nulls the field. Each COMMENT_CHANGE broadcast carries comment JSON under "Extra", and the
     * matching row in the current sort mode's data source gets the new CommentDto; rows of other
     * sort modes are not touched.
     */
    private void registerCommentChangeReceiver() {
        if (mCommentChangeReceiver == null) {
            mCommentChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String extra = intent.getStringExtra(BROADCAST_EXTRA_KEY);
                    if (extra != null) {
                        JSONObject obj = JSONUtils.parseJSONObjct(extra, null);
                        if (obj != null) {
                            CommentDto commentDto = CommentDto.getInstance(obj);
                            
                            DataSourceInfo info = getCurrentDataSourceInfo();
                            BaseRespObj resp = info.dataSource.getItemByObjectId(commentDto.commentId);
                            // Only comment items are replaced; when no row has that id, or the
                            // match is a loading or empty placeholder, nothing changes.
                            if (resp instanceof CommentResps.CommentItem) {
                                CommentResps.CommentItem item = (CommentResps.CommentItem) resp;
                                item.commentDto = commentDto;
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            };
            mmContext.registerReceiver(mCommentChangeReceiver, new IntentFilter(Broadcast.COMMENT_CHANGE));
        }
    }
    
    /**
     * When the keyboard closes, the draft is saved according to InputFlag and the flag is then
     * cleared, so one input session saves its draft once.
     */
    @Override
    public void OnKeyBoardStateChange(int state, int height) {
        // 100: 键盘已收起
        if(state == EmoticonsRelativeLayout.KEYBOARD_STATE_CLOSE){
            if (InputFlag == INPUT_FLAG_COMMENT) {
                saveCmt2Cache();
            } else if (InputFlag == INPUT_FLAG_REPLY) {
                saveReply2Cache();
            }
            InputFlag = INPUT_FLAG_NONE;
        }
    }
    
    @Override
    public void OnVoiceStateChage(EmoticonsRelativeLayout.EVoiceState state) {}
    /**
     * Dispatches the panel's send button by isComment, which the last show-input call decided.
     */
    @Override
    public void OnSendBtnClick(Editable msg) {
        if (isComment) {
            onPublishComment(msg);
        } else {
            onReplyComment(msg);
        }
    }

    @Override
    public void OnEmMallBtnClickListener() {}
    @Override
    public void OnSendEmoticonMsg(EmoticonBean bean) {}

    /**
     * Notifies directly on the main thread; on any other thread, or when mAdapter is null, it
     * posts LIST_VIEW_DATA_CHANGED instead, and the handler skips the notify if mAdapter is still
     * null.
     */
    private void notifyDataSetChanged() {
        Log.d(TAG, "notifyDataSetChanged " + (mAdapter == null ? "null" : mAdapter.getCount()));
        if (mAdapter != null && Looper.getMainLooper() == Looper.myLooper()) {
            mAdapter.notifyDataSetChanged();
        } else {
            mHandler.sendEmptyMessage(LIST_VIEW_DATA_CHANGED);
        }
    }

    /**
     * Wires the controller bar, filter bar, list clicks and the default input filter; called once
     * from initView after every view it uses exists.
     */
    private void setListener() {

        mCommentControllerView.setOnItemSelectListener(new CommentControllerView.OnItemSelectListener() {

            @Override
            public void onItemSelected(int which) {
                switch (which) {
                case CommentControllerView.ITEM_COMMENT:
                    // Input, like, share, favourite and more all require a logged-in user; close
                    // and jump to comments do not.
                    if (User.checkAndLoginIn()) {
                        showCommentInputLayout();
                    }
                    break;
                case CommentControllerView.ITEM_LIKE:
                    if (User.checkAndLoginIn()) {
                        // Only an unliked item can be liked from here; selecting like again after
                        // liking does nothing.
                        if (!mIsContentLike) {
                            onLikeContent();
                        }
                    }
                    break;
                case CommentControllerView.ITEM_SHARE:
                    if (User.checkAndLoginIn()) {
                        // Subject content is shared through its own popup, created on first use,
                        // with the subject source and share message id; other content uses the
                        // share popup built in initView.
                        if (mBaseMuDto.isSubject()) {
                            if (mShareSubjectPopupWindow == null) {
                                mShareSubjectPopupWindow = new ShareSubjectPopupWindow(getContext());
                            }
                            mShareSubjectPopupWindow.show(BaseCommentListView.this, mBaseMuDto.src_subject,
                                    mBaseMuDto.getShareMsgId());
                        } else {
                            mSharePopupWindow.show(BaseCommentListView.this, mBaseMuDto);
                        }
                    }
                    break;
                case CommentControllerView.ITEM_FAVORITE:
                    if (User.checkAndLoginIn()) {
                        onFavoriteContent();
                    }
                    break;
                case CommentControllerView.ITEM_MORE:
                    if (User.checkAndLoginIn()) {
                        onSelectMore();
                    }
                    break;
                case CommentControllerView.ITEM_BACK:
                    ((Activity) mmContext).finish();
                    break;
                // Brings the comment half of the pair scroll view into view, then scrolls the list
                // so the first comment row is at the top; for example, with an extra header and
                // the filter bar the header count is 2, so the target position is 2.
                case CommentControllerView.ITEM_SCROLL_TO_COMMENT_HEAD:
                    mPairScrollView.scrollToSecondView();
                    mListVwCommentInfo.smoothScrollToPositionFromTop(mListVwCommentInfo.getHeaderViewsCount(), 0);
                    break;
                }
            }

        });

        // Ignored until the parent content is known, because a new mode's data source is built
        // from its id.
        mCommentFilterBarView.setOnItemSelectChangeListener(new CommentFilterBarView.OnItemSelectChangeListener() {

            @Override
            public void onItemSelectChanged(int oldItem, int newItem) {
                if (mMuDtoFromParent != null) {
                    mCurrentSortMode = newItem;
                    DataSourceInfo info = getCurrentDataSourceInfo();

                    info.isRefreshing = true;
                    // Reloads the chosen mode before binding it, so the list shows the fresh load;
                    // a mode's first use already bound it inside getCurrentDataSourceInfo.
                    info.dataSource.refresh();
                    mAdapter.setDataSource(info.dataSource);

                    mListVwCommentInfo.bindDataSource(info.dataSource);
                    // Shows the total this source has now; onLoadDataSuccess sets it again once
                    // the refresh completes.
                    setCommentCount(info.dataSource.getTotal());
                    notifyDataSetChanged();

                    // getGlobalVisibleRect fills rect with the on-screen part of the header. When
                    // rect.top is not 0, the offset is -(bottom - visible height): a header with
                    // bottom 600 whose visible rect spans 300 to 500 gives -(600 - 300 + 500) ...
                    // that is -(600 - 200) = -400 when written as bottom - rect.bottom + rect.top;
                    // otherwise the offset is simply -bottom.
                    Rect rect = new Rect();
                    mViewAboveOfListView.getGlobalVisibleRect(rect);

                    if (rect.top != 0) {
                        mListVwCommentInfo.smoothScrollToPositionFromTop(0, -(mViewAboveOfListView.getBottom()
                                - rect.bottom + rect.top), 0);
                    } else {
                        mListVwCommentInfo.smoothScrollToPositionFromTop(0, -(mViewAboveOfListView.getBottom()), 0);
                    }
                }
            }
        });

        // Forwards the list's item click to the row view itself, so each row's own click listener
        // handles it.
        mListVwCommentInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.performClick();
            }
        });

        // Converts the adapter position to a data index (position 5 with two headers becomes 3),
        // offers delete on the user's own comment and report otherwise, adds copy when the row
        // allows it, and returns true so no item click follows the long press.
        mListVwCommentInfo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                position -= mListVwCommentInfo.getHeaderViewsCount();
                final int pos = position;

                Object object = getCurrentDataSourceInfo().dataSource.getItem(pos);
                if (object != null && object instanceof CommentResps.CommentItem) {
                    final CommentDto commentDto = ((CommentResps.CommentItem) object).commentDto;
                    if (commentDto != null && view instanceof BaseItemView) {
                        ArrayList<CommentControlEvent.EAction> items = new ArrayList<CommentControlEvent.EAction>();

                        // 判断是否是当前用户的
                        if (commentDto.user.uid.equals(User.getUserId())) {
                            items.add(CommentControlEvent.EAction.COMMENT_DELETE);
                        } else {
                            items.add(CommentControlEvent.EAction.COMMENT_REPORT);
                        }

                        if (((BaseItemView) view).isCanCopy()) {
                            items.add(CommentControlEvent.EAction.COMMENT_COPY);
                        }

                        mCommentControlWindow.show(view, new CommentControlEvent.Arguments(commentDto, pos), items);
                    }
                }
                return true;
            }
        });

        // Default 512-character limit; showCommentInputLayout and showReplyInputLayout replace it
        // with their own filters.
        mEditTxt.setFilters(new InputFilter[] { new TextFilter(512) });
    }

    /**
     * Delivered by EventBus on the main thread while this view is attached; each action goes to
     * its handler with the comment and data index from the long press.
     */
    public void onEventMainThread(CommentControlEvent event) {
        switch (event.action) {
        case COMMENT_REPORT:
            onReportComment(event.args);
            break;
        case COMMENT_COPY:
            onCopyComment(event.args);
            break;
        case COMMENT_DELETE:
            onDeleteComment(event.args);
            break;
        default:
            break;
        }
    }

    /**
     * Closes the soft keyboard and the emoticon panel when a Configuration event is posted on
     * EventBus, matching onConfigurationChanged.
     */
    public void onEventMainThread(Configuration newConfig) {
        if (mEmoticonLayout != null) {
            mEmoticonLayout.closeSoftKeyboard();
            mEmoticonLayout.closeEmKeyBoard();
        }
    }

    /**
     * Uses the deprecated android.text.ClipboardManager; copies the comment text only when the
     * context is a BaseActivity.
     */
    @SuppressWarnings("deprecation")
    private void onCopyComment(CommentControlEvent.Arguments args) {
        if (args == null || args.commentDto == null) {
            return;
        }

        if (mmContext instanceof BaseActivity) {
            String s = args.commentDto.text;
            ClipboardManager cm = (ClipboardManager) mmContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(s);
        }
    }

    /**
     * Opens the report screen for the comment's id; does nothing without arguments or a comment.
     */
    private void onReportComment(CommentControlEvent.Arguments args) {
        if (args == null || args.commentDto == null) {
            return;
        }

        ReportActivity.openActivity(mContext, args.commentDto.commentId, CommunityDefine.EReportType.REPORT_COMMENT);
    }

    /**
     * Reports the content itself, by the id of mBaseMuDto.
     */
    private void onReportContent() {
        ReportActivity.openActivity(mContext, mBaseMuDto.id, CommunityDefine.EReportType.REPORT_CONTENT);
    }

    /**
     * Sends a delete request for one comment id. Success needs both a successful HTTP response and
     * a body error code of 0; then the comment is removed from every sort mode's data source, the
     * list and counts refresh, a deletion broadcast goes out and a toast confirms.
     */
    private void onDeleteComment(final CommentControlEvent.Arguments args) {
        if (args == null || args.commentDto == null) {
            return;
        }

        CommentReqs.Delete deleteReq = new CommentReqs.Delete();
        deleteReq.type = CommunityDefine.ECommentDeleteType.DELETE_COMMENT;
        deleteReq.id_array = new String[1];
        deleteReq.id_array[0] = args.commentDto.commentId;

        final BaseCloudDataSource dataSource = getCurrentDataSourceInfo().dataSource;

        CloudApi.sendReq(deleteReq, new BaseListener() {

            @Override
            public void onPreGet() {

            }

            @Override
            public ErrorCode OnRespData(JsonResponse jsonResponse) {
                if (!jsonResponse.isSuccess()) {
                    return jsonResponse.mErrorCode;
                }

                SimpleJsonResponse sjResponse = new SimpleJsonResponse(jsonResponse.mJsonResponse);
                // A body error code other than 0 shows nothing; only onFailed shows the failure
                // toast.
                if (sjResponse.getErrorCode() == 0) {
                    deleteCommentFromAllDataset(args.commentDto.commentId);
                    notifyDataSetChanged();
                    setCommentCount(getCurrentDataSourceInfo().dataSource.getTotal());
                    Broadcast.sendContentDelBroad((Activity) mContext, args.commentDto.commentId);
                    ToastUtils.show("删除评论成功");
                }

                return jsonResponse.mErrorCode;
            }

            @Override
            public void onFailed(ErrorCode retCode) {
                ToastUtils.show("删除失败");
            }
        });
    }

    /**
     * Removes the comment from every cached sort mode so that switching filters does not bring it
     * back; does nothing before any data source exists.
     */
    private void deleteCommentFromAllDataset(String commentId) {
        if (mDataSourceInfoMap != null && !mDataSourceInfoMap.isEmpty()) {
            for (Map.Entry<Integer, DataSourceInfo> entry : mDataSourceInfoMap.entrySet()) {
                entry.getValue().dataSource.removeItemByObjectId(commentId);
            }
        }
    }

    /**
     * Builds a one-item action sheet: delete when the current user owns the content, report
     * otherwise. The listener compares the clicked title text, not the index, to choose the
     * action.
     */
    private void onSelectMore() {
        if (mBaseMuDto != null) {

            ArrayList<String> itemList = new ArrayList<String>();
            final String deleteItem = this.getResources().getString(R.string.comment_more_item_delete);

            final String reportItem = this.getResources().getString(R.string.comment_more_item_report);

            if (mBaseMuDto.user.uid.equals(User.getUserId())) {
                itemList.add(deleteItem);
            } else {
                itemList.add(reportItem);
            }

            // toArray with an array of exactly the list's size fills that same array, so
            // actionSheetStrings holds the titles the listener reads by index.
            final String[] actionSheetStrings = new String[itemList.size()];

            mCommentControlBuilder.setOtherButtonTitles(itemList.toArray(actionSheetStrings)).setListener(
                    new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                            if (mBaseMuDto != null) {
                                if (deleteItem.equals(actionSheetStrings[index])) {
                                    // Delete goes on only inside a BaseActivity, because the
                                    // confirmed delete casts mContext to BaseActivity to broadcast
                                    // and finish it.
                                    if (mContext instanceof BaseActivity) {
                                        onDeleteMessage();
                                    }
                                } else if (reportItem.equals(actionSheetStrings[index])) {
                                    onReportContent();
                                }
                            }

                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }
                    }).show();

        }
    }

    /**
     * Fills the confirmation dialog with the content title; OK dismisses it and sends the delete
     * request, and on a body error code of 0 it toasts, broadcasts the deletion and finishes the
     * hosting activity. Cancel only dismisses.
     */
    private void onDeleteMessage() {
        final AlertDialogObj alertObj = new AlertDialogObj();
        alertObj.Init(mContext);
        alertObj.mContent.setVisibility(View.VISIBLE);
        alertObj.mEditlayout.setVisibility(View.GONE);
        alertObj.mTitle.setText(mContext.getResources().getString(R.string.msg_delete_tips));
        alertObj.mContent.setText("您确认要删除　" + mBaseMuDto.title);

        alertObj.mOkBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertObj.mAlertDialog.dismiss();
                MessageReqs.MessageDelete deleteReq = new MessageReqs.MessageDelete();
                deleteReq.msgId = mBaseMuDto.id;
                CloudApi.sendReq(deleteReq, new BaseListener() {

                    @Override
                    public void onPreGet() {

                    }

                    @Override
                    public ErrorCode OnRespData(JsonResponse jsonResponse) {
                        if (!jsonResponse.isSuccess()) {
                            return jsonResponse.mErrorCode;
                        }

                        SimpleJsonResponse sjResponse = new SimpleJsonResponse(jsonResponse.mJsonResponse);
                        if (sjResponse.getErrorCode() == 0) {
                            ToastUtils.show(getResources().getString(R.string.msg_delete_ok));
                            Broadcast.sendContentDelBroad((BaseActivity) mContext, mBaseMuDto.id);
                            ((BaseActivity) mContext).finish();
                        }
                        return jsonResponse.mErrorCode;
                    }

                    @Override
                    public void onFailed(ErrorCode retCode) {
                        ToastUtils.show(getResources().getString(R.string.msg_delete_failed));
                    }
                });

            }
        });

        alertObj.mCancleBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertObj.mAlertDialog.dismiss();

            }
        });
    }

    /**
     * Maps a filter item to the request's sortBy value: 1 gives 1, 2 gives 2, anything else
     * (including 0) gives 0.
     */
    private int getSortModeByItem(int item) {
        int sortMode = 0;
        switch (item) {
        case 1:
            sortMode = 1;
            break;
        case 2:
            sortMode = 2;
            break;
        }
        return sortMode;
    }

    /**
     * Maps a filter item to the request's sort value: items 0, 1 and 2 give 1, any other gives 0;
     * for example item 2 yields sort 1 with sortBy 2.
     */
    private int getSortByItem(int item) {
        int sort = 0;
        switch (item) {
        case 0:
        case 1:
        case 2:
            sort = 1;
            break;
        default:
            sort = 0;
            break;
        }
        return sort;
    }

    /**
     * Reached only while mIsContentLike is false, so it takes the likeCreate path: the like
     * counter goes up by one, a request is sent whose callbacks do nothing, and the flag is set
     * and recorded in UserOperateData for other pages.
     */
    private void onLikeContent() {
        if (User.checkAndLoginIn()) {
            if (mBaseMuDto != null) {
                if (mMuDtoFromParent != null) {
                    if (!mIsContentLike) {
                        if (mIsContentLike) {
                            mBaseMuDto.stat.like -= 1;

                            ApiFunction.likeCancel(mMuDtoFromParent.id, 1, new ApiFunction.Callback() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(SimpleJsonResponse response) {

                                }

                                @Override
                                public void onFailed(int errorno) {
                                }
                            });

                        } else {
                            mBaseMuDto.stat.like += 1;

                            ApiFunction.likeCreate(mMuDtoFromParent.id, 1, new ApiFunction.Callback() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(SimpleJsonResponse response) {

                                }

                                @Override
                                public void onFailed(int errorno) {
                                }
                            });

                        }

                        // 切换状态
                        mIsContentLike = !mIsContentLike;

                        // 通知其他相关页面,显示赞的是否点击
                        UserOperateData.setLike(mMuDtoFromParent.id, mIsContentLike);
                    }
                }
            }
        }
    }

    /**
     * Refuses to favorite the user's own content. Otherwise it sends a favorite or unfavorite
     * request for the parent content id by the current mIsFavorite and toasts the outcome.
     */
    private void onFavoriteContent() {
        if (User.checkAndLoginIn()) {
            if (mBaseMuDto != null) {
                if (mMuDtoFromParent != null) {
                    if (User.getUserId().equals(mMuDtoFromParent.uId)) {
                        ToastUtils.show(mmContext, "无法收藏自己发布的内容");
                        return;
                    }

                    if (mIsFavorite) {
                        mBaseMuDto.stat.like -= 1;

                        FavoriteReqs.FavoriteCancle favoriteCancle = new FavoriteReqs.FavoriteCancle();
                        favoriteCancle.oid = mMuDtoFromParent.id;
                        favoriteCancle.type = CommunityDefine.EFavoriteType.FAVORITE_MESSAGE;

                        CloudApi.sendReq(favoriteCancle, new BaseListener() {

                            @Override
                            public void onFailed(ErrorCode retCode) {
                                ToastUtils.show(mmContext, "取消收藏失败");
                                mIsFavorite = !mIsFavorite; // 取消收藏失败以后恢复收藏
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.show(mmContext, "取消收藏成功");
                            }
                        });

                    } else {
                        mBaseMuDto.stat.like += 1;

                        FavoriteReqs.FavoriteCreate favoriteCreate = new FavoriteReqs.FavoriteCreate();
                        favoriteCreate.oid = mMuDtoFromParent.id;
                        favoriteCreate.type = CommunityDefine.EFavoriteType.FAVORITE_MESSAGE;

                        CloudApi.sendReq(favoriteCreate, new BaseListener() {

                            @Override
                            public void onFailed(ErrorCode retCode) {
                                ToastUtils.show(mmContext, "收藏失败");
                                mIsFavorite = !mIsFavorite; // 收藏失败以后恢复收藏
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.show(mmContext, "收藏成功");
                            }
                        });
                    }
                    // The flag flips right after the request is sent, and each failure callback
                    // flips it again to restore the state from before the tap.
                    mIsFavorite = !mIsFavorite;
                }
            }
        }
    }

    /**
     * Set by registerFinishReceiver and cleared in onDetachedFromWindow.
     */
    BroadcastReceiver mPublishReceiver;

    /**
     * The media button closes the emoticon panel, arms the publish receiver so the list reloads
     * after a media comment, and opens the publish screen for the parent content id.
     */
    protected void setPublishMediaListener() {
        mImgVwMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmoticonLayout.closeEmKeyBoard();

                Intent intent;
                registerFinishReceiver();
                intent = new Intent(mContext, PublishMainActicity.class);
                intent.putExtra("msg_id", mMuDtoFromParent.id);
                ((Activity) mmContext).startActivity(intent);
            }

        });
    }

    /**
     * Registers at most once; each USER_PUBLISH_COMMENT broadcast posts refreshData to mHandler,
     * which also resets the list to sort mode 0.
     */
    private void registerFinishReceiver() {
        if (mPublishReceiver == null) {
            mPublishReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            refreshData();
                        }
                    });
                }
            };
            mmContext.registerReceiver(mPublishReceiver, new IntentFilter(Broadcast.USER_PUBLISH_COMMENT));
        }
    }

    /**
     * Input widgets from the hosting Activity's layout, looked up in initView.
     */
    EditText mEditTxt;
    Button mBtnSend;
    RelativeLayout mRLInput;
    ImageView mImgVwFace;
    ImageView mImgVwMedia;

    /**
     * Publishes a text comment in the background. It rejects empty text, processes and trims it,
     * and shows the message from commentCheck when that returns non-zero. It also rejects the same
     * text as the last comment within 120 s (120 × 1000 = 120000 ms): the same text 90 s later is
     * refused, 130 s later it is sent.
     */
    private void onPublishComment(Editable msg) {
        if (mBaseMuDto != null) {
            if (mMuDtoFromParent != null) {
                String text = msg.toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.reply_content_empty);
                } else {
                    text = ContentProUtils.commentPro(text);
                    text = text.trim();
                    int ret = ContentProUtils.commentCheck(text);
                    if (ret != 0) {
                        // The non-zero check result goes to the same ToastUtils.show(int) used
                        // with string resources elsewhere.
                        ToastUtils.show(ret);
                    } else {
                        CommentPo commentPo = User.getLastCommentPo();
                        if (commentPo != null && text.equals(commentPo.last_text)
                                && (System.currentTimeMillis() - commentPo.create_time) < 120 * 1000) {
                            ToastUtils.show(R.string.comment_hit_last);
                            return;
                        }

                        // Recorded before sending, so the 120 s window starts from this attempt.
                        User.setLastCommentPo(CommentPo.createCommentPo(mMuDtoFromParent.id, text, System
                                .currentTimeMillis()));

                        JSONObject object = new JSONObject();
                        try {
                            object.put("text", text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // 文字评论,放在后台提交
                        hideInputLayout();

                        // The list is loaded again once the task has posted the comment.
                        registerFinishReceiver();
                        AsyncPublishCommentTask task = new AsyncPublishCommentTask();
                        task.setTextComment(mMuDtoFromParent.id, text);
                        // The task key joins the comment-post action with the content id, so tasks
                        // for different content get different keys.
                        AsyncTaskMgr.addTask(EApi.COMMENT_POST.ACTION + mMuDtoFromParent.id, task);

                        // The comment is sent in the background: this refresh runs at once, and the
                        // finish receiver loads the list again once the server has the comment.
                        refreshData(); 
                        setCommentCount(getCurrentDataSourceInfo().dataSource.getTotal() );
                    }
                }
            }
        }
    }

    /**
     * Receives the raw input text when the reply panel's send button is pressed.
     */
    public interface OnCommentReplyListener {
        void onCommentReply(Editable msg);
    }

    /**
     * Set on each showReplyInputLayout call; onReplyComment skips the callback while it is null.
     */
    private OnCommentReplyListener mReplyListener;
    TextFilter.FilterListener mReplyFilterListener = new TextFilter.FilterListener() {

        @Override
        public void onFilter(int result, char c) {
        }
    };

    TextFilter.FilterListener mCommentFilterListener = new TextFilter.FilterListener() {

        @Override
        public void onFilter(int result, char c) {
        }
    };

    /**
     * Key of the comment JSON extra in COMMENT_CHANGE broadcasts.
     */
    private final static String BROADCAST_EXTRA_KEY = "Extra";

    BroadcastReceiver mCommentChangeReceiver;

    private static final int INPUT_FLAG_NONE = 0;
    private static final int INPUT_FLAG_COMMENT = 1;
    private static final int INPUT_FLAG_REPLY = 2;
    /**
     * Which draft the next keyboard close saves: set by the two show-input methods and cleared to
     * INPUT_FLAG_NONE in OnKeyBoardStateChange.
     */
    protected int InputFlag = INPUT_FLAG_NONE;
    
    /**
     * Passes the text to the reply listener, then closes the input; the close event then saves the
     * reply draft through OnKeyBoardStateChange while InputFlag is still INPUT_FLAG_REPLY.
     */
    private void onReplyComment(Editable msg) {

        if (mReplyListener != null) {
            mReplyListener.onCommentReply(msg);
        }

        // 关闭键盘
        hideInputLayout();
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 输入面板打开时,点击任意区域都结束输入并拦截该事件
        if (mEmoticonLayout.isOpen()) {
            hideInputLayout();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Scrolls the comment list by the given distance over the given duration.
     */
    public void smoothScrollBy(int distance, int duration) {
        mListVwCommentInfo.smoothScrollBy(distance, duration);
    }

    /**
     * The shared adapter starts with no data source; each sort mode gets its source in
     * getCurrentDataSourceInfo, and the filter listener puts it on this adapter.
     */
    private void initAdapter() {
        mAdapter = new CommentListAdapter(mContext, null, this);
    }

    /**
     * Does nothing without the controller bar. The favorite state comes from the "favorite" key,
     * but the like state comes from UserOperateData for the parent id, not from this JSON. Content
     * flagged isOpenInput opens the comment input after 500 ms, once this view has been laid out.
     */
    protected void updateController(JSONObject mudata) {
        if (mCommentControllerView != null) {
            mIsFavorite = JSONUtils.getBoolean(mudata, "favorite", false);
            mBaseMuDto = BaseMuDto.getInstance(mudata);
            mIsContentLike = UserOperateData.isLiked(mMuDtoFromParent.id);

            if (mBaseMuDto != null) {
                if (mBaseMuDto.isOpenInput) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCommentInputLayout();
                        }
                    }, 500);
                }
            }
            if (mudata != null) {
                refreshViewCount(mudata);
            }
        }
    }

    /**
     * Shows the panel for a reply: no media button, isComment false so send goes to the reply
     * listener; InputFlag and the hint are set by the three-argument overload.
     */
    public void showReplyInputLayout() {

        mEditTxt.requestFocus();

        isComment = false;
        mEmoticonLayout.setIsChat(false);
        mEmoticonLayout.setMediaVisibility(false);
        mKeyboardState.showInputMethods();
        mEmoticonLayout.openEmKeyBoard();
    }

    /**
     * Closing the keyboard here makes the panel report KEYBOARD_STATE_CLOSE, which is when the
     * current draft is saved.
     */
    public void hideInputLayout() {
        mKeyboardState.hideInputMethods();
        mEmoticonLayout.closeEmKeyBoard();
    }

    // 发表评论
    public void showCommentInputLayout() {
        InputFlag = INPUT_FLAG_COMMENT;
        
        mEditTxt.requestFocus();

        initCmtFromCache();

        mEditTxt.setHint(R.string.comment_input_hint);
        mEditTxt.setFilters(new InputFilter[] { new TextFilter(512).setFilterListener(mCommentFilterListener) });

        isComment = true;
        mEmoticonLayout.setIsChat(false);
        mEmoticonLayout.setMediaVisibility(true);
        mKeyboardState.showInputMethods();

        mEmoticonLayout.openEmKeyBoard();
    }

    /**
     * Restores the comment draft only when it is non-empty and belongs to the current content id,
     * then deletes it so it is restored once. Otherwise the field is cleared: a draft for content
     * "A" opened on content "B" leaves "B" empty and stays in the cache.
     */
    protected void initCmtFromCache() {
        JSONObject json = CacheMgr.get(ECacheList.COMMENT_DRAFT, JSONObject.class);
        if (json != null && mBaseMuDto != null && !TextUtils.isEmpty(mBaseMuDto.id)) {
            String msgid = JSONUtils.getString(json, "msgid", "");
            String text = JSONUtils.getString(json, "text", "");

            if (!TextUtils.isEmpty(text) && msgid.equals(mBaseMuDto.id)) {
                mEditTxt.setText(text);
                mEditTxt.setSelection(text.length());
                CacheMgr.delete(ECacheList.COMMENT_DRAFT);
                return;
            }
        }

        mEditTxt.setText("");
    }

    /**
     * One cache slot for all content, so saving here overwrites a draft kept for any other
     * content.
     */
    public void saveCmt2Cache() {
        if (mBaseMuDto != null && !TextUtils.isEmpty(mBaseMuDto.id)) {
            JSONObject json = new JSONObject();
            try {
                json.put("msgid", mBaseMuDto.id);
                json.put("text", mEditTxt.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheMgr.put(ECacheList.COMMENT_DRAFT, json);
        }
    }

    /**
     * Target of the reply being written, stored by initReplyFromCache and written with the reply
     * draft.
     */
    private String cmtId;
    private String replyId;

    /**
     * A reply draft is restored only when both the comment id and the reply id match. A null reply
     * id is compared as "": saving with a null replyId leaves the key out of the JSON, so reading
     * it back yields the default "" and matches.
     */
    protected void initReplyFromCache(String cmtId, String replyId) {
        this.cmtId = cmtId;
        this.replyId = replyId;
        JSONObject json = CacheMgr.get(ECacheList.REPLY_DRAFT, JSONObject.class);
        if (json != null && !TextUtils.isEmpty(cmtId)) {
            String cmtId_ = JSONUtils.getString(json, "cmtId", "");
            String text = JSONUtils.getString(json, "text", "");
            String replyId_ = JSONUtils.getString(json, "replyId", "");
            replyId = TextUtils.isEmpty(replyId) ? "" : replyId;

            if (!TextUtils.isEmpty(text) && cmtId_.equals(cmtId) && replyId_.equals(replyId)) {
                mEditTxt.setText(text);
                mEditTxt.setSelection(text.length());
                CacheMgr.delete(ECacheList.REPLY_DRAFT);
                return;
            }
        }

        mEditTxt.setText("");
    }

    /**
     * Saves nothing until initReplyFromCache has set a comment id.
     */
    public void saveReply2Cache() {
        if (!TextUtils.isEmpty(cmtId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("cmtId", cmtId);
                json.put("replyId", replyId);
                json.put("text", mEditTxt.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CacheMgr.put(ECacheList.REPLY_DRAFT, json);
        }
    }

    /**
     * Sets up a reply session: empty text, a hint built from the reply string and a 256-character
     * limit, then shows the panel in reply mode.
     */
    public void showReplyInputLayout(View view, String reply, OnCommentReplyListener listener) {
        InputFlag = INPUT_FLAG_REPLY;
        
        mReplyListener = listener;
        mEditTxt.setText("");
        mEditTxt.setHint(getResources().getString(R.string.reply_input_hint, reply));
        mEditTxt.setFilters(new InputFilter[] { new TextFilter(256).setFilterListener(mReplyFilterListener) });

        showReplyInputLayout();
    }

    /**
     * Returns the current sort mode's entry, creating it on first use. A new entry gets a data
     * source whose request uses the parent content id, a loading row and an empty-list row, and it
     * is bound to the list view at once; for example mode 2 requests sort 1 and sortBy 2.
     */
    DataSourceInfo getCurrentDataSourceInfo() {
        int currentMode = mCurrentSortMode;
        if (mDataSourceInfoMap == null) {
            mDataSourceInfoMap = new HashMap<Integer, DataSourceInfo>();
        }

        DataSourceInfo info;
        if (mDataSourceInfoMap.containsKey(currentMode)) {
            info = mDataSourceInfoMap.get(currentMode);
        } else {
            BaseAdapter adapter = new CommentListAdapter(mContext, null, this);

            CloudApiDataset.DataSourceListener dataSetListener = new CloudApiDataset.DataSourceListener() {

                @Override
                public void onLoadMore(EApi baseUrl) {

                }

                @Override
                public void onLoadDataSuccess(EApi baseUrl) {
                    if (mAdapter != null) {
                        notifyDataSetChanged();
                    }
                    // Updates the count from whichever mode is current when the load finishes, not
                    // necessarily the mode that loaded.
                    setCommentCount(getCurrentDataSourceInfo().dataSource.getTotal());
                }

                @Override
                public void onLoadDataFailed(EApi baseUrl, CloudApiDataset.DataSourceError error) {
                	// An empty list or the end of the data still updates the count (to 0 for an
                	// empty list); other errors leave the count as it was.
                	if(error == CloudApiDataset.DataSourceError.NOMORE_DATA_ERROR || 
                			error == CloudApiDataset.DataSourceError.NODATA) {
                		setCommentCount(getCurrentDataSourceInfo().dataSource.getTotal());
                	}
                }
            };

            CloudApiDataset dataSet = new CloudApiDataset(dataSetListener, new CommentReqs.CommentItemList(mMuDtoFromParent.id)
                    .setSort(getSortByItem(mCurrentSortMode)).setSortBy(getSortModeByItem(mCurrentSortMode)));
            BaseCloudDataSource baseDataSource = new BaseCloudDataSource(dataSet);
            baseDataSource.setLoadingItem(new LayoutRespObj(0, TmplDefine.SmallLoadingItemView.locId));
            baseDataSource.setEmpty(new EmptyRespObj(Integer.valueOf(R.string.comemnt_no_data_tips),
                    TmplDefine.SmallNoDataView.locId));

            mListVwCommentInfo.bindDataSource(baseDataSource);
            adapter.setDataSource(baseDataSource);
            info = new DataSourceInfo(baseDataSource, adapter);
            mDataSourceInfoMap.put(mCurrentSortMode, info);
        }
        return info;
    }

    /**
     * Keeps the filter bar and the controller bar showing the same total.
     */
    private void setCommentCount(int count) {
        mCommentFilterBarView.setCommentCount(count);
        mCommentControllerView.setCommentCount(count);
    }

    /**
     * Read-only lookup: returns null when no map exists yet or the mode has no entry, and never
     * creates one.
     */
    DataSourceInfo getDataSourceInfo(int mode) {
        return (mDataSourceInfoMap == null || !mDataSourceInfoMap.containsKey(mode)) ? null : mDataSourceInfoMap
                .get(mode);
    }

    /**
     * A sort mode's data source and a refreshing flag; the adapter passed to the constructor is
     * not stored.
     */
    class DataSourceInfo {
        boolean isRefreshing;
        BaseCloudDataSource dataSource;

        DataSourceInfo(final BaseCloudDataSource dataSource, BaseAdapter adapter) {
            this.dataSource = dataSource;
            isRefreshing = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the emoticon panel and the soft keyboard are closed whenever the configuration
        // changes.
        if (mEmoticonLayout != null) {
            mEmoticonLayout.closeEmKeyBoard();
            mEmoticonLayout.closeSoftKeyboard();
        }
    }

    /**
     * EventBus events reach the onEventMainThread methods only while this view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus and both receivers, nulling the receiver fields so their register
     * methods can create them again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (mPublishReceiver != null) {
            mmContext.unregisterReceiver(mPublishReceiver);
            mPublishReceiver = null;
        }
        if (mCommentChangeReceiver != null) {
            mmContext.unregisterReceiver(mCommentChangeReceiver);
            mCommentChangeReceiver = null;
        }
    }

    public abstract void refreshFollowStatus();
}
