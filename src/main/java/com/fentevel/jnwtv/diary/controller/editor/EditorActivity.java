/*
 * Runs the diary editor screen. It reads its start data from the launch extras, asks the presenter
 * for a letter paper (the given one or the default), and fills an EditerLayout with the paper and
 * any existing entry. From there the user can switch papers, change element emojis, add pictures
 * from the gallery or camera, insert the current time, and save. Presenter results come back
 * through the IEditorListener callbacks, and an EditorEvent on EventBus can switch the paper from
 * another screen. The shared fields work together: currentId and dbiId are sent on save, while
 * isAlert and initString decide whether leaving asks to save.
 */
package com.fentevel.jnwtv.diary.controller.editor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.boson.mylibrary.dialog.HttpUiTips;
import com.boson.mylibrary.dialog.ProgressDialog;
import com.boson.mylibrary.utils.ToastUtils;
import com.boson.mylibrary.utils.UiUtils;
import com.boson.mylibrary.utils.Utils;
import com.bumptech.glide.Glide;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.bean.DailyDaveModel;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel;
import com.fentevel.jnwtv.diary.common.bean.readeditor.ReadEditorModel;
import com.fentevel.jnwtv.diary.common.bean.selfletterpaper.SelfletterPaperModel;
import com.fentevel.jnwtv.diary.common.utils.AppSetting;
import com.fentevel.jnwtv.diary.common.utils.GlideImageEngine;
import com.fentevel.jnwtv.diary.common.utils.LoadImageUtils;
import com.fentevel.jnwtv.diary.common.utils.SoftKeyBoardListener;
import com.fentevel.jnwtv.diary.common.utils.UploadImageManager;
import com.fentevel.jnwtv.diary.common.utils.glideutil.NewbieGuide;
import com.fentevel.jnwtv.diary.common.utils.glideutil.model.GuidePage;
import com.fentevel.jnwtv.diary.common.utils.glideutil.model.HighLight;
import com.fentevel.jnwtv.diary.common.view.dialog.CommonDialog;
import com.fentevel.jnwtv.diary.common.widget.dialog.PhotoSelectDialog;
import com.fentevel.jnwtv.diary.common.widget.editerlayout.EditerLayout;
import com.fentevel.jnwtv.diary.common.widget.imageview.ElementImageView;
import com.fentevel.jnwtv.diary.common.widget.richediter.RichTextEditor;
import com.fentevel.jnwtv.diary.controller.editor.adapter.EditorAdapter;
import com.fentevel.jnwtv.diary.controller.editor.adapter.WeatherAdapter;
import com.fentevel.jnwtv.diary.controller.editor.fragment.WeatherBottomSheetDialogFragment;
import com.fentevel.jnwtv.diary.controller.editor.listener.IEditorListener;
import com.fentevel.jnwtv.diary.controller.editor.presenter.EditorPresenter;
import com.fentevel.jnwtv.diary.controller.main.MainActivity;
import com.fentevel.jnwtv.diary.controller.moreskin.MoreSkinActivity;
import com.fentevel.jnwtv.diary.event.editor.EditorEvent;
import com.fentevel.jnwtv.diary.event.main.SaveDailyEvent;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IEditorListener so EditorPresenter can call back with the loaded paper, the own-paper
 * list and the save result; createPresenter builds that presenter with this activity as its
 * listener.
 */
