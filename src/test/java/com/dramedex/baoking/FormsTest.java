/*
 * Checks the dealer application form, About us and feedback. Each form is opened from Home, from
 * the drawer or built directly, filled through its EditTexts, and the outcome is read from field
 * errors, toasts, dialogs and started intents. Server replies are awaited with waitFor.
 * resetAppState logs the user out before each test, so the first dealer submission is a
 * stranger's. The feedback test briefly redirects System.out to capture what the stub server
 * prints.
 */
package com.dramedex.baoking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dramedex.baoking.represention.AboutActivity;
import com.dramedex.baoking.represention.ApplyProviderActivity;
import com.dramedex.baoking.utility.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static com.dramedex.baoking.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormsTest extends AppTestBase {
    /**
     * The error every required dealer field shows when it is empty.
     */
    private static final String REQUIRED = "此项必须填写";

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String error(Activity a, int id) {
        // A field with no error gives null, which the order test relies on.
        CharSequence error = field(a, id).getError();
        return error == null ? null : error.toString();
    }

    private static void fillDealer(Activity form) {
        // The three fields the form requires. The rest stay empty.
        field(form, R.id.et_phone).setText("020-12345678");
        field(form, R.id.et_connector).setText("Li Lei");
        field(form, R.id.et_connctor_phone).setText("13766000170");
    }

    private static void waitForToast(String text) {
        // Compares only the latest toast, so a toast from before the submission can match if it
        // has the same text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Applying to be a dealer: an empty form marks the phone; the server takes a logged-in user's application, not a stranger's. */
    @Test
    public void dealerApplication() {
        // No user is logged in here, because resetAppState clears IS_LOGIN.
        ApplyProviderActivity form = fromHome(R.id.tv_applyOnLine, ApplyProviderActivity.class);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(REQUIRED, error(form, R.id.et_phone));
        fillDealer(form);
        form.findViewById(R.id.btn_submit).performClick();
        // The filled form still fails for a stranger, with this toast.
        waitForToast("请求失败，请稍后再试");

        loginNewUser("13766000017");
        // A fresh form is opened after the login, and it must be filled again.
        form = fromHome(R.id.tv_applyOnLine, ApplyProviderActivity.class);
        fillDealer(form);
        form.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
    }

    /** Phone, contact and contact phone are checked in that order, one error a press; the rest may stay empty. */
    @Test
    public void dealerFormFieldOrder() {
        // Built directly, with no Home, because only the last press reaches the server.
        ApplyProviderActivity form = Robolectric.buildActivity(ApplyProviderActivity.class).setup().get();
        View submit = form.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals(REQUIRED, error(form, R.id.et_phone));
        assertNull(error(form, R.id.et_connector));
        assertNull(error(form, R.id.et_connctor_phone));

        field(form, R.id.et_phone).setText("020-12345678");
        submit.performClick();
        assertEquals(REQUIRED, error(form, R.id.et_connector));
        assertNull(error(form, R.id.et_connctor_phone));

        field(form, R.id.et_connector).setText("Li Lei");
        submit.performClick();
        assertEquals(REQUIRED, error(form, R.id.et_connctor_phone));

        field(form, R.id.et_connctor_phone).setText("13766000171");
        submit.performClick();
        // The full form shows a LoadingDialog while the request runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The dialog closing marks the reply as handled, so the test does not end with the request
        // pending.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String dialled() {
        // The dialer intent is started from the application's context, so it is read from the
        // application shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getData().toString();
    }

    /** About us: company info first; the tabs swap panels; the call buttons open the dialer. */
    @Test
    public void aboutUs() {
        AboutActivity about = fromHome(R.id.tv_company_info, AboutActivity.class);
        View left = about.findViewById(R.id.ll_left), right = about.findViewById(R.id.ll_right);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        assertEquals("星河示例配件厂", text(about, R.id.tv_customer_title));
        assertTrue(text(about, R.id.tv_customer_description).startsWith("星河示例配件厂于1989年"));

        // The third tab swaps the company panel for the contact panel with the call buttons.
        about.findViewById(R.id.tab_text_3).performClick();
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        clickText(about, "拨打固定电话");
        assertEquals("tel:0000-00000000", dialled());
        clickText(about, "拨打手机一");
        assertEquals("tel:13800000000", dialled());
        clickText(about, "拨打手机二");
        assertEquals("tel:13900000000", dialled());

        // The first tab brings the company panel back.
        about.findViewById(R.id.tab_text_1).performClick();
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
    }

    /** Feedback: empty text is marked; sent text carries the logged-in phone, thanks the user and disables the button. */
    @Test
    public void feedback() {
        loginNewUser("13766000019");
        Activity main = drawerTo(R.id.nav_fanKui);
        View submit = main.findViewById(R.id.btn_submit);
        submit.performClick();
        // The feedback field has its own error text, not REQUIRED.
        assertEquals("您的宝贵建议对我们很重要，请输入建议内容吧", error(main, R.id.edit_feedback));

        field(main, R.id.edit_feedback).setText("more car models please");
        // The stub server prints each suggestion it takes on the console.
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush sends each printed line into the buffer at once.
        System.setOut(new PrintStream(console, true));
        try {
            submit.performClick();
            // The button goes disabled once the reply is handled, and only then is the console
            // read.
            waitFor(() -> !submit.isEnabled());
        } finally {
            // Restored in finally, so a timed-out wait does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        assertEquals("由于您的支持，我们会做得更好", ShadowToast.getTextOfLatestToast());
        // The request carries the logged-in phone as a JSON field.
        assertTrue(console.toString().contains("\"phone\":\"13766000019\""));
        assertTrue(console.toString().contains("more car models please"));
    }
}
