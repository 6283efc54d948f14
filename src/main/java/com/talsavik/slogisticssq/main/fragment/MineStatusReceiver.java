/*
 * Updates the views of a MineNewFragment when account broadcasts arrive: login, header image,
 * nickname, message count, identity check and logout. Apart from login_back, each action string is
 * read from a field of the fragment, and every test is a separate if, so an action equal to
 * several of those strings runs each matching branch.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.util.Logger;

final class MineStatusReceiver extends BroadcastReceiver {

    final MineNewFragment fragment;

    MineStatusReceiver(MineNewFragment mainnewfragment) {
        fragment = mainnewfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getAction() must be non-null, since equals is called on it directly.
        if (action.equals("login_back")) {
            // With no user info the header falls back to the default picture and is hidden
            // together with the identity, info and grade views; otherwise the fragment redraws its
            // logged-in state.
            if (SoftApplication.softApplication.getUserInfo() == null) {
                fragment.networkHeaderView.setImageResource(R.drawable.pic_account_default);
                fragment.networkHeaderView.setVisibility(View.GONE);
                fragment.idAuthLayout.setVisibility(View.GONE);
                fragment.infoLayout.setVisibility(View.GONE);
                fragment.gradeImage.setVisibility(View.GONE);
            } else {
                fragment.refreshLoggedInView();
            }
        }
        if (action.equals(fragment.changeHeadAction)) {
            Logger.info("MineNewFragment", "RECIVER_ACTION_HEADER_IMG");
            // This and the next three branches read the user info without a null check, so they
            // expect a user to be logged in when the broadcast arrives.
            fragment.networkHeaderView.setImageUrl(SoftApplication.getInstance().getUserInfo().userHead, R.id.iv_header_network);
        }
        if (action.equals(fragment.changeNickAction)) {
            Logger.info("MineNewFragment", "RECIVER_ACTION_NICKNAME_CHANGE");
            fragment.nickNameText.setText(SoftApplication.getInstance().getUserInfo().username);
        }
        if (action.equals(fragment.countReceiverAction)) {
            Logger.info("MineNewFragment", "RECIVER_ACTION_MSG_EXPRESS_COUNT");
            fragment.loadExpressCount(SoftApplication.softApplication.getUserInfo().user_id);
        }
        if (action.equals(fragment.userIdAuthAction)) {
            Logger.info("MineNewFragment", "RECIVER_ACTION_IDAUTH");
            fragment.setUserLogin(SoftApplication.getInstance().getUserInfo());
        }
        if (action.equals(fragment.logOutAction)) {
            Logger.info("MineNewFragment", "RECIVER_ACTION_LOGOUT");
            fragment.idAuthLayout.setVisibility(View.GONE);
            fragment.infoLayout.setVisibility(View.GONE);
            fragment.gradeImage.setVisibility(View.GONE);
            fragment.refreshUserState();
        }
    }
}