public class EditorActivity extends MvpActivity<EditorPresenter> implements IEditorListener {
    private EditerLayout mEditerLayout;
    private LinearLayout mLinearLayout;
    private ImageView skin_image;
    private RecyclerView aRecyclerView;
    private EditorAdapter mEditorAdapter;
    /**
     * Extra carrying a ReadEditorModel as Gson JSON; processLogic reads it only when no KEY_ID
     * extra is present.
     */
    private static final String KEY_EDITOR = "com.fentevel.jnwtv.diary.controller.editor.KEY_EDITOR";
    /**
     * Extra carrying a date string that is written into the layout through fillDataForDate.
     */
    private static final String KEY_EDITOR_DATE = "com.fentevel.jnwtv.diary.controller.editor.KEY_EDITOR_DATE";
    /**
     * Extra carrying the diary id that becomes dbiId; when it is non-empty, the JSON extra is
     * ignored.
     */
    public static final String KEY_ID = "com.fentevel.jnwtv.diary.controller.editor.KEY_ID";
    /**
     * Becomes true on any emoji pick, paper tap or EditorEvent, and is never reset; once true,
     * leaving always shows the save prompt, even if isHaveContent finds no change.
     */
    private  boolean isAlert=false;
    /**
     * Id of an existing diary, sent with every save; when empty, a successful save opens
     * MainActivity instead of finishing.
     */
    public  String dbiId;
    /**
     * Serialized layout snapshot taken right after an opened entry is filled in processLogic; it
     * stays null for new entries, which makes isHaveContent check for emptiness instead of change.
     */
    public String initString = null;
    /**
     * 相机请求码
     */
    private static final int REQUEST_CODE_CAPTURE_CAMERA = 1022;
    /**
     * 相册选取请求码
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1023;
    /**
     * 相机保存图片路径
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * 当前拍照的图片文件
     */
    private File mCurrentPhotoFile;


    /**
     * Cap on pictures per entry. The toolbar button refuses at 20 or more, and the gallery picker
     * allows only the room left, e.g. 13 when 7 are placed.
     */
    final int MAX_NUMBER=20;

    /**
     * Opens the editor with a diary id only; a null context starts nothing.
     */
    public static void launch(Context context, String aId) {
        if (context != null) {
            Intent aIntent = new Intent(context, EditorActivity.class);
            aIntent.putExtra(KEY_ID, aId);
            context.startActivity(aIntent);
        }
    }

    private ReadEditorModel mReadEditorModel;

    /**
     * Sends the whole entry as JSON so processLogic can recover the paper id, diary id and date
     * from it; nothing starts if either argument is null.
     */
    public static void launch(Context context, ReadEditorModel aReadEditorModel) {
        if (context != null && aReadEditorModel != null) {
            Intent aIntent = new Intent(context, EditorActivity.class);
            String json = new Gson().toJson(aReadEditorModel);
            aIntent.putExtra(KEY_EDITOR, json);
            context.startActivity(aIntent);
        }
    }

