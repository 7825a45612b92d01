/*
 * First step of phone registration: the user types a mobile number and accepts the agreement, and
 * Next becomes clickable only when both the text watcher and the checkbox allow it. doNext strips
 * spaces, checks the length and calls passportCheckExist; on success a confirmation dialog shows
 * the number, and its OK button forwards the inherited mComingIntent with a "mobile" extra to
 * LoginRegisterAuthActivity. The same intent is reused to open the Youku login screen.
 */
package com.youku.pgc.qssk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.framework.utils.KeyboardUtils;
import com.youku.pgc.R;
import com.youku.pgc.base.LoginBaseActivity;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.qssk.user.User;

public class LoginRegisterActivity extends LoginBaseActivity{
	
	private EditText mEditTxtMobile;
	private Button mBtnNext;
	private CheckBox mChkBoxAgreement;
	private TextView mTvAgreement;
	/**
	 * Number with spaces removed; written by afterTextChanged and doNext, read by the dialog text
	 * and toNext.
	 */
	private String mMobile = "";
	private TextView mTxtVwTitle;
	protected View mViewBack;
    protected View mViewLogin;
    
    /**
     * Keeps a repeated success callback or repeated taps from stacking dialogs; cleared by the
     * dismiss listener.
     */
    private boolean mIsConfirmWindowShow = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initViewListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		User.refreshUserToken();
	}

	public void initView() {
		setContentView(R.layout.login_register_activity);
		mTxtVwTitle = (TextView)findViewById(R.id.tvTitleTitle);
		mTxtVwTitle.setText(R.string.user_register);
		mViewBack = findViewById(R.id.llBack);
        mViewLogin = findViewById(R.id.layoutLogin);
		mEditTxtMobile = (EditText) findViewById(R.id.edtTxtPhoneNumber);
		mBtnNext = (Button) findViewById(R.id.btnNext);
		mChkBoxAgreement = (CheckBox) findViewById(R.id.chkBoxAgreement);
		mTvAgreement = (TextView) findViewById(R.id.tvAgreement);
	}
	
	protected void initViewListener() {
		mEditTxtMobile.addTextChangedListener(new TextWatcher() {			
			// Length captured in onTextChanged for the check in afterTextChanged.
			int tCurLen;
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tCurLen = s.length();
				checkRegisterBtn();
			}
			
			@Override
			public void afterTextChanged(Editable s) {	
				if(null != s){
					// Next is enabled only when the text is exactly 11 characters, whether typed or
					// left after deleting. Any other length, including a twelfth character,
					// disables it. Because this runs after onTextChanged, its result overrides
					// checkRegisterBtn, except at 11, where the agreement check is applied again.
					if (tCurLen == 11) {
						// The length test above counts spaces, but the stored number has them
						// removed.
						mMobile=s.toString().replace(" ", "");
						setBtnNextClickable(true);
						checkRegisterBtn();
					  }else{
						  setBtnNextClickable(false);
					  }	
				}
			}
		});
		
		mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	back();
            }
        });
        
        mViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComingIntent.setClass(LoginRegisterActivity.this, LoginYoukuActivity.class);
                startActivity(mComingIntent); 
            }
        });
        
        mBtnNext.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				doNext();
			}
		});
        
        // Next starts unclickable until input and the agreement allow it.
        setBtnNextClickable(false);
        
        mTvAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegistProtocolActivity.startMe(LoginRegisterActivity.this);
			}		
		});
        
        
        mChkBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkRegisterBtn();
			}
		});
	}
	
	class TextChange implements TextWatcher{
		
		public TextChange() {
			
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before,
				int count) {
			checkRegisterBtn();		
		}
		
	}
	
	private void doNext(){
		mMobile = mEditTxtMobile.getText().toString().replace(" ", "");
		// Revalidated here because clickability is only a view flag; e.g. "138 0000 0000" strips
		// to 11 characters and passes.
		if(!TextUtils.isEmpty(mMobile) && mMobile.length() >= 11){
			CloudApi.passportCheckExist(mMobile, new BaseListener() {

				@Override
				public void onSuccess() {
					showConfirmWindow();
				}
				
				@Override
				public void onFailed(ErrorCode retCode) {
					// Failures are shown through ErrorCode.hint and no dialog opens.
					ErrorCode.hint(LoginRegisterActivity.this, retCode);
				}
			
			});
			// The keyboard is hidden as soon as the request is sent, without waiting for the
			// response.
			KeyboardUtils.hideSoftKeyBoard(this);
		}else{
			showTips("请输入正确的手机号");
		}
	}
	
	private void toNext(){
		mComingIntent.setClass(this, LoginRegisterAuthActivity.class);
        mComingIntent.putExtra("mobile", mMobile);
        startActivity(mComingIntent); 
	}
	
	public void back(View view){
		finish();
    }
	
	private void checkRegisterBtn(){
		boolean bOk = mChkBoxAgreement.isChecked();
		// Counts the raw text, spaces included, unlike doNext; e.g. 11 digits with the box
		// unchecked stays disabled.
		if(bOk && (mEditTxtMobile.getText().toString().length()>10)){
			bOk = true;
		}else{
			bOk = false;
		}
		setBtnNextClickable(bOk);
	}
	
	private void setBtnNextClickable(boolean isClickable){
		// Only setClickable and the background colour change; the button's enabled state is left
		// as is.
		mBtnNext.setClickable(isClickable);
		int colorId = isClickable ? R.color.reg_btn : R.color.reg_disable;
    	mBtnNext.setBackgroundColor(getResources().getColor(colorId));
	}
	
	private void showConfirmWindow(){
		// The check response can arrive after the user has left; showing a dialog on a finishing
		// activity is skipped.
		if(mIsConfirmWindowShow || isFinishing()){
			return;
		}
    	final Dialog dlg = new AlertDialog.Builder(this).create();
    	dlg.show();
    	Window root = dlg.getWindow();
		// Set after show(), so this layout replaces the default content the AlertDialog installs
		// when shown.
		root.setContentView(R.layout.passport_retrieve_confirm);
		
		mIsConfirmWindowShow = true;
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mIsConfirmWindowShow = false;
			}
		});
    	
    	TextView txtVwConfirmTips = (TextView)root.findViewById(R.id.txtVwConfirmTips);
    	// The stripped number is formatted into the confirmation text.
    	String tips = getResources().getString(R.string.qssk_get_verifycode_confirm_tips, mMobile);
    	txtVwConfirmTips.setText(tips);
    	
    	Button btnCancel = (Button)root.findViewById(R.id.btnCancel);
    	Button btnOk = (Button)root.findViewById(R.id.btnOk);
    	btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
    	
    	btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first runs the dismiss listener, which clears the flag before
				// navigating.
				dlg.dismiss();
				toNext();
			}
		});
	}
}
