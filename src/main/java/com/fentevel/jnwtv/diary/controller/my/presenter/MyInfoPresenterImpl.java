/*
 * Handles the profile screen's actions: binding and unbinding QQ, WeChat and phone, renaming,
 * uploading a new head image, and toggling keywords. A click on a bound account asks whether to
 * unbind it; only an unbound account starts its bind flow. Results go back through
 * MyInfoContract.View, except a phone bind, which is posted as a BindPhoneEvent. Account types are
 * strings shared by bind and unbind: "1" WeChat, "2" QQ, "3" phone.
 */
package com.fentevel.jnwtv.diary.controller.my.presenter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.diary.common.base.mvp.BasePresenter;
import com.fentevel.jnwtv.diary.common.bean.user.UserInfo;
import com.fentevel.jnwtv.diary.common.eventbusmanager.EventBusManager;
import com.fentevel.jnwtv.diary.common.utils.UploadImageManager;
import com.fentevel.jnwtv.diary.common.view.dialog.EditTextDialog;
import com.fentevel.jnwtv.diary.controller.my.Contract.MyInfoContract;
import com.fentevel.jnwtv.diary.controller.my.model.KeyWordData;
import com.fentevel.jnwtv.diary.event.my.BindPhoneEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;

public class MyInfoPresenterImpl extends BasePresenter<MyInfoContract.View> {

    public MyInfoPresenterImpl(MyInfoContract.View view) {
        super(view);
    }

    // true if bound (nick set): then it offers unbinding
    private boolean unbind(String nick, String type) {
        // An empty or null value means the account is not bound, so the caller goes on to bind it.
        if (TextUtils.isEmpty(nick)) return false;
        // The dialog only asks for confirmation. removeBind reaches the view only after the server
        // accepts the unbind.
        new AlertDialog.Builder(mActivity).setMessage("确定解除绑定吗?").setNegativeButton("取消", null)
                .setPositiveButton("解除绑定", (d, w) -> call(mApiService.unbind(type), o -> mView.removeBind(type), null, true))
                .show();
        return true;
    }

    public void clickQq(UserInfo user, Tencent tencent, IUiListener listener) {
        // The QQ login answer comes back through listener.
        if (!unbind(user.getQqNick(), "2")) tencent.login(mActivity, "all", listener);
    }

    public void clickWeChat(UserInfo user, IWXAPI api) {
        if (unbind(user.getWxNick(), "1")) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in its auth response, alongside the code.
        req.state = "wechat_authorize_diary";
        api.sendReq(req);
    }

    public void clickPhone(UserInfo user) {
        if (unbind(user.getPhoneNumber(), "3")) return;
        EditTextDialog dialog = new EditTextDialog();
        dialog.setTitleText("绑定手机号");
        dialog.setLimitMax(11);
        dialog.setClickListener((v, phone) -> {
            dialog.dismiss();
            // Success is posted on the event bus, not sent through mView.
            call(mApiService.bind("3", phone), o -> EventBusManager.getInstance().post(new BindPhoneEvent(phone)), null, true);
        });
        dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "bindPhone");
    }

    public void changeNickName(String nickName) {
        call(mApiService.changeNickName(nickName), o -> mView.changeNickNameSuccess(nickName), null, true);
    }

    /**
     * Three steps run in order: fetch an upload token, upload the file under "head", then save the
     * first returned URL as the head image. A null URL list ends the chain without a server
     * update.
     */
    public void getToken(String path) {
        call(mApiService.getUploadToken(), token -> UploadImageManager.getInstance().uploadImage(Collections.singletonList(new File(path)),
                token, "head", urls -> {
                    if (urls != null) call(mApiService.changeHeadImg(urls.get(0)), o -> mView.changeHeadImgSuccess(urls.get(0)), null, true);
                }), null, true);
    }

    public void initOpenidAndToken(Tencent tencent, JSONObject response) {
        // The SDK session is given the openid and token before the openid is sent for binding.
        // optString yields an empty string for a missing key.
        tencent.setOpenId(response.optString("openid"));
        tencent.setAccessToken(response.optString("access_token"), response.optString("expires_in"));
        call(mApiService.bind("2", response.optString("openid")), mView::bindQqSuccess, null, true);
    }

    public void bindByWeChat(String code) {
        // The WeChat auth code itself is sent as the bind value.
        call(mApiService.bind("1", code), mView::bindWeChatSuccess, null, true);
    }

    public void loadKeyWords() {
        call(mApiService.getKeyWords(), mView::loadKeyWordsSuccess, null, true);
    }

    public void clickKeyWord(BaseQuickAdapter adapter, int position) {
        // The flag is copied from the server's answer rather than flipped locally, and only that
        // row is redrawn.
        KeyWordData.KeyWord keyWord = (KeyWordData.KeyWord) adapter.getItem(position);
        call(mApiService.toggleKeyWord(keyWord.id), k -> {
            keyWord.selected = k.selected;
            adapter.notifyItemChanged(position);
        }, null, true);
    }
}
