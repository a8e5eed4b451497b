/*
 * Drives the account screens (login, phone registration, forgotten-password reset and the profile
 * page) under Robolectric against the shared server that AppTestBase starts once, and checks what
 * each screen shows and what it stores. Screens are built as activities directly, and the intent
 * one screen starts, caught by started, builds the next screen so that its extras carry over. The
 * server keeps users and codes across tests, so each test that registers uses its own phone
 * number, and a second registration of a number would make the register helper's success assertion
 * fail. logsIn reads the server's verdict straight through UserInfoProxy, without any screen.
 */
package com.dramedex.baoking;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.bean.UserInfoEntity;
import com.dramedex.baoking.commonfeature.dialog.MyShowInfoDialog;
import com.dramedex.baoking.proxy.UserInfoProxy;
import com.dramedex.baoking.represention.EnterCheckCodeActivity;
import com.dramedex.baoking.represention.ForgetPwdActivity;
import com.dramedex.baoking.represention.LoginActivity;
import com.dramedex.baoking.represention.MainContainerActivity;
import com.dramedex.baoking.represention.MyInfoActivity;
import com.dramedex.baoking.represention.RegisterActivity;
import com.dramedex.baoking.represention.ResetPasswordActivity;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** Waits for the next activity the app starts and checks its class. */
    static Intent started(Class<?> cls) {
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the loop polls until the next
        // start appears or waitFor's 10 s limit fails the test; only that first intent is checked.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The text of the info dialog once it shows. */
    static String infoDialogText() {
        // Both conditions are needed: a dialog of another type, or one that is already dismissed,
        // must not be read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyShowInfoDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    /** Whether the server takes this login. */
    static boolean logsIn(String phone, String password) {
        UserInfoEntity.UserInfoRequestBody body = new UserInfoEntity.UserInfoRequestBody();
        body.AccountNo = phone;
        body.Password = password;
        Reply r = new Reply();
        // The Reply records whichever callback fires, and waitFor keeps the main looper turning so
        // that the reply can arrive.
        UserInfoProxy.getInstance().logIn(body, r, null);
        waitFor(() -> r.done);
        // If the call ends in onError or onFailure, r.data stays null and reading IsSucc throws a
        // NullPointerException, which fails the test rather than returning false.
        return ((UserInfoEntity.UserInfoResponseBody) r.data).IsSucc;
    }

    @Test
    public void logIn() {
        String phone = "13650000003";
        register(phone, "abc123");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = a.findViewById(R.id.edit_password);
        Button submit = a.findViewById(R.id.btn_submit);
        ((EditText) a.findViewById(R.id.edit_username)).setText(phone);
        // "abc124" differs from the registered "abc123" in one character, so the server rejects
        // it, the failure dialog shows and no login flag is stored.
        password.setText("abc124");
        submit.performClick();
        assertEquals(a.getString(R.string.login_failed), infoDialogText());
        assertFalse(SpUtil.getBooleanValue(Constants.Has_Login, false));

        password.setText("abc123");
        submit.performClick();
        // A correct login must start the main screen, close the login screen and store the phone,
        // a non-empty token and a positive login id.
        started(MainContainerActivity.class);
        assertTrue(a.isFinishing());
        assertTrue(SpUtil.getBooleanValue(Constants.Has_Login, false));
        assertEquals(phone, SpUtil.getStringValue(Constants.User_Mobile, ""));
        assertFalse(SpUtil.getStringValue(Constants.TokenID, "").isEmpty());
        assertTrue(SpUtil.getIntValue(Constants.User_LOGIN_ID, 0) > 0);
        // The password is not kept on the device.
        assertNull(SpUtil.getStringValue(Constants.PREF_LOGIN_PASSWORD, null));
    }

    /**
     * The button is enabled only when the username is exactly 11 characters and the password is
     * non-empty: 10 and 12 characters both leave it off, 11 turns it on, and clearing the password
     * turns it off again.
     */
    @Test
    public void loginButtonNeedsElevenCharactersAndPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = a.findViewById(R.id.edit_username);
        EditText password = a.findViewById(R.id.edit_password);
        Button submit = a.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        password.setText("x");
        user.setText("1365000000");
        assertFalse(submit.isEnabled());
        user.setText("136500000001");
        assertFalse(submit.isEnabled());
        user.setText("13650000000");
        assertTrue(submit.isEnabled());
        password.setText("");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void registerByPhone() {
        String phone = "13650000004";
        // Tapping the register link on the login screen must start RegisterActivity, and that
        // intent builds the screen checked below.
        clickText(Robolectric.buildActivity(LoginActivity.class).setup().get(), "注册新账号");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get();
        TextView getCode = a.findViewById(R.id.tv_reg_code);
        EditText code = a.findViewById(R.id.edit_code_reg);
        ((EditText) a.findViewById(R.id.edit_username_reg)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_password_reg)).setText("abc123");
        getCode.performClick();
        // The code exists only once the request has reached the server, and the button shows a
        // countdown such as "59S", which must also disable it.
        waitFor(() -> server.codeFor(phone) != null && getCode.getText().toString().matches("\\d+S"));
        assertFalse(getCode.isEnabled());

        // This picks a code that cannot match the server's: "000000" unless the server's code is
        // itself "000000", in which case "111111".
        code.setText(server.codeFor(phone).equals("000000") ? "111111" : "000000");
        clickText(a, "注册");
        assertEquals("注册失败请稍后再试", infoDialogText());
        assertFalse(a.isFinishing());

        // The server drops a code only when it matches, so the wrong attempt above leaves this
        // code valid.
        code.setText(server.codeFor(phone));
        clickText(a, "注册");
        waitFor(a::isFinishing);
        // The screen closing is not proof enough, so the new account must also log in on the
        // server.
        assertTrue(logsIn(phone, "abc123"));
    }

    /**
     * Only the first invalid field gets an error: a 10-digit phone flags the phone and leaves the
     * 5-character password unflagged, and a valid phone then flags the password but not the empty
     * code.
     */
    @Test
    public void registerChecksPhoneThenPasswordThenCode() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.edit_username_reg);
        EditText password = a.findViewById(R.id.edit_password_reg);
        EditText code = a.findViewById(R.id.edit_code_reg);
        phone.setText("1365000000");
        password.setText("abc12");
        clickText(a, "注册");
        assertEquals("输入正确的手机号码", phone.getError().toString());
        assertNull(password.getError());

        phone.setText("13650000006");
        clickText(a, "注册");
        assertEquals("输入6位密码", password.getError().toString());
        assertNull(code.getError());

        password.setText("abc123");
        clickText(a, "注册");
        assertEquals("请输入验证码", code.getError().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetForgottenPassword() {
        // Registering consumes this phone's code, so codeFor stays null until the reset flow below
        // asks for a new one.
        String phone = "13659876505";
        register(phone, "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "忘记密码？");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                started(ForgetPwdActivity.class)).setup().get();
        ((EditText) forget.findViewById(R.id.et_enter_mobile)).setText(phone);
        clickText(forget, "下一步");
        EnterCheckCodeActivity enter = Robolectric.buildActivity(EnterCheckCodeActivity.class,
                started(EnterCheckCodeActivity.class)).setup().get();
        waitFor(() -> server.codeFor(phone) != null);
        TextView info = enter.findViewById(R.id.tv_check_code_info);
        // The screen masks the number as its first four digits, "***" and its last four:
        // 13659876505 becomes 1365***6505.
        assertTrue(info.getText().toString().endsWith("1365***6505"));

        EditText code = enter.findViewById(R.id.et_enter_check_code);
        // Dropping the first digit leaves five digits, which can never equal the six-digit code.
        code.setText(server.codeFor(phone).substring(1));
        clickText(enter, "下一步");
        assertEquals("验证码错误", code.getError().toString());

        String first = server.codeFor(phone);
        clickText(enter, "重新发送");
        TextView resend = enter.findViewById(R.id.tv_check_code_resend);
        // A resend replaces the stored code, so the wait ends only once the code differs from
        // first and the countdown shows; the first code no longer works after that.
        waitFor(() -> !first.equals(server.codeFor(phone)) && resend.getText().toString().matches("\\d+S"));
        code.setText(server.codeFor(phone));
        clickText(enter, "下一步");

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                started(ResetPasswordActivity.class)).setup().get();
        // On the reset screen the new-password field is found under the same id as the code field
        // of the previous screen.
        EditText newPassword = reset.findViewById(R.id.et_enter_check_code);
        // Five characters trigger the 6-character error, and the screen stays open until "new222"
        // is entered.
        newPassword.setText("new22");
        clickText(reset, "完成");
        assertEquals("请输入6位密码", newPassword.getError().toString());
        newPassword.setText("new222");
        clickText(reset, "完成");
        started(LoginActivity.class);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // Both logins are checked so that the reset must actually replace the password on the
        // server, not just add a second one.
        assertTrue(logsIn(phone, "new222"));
        assertFalse(logsIn(phone, "old111"));
    }

    @Test
    public void myInfoShowsAndSavesProfile() {
        // The profile screen fills its fields from these stored values, so setting them first
        // stands in for an earlier login.
        SpUtil.putStringValue(Constants.User_Mobile, "13650000021");
        SpUtil.putStringValue(Constants.User_Name, "13650000021");
        SpUtil.putStringValue(Constants.User_Address, "旧地址");
        SpUtil.putStringValue(Constants.User_Email, "old@example.com");
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("13650000021", ((TextView) a.findViewById(R.id.tv_count_phone)).getText().toString());
        assertEquals("13650000021", ((EditText) a.findViewById(R.id.tv_count_name)).getText().toString());
        assertEquals("旧地址", ((EditText) a.findViewById(R.id.tv_count_address)).getText().toString());
        assertEquals("old@example.com", ((EditText) a.findViewById(R.id.tv_count_mail)).getText().toString());

        ((EditText) a.findViewById(R.id.tv_count_name)).setText("张三");
        ((EditText) a.findViewById(R.id.tv_count_address)).setText("新街1号");
        ((EditText) a.findViewById(R.id.tv_count_mail)).setText("zs@example.com");
        clickText(a, "保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen reads from storage again, so matching values prove the save was persisted
        // and not just left in the old views; the phone, shown in a plain TextView, stays
        // unchanged.
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("张三", ((EditText) again.findViewById(R.id.tv_count_name)).getText().toString());
        assertEquals("新街1号", ((EditText) again.findViewById(R.id.tv_count_address)).getText().toString());
        assertEquals("zs@example.com", ((EditText) again.findViewById(R.id.tv_count_mail)).getText().toString());
        assertEquals("13650000021", ((TextView) again.findViewById(R.id.tv_count_phone)).getText().toString());
    }
}
