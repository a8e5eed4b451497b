/*
 * Collects free-text feedback and an optional email, and sends them with the stored mobile number
 * through SysSuggestsProxy. The base fragment inflates the layout named by initPageLayoutId and
 * passes the root view to initPageView, which wires the submit button to this fragment's onClick.
 * A tap runs validate and then submit. The asynchronous callback reports the result with a toast.
 */
package com.dramedex.baoking.represention.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaseFragment;
import com.dramedex.baoking.bean.SysSuggestEntity;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.SysSuggestsProxy;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.dramedex.baoking.utility.ToastUtil;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private EditText edit_feedback;
    private EditText edit_email;
    private TextView btn_submit;
    @Override
    protected int initPageLayoutId() {
        return R.layout.feedback_content;
    }

    @Override
    protected void initPageView(View rootView) {
        this.initView(rootView);
    }

    private void initView(View pageView)
    {
        edit_feedback = (EditText)pageView.findViewById(R.id.edit_feedback);
        edit_email = (EditText)pageView.findViewById(R.id.edit_email);
        btn_submit = (TextView)pageView.findViewById(R.id.btn_submit);
        // The listener is the fragment itself, and onClick filters by view id, so only this button
        // reaches submit.
        btn_submit.setOnClickListener(this);
    }

    private void submit()
    {
        // When validate fails nothing is sent, and the error hint stays on the feedback field.
        if (validate()){
            SysSuggestEntity.SysSuggestRequestBody requestBody = new SysSuggestEntity.SysSuggestRequestBody();
            requestBody.email = edit_email.getText().toString();
            // The phone number comes from preferences and falls back to an empty string when no
            // mobile was saved. The email is sent exactly as typed and can be empty, because
            // validate does not check it.
            requestBody.phone = SpUtil.getStringValue(Constants.User_Mobile,"");
            requestBody.suggestContent = edit_feedback.getText().toString();
            SysSuggestsProxy.getInstance().submitSuggest(requestBody, new RequestCallback()
            {

                @Override
                public void onSuccess(Object data)
                {
                    if(data != null){
                        SysSuggestEntity.SysSuggestResponseBody sysSuggestResponseBody = (SysSuggestEntity.SysSuggestResponseBody)data;
                        // Only a response with IsSucc true thanks the user and disables the
                        // button, which blocks a second send from this screen. Null data or IsSucc
                        // false shows nothing.
                        if (sysSuggestResponseBody.IsSucc){
                            CommonUtils.showToast(mContext,"由于您的支持，我们会做得更好");
                            btn_submit.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onError(Object data) {

                    // Server errors and transport failures show the same retry toast, and the
                    // button stays enabled so the user can try again.
                    ToastUtil.show("服务器打嗝了，请稍后再试");
                }

                @Override
                public void onFailure(String errormsg) {

                    ToastUtil.show("服务器打嗝了，请稍后再试");
                }
            }, mContext);

        }
    }

    private boolean validate()
    {
        // Only a zero-length string fails: TextUtils.isEmpty checks length, so feedback made only
        // of spaces passes.
        if (TextUtils.isEmpty(edit_feedback.getText().toString())){

            edit_feedback.setError("您的宝贵建议对我们很重要，请输入建议内容吧");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit){
            submit();
        }
    }


}
