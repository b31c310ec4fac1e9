/*
 * Runs a feedback form. The send button checks the spinner and the fast-click guard, requires
 * non-empty trimmed text, starts the ProgressWheel and calls sendFeedback. sendFeedback either
 * reports no network at once or passes the text and contact mail to FeedbackSender. The activity
 * registers as a FeedbackSender listener in initViews and unregisters in onDestroy, and
 * onSendResult stops the wheel and closes on success or shows the network message. A tips panel
 * shows when config enables it and a stored flag is still false, and asks a yes/no question whose
 * answers set that flag.
 */
package com.ralrobex.function.menu.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.ClickTransparentLayout;
import com.ralrobex.common.ui.CommonRoundButton;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.manager.SettingsManager;
import com.ralrobex.view.ProgressWheel;

import base.stat.report.StatReporter;
import lib.core.stat.event.StatEvent;
import app.util.NetworkUtil;
import lib.core.config.ConfigManager;
import lib.core.module.common.ClickGuard;
import lib.core.module.feedback.FeedbackSender;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 意见反馈
 */

public class MenuFeedbackActivity extends BaseActivity implements CommonTitle.OnBackListener, FeedbackSender.Listener, View.OnClickListener
{

	public CommonTitle mTitleBar;
	public EditText mContainerEdit;
	public EditText mMailEdit;
	public CommonRoundButton mSendBtn;
	public ProgressWheel mPw;
	public TextView mNoticeTxt;
	public TextView mTrickedTips;
	public LinearLayout mForcedInstallTips;
	public ClickTransparentLayout mTrickedYesLayout;
	public ClickTransparentLayout mTrickedNoLayout;
	public ClickTransparentLayout mGotMsgLayout;
	public View mAnswerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);
		initViews();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removing the listener here stops FeedbackSender from calling onSendResult on a destroyed
		// activity.
		FeedbackSender.removeListener(this);
	}

	public final void initViews()
	{
		mTitleBar = (CommonTitle) findViewById(R.id.title_setting_feedback);
		mTitleBar.setTitleName(R.string.title_feedback_setting);
		mPw = (ProgressWheel) findViewById(R.id.feedback_progresswheel);

		mTitleBar.setOnBackListener(this);

		mSendBtn = (CommonRoundButton) findViewById(R.id.send_btn);
		mSendBtn.textView.setText(getResources().getText(R.string.feed_back_send));
		mSendBtn.textView.setBackgroundResource(R.drawable.start_page_button);
		mSendBtn.setEnabled(true);

		mSendBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// While the wheel spins a send is in flight, so taps are ignored until
				// onSendResult or the offline branch stops it.
				if (mPw.isSpinning())
				{
					return;
				}
				if (ClickGuard.isFastClick())
				{
					return;
				}

				// The two edit fields are assigned later in initViews, but they are only read on a
				// tap, which comes after initViews has finished.
				String content = mContainerEdit.getText().toString().trim();
				String userMail = mMailEdit.getText().toString().trim();
				// Text made only of whitespace trims to empty, so it is rejected with a toast and
				// the wheel never starts.
				if (content.equals(""))
				{
					Toast.makeText(MenuFeedbackActivity.this, getString(R.string.no_contain_setting_feedback), Toast.LENGTH_SHORT).show();
					return;
				}
				mPw.setVisibility(View.VISIBLE);
				mPw.spin();
				sendFeedback(content, userMail);
			}
		});
		mContainerEdit = (EditText) findViewById(R.id.container_setting_feedback);
		mContainerEdit.setHint(R.string.container_hint_setting_feedback);

		mMailEdit = (EditText) findViewById(R.id.mail_setting_feedback);
		// Prefills the first Google account name, or null when there is none, which leaves the
		// field empty.
		mMailEdit.setText(getGoogleAccountName(this));

		mTrickedTips = (TextView) findViewById(R.id.tv_tricked_tips);
		mTrickedYesLayout = (ClickTransparentLayout) findViewById(R.id.tv_tricked_tips_yes);
		mTrickedNoLayout = (ClickTransparentLayout) findViewById(R.id.tv_tricked_tips_no);
		mGotMsgLayout = (ClickTransparentLayout) findViewById(R.id.rl_got_msg);
		mForcedInstallTips = (LinearLayout) findViewById(R.id.ll_forced_install_tips);
		mAnswerLayout = findViewById(R.id.rl_answer);
		mTrickedYesLayout.setOnClickListener(this);
		mTrickedNoLayout.setOnClickListener(this);
		mGotMsgLayout.setOnClickListener(this);
		// The panel appears only when the config switch is on and the user has not answered
		// before; a yes or no sets the flag, so the panel stays hidden on later visits.
		if (ConfigManager.getInstance().isForcedInstallEnabled() && !hasTrickedInstallFlag())
		{
			mForcedInstallTips.setVisibility(View.VISIBLE);
		}

		Timer timer = new Timer();
		mContainerEdit.setFocusable(true);
		mContainerEdit.setFocusableInTouchMode(true);
		mContainerEdit.requestFocus();
		// The keyboard is shown 100 ms after focus is requested, so the edit text already has
		// focus when showSoftInput runs.
		timer
				.schedule(new TimerTask()
				{
					public void run()
					{
						InputMethodManager inputManager = (InputMethodManager) mContainerEdit.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

						inputManager.showSoftInput(mContainerEdit, 0);
					}

				}, 100);
		mNoticeTxt = (TextView) findViewById(R.id.notice_setting_feedback);
		mNoticeTxt.setText(R.string.notice_setting_feedback);

		// This registration is paired with the removal in onDestroy.
		FeedbackSender.addListener(this);

	}

	/**
	 * 是否已经处理过强制安装提示
	 */
	public final boolean hasTrickedInstallFlag()
	{
		// The flag defaults to false, so the panel can show until an answer is stored.
		return SettingsManager.getInstance().getPreferences().getBoolean("key_feedback_tricked_install", false);
	}

	public final void setTrickedInstallFlag()
	{
		SettingsManager.getInstance().getPreferences().putBoolean("key_feedback_tricked_install", true);
	}

	/**
	 * 强制安装点击统计
	 */
	public final void reportForcedInstall()
	{
		// Only the yes answer is reported, with the event name force_install and no other fields
		// set.
		StatEvent statEvent = new StatEvent();
		statEvent.eventName = "force_install";
		StatReporter.report(statEvent);
	}

	@Override
	public void onClick(View v)
	{
		if (v.equals(mTrickedYesLayout))
		{
			setTrickedInstallFlag();
			reportForcedInstall();
			// After yes, the panel replaces its question with a follow-up text, hides the yes/no
			// answers and shows the got-it row, and tapping that row hides the whole panel.
			mTrickedTips.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			mTrickedTips.setText(getResources().getString(R.string.tricked_install_feedback_tips_after_yes));
			mGotMsgLayout.setVisibility(View.VISIBLE);
			mAnswerLayout.setVisibility(View.GONE);
		}
		else if (v.equals(mTrickedNoLayout))
		{
			setTrickedInstallFlag();
			// No hides the panel at once, without a stat event.
			mForcedInstallTips.setVisibility(View.GONE);
		}
		else if (v.equals(mGotMsgLayout))
		{
			mForcedInstallTips.setVisibility(View.GONE);
		}
	}

	public final void showToast(int messageId)
	{
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	public static String getGoogleAccountName(Context context)
	{
		AccountManager accountManager = AccountManager.get(context);
		Account account = findGoogleAccount(accountManager);
		if (account == null)
		{
			return null;
		}
		return account.name;
	}

	public static Account findGoogleAccount(AccountManager accountManager)
	{
		// Only the first account of type com.google is used, and an empty array gives null.
		Account[] accounts = accountManager.getAccountsByType("com.google");
		if (accounts.length > 0)
		{
			return accounts[0];
		}
		return null;
	}

	@Override
	public void onBack()
	{
		finish();
	}

	public final void sendFeedback(String content, String userMail)
	{
		// When offline, a toast is shown, the wheel stops and FeedbackSender is not called.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			mPw.stopSpinning();
			showToast(R.string.checknet_setting_feedback);
		}
		else
		{
			// The fourth argument is the string "4" and the fifth is empty, and FeedbackSender
			// defines what they mean.
			FeedbackSender.send(getApplicationContext(), content, userMail, String.valueOf(4), "");
		}
	}

	@Override
	public void onSendResult(boolean success, int statusCode)
	{
		// The wheel stops for both outcomes, but only success closes the form, so after a failure
		// the text stays in the editor for another try.
		mPw.stopSpinning();
		if (success)
		{
			showToast(R.string.sendok_setting_feedback);
			finish();
		}
		else
		{
			// Any failure shows the check-network message, because statusCode is never read.
			showToast(R.string.checknet_setting_feedback);
		}
	}
}
