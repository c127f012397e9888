/*
 * Profile screen that shows the signed-in user's avatar, nickname, account, bound phone, WeChat
 * and QQ, plus a list of keywords. processLogic injects the UserInfo passed by the router first,
 * then creates the QQ and WeChat SDK clients, renders the fields and loads the keywords. Clicks
 * hand the UserInfo and SDK clients to the presenter. Its callbacks (bind, unbind, rename, new
 * avatar) change the shared mUserInfo, re-render it through initData and post UpdateUserInfoEvent
 * so other screens refresh. Results that arrive from outside (the QQ login result, the cropped
 * avatar path, phone binding and the WeChat authorization code) come in through onActivityResult
 * and event-bus subscribers.
 */
package com.fentevel.jnwtv.diary.controller.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.boson.mylibrary.dialog.HttpUiTips;
import com.boson.mylibrary.utils.LogUtils;
import com.boson.mylibrary.utils.StringUtils;
import com.boson.mylibrary.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.listener.BaseUiListener;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.bean.user.UserInfo;
import com.fentevel.jnwtv.diary.common.eventbusmanager.EventBusManager;
import com.fentevel.jnwtv.diary.common.network.glide.GlideApp;
import com.fentevel.jnwtv.diary.common.utils.OemUtils;
import com.fentevel.jnwtv.diary.common.view.dialog.EditTextDialog;
import com.fentevel.jnwtv.diary.common.widget.dialog.PhotoSelectDialog;
import com.fentevel.jnwtv.diary.controller.my.Contract.MyInfoContract;
import com.fentevel.jnwtv.diary.controller.my.adapter.KeyWordAdapter;
import com.fentevel.jnwtv.diary.controller.my.model.KeyWordData;
import com.fentevel.jnwtv.diary.controller.my.presenter.MyInfoPresenterImpl;
import com.fentevel.jnwtv.diary.event.login.WeChatEvent;
import com.fentevel.jnwtv.diary.event.my.BindPhoneEvent;
import com.fentevel.jnwtv.diary.event.my.UpdateUserInfoEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述: 我的 个人信息
 */
@Route(path = "/my_module/MyInfoActivity")
public class MyInfoActivity extends MvpActivity<MyInfoPresenterImpl> implements MyInfoContract.View {

    /**
     * Request code that onActivityResult matches to accept a cropped avatar; only a RESULT_OK
     * result with data is used.
     */
    public static final int REQUEST_CODE_SELECT_USER_HEAD_IMG=22;
    /**
     * Passed to UserHeadCropActivity.launcher to choose the gallery as the image source, as
     * opposed to OPEN_CAMERA.
     */
    public static final String PICK_IMG_ACTION = "PICK_IMG_ACTION";
    public static final String OPEN_CAMERA = "OPEN_CAMERA";