    /**
     * Id of the letter paper in use. It is first taken from the JSON model, replaced by each paper
     * that loads, marked in the skin picker, and sent on save.
     */
    private String currentId = null;
    private String currentDate = null;
    /**
     * Like the id-only launch but also passes a date; because an id is given, processLogic will
     * not read a JSON model for this launch.
     */
    public static void launch(Context context,String aId,String currentDate) {
        if (context != null) {
            Intent aIntent = new Intent(context, EditorActivity.class);
            aIntent.putExtra(KEY_ID, aId);
            aIntent.putExtra(KEY_EDITOR_DATE, currentDate);
            context.startActivity(aIntent);
        }
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        // Keeps the keyboard hidden at start and pans the window rather than resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registration lets onEventUpdateEditor receive EditorEvent on the main thread.
        EventBus.getDefault().register(this);
        // The loading dialog stays up until loadDiaryLetterPapersSuccess or
        // loadDiaryLetterPapersError dismisses it.
        HttpUiTips.showDialog(EditorActivity.this, "资源加载中...");
        // initView must run first, because the fills below and the guide use mEditerLayout and
        // skin_image.
        initView();
        dbiId = getIntent().getStringExtra(KEY_ID);
        currentDate = getIntent().getStringExtra(KEY_EDITOR_DATE);
        // A non-empty diary id wins. Only without one is the JSON model read, and then it supplies
        // the paper id, diary id and date.
        if (TextUtils.isEmpty(dbiId)) {
            String aReadEditorModel = getIntent().getStringExtra(KEY_EDITOR);
            if (!TextUtils.isEmpty(aReadEditorModel)) {
                mReadEditorModel = new Gson().fromJson(aReadEditorModel, ReadEditorModel.class);
                currentId = mReadEditorModel.dlpId;
                dbiId = mReadEditorModel.dbiId;
                currentDate = mReadEditorModel.diaryDt;
            }
        }
        // Id-only launches never have a paper id here, so they always request the default paper.
        // The result arrives later in loadDiaryLetterPapersSuccess.
        if (TextUtils.isEmpty(currentId)) {
            mPresenter.getDefDiaryLetterPapers();
        } else {
            mPresenter.getDiaryLetterPapers(currentId);
        }

        // The entry is filled before the paper arrives, and initString is captured immediately so
        // later edits can be found by string comparison. proxyView refills the elements once the
        // paper is applied.
        if (null != mReadEditorModel) {
            mEditerLayout.fillData(mReadEditorModel, false,true);
            initString  = mPresenter.getEditLayoutContent(mEditerLayout);
        }
        // The date is applied here and again in proxyView after each paper is set.
        if (null!=currentDate) {
            mEditerLayout.fillDataForDate(currentDate);
        }
        // The guide shows only once, because the flag is cleared before the guide is scheduled.
        if (AppSetting.isShowGuide()) {
            AppSetting.setGuide(false);
            // On API 23 and later, Looper.getQueue is available, so the guide waits until the main
            // queue is idle before posting to skin_image. Returning false removes the idle handler
            // after one run. Older versions just post to the view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        skin_image.post(() -> {
                            showGuide();
                        });
                        return false;
                    }
                });
            } else {
                skin_image.post(() -> {
                    showGuide();
                });
           }
        }
    }
    /**
     * Highlights the bounding box of all element images, built from their margins and sizes and
     * padded by 10dp on every side. The first image sets each bound. Example: views at
     * left 20 width 100 and left 50 width 80 give minX 20 and maxX 130. With no images the box
     * spans -10dp to 10dp.
     */
    private void showGuide(){
        List<ElementImageView> list=mEditerLayout.getElementImageView();
        int minX=0;
        int minY=0;
        int maxX = 0;
        int maxY = 0;
        FrameLayout.LayoutParams layoutParams;
        for (int i = 0; i < list.size(); i++) {
            layoutParams=(FrameLayout.LayoutParams)list.get(i).getLayoutParams();
            if (i==0||minX>layoutParams.leftMargin) {
                minX=layoutParams.leftMargin;
            }
            if (i==0||minY>layoutParams.topMargin) {
                minY=layoutParams.topMargin;
            }
            if (i==0||maxX<layoutParams.leftMargin+layoutParams.width) {
                maxX=layoutParams.leftMargin+layoutParams.width;
            }
            if (i==0||maxY<layoutParams.topMargin+layoutParams.height) {
                maxY=layoutParams.topMargin+layoutParams.height;
            }
        }
        RectF location1=new RectF(minX-UiUtils.dp2px(this,10),minY-UiUtils.dp2px(this,10),
                maxX+UiUtils.dp2px(this,10),maxY+UiUtils.dp2px(this,10));

        // Builds two pages shown in turn: first the element area from the box above, then the skin
        // button. A fresh random label is given each time.
        NewbieGuide.with(this)
                .setLabel(UUID.randomUUID().toString())//设置引导层标示区分多个引导层
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(location1, HighLight.Shape.ROUND_RECTANGLE,8)
                        .setLayoutRes(R.layout.editor_weather_layout1))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(skin_image, HighLight.Shape.ROUND_RECTANGLE,4)
                        .setLayoutRes(R.layout.editor_weather_layout)).show();
    }

    private void initView() {
        mEditerLayout = findViewById(R.id.editer_layout);

        mEditerLayout.addScrollBottomHandler(this, 48);
        // Tapping an element image opens a bottom sheet with that element's choices. A pick sets
        // the emoji on the tapped view, loads its image URL and marks the entry as changed.
        mEditerLayout.setImageViewOnClick( new EditerLayout.IEditerImageOnClick() {
            @Override
            public void onClick(LogincfgModel.ElementPackages.Elements aElements,ElementImageView aElementImageView) {
                WeatherBottomSheetDialogFragment dialog = new WeatherBottomSheetDialogFragment();
                dialog.setElements(aElements);
                FragmentManager fm = getSupportFragmentManager();
                dialog.show(fm,"Dialog");
                dialog.setWeatherOnClick(new WeatherAdapter.WeatherOnClick() {
                    @Override
                    public void onClick(LogincfgModel.EmojPackages.Emojs aEmojs) {
                        aElementImageView.setEmojs(aEmojs);
                        LoadImageUtils.load(aElementImageView,aEmojs.emojImgUrl);
                        setIsAlert(true);
                    }
                });
            }
        });
        // Opening the keyboard hides the skin panel so the two never cover the editor together.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (mLinearLayout.getVisibility() == View.VISIBLE) {
                    mLinearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
        // Assigned after the keyboard listener is set; that is enough because the listener reads
        // it only when the keyboard later changes.
        mLinearLayout = findViewById(R.id.linear_layout);
        // Both the download label and the skin image toggle the same skin panel.
        findViewById(R.id.already_download).setOnClickListener(v -> layoutSpin());
        skin_image=findViewById(R.id.skin_image);
        skin_image.setOnClickListener(v -> layoutSpin());
        findViewById(R.id.more_skin).setOnClickListener(v -> startActivity(new Intent(EditorActivity.this, MoreSkinActivity.class)));
        // The on-screen back button goes straight to the save check, while the hardware back key
        // first closes an open skin panel.
        findViewById(R.id.returnImageButton).setOnClickListener(v -> showSaveDialog());
        // Refuses once 20 or more pictures are in the layout. Otherwise a dialog asks for storage
        // or camera permission, and each granted emission reaches the picker or camera through the
        // consumers below. Subscriptions are registered through addDisposable.
        findViewById(R.id.open_image).setOnClickListener(v-> {
            List<RichTextEditor.EditData> list= mEditerLayout.getImageItemData();
            if (null!=list && list.size()>=MAX_NUMBER) {
                ToastUtils.show(getString(R.string.photo_max_update_number));
                return;
            }
            PhotoSelectDialog dialog = new PhotoSelectDialog();
            dialog.setPhotoClickListener(v1-> addDisposable(new RxPermissions(EditorActivity.this)
                  .requestEach(READ_EXTERNAL_STORAGE)
                                        .subscribe(mPermissionConsumer)));
            // The camera permission request is bound to the dialog fragment, while the gallery
            // request is bound to the activity.
            dialog.setCameraClickListener(v12-> addDisposable(new RxPermissions(dialog)
                    .requestEach(CAMERA)
                    .subscribe(mPermissionConsumerC)));
            FragmentManager fm = getSupportFragmentManager();
            dialog.show(fm,"PhotoSelectDialog");
        });
        // Formats the current time with the pattern from resources and hands it to
        // insertCurrentText.
        findViewById(R.id.time_image).setOnClickListener(v-> {
            String format = getString(R.string.data_format_time);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            mEditerLayout.insertCurrentText(sdf.format(new Date()));
        });
        // Hides the keyboard, then saves; the outcome returns through saveSuccess.
        findViewById(R.id.complete_text_view).setOnClickListener(v-> {
            mPresenter.hideKeyBoard();
            saveEditor();
        });
    }

    private void setIsAlert(boolean isAlert) {
        this.isAlert = isAlert;
    }

    /**
     * Toggles the skin panel and hides the keyboard when the panel is about to open. The own-paper
     * list is requested while aRecyclerView is still null; a null result from loadSelfletterpaper
     * keeps it null, so the request repeats on the next toggle.
     */
    private void layoutSpin() {
        if (mLinearLayout.getVisibility() == View.GONE) {
            hideKey(mLinearLayout);
        }
        mLinearLayout.setVisibility(mLinearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (null == aRecyclerView) {
            mPresenter.selfletterpaper();
        }
    }

    /**
     * Uses the panel's window token, which belongs to this activity's window, to close the
     * keyboard.
     */
    private void hideKey(View v) {
        InputMethodManager imm = ((InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Applies a paper: sets its resources and records its id as currentId. For an opened entry it
     * then refills the elements, and it reapplies the date if one is present.
     */
    private void proxyView(final LogincfgModel.DiaryLetterPapers aDiaryLetterPapers) {
        mEditerLayout.setRes(aDiaryLetterPapers);
        currentId = aDiaryLetterPapers.dlpId;
        if (null != mReadEditorModel) {
            //填充元素
            mEditerLayout.fillElements(mReadEditorModel,false);
        }
        if (null!=currentDate) {
            mEditerLayout.fillDataForDate(currentDate);
        }
    }
    Consumer<Permission> mPermissionConsumerC = new Consumer<Permission>() {
        @Override
        public void accept(Permission permission) throws Exception {
            // Reacts only to a granted CAMERA emission from requestEach.
            if (CAMERA.equals(permission.name) && permission.granted) {
                openCamera();
            }
        }
    };

    /**
     * 直接调用相机拍摄的方式
     */
    protected void openCamera () {
        // 跳转到系统照相机
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
            }
            // 创建照片的存储目录
            PHOTO_DIR.mkdirs();
            // 给新照的照片文件命名
            mCurrentPhotoFile = new File(PHOTO_DIR, mPresenter.getPhotoFileName());
            // 调用系统相机
            startActivityForResult(EditorPresenter.getTakePickIntent(mCurrentPhotoFile), REQUEST_CODE_CAPTURE_CAMERA);
        } catch (Exception e) {
            // Any failure, such as no app handling the camera intent, is only logged, and the user
            // sees nothing.
            e.printStackTrace();
        }
    }
    /**
     * 打开相册的方式
     */
    Consumer<Permission> mPermissionConsumer = new Consumer<Permission>() {
        @Override
        public void accept(Permission permission) throws Exception {
            // Only a granted storage emission opens the picker. The selectable count is the room
            // left under MAX_NUMBER, e.g. 5 when 15 pictures are placed. The result returns to
            // onActivityResult with REQUEST_CODE_PICK_IMAGE.
            if (permission.name.equals( READ_EXTERNAL_STORAGE) && permission.granted) {
                // 打开相册
                List<RichTextEditor.EditData> tempList=  mEditerLayout.getImageItemData();
                int maxNumber = MAX_NUMBER;
                if (null!=tempList) {
                    maxNumber=maxNumber-tempList.size();
                }


                Matisse.from(EditorActivity.this)
                        .choose(MimeType.allOf())
                        .countable(true)
                        .maxSelectable(maxNumber)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideImageEngine())
                        .forResult(REQUEST_CODE_PICK_IMAGE);
            }
        }
    };
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data) {
        // Cancelled picks and shots do nothing, so mCurrentPhotoFile is not uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Every upload needs a token fetched first; an empty token shows a toast and drops the
        // picked files.
        mPresenter.getToken(token -> {
            if (TextUtils.isEmpty(token)) {
                ToastUtils.show(getString(R.string.token_is_null));
            } else {
                if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                    List<Uri> result = Matisse.obtainResult(data);
                    if (null != result) {
                        List<File> mList = new ArrayList<>();
                        File file;
                        // Files are added in the same order as result, so the URL list returned by
                        // the upload lines up with result by index.
                        for (int i = 0; i < result.size(); i++) {
                            file = Utils.uriToFile(result.get(i), mContext);
                            mList.add(file);
                        }
                        ProgressDialog dialog = new ProgressDialog(EditorActivity.this, R.style.CustomHttpWaitDialog, getString(R.string.photo_update_state));
                        dialog.setCancelable(false);
                        dialog.show();
                        // When the upload finishes, the non-cancellable dialog is always
                        // dismissed. Each picture is then inserted with its local path from
                        // getRealFilePath and the URL at the same index; a null t inserts nothing.
                        UploadImageManager.getInstance().uploadImage(mList, token, "editor", t -> {
                            dialog.dismiss();
                            if (null != t) {
                                for (int i = 0; i < result.size(); i++) {
                                    insertBitmap(mPresenter.getRealFilePath(getContentResolver(), result.get(i)), t.get(i));
                                }
                            }
                        });
                    }
                } else if (requestCode == REQUEST_CODE_CAPTURE_CAMERA) {
                    //拍照返回
                    List<File> mList=new ArrayList<>();
                    // The file named in openCamera and passed to the camera intent there.
                    mList.add(mCurrentPhotoFile);
                    ProgressDialog dialog = new ProgressDialog(EditorActivity.this, R.style.CustomHttpWaitDialog, getString(R.string.photo_update_state));
                    dialog.setCancelable(false);
                    dialog.show();
                    UploadImageManager.getInstance().uploadImage(mList, token, "editor", t -> {
                        dialog.dismiss();
                        // One file was uploaded, so index 0 holds its URL. The local absolute path
                        // is used for display and the URL for saving. A failed upload inserts nothing.
                        if (null != t) {
                            insertBitmap(mCurrentPhotoFile.getAbsolutePath(),t.get(0));
                        }
                    });
                }
            }
        });
    }
    private void insertBitmap(String path,String imgUrl) {
        mEditerLayout.insertImage(path,imgUrl);
    }

    @Override
    protected EditorPresenter createPresenter() {
        return new EditorPresenter(this);
    }

    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_editor;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateEditor(EditorEvent aEditorEvent) {
        setIsAlert(true);
        mPresenter.getDiaryLetterPapers(aEditorEvent.getId());
        // The picker exists only once the own papers have loaded; it then highlights currentId.
        if (null != mEditorAdapter) {
            mEditorAdapter.setCurrentId(aEditorEvent.getId());
        }
    }

    @Override
    public void loadDiaryLetterPapersSuccess(LogincfgModel.DiaryLetterPapers aDiaryLetterPapers) {
        HttpUiTips.dismissDialog(EditorActivity.this);
        if (null == aDiaryLetterPapers) {
            loadDiaryLetterPapersError("未找到资源包");
        } else {
            // proxyView sets currentId to the same value again.
            currentId = aDiaryLetterPapers.dlpId;
            proxyView(aDiaryLetterPapers);
        }
    }

    @Override
    public void loadDiaryLetterPapersError(String aMsg) {
        // Any load failure, including a null paper, closes the editor after the toast.
        HttpUiTips.dismissDialog(EditorActivity.this);
        ToastUtils.show(aMsg);
        finish();
    }

    @Override
    public void loadSelfletterpaper(List<SelfletterPaperModel.SiaryLetterPapers> aIList) {
        if (null!=aIList) {
            List<LogincfgModel.DiaryLetterPapers> mList= mPresenter.screening(aIList);
            if (null!=mList) {
                aRecyclerView=findViewById(R.id.recycler_view);
                LinearLayoutManager aLinearLayoutManager=new LinearLayoutManager(this);
                aLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                aRecyclerView.setLayoutManager(aLinearLayoutManager);
                mEditorAdapter=new EditorAdapter(R.layout.editor_skin_select_layout);
                mEditorAdapter.setCurrentId(currentId);
                mEditorAdapter.setIEditorAdapterOnClick(new EditorAdapter.IEditorAdapterOnClick() {
                    @Override
                    public void onClick(LogincfgModel.DiaryLetterPapers aDiaryLetterPapers) {
                        setIsAlert(true);
                        proxyView(aDiaryLetterPapers);
                        mLinearLayout.setVisibility(mLinearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
                aRecyclerView.setAdapter(mEditorAdapter);
                mEditorAdapter.setNewData(mList);
            }
        }
    }

    @Override
    public void saveSuccess(DailyDaveModel aDailyDaveModel) {
        if (null != aDailyDaveModel && null != aDailyDaveModel.diaryInfo) {
            SaveDailyEvent aSaveDailyEvent = new SaveDailyEvent();
            aSaveDailyEvent.setDiarys(aDailyDaveModel.diaryInfo);
            EventBus.getDefault().post(aSaveDailyEvent);
            if (TextUtils.isEmpty(dbiId)) {
                startActivity(new Intent(EditorActivity.this, MainActivity.class));
            } else {
                finish();
            }
        }
    }

    private void saveEditor() {
        // Sends the layout with the current paper id and diary id; dbiId is null or empty for a
        // new entry.
        mPresenter.saveEditor(mEditerLayout,currentId,dbiId);
    }

    /**
     * Leaves at once when nothing was changed and the editor holds no content. Otherwise it asks:
     * the cancel button finishes without saving, and the confirm button starts saveEditor, after
     * which leaving depends on saveSuccess.
     */
    private void showSaveDialog() {
        if(!isAlert && !isHaveContent()){
            finishActivity();
            return;
        }
        CommonDialog aCommonDialog = new CommonDialog();
        aCommonDialog.setCancelText("不保存");
        aCommonDialog.setClickListener(new CommonDialog.ClickListener() {

            @Override
            public void cancelClick(View eView) {
                aCommonDialog.dismiss();
                finishActivity();
            }

            @Override
            public void sureClick(View eView) {
                aCommonDialog.dismiss();
                saveEditor();
            }
        });
        aCommonDialog.setContentText("即将退出，你要保存么？");
        aCommonDialog.setSureText("保存");
        aCommonDialog.setTitleText("提示");
        FragmentManager fm = getSupportFragmentManager();
        aCommonDialog.show(fm,"aCommonAlertDialog");
    }

    /***
     * 判断编辑内容是否有内容或相对初始内容有改动
     */
    private boolean isHaveContent() {
        // For a new entry, it counts as empty when there are no items or a single non-image item
        // with empty text. For example, one text item with "" returns false, and one image returns
        // true.
        if(initString==null){
            List<RichTextEditor.EditData> editList = mEditerLayout.getEditorContext();
            if(editList==null || editList.size()==0){
                return false;
            }
            if (editList.size() == 1) {
                RichTextEditor.EditData editData = editList.get(0);
                if (!editData.isImage && TextUtils.isEmpty(editData.inputStr)) {
                    return false;
                }
            }
            return true;
        }else{
            // For an opened entry, it compares the current serialization with initString, so an
            // edit that is reverted exactly counts as no change.
            String curr = mPresenter.getEditLayoutContent(mEditerLayout);
            if(initString.equals(curr)){
                return false;
            }
            return true;
        }
    }

    // 返回键先收起皮肤面板，否则弹出保存提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent aEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLinearLayout.getVisibility() == View.VISIBLE) {
                mLinearLayout.setVisibility(View.GONE);
            } else {
                showSaveDialog();
            }
            // Back is consumed in both cases, so the key never closes the activity directly;
            // closing happens only through the dialog or the save path.
            return true;
        }
        return super.onKeyDown(keyCode, aEvent);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On the way out, Glide's memory cache and the layout's data are cleared.
        Glide.get(this).clearMemory();
        mEditerLayout.clearData();
    }
}
