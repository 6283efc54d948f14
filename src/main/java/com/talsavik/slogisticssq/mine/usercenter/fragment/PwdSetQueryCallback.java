/*
 * Routes the user after the pickup password query. It clears the dialog and the fragment's
 * changing flag first on every path, so another toggle can query again. With a zero code, an empty
 * stored password opens PwdSetActivity with an empty "pwd" extra, while a non-empty one opens
 * FastTakePwdChangeFragment with the password in its "pwd" argument.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.activity.PwdSetActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.PwdResponse;

final class PwdSetQueryCallback implements HttpRequestTask.ResponseCallback {
    final PwdSetFragment fragment;

    PwdSetQueryCallback(PwdSetFragment pwdSetFragment) {
        fragment=pwdSetFragment;
    }

    @Override
    public final void onResult(Object result, String responseBody) {
        PwdResponse response = (PwdResponse) result;
        fragment.dismissProgressDialog();
        fragment.changing=false;
        if (response!=null) {
            if (response.code == 0) {  //请求成功
                String pwd = response.expresspw;
                //如果密码为空，则，转到设置页面
                if (TextUtils.isEmpty(pwd)) {
                    Intent intent = new Intent(fragment.context,PwdSetActivity.class);
                    intent.putExtra("pwd", "");
                    fragment.startActivity(intent);
                } else {
                     Bundle bundle=new Bundle();
                     bundle.putString("pwd",pwd);
                     fragment.activity.openFragment(FastTakePwdChangeFragment.class.getName(), true,bundle);
                }
            } else {
                // Any non-zero code is reported as no password set, and a null result as a
                // connection error.
                fragment.showToast("用户还没设置密码");
            }
        } else {
            fragment.showToast("服务器连接错误");
        }
    }  
}