    @BindView(R.id.civ_user_head)
    CircleImageView civUserHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qq_bind)
    TextView tvQqBind;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_wechat_bind)
    TextView tvWechatBind;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_bind)
    TextView tvPhoneBind;
    /**
     * Filled by ARouter.inject in processLogic; when it is null, initData leaves every field
     * blank.
     */
    @Autowired
    UserInfo mUserInfo;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;


    /**
     * Path of the cropped image returned in the TARGET_IMAGE extra, handed to the presenter to
     * start the upload.
     */
    private String uploadFilePath;
    private KeyWordAdapter mKeyWordAdapter;
    private Tencent mTencent;
    private IWXAPI mIWXAPI;

    @Override
    protected MyInfoPresenterImpl createPresenter() {
        return new MyInfoPresenterImpl(this);
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        // Has to come before initData, because injection is what fills mUserInfo.
        ARouter.getInstance().inject(this);
        initTencent();
        initWechat();
        initData();
        initKeyWord();
    }

    private void initKeyWord() {
        mKeyWordAdapter = new KeyWordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mKeyWordAdapter);
        mKeyWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.clickKeyWord(adapter, position);
            }
        });
        mPresenter.loadKeyWords();

    }

    private void initWechat() {
        // Built with the WeChat app id from OemUtils and registered under the same id; clickWeChat
        // later uses this client.
        mIWXAPI  = WXAPIFactory.createWXAPI(this, OemUtils.getWechatAppId(), true);
        mIWXAPI.registerApp(OemUtils.getWechatAppId());
    }

    private void initTencent() {
        // Creates the QQ client at most once for this activity; clickQq and onActivityResult both
        // rely on it.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(OemUtils.getQQAppId(), this);
        }
    }

    /**
     * Idempotent redraw from mUserInfo, called again after every change. For each of phone, WeChat
     * and QQ, a non-empty value shows its bound marker and the value, and an empty value hides the
     * marker and clears the text.
     */
    private void initData() {
        if (mUserInfo == null) {
            return;
        }
        GlideApp.with(this).load(mUserInfo.getHeadImgUrl()).error(R.mipmap.my_default_user_head).dontAnimate().into(civUserHead);
        tvNickName.setText(StringUtils.getInstance().setText(mUserInfo.getUserNick()));
        tvId.setText(StringUtils.getInstance().setText(mUserInfo.getAccount()));
        if (!TextUtils.isEmpty(mUserInfo.getPhoneNumber())) {
            tvPhoneBind.setVisibility(View.VISIBLE);
            tvPhone.setText(StringUtils.getInstance().setText(mUserInfo.getPhoneNumber()));
        } else {
            tvPhoneBind.setVisibility(View.GONE);
            tvPhone.setText("");
        }


        if (!TextUtils.isEmpty(mUserInfo.getWxNick())) {
            tvWechatBind.setVisibility(View.VISIBLE);
            tvWechat.setText(StringUtils.getInstance().setText(mUserInfo.getWxNick()));
        } else {
            tvWechatBind.setVisibility(View.GONE);
            tvWechat.setText("");
        }
        if (!TextUtils.isEmpty(mUserInfo.getQqNick())) {
            tvQqBind.setVisibility(View.VISIBLE);
            tvQq.setText(StringUtils.getInstance().setText(mUserInfo.getQqNick()));
        } else {
            tvQqBind.setVisibility(View.GONE);
            tvQq.setText("");
        }
    }

    /**
     * QQ, WeChat and phone clicks go to the presenter, which decides between binding and unbinding
     * from mUserInfo. Nickname and avatar clicks open local dialogs.
     */
    @OnClick({R.id.ll_qq, R.id.ll_wechat, R.id.ll_phone, R.id.ll_nick_name, R.id.rl_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_qq:
                mPresenter.clickQq(mUserInfo, mTencent, loginListener);
                break;
            case R.id.ll_wechat:
                mPresenter.clickWeChat(mUserInfo,mIWXAPI);
                break;
            case R.id.ll_phone:
                mPresenter.clickPhone(mUserInfo);
                break;
            case R.id.ll_nick_name:
                editNickName();
                break;
            case R.id.rl_head:
                changeUserHeadImag();
                break;
            default:
                break;
        }
    }



    /**
     * Gallery needs storage read and write permission, camera needs camera permission; when it is
     * denied nothing opens. Each permission subscription is registered with addDisposable.
     */
    private void changeUserHeadImag() {
        final PhotoSelectDialog aPhotoSelectDialog = new PhotoSelectDialog();
        aPhotoSelectDialog.setPhotoClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                addDisposable(new RxPermissions(MyInfoActivity.this)
                        .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    UserHeadCropActivity.launcher(MyInfoActivity.this,PICK_IMG_ACTION);
                                }
                            }
                        })
                );
            }
        });
        aPhotoSelectDialog.setCameraClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unlike the gallery branch, this permission request is hosted by the dialog
                // fragment instead of the activity.
                addDisposable(new RxPermissions(aPhotoSelectDialog)
                        .request("android.permission.CAMERA")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    UserHeadCropActivity.launcher(MyInfoActivity.this,OPEN_CAMERA);
                                }

                            }
                        })
                );
            }
        });
        // The dialog is shown and then reported to VdsAgent under the same tag.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        aPhotoSelectDialog.show(supportFragmentManager, "PhotoSelectDialog");
        VdsAgent.showDialogFragment(aPhotoSelectDialog, supportFragmentManager, "PhotoSelectDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // QQ results must be given to Tencent with loginListener, or the QQ binding flow never
        // reaches doComplete.
        LogUtils.d(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ login / app bar request codes
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or missing data leaves the avatar unchanged.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_SELECT_USER_HEAD_IMG) {
            if (data != null) {
                uploadFilePath = data.getStringExtra("TARGET_IMAGE");
                mPresenter.getToken(uploadFilePath);
            }
        }
    }

    /**
     * Receives the QQ authorization result. On success the presenter extracts the openid and token
     * from the response; on failure only the progress dialog is closed.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        public void doComplete(JSONObject response) {
            LogUtils.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            if (mTencent != null && loginListener != null) {
                mPresenter.initOpenidAndToken(mTencent, response);
            } else {
                completeProgress();
            }
        }

        @Override
        protected void onFailed() {
            super.onFailed();
            completeProgress();
        }
    };

    private void editNickName() {
        final EditTextDialog mEditTextDialog = new EditTextDialog();
        mEditTextDialog.setTitleText("编辑昵称");
        // The nickname is capped at 8 characters and prefilled with the current one, trimmed.
        mEditTextDialog.setLimitMax(8);
        mEditTextDialog.setContentText(tvNickName.getText().toString().trim());
        mEditTextDialog.setClickListener(new EditTextDialog.ClickListener() {
            @Override
            public void cancelClick(View v) {
                mEditTextDialog.dismiss();
            }

            @Override
            public void sureClick(View v, String content) {
                // An empty nickname shows a toast and keeps the dialog open; only a non-empty one
                // closes it and goes to the presenter.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("昵称不能为空");
                    return;
                }
                mEditTextDialog.dismiss();
                mPresenter.changeNickName(content);
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mEditTextDialog.show(supportFragmentManager, "editNickName");
        VdsAgent.showDialogFragment(mEditTextDialog, supportFragmentManager, "editNickName");
    }

    @Override
    public void changeNickNameSuccess(String nickName) {
        // The label and the broadcast update happen even when mUserInfo is null, unlike
        // changeHeadImgSuccess.
        if (mUserInfo != null) {
            mUserInfo.setUserNick(nickName);
        }
        tvNickName.setText(StringUtils.getInstance().setText(nickName));
        EventBusManager.getInstance().post(new UpdateUserInfoEvent());
    }

    @Override
    public void changeHeadImgSuccess(String headImgUrl) {
        if (mUserInfo != null) {
            mUserInfo.setHeadImgUrl(headImgUrl);
            initData();
            EventBusManager.getInstance().post(new UpdateUserInfoEvent());
            ToastUtils.show("头像上传成功");
        }
    }


    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_info;
    }

    @Override
    public void bindQqSuccess(String qqNick) {
        ToastUtils.show("绑定QQ成功");
        mUserInfo.setQqNick(qqNick);
        initData();
        updateUserInfo();
    }

    @Override
    public void bindWeChatSuccess(String wxNick) {
        ToastUtils.show("绑定微信成功");
        mUserInfo.setWxNick(wxNick);
        // Resets the same flag that removeBind clears when unbinding type "1".
        mUserInfo.setHaveBindWxMina("N");
        initData();
        updateUserInfo();
    }

    @Override
    public void removeBind(String type) {
        if (type != null) {
            switch (type) {
                case "1":
                    mUserInfo.setWxNick("");
                    mUserInfo.setHaveBindWxMina("N");
                    break;
                case "2":
                    mUserInfo.setQqNick("");
                    break;
                case "3":
                    mUserInfo.setPhoneNumber("");
                    break;
                default:
                    break;
            }
        }
        initData();
        updateUserInfo();
    }

    /**
     * Posts UpdateUserInfoEvent so that other subscribers reload user data after a change on this
     * screen.
     */
    private void updateUserInfo() {
        EventBusManager.getInstance().post(new UpdateUserInfoEvent());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showProgress() {
        HttpUiTips.showDialog(this,null);
    }

    @Override
    public void completeProgress() {
        HttpUiTips.dismissDialog(this);
    }

    @Override
    public void loadKeyWordsSuccess(KeyWordData data) {
        // Replaces the whole keyword list; item clicks go to presenter.clickKeyWord with the
        // adapter and position.
        mKeyWordAdapter.setNewData(data.getUserKeyWords());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindPhone(BindPhoneEvent event) {
        if (event == null) {
            return;
        }
        mUserInfo.setPhoneNumber(event.getPhoneNumber());
        initData();
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindWeChat(WeChatEvent event){
        if (event == null) {
            return;
        }
        // Only WeChat responses carrying this state are handled, so authorizations started by
        // other flows, such as login, are ignored. The returned code is sent to the presenter to
        // bind.
        if ("wechat_authorize_diary".equals(event.getState())) {
            mPresenter.bindByWeChat(event.getCode());
        }

    }

}
