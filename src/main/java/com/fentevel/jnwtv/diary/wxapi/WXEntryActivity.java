/*
 * Receives WeChat's callback intent, lets the SDK decode it, and turns a successful authorization
 * into a WeChatEvent carrying code and state. Other requests and any failed or cancelled response
 * are dropped. The screen has no layout and finishes right after handling, whatever the result.
 */
package com.fentevel.jnwtv.diary.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fentevel.jnwtv.diary.common.eventbusmanager.EventBusManager;
import com.fentevel.jnwtv.diary.common.utils.OemUtils;
import com.fentevel.jnwtv.diary.event.login.WeChatEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, OemUtils.getWechatAppId(), true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusManager.getInstance().post(new WeChatEvent(((SendAuth.Resp) resp).code, ((SendAuth.Resp) resp).state));
        }
        finish();
    }
}
