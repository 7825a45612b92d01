package com.youku.emoticons;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.utils.EmoticonsKeyboardBuilder;
import com.youku.emoticons.utils.Utils;
import com.youku.emoticons.utils.imageloader.ImageLoader;
import com.youku.pgc.R;

import java.util.ArrayList;

/**
 * The input bar with its emoticon keyboard: a text field, the face, media and send buttons, and a
 * panel with one grid per emoticon set and a tab row to switch sets. Emoticons of a built-in set
 * go into the text; in a chat, those of a downloaded package are sent as a message.
 */
public class EmoticonsRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /** Reported through OnKeyBoardStateChange when the keyboard closes. */
    public static final int KEYBOARD_STATE_CLOSE = 100;

    public enum EVoiceState {
        START, STOP
    }

    public interface KeyBoardBarViewListener {
        void OnKeyBoardStateChange(int state, int height);

        void OnVoiceStateChage(EVoiceState state);

        void OnSendBtnClick(Editable msg);

        void OnEmMallBtnClickListener();

        void OnSendEmoticonMsg(EmoticonBean bean);
    }

    private final View mRlInput;
    private final EditText mEditText;
    private final ImageView mImgVwMedia;
    private final View mPanel;
    private final GridView mGridView;
    private final LinearLayout mToolBar;
    private KeyBoardBarViewListener mListener;
    private ArrayList<EmoticonSetBean> mSets = new ArrayList<EmoticonSetBean>();
    private final ArrayList<EmoticonBean> mShown = new ArrayList<EmoticonBean>();
    private boolean mInputLayoutGone;
    private boolean mIsChat;
    private boolean mIsOpen;

    public EmoticonsRelativeLayout(Context context) {
        this(context, null);
    }

    public EmoticonsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_keyboardbar, this);
        mRlInput = findViewById(R.id.rLInputDefault);
        mEditText = (EditText) findViewById(R.id.editTxtDefault);
        mImgVwMedia = (ImageView) findViewById(R.id.imgVwMediaDefault);
        mPanel = findViewById(R.id.vWEmIndicatVw);
        mGridView = (GridView) findViewById(R.id.vWEmPageVw);
        mToolBar = (LinearLayout) findViewById(R.id.vWEmToolBarVw);
        findViewById(R.id.imgVwFaceDefault).setOnClickListener(this);
        ((Button) findViewById(R.id.btnSendDefault)).setOnClickListener(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmoticonBean bean = mShown.get(position);
                if (mIsChat && bean.beanSet != null && bean.beanSet.type == 0) {
                    if (mListener != null) {
                        mListener.OnSendEmoticonMsg(bean);
                    }
                } else {
                    EmoticonsUtils.addToEditTxt(getContext(), mEditText, bean);
                }
            }
        });
    }

    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        mSets = builder.mEmoticonSetBeanList != null ? builder.mEmoticonSetBeanList : new ArrayList<EmoticonSetBean>();
        mToolBar.removeAllViews();
        int size = Utils.dip2px(getContext(), 40);
        for (int i = 0; i < mSets.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            ImageLoader.getInstance(getContext()).displayImage(mSets.get(i).iconUri, tab);
            tab.setContentDescription(mSets.get(i).iconName);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSet(index);
                }
            });
            mToolBar.addView(tab, new LinearLayout.LayoutParams(size, size));
        }
        if (mIsChat) {
            addMallTab(size);
        }
        showSet(0);
    }

    private void addMallTab(int size) {
        ImageView mall = new ImageView(getContext());
        mall.setImageResource(R.drawable.chat_addgroup);
        mall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnEmMallBtnClickListener();
                }
            }
        });
        mToolBar.addView(mall, new LinearLayout.LayoutParams(size, size));
    }

    private void showSet(int index) {
        mShown.clear();
        if (index < mSets.size() && mSets.get(index).emoticonList != null) {
            mShown.addAll(mSets.get(index).emoticonList);
            mGridView.setNumColumns(Math.max(mSets.get(index).row, 1));
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        mListener = listener;
    }

    /** With true the input row shows only while the keyboard is open. */
    public void setInputLayoutGone(boolean gone) {
        mInputLayoutGone = gone;
        mRlInput.setVisibility(gone && !mIsOpen ? GONE : VISIBLE);
    }

    public void setIsChat(boolean isChat) {
        mIsChat = isChat;
    }

    public void setMediaVisibility(boolean visible) {
        mImgVwMedia.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void openEmKeyBoard() {
        mIsOpen = true;
        mRlInput.setVisibility(VISIBLE);
        mEditText.requestFocus();
    }

    public void closeEmKeyBoard() {
        boolean wasOpen = mIsOpen;
        mIsOpen = false;
        mPanel.setVisibility(GONE);
        if (mInputLayoutGone) {
            mRlInput.setVisibility(GONE);
        }
        if (wasOpen && mListener != null) {
            mListener.OnKeyBoardStateChange(KEYBOARD_STATE_CLOSE, 0);
        }
    }

    public void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgVwFaceDefault) {
            boolean show = mPanel.getVisibility() != VISIBLE;
            if (show) {
                mIsOpen = true;
                closeSoftKeyboard();
            }
            mPanel.setVisibility(show ? VISIBLE : GONE);
        } else if (v.getId() == R.id.btnSendDefault) {
            if (mListener != null) {
                mListener.OnSendBtnClick(mEditText.getText());
            }
        }
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public Object getItem(int position) {
            return mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int size = Utils.dip2px(getContext(), 40);
            iv.setLayoutParams(new GridView.LayoutParams(size, size));
            iv.setContentDescription(mShown.get(position).content);
            ImageLoader.getInstance(getContext()).displayImage(mShown.get(position).iconUri, iv);
            return iv;
        }
    };
}
