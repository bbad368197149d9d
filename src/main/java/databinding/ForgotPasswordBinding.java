/*
 * View binding for the forgot-password layout. inflate builds the views, and bind looks up ten
 * required children by id, stopping at the first missing one with its resource name, then casts
 * each to its widget type. Screen code then reaches the account, captcha, verification-code and
 * password views through public final fields, and the LinearLayout root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.melvibex.charge.R;

/** Binding of the forgot-password layout: account, captcha, code and the new password twice. */
public final class ForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final TextView captchaLabel;

    @NonNull
    public final LinearLayout captchaLayout;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final ImageView ivCaptcha;

    @NonNull
    public final EditText etVerifyCode;

    @NonNull
    public final Button btnSendCode;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final Button btnConfirm;

    /**
     * Private, so instances come only from bind, which has already checked that every view exists.
     */
    private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
            @NonNull TextView captchaLabel, @NonNull LinearLayout captchaLayout,
            @NonNull EditText etCaptcha, @NonNull ImageView ivCaptcha,
            @NonNull EditText etVerifyCode, @NonNull Button btnSendCode,
            @NonNull EditText etPassword, @NonNull EditText etConfirmPassword,
            @NonNull Button btnConfirm) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.captchaLabel = captchaLabel;
        this.captchaLayout = captchaLayout;
        this.etCaptcha = etCaptcha;
        this.ivCaptcha = ivCaptcha;
        this.etVerifyCode = etVerifyCode;
        this.btnSendCode = btnSendCode;
        this.etPassword = etPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so a parent still
        // supplies layout params without a double attach; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View rootView) {
        // Order matters: index i here must match cast and constructor slot i in the return below,
        // so index 6 is the Button btnSendCode.
        int[] ids = {R.id.et_account, R.id.captcha_label, R.id.captcha_layout, R.id.et_captcha,
                R.id.iv_captcha, R.id.et_verify_code, R.id.btn_send_code, R.id.et_password,
                R.id.et_confirm_password, R.id.btn_confirm};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Any absent id stops binding with a NullPointerException that names that id's full
            // resource name.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a LinearLayout and each child the widget type cast here; a type change
        // in the layout throws ClassCastException.
        return new ForgotPasswordBinding((LinearLayout) rootView, (EditText) views[0],
                (TextView) views[1], (LinearLayout) views[2], (EditText) views[3],
                (ImageView) views[4], (EditText) views[5], (Button) views[6],
                (EditText) views[7], (EditText) views[8], (Button) views[9]);
    }
}
