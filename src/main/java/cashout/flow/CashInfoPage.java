/*
 * Runs the cash-out form: it checks three inputs as they are typed, confirms them in a dialog, and
 * passes the assembled request to the redeem component. Each field's watcher toggles that field's
 * error tip and then re-checks all three fields, so the submit button is enabled only while every
 * field is valid. On submit, the goods id and exclusivity flag are read from the launching intent,
 * and the parcel is handed to CashRedeemAction after the user confirms. The outcome comes back
 * through CashResultListener. Success shows a toast, sends a reload broadcast and closes the host;
 * failure shows a dialog whose cancel button also closes it.
 */
package cashout.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.cashoutnew.view.TitleBar;
import com.cs.bd.dalnetro.core.service.RedeemParamsParcel;

import app.tracking.ad.AdEventReporter;
import d.h.a.g.a.f.task.CoinTaskActivity;
import frame.base.util.ToastUtil;
import app.util.CashValidator;

public class CashInfoPage extends CoinTaskActivity implements CashResultListener {

    public TitleBar titleBar;
    public TextView descriptionText;
    public EditText accountEdit;
    public EditText accountNameEdit;
    public EditText phoneEdit;
    public TextView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_info);
        bindViews();

        AdEventReporter.reportWithdrawInfo(getContext());
    }

    public final void bindViews() {
        titleBar = (TitleBar) findView(R.id.titleBar_cash_info);
        descriptionText = (TextView) findView(R.id.textView_description_more);
        accountEdit = (EditText) findView(R.id.editText_account);
        final TextView accountErrorTip = (TextView) findView(R.id.account_error_tip);
        accountNameEdit = (EditText) findView(R.id.editText_account_name);
        final TextView accountNameErrorTip = (TextView) findView(R.id.account_name_error_tip);
        phoneEdit = (EditText) findView(R.id.editText_phone_number);
        final TextView phoneErrorTip = (TextView) findView(R.id.phone_number_error_tip);
        submitButton = (TextView) findView(R.id.textView_cash_immediately);

        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHost().close();
            }
        });

        descriptionText.setText(Html.fromHtml(getContext().getString(R.string.cash_description_more)));

        accountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || (!CashValidator.isEmail(s.toString()) && !CashValidator.isPhone(s.toString()))) {
                    accountErrorTip.setVisibility(View.VISIBLE);
                } else {
                    accountErrorTip.setVisibility(View.INVISIBLE);
                }
                // Each watcher checks only its own field, so the button state has to be recomputed
                // from all three fields every time.
                updateSubmitButton();
            }
        });

        accountNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    accountNameErrorTip.setVisibility(View.VISIBLE);
                } else {
                    accountNameErrorTip.setVisibility(View.INVISIBLE);
                }
                updateSubmitButton();
            }
        });

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || !CashValidator.isPhone(editable.toString())) {
                    phoneErrorTip.setVisibility(View.VISIBLE);
                } else {
                    phoneErrorTip.setVisibility(View.INVISIBLE);
                }
                updateSubmitButton();
            }
        });

        // Starts disabled because watchers fire only on edits; an untouched form stays
        // unsubmittable until every field has been typed into and is valid.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRedeem();
            }
        });
    }

    public final void updateSubmitButton() {
        if (accountEdit.getText() == null || (!CashValidator.isEmail(accountEdit.getText().toString()) && !CashValidator.isPhone(accountEdit.getText().toString()))) {
            LogUtils.d("CashInfoViewFun","输入账号有误，既不是邮箱也不是电话号码");
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(accountNameEdit.getText())) {
            LogUtils.d("CashInfoViewFun","输入账户名称为空");
            submitButton.setEnabled(false);
            return;
        }
        if (phoneEdit.getText() == null || !CashValidator.isPhone(phoneEdit.getText().toString())) {
            LogUtils.d("CashInfoViewFun","输入电话号码有误，不是电话号码");
            submitButton.setEnabled(false);
            return;
        }
        submitButton.setEnabled(true);
    }

    public final void submitRedeem() {
        final String account = accountEdit.getText().toString();
        final String accountName = accountNameEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        final RedeemParamsParcel parcel = new RedeemParamsParcel();

        // Missing extras fall back to goods id 0 and non-exclusive. The exchange type and account
        // type are fixed constants for this form.
        parcel.setGoodsId(getActivity().getIntent().getIntExtra("extra_goods_id_4325", 0))
                .setExclusive(getActivity().getIntent().getBooleanExtra("extra_goods_exclusive_9900", false))
                .setExchangeType(2)
                .setAccount(account)
                .setAccountType(1)
                .setAccountName(accountName)
                .setPhoneNumber(phone);

        showConfirmDialog(account, accountName, phone, parcel);
    }

    /**
     * Cancel only dismisses the dialog, leaving the form as it was for further edits. Continue
     * dismisses first, then starts the redeem, so the confirm dialog is gone before any failure
     * dialog can appear.
     */
    public final void showConfirmDialog(String account, String accountName, String phone, final RedeemParamsParcel parcel) {
        final CashConfirmDialog dialog = new CashConfirmDialog(getHost(), account, accountName, phone);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContinueClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getComponent(CashRedeemAction.class).redeem(getContext(), parcel);
            }
        });
        dialog.show();
    }

    /**
     * Its cancel button closes the whole host as well as the dialog, so after a failure the user
     * leaves the flow instead of returning to the form.
     */
    public final void showFailureDialog() {
        final CashFailureDialog dialog = new CashFailureDialog(getHost());
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getHost().close();
            }
        });
        dialog.show();
    }

    @Override
    public void onRedeemSuccess() {
        ToastUtil.show(getContext(), R.string.cash_submit_success);
        // Broadcasts this action so that any receiver registered for it can reload its cash data
        // after a successful redeem.
        getContext().sendBroadcast(new Intent("cash_data_action_load_data"));
        getHost().close();
    }

    @Override
    public void onRedeemFailure() {
        showFailureDialog();
    }

    /**
     * Leaves the two earlier callbacks empty, so each field listener only has to implement
     * afterTextChanged.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }
}
