/*
 * Runs the diary home screen: a collapsing app bar holds a horizontal strip of the user's diary
 * books, and below it a vertical list of diary rows for the selected book. processLogic asks the
 * presenter for the book list, loadDailySuccess builds the strip and picks a book, and
 * loadDailyList requests that book's first page. loadDailyListSuccess then either builds a fresh
 * list adapter or appends a page, depending on isLoadMore, filling date gaps through the
 * presenter's handleDate. EventBus handlers patch the two adapters in place after saves, deletes
 * and book edits. They share the selected id dbiId, the page counter and both adapters, and all of
 * them rely on the views that proxyView looks up.
 */
package com.fentevel.jnwtv.diary.controller.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.boson.mylibrary.dialog.ProgressDialog;
import com.boson.mylibrary.utils.StringUtils;
import com.boson.mylibrary.utils.ToastUtils;
import com.boson.mylibrary.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.application.MyApplication;
import com.fentevel.jnwtv.diary.common.base.mvp.MvpActivity;
import com.fentevel.jnwtv.diary.common.bean.MsgCount;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel;
import com.fentevel.jnwtv.diary.common.bean.userdiarylist.UserDiaryListModel;
import com.fentevel.jnwtv.diary.common.network.service.ThreadManager;
import com.fentevel.jnwtv.diary.common.utils.AppManager;
import com.fentevel.jnwtv.diary.common.utils.LoadImageUtils;
import com.fentevel.jnwtv.diary.common.utils.UserInfoUtils;
import com.fentevel.jnwtv.diary.common.utils.jpush.TagAliasBean;
import com.fentevel.jnwtv.diary.common.utils.jpush.TagAliasOperatorHelper;
import com.fentevel.jnwtv.diary.common.view.loadmore.CustomLoadMoreView;
import com.fentevel.jnwtv.diary.controller.calendar.activity.CalendarActivity;
import com.fentevel.jnwtv.diary.controller.editdaily.EditDailyActivity;
import com.fentevel.jnwtv.diary.controller.editor.EditorActivity;
import com.fentevel.jnwtv.diary.controller.kankan.activity.KanKanActivity;
import com.fentevel.jnwtv.diary.controller.main.adapter.MainAdapter;
import com.fentevel.jnwtv.diary.controller.main.adapter.MainHeadViewAdapter;
import com.fentevel.jnwtv.diary.controller.main.listener.IMainListener;
import com.fentevel.jnwtv.diary.controller.main.presenter.MainPresenter;
import com.fentevel.jnwtv.diary.controller.my.activity.MyActivity;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadEditorActivity;
import com.fentevel.jnwtv.diary.event.editdaily.EditDailyEvent;
import com.fentevel.jnwtv.diary.event.main.DeleteDailyEvent;
import com.fentevel.jnwtv.diary.event.main.MainHeadEvent;
import com.fentevel.jnwtv.diary.event.main.SaveDailyEvent;
import com.fentevel.jnwtv.diary.event.my.SwitchKankanEvent;
import com.fentevel.jnwtv.diary.event.my.SwitchUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through IMainListener, tracks whether the app bar is fully expanded
 * through the offset listener, and serves as the load-more callback for the diary list.
 */
public class MainActivity extends MvpActivity<MainPresenter> implements IMainListener,
        AppBarLayout.OnOffsetChangedListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Anchor view for the exit Snackbar shown in onBackPressed.
     */
    @BindView(R.id.main_activity_coordinatorLayout)
    CoordinatorLayout       mainActivityCoordinatorLayout;

    /**
     * Time of the last back press that showed the Snackbar; it starts at 0, so the first press
     * always shows it, because 0 + 2000 is below any current clock value.
     */
    private long mBackPressedTime;

    // 定义两次返回键的间隔
    private final static int TIME_INTERVAL = 2000;

    /**
     * Horizontal strip of diary books; it stays GONE until onOffsetChanged sees the bar fully
     * expanded.
     */
    private RecyclerView          headRecyclerView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RecyclerView    mContentRecyclerView;
    private MainHeadViewAdapter headAdapter;
    private AppBarLayout    appBarLayout;
    /**
     * Shows the access label of the selected book; it is hidden while the bar is fully expanded.
     */
    private TextView        status;
    private TextView        title;
    private ImageView       mImageView;


    /**
     * Adapter of the diary list; a new one is built on every first-page load, and it is set to
     * null when no book is selected.
     */
    private MainAdapter  mMainAdapter;
    /**
     * Page most recently requested; loadDailyList resets it to 1 and onLoadMoreRequested
     * pre-increments it.
     */
    private int          page       = 1;
    /**
     * Tells loadDailyListSuccess whether the response is a further page to append or a first page
     * to rebuild from.
     */
    private boolean      isLoadMore = false;
    /**
     * Rows built by the latest first-page load; it is replaced, not merged, on every reload.
     */
    public List<DailyCoverModel.Diarys> mDiarys;
    private TextView     tvToday;
    private LinearLayout seeLinear;
    /**
     * When this is "0" the kankan entry is hidden; any other value, null included, shows it.
     */
    private String hotSwitch;
    /**
     * Id of the selected diary book; it stays null until a book list arrives, and the calendar and
     * editor clicks do nothing while it is null.
     */
    private String dbiId = null;

    /**
     * Earliest date the list is filled back to once no further page can follow.
     */
    public static final String AS_OF_TIME = "2015-01-01";
    private View   ivMyRedDot;

    /**
     * Two presses within TIME_INTERVAL exit the app. For example, a press at 10000 ms shows the
     * Snackbar; a press at 11500 exits because 10000 + 2000 > 11500, while one at 12500 shows the
     * Snackbar again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        // 与上次点击返回键时刻作差
        if (mBackPressedTime + TIME_INTERVAL > System.currentTimeMillis()) {
            // 退出
            AppManager.getAppManager().killAll();
        } else {
            // 获取Snackbar
            Snackbar snackbar = Snackbar.make(mainActivityCoordinatorLayout, R.string.quit_twice_confirm,
                    Snackbar.LENGTH_LONG).setAction(R.string.click_quit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getAppManager().killAll();
                }
            });

            // 修改背景
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            // The Snackbar's default colours are replaced with the app colour and white text.
            snackbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.app_main_color));

            // 修改字体颜色
            TextView messageTextView = snackbarLayout.findViewById(R.id.snackbar_text);
            // These ids belong to the design library's Snackbar layout, so the lookup depends on
            // that layout.
            TextView actionTextView = snackbarLayout.findViewById(R.id.snackbar_action);
            int white = ContextCompat.getColor(this, android.R.color.white);
            messageTextView.setTextColor(white);
            actionTextView.setTextColor(white);

            // 显示Snackbar
            snackbar.show();
            // The time is recorded only after showing, so the next press is measured from this
            // one.
            mBackPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        // The presenter receives this activity as its listener, so its results come back through
        // the IMainListener methods below.
        return new MainPresenter(this);
    }

    @Override
    public int layoutRes(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public boolean useEventBus() {
        // Returns true because the class declares @Subscribe handlers for switch, message, save,
        // delete, book-edit and user-switch events.
        return true;
    }

    /**
     * hotSwitch is read before checkKankanSwitch uses it. checkKankanSwitch must also follow
     * proxyView, because it touches seeLinear and tvToday, which proxyView looks up.
     */
    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        // 检查版本
        mPresenter.checkVersions();
        // 获取看看开关状态
        getExtra();

        // 加载数据
        loadData();

        // JPush设置别名
        setJPushAlias();

        // 代理控件
        proxyView();

        // 代理事件
        proxyEvent();

        // 通知红点
        mPresenter.getMsgCount();


        // 检查看看开关
        checkKankanSwitch();

    }

    private void getExtra() {
        // Takes the cached switch value from the stored user info; it can be changed later by
        // onEventSwitchKankan.
        hotSwitch = UserInfoUtils.getInstance().getHotSwitch();
    }

    /**
     * The kankan entry and today's date share one slot, and only one of them is shown. INVISIBLE
     * keeps the hidden view's space in the layout.
     */
    private void checkKankanSwitch() {
        // 0不显示
        if ("0".equals(hotSwitch)) {
            seeLinear.setVisibility(View.INVISIBLE);
            tvToday.setVisibility(View.VISIBLE);
        } else {
            // 否则显示
            seeLinear.setVisibility(View.VISIBLE);
            tvToday.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载主页数据
     */
    private void loadData() {
        // The book list comes back asynchronously through loadDailySuccess, which then selects a
        // book and loads its diaries.
        mPresenter.loadDiary();
    }

    /**
     * 设置Alias
     */
    private void setJPushAlias() {
        // Registers the user's SN as the push alias, and does nothing when the SN is empty. The
        // shared sequence is incremented before the call, so each request carries a new sequence
        // number.
        UserInfoUtils userInfo = UserInfoUtils.getInstance();
        String userSN = userInfo.getUserSn();
        if (!TextUtils.isEmpty(userSN)) {
            TagAliasBean tagAliasBean = new TagAliasBean();
            tagAliasBean.action = 2;
            tagAliasBean.alias = userSN;
            tagAliasBean.isAliasAction = true;

            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.getInstance().handleAction(MyApplication.getInstance(),
                    TagAliasOperatorHelper.sequence, tagAliasBean);
        }
    }

    // 看看开关
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchKankan(SwitchKankanEvent event) {
        // The new switch value from the event replaces the cached one, and the slot is redrawn at
        // once.
        hotSwitch = event.getHotSwitch();
        checkKankanSwitch(); // 检查开关
    }

    // 有无消息推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgCount(MsgCount msgCount) {
        // A null event is ignored; otherwise the red dot follows the counts as in updateMsgRedDot.
        if (msgCount != null) {
            updateMsgRedDot(msgCount);
        }
    }

    /**
     * Wires the toolbar clicks. The calendar, editor and today-date handlers read dbiId when
     * clicked, so they act on whichever book is selected at that moment.
     */
    private void proxyEvent() {
        // 日历
        findViewById(R.id.iv_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dbiId != null) {
                    CalendarActivity.launch(mContext, dbiId);
                }
            }
        });

        // 个人中心
        findViewById(R.id.me_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyActivity.class));
            }
        });

        //展开收缩
        open_image = findViewById(R.id.open_image);
        // Toggles the bar to the opposite of isExpanded, which onOffsetChanged keeps up to date.
        open_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(!isExpanded);
            }
        });

        //编辑页面

        findViewById(R.id.editor_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reader for today's entry when the list's first row is dated today, has
                // type 1 and has a diId. Otherwise it opens the editor for the selected book, and
                // with no book selected nothing happens.
                if (mMainAdapter != null && mMainAdapter.getData() != null && mMainAdapter.getData().size() > 0) {
                    // Today's date is formatted as yyyy-MM-dd so it can be compared with diaryDt
                    // as a string.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String today = df.format(new Date());
                    if (today.equals(mMainAdapter.getData().get(0).diaryDt) &&
                            mMainAdapter.getData().get(0).type == 1 && !TextUtils.isEmpty(mMainAdapter.getData().get(0).diId)) {
                        ReadEditorActivity.launch(MainActivity.this, mMainAdapter.getData().get(0).diId, true);
                    } else {
                        if (dbiId != null) {
                            EditorActivity.launch(MainActivity.this, dbiId);
                        }
                    }
                } else {
                    if (dbiId != null) {
                        EditorActivity.launch(MainActivity.this, dbiId);
                    }
                }

            }
        });

        // 看看
        findViewById(R.id.see_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, KanKanActivity.class));
            }
        });

        // The date text that stands in for the kankan entry also opens the calendar of the
        // selected book.
        findViewById(R.id.tv_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dbiId != null) {
                    CalendarActivity.launch(mContext, dbiId);
                }

            }
        });

    }

    private ImageView open_image;
    /**
     * True only while the bar's vertical offset is exactly 0.
     */
    private boolean   isExpanded = false;//是否展开

    /**
     * Looks up the views and sets up both lists: the book strip scrolls horizontally and the diary
     * list vertically. The bar starts collapsed with its title cleared.
     */
    private void proxyView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mImageView = findViewById(R.id.background_image);
        status = findViewById(R.id.status);
        title = findViewById(R.id.title);
        headRecyclerView = findViewById(R.id.headRecyclerView);
        LinearLayoutManager headRecyclerViewManager = new LinearLayoutManager(this);
        headRecyclerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        headRecyclerView.setLayoutManager(headRecyclerViewManager);

        mContentRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRecyclerView.setLayoutManager(manager);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

        collapsingToolbarLayout.setTitle("");
        headRecyclerView.setVisibility(View.GONE);

        appBarLayout = findViewById(R.id.app_bar);
        // Collapses the bar without animation, so the screen opens with the strip hidden.
        appBarLayout.setExpanded(false, false);

        // From here on every bar movement reports to onOffsetChanged, which keeps isExpanded and
        // the arrow icon in step.
        appBarLayout.addOnOffsetChangedListener(this);

        collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));

        // 看看
        seeLinear = findViewById(R.id.see_linear);
        tvToday = findViewById(R.id.tv_today);

        // 消息红点

        ivMyRedDot = findViewById(R.id.iv_my_red_dot);

        // This display format differs from the yyyy-MM-dd format used for comparisons and
        // requests; it is only shown in tvToday.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        String today = df.format(new Date());

        tvToday.setText(StringUtils.getInstance().setText(today));

        // Starts empty so mDiarys is never null before the first load completes.
        mDiarys = new ArrayList<>();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded, and any other offset means partly or fully
        // collapsed. The strip is made visible here but is not hidden again in the else branch.
        if (verticalOffset == 0) {
            headRecyclerView.setVisibility(View.VISIBLE);
            isExpanded = true;
            status.setVisibility(View.GONE);
            open_image.setBackgroundResource(R.drawable.bottom_icon_);
        } else {
            isExpanded = false;
            status.setVisibility(View.VISIBLE);
            open_image.setBackgroundResource(R.drawable.top_icon_);
        }
    }

    @Override
    public void loadDailySuccess(UserDiaryListModel model) {

        // A null model leaves the strip and list as they were.
        if (model == null) {
            return;
        }

        if (model.diaryBooks == null) {
            model.diaryBooks = new ArrayList<>();
        }

        // Every server book is tagged type 1, which sets them apart from the type 2 entry appended
        // below.
        for (int i = 0; i < model.diaryBooks.size(); i++) {
            model.diaryBooks.get(i).type = 1;
        }

        String lastVisitDbiIdTmp = null;

        // Picks the book to open. For books [A, B]: a lastVisitDbiId of "B" gives B, "C" gives A,
        // and an empty one gives A. With no books the result stays null, and loadDailyList then
        // clears the list.
        if (!TextUtils.isEmpty(model.lastVisitDbiId)){
            for (int i = 0; i < model.diaryBooks.size(); i++){
                if (model.lastVisitDbiId.equals(model.diaryBooks.get(i).dbiId)){
                    lastVisitDbiIdTmp = model.lastVisitDbiId;
                }
            }

            if (lastVisitDbiIdTmp == null && model.diaryBooks.size() > 0){
                lastVisitDbiIdTmp = model.diaryBooks.get(0).dbiId;
            }

        } else if (model.diaryBooks.size() > 0){
            lastVisitDbiIdTmp = model.diaryBooks.get(0).dbiId;
        }

        // The appended type 2 entry has no dbiId, so setStateTextView skips it and it can never be
        // chosen as the opened book.
        UserDiaryListModel.DiaryBooksEntity diaryBooksEntity = new UserDiaryListModel.DiaryBooksEntity();
        diaryBooksEntity.type = 2;
        model.diaryBooks.add(diaryBooksEntity);

        // A new adapter is built on each load, so reloading the book list resets the strip's
        // state.
        headAdapter = new MainHeadViewAdapter(model.diaryBooks);

        headAdapter.setIMainHeadOnClick(new MainHeadViewAdapter.IMainHeadOnClick() {
            @Override
            public void onClick(UserDiaryListModel.DiaryBooksEntity entity, boolean edit) {
                // edit true opens the book for editing. False switches the header and diary list
                // to that book.
                if (edit) {
                    EditDailyActivity.launch(MainActivity.this,entity);
                } else {
                    proxyStateTextView(entity);
                    loadDailyList(entity.dbiId);
                }
            }
        });
        headRecyclerView.setAdapter(headAdapter);

        // The header text changes only if lastVisitDbiIdTmp matches a book; with null, the
        // previous title and label stay.
        setStateTextView(model.diaryBooks, lastVisitDbiIdTmp);

        // 加载日记列表
        loadDailyList(lastVisitDbiIdTmp);
    }

    /**
     * 修改相应状态
     * @param diaryBooks
     */
    private void setStateTextView(List<UserDiaryListModel.DiaryBooksEntity> diaryBooks, String lastVisitDbiId) {

        // With a null id or list the header is left untouched.
        if (diaryBooks == null || lastVisitDbiId == null) {
            return;
        }

        for (int i = 0; i < diaryBooks.size(); i++) {
            if (diaryBooks.get(i) == null || diaryBooks.get(i).dbiId == null){
                continue;
            }
            if (diaryBooks.get(i).dbiId.equals(lastVisitDbiId)) {
                proxyStateTextView(diaryBooks.get(i));
            }
        }
    }

    /**
     * 代理文本状态内容
     * @param entity
     */
    private void proxyStateTextView(UserDiaryListModel.DiaryBooksEntity entity) {
        // Maps accessRight "1", "2" and "3" to their labels; any other value, null included, shows
        // an empty label. The title and background image are always set from the entity.
        String accessRight = "";
        if ("1".equals(entity.accessRight)) {
            accessRight = "私密";
        } else if ("2".equals(entity.accessRight)) {
            accessRight = "匿名公开";
        } else if ("3".equals(entity.accessRight)) {
            accessRight = "公开";
        }
        status.setText(accessRight);
        title.setText(entity.diaryBookName);
        LoadImageUtils.load(mImageView, entity.diaryBookBackgroundImgUrl);
    }

    /* 更新数据 */
    // 日记保存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAdapter(SaveDailyEvent save) {
        // Replaces the first row whose date matches the saved diary with the saved object, marked
        // type 1. Its praiseCnt is taken from the old row, so the like count is not reset by a
        // save. If no row has that date, nothing changes.
        if (mMainAdapter == null || mMainAdapter.getData() == null) {
            return;
        }

        List<DailyCoverModel.Diarys> updateDiarys = mMainAdapter.getData();

        for (int i = 0; i < updateDiarys.size(); i++) {
            if (updateDiarys.get(i).diaryDt == null || save.getDiarys().diaryDt == null) {
                continue;
            }
            if (updateDiarys.get(i).diaryDt.equals(save.getDiarys().diaryDt)) {
                save.getDiarys().type = 1;
                // praiseCnt 点赞数的处理
                save.getDiarys().praiseCnt = mMainAdapter.getData().get(i).praiseCnt;
                // 日记数据内容覆盖
                mMainAdapter.getData().set(i, save.getDiarys());
                mMainAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    // 日记本编辑保存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAdapter(EditDailyEvent edit) {

        // Removes the book whose id matches the event from the strip, stopping at the first match.
        if (edit.getDbiId() == null) {
            return;
        }

        if (headAdapter == null || headAdapter.getData() == null){
            return;
        }

        List<UserDiaryListModel.DiaryBooksEntity> updateDiarys = headAdapter.getData();

        for (int i = 0; i < updateDiarys.size(); i++) {
            if (!(edit.getDbiId().equals(updateDiarys.get(i).dbiId))) {
                continue;
            }

            String deleteDBIId = updateDiarys.get(i).dbiId;

            // The row is removed before notifyItemRemoved is called with the same index, so the
            // adapter animates that single row.
            updateDiarys.remove(i);
            headAdapter.notifyItemRemoved(i);

            // Only when the removed book was the selected one does the selection move to the new
            // first entry. For example, with [A, type 2 entry] and A selected, the type 2 entry
            // becomes first, its null dbiId is passed on, the label and title are emptied, and
            // loadDailyList clears the list.
            if (!TextUtils.isEmpty(headAdapter.getDbiId())
                    && headAdapter.getDbiId().equals(deleteDBIId)
                    && headAdapter.getData() != null
                    && headAdapter.getData().size() > 0){
                headAdapter.setDbiId(headAdapter.getData().get(0).dbiId);
                proxyStateTextView(headAdapter.getData().get(0));
                loadDailyList(headAdapter.getData().get(0).dbiId);
            }

            break;
        }
    }

    /**
     * 删除日记
     *
     * @param delete
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAdapter(DeleteDailyEvent delete) {
        // A deleted diary's row is not removed; it is replaced by a type 2 placeholder with the
        // same date, so that day stays in the list as an empty day.
        if (mMainAdapter == null || mMainAdapter.getData() == null) {
            return;
        }

        if (delete.getId() == null) {
            return;
        }

        List<DailyCoverModel.Diarys> updateDiarys = mMainAdapter.getData();

        for (int i = 0; i < updateDiarys.size(); i++) {
            if (updateDiarys.get(i).diId == null) {
                continue;
            }
            if (delete.getId().equals(updateDiarys.get(i).diId)) {

                DailyCoverModel.Diarys diarys = new DailyCoverModel.Diarys();
                diarys.type = 2;
                diarys.diaryDt = mMainAdapter.getData().get(i).diaryDt;
                mMainAdapter.getData().set(i, diarys);
                mMainAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    // 切换用户信息消息刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(SwitchUserInfo updateData) {
        // 刷新主页数据
        loadData();
    }

    // 日记本更新或新建
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateHeadAdapter(MainHeadEvent headEvent) {
        // Updates a matching book in place, or adds the book at the front of the strip as a new
        // one. The loop has no break, so every row with the same id is replaced. In the found case
        // dbiId and the diary list stay unchanged; only a new book becomes selected and has its
        // diaries loaded.
        if (headAdapter == null || headEvent == null || headAdapter.getData() == null) {
            return;
        }

        List<UserDiaryListModel.DiaryBooksEntity> updateDiarys = headAdapter.getData();

        boolean found = false;

        for (int i = 0; i < updateDiarys.size(); i++) {
            if ( updateDiarys.get(i) != null &&
                     !TextUtils.isEmpty(updateDiarys.get(i).dbiId) &&
                         headEvent.getDiaryBooksEntity() != null &&
                             headEvent.getDiaryBooksEntity().diaryBookInfo != null &&
                                 !TextUtils.isEmpty(headEvent.getDiaryBooksEntity().diaryBookInfo.dbiId)) {

                    if (updateDiarys.get(i).dbiId.equals(headEvent.getDiaryBooksEntity().diaryBookInfo.dbiId)) {
                        headEvent.getDiaryBooksEntity().diaryBookInfo.type = 1;
                        updateDiarys.set(i, headEvent.getDiaryBooksEntity().diaryBookInfo);
                        headAdapter.notifyDataSetChanged();
                        found = true;
                        LoadImageUtils.load(mImageView, headEvent.getDiaryBooksEntity().diaryBookInfo.diaryBookBackgroundImgUrl);
                        status.setText(switchAccess(headEvent.getDiaryBooksEntity().diaryBookInfo.accessRight));
                        title.setText(headEvent.getDiaryBooksEntity().diaryBookInfo.diaryBookName);
                    }
            }

        }

        if (!found) {
            headEvent.getDiaryBooksEntity().diaryBookInfo.type = 1;
            updateDiarys.add(0,headEvent.getDiaryBooksEntity().diaryBookInfo);
            headAdapter.notifyDataSetChanged();
            LoadImageUtils.load(mImageView, headEvent.getDiaryBooksEntity().diaryBookInfo.diaryBookBackgroundImgUrl);
            status.setText(switchAccess(headEvent.getDiaryBooksEntity().diaryBookInfo.accessRight));
            ToastUtils.show("创建成功");
            title.setText(headEvent.getDiaryBooksEntity().diaryBookInfo.diaryBookName);
            proxyStateTextView(headEvent.getDiaryBooksEntity().diaryBookInfo);
            loadDailyList(headEvent.getDiaryBooksEntity().diaryBookInfo.dbiId);
        }

    }

    /**
     * Uses the same code-to-label mapping as proxyStateTextView, but returns the label instead of
     * setting it; unknown codes give an empty string.
     */
    private String switchAccess(String accessRight) {
        String accessRightTmp = "";
        if ("1".equals(accessRight)) {
            accessRightTmp = "私密";
        } else if ("2".equals(accessRight)) {
            accessRightTmp = "匿名公开";
        } else if ("3".equals(accessRight)) {
            accessRightTmp = "公开";
        }
        return accessRightTmp;
    }

    @Override
    public void loadDailyListSuccess(DailyCoverModel model) {
        // isLoadMore is set by onLoadMoreRequested and cleared by loadDailyList, so a fresh
        // selection always rebuilds the list.
        if (!isLoadMore) {
            proxyLoadView(model);
        } else {
            proxyLoadMoreView(model);
        }
    }

    /**
     * 上拉加载更多
     * @param model
     */
    private void proxyLoadMoreView(DailyCoverModel model) {

        // A missing page ends paging at once; an empty one (currentSize 0) ends it below and still
        // runs the list back to AS_OF_TIME. mMainAdapter is non-null here because the
        // load-more listener is only registered on an adapter built in proxyLoadView.
        if (model == null || model.diarys == null) {
            mMainAdapter.loadMoreEnd();
            return;
        }

        // currentSize and pageSize arrive as strings; a full page means another page may follow.
        int size = Integer.parseInt(model.currentSize);
        int pageSize = Integer.parseInt(model.pageSize);

        String lastDate = AS_OF_TIME;

        // With pageSize 10 and currentSize 10, loading continues and the gap fill stops at the
        // last returned date. With currentSize 7, paging ends and the fill runs back to
        // AS_OF_TIME.
        if (size == pageSize) {
            mMainAdapter.loadMoreComplete();
            lastDate = model.diarys.get(model.diarys.size() - 1).diaryDt;
        } else {
            mMainAdapter.loadMoreEnd();
        }

        String startDate;

        if (mMainAdapter.getData() == null || mMainAdapter.getData().size() == 0) {
            startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } else {
            // Starts one day before the oldest row already shown, so appended dates continue the
            // list without repeating that day.
            startDate = Utils.getDayBefore(mMainAdapter.getData().get(mMainAdapter.getData().size() - 1).diaryDt);
        }

        List<DailyCoverModel.Diarys> mapDiarys = mPresenter.handleDate(model.diarys, startDate, lastDate);
        mMainAdapter.addData(mapDiarys);
    }

    /**
     * 首次加载日记列表
     * @param model
     */
    private void proxyLoadView(DailyCoverModel model) {
        String pattern = "yyyy-MM-dd";

        // A first page that has entries. The adapter is created empty and filled once handleDate
        // finishes off the main thread.
        if (model != null && model.diarys != null && model.diarys.size() != 0) {
            mMainAdapter = new MainAdapter(new ArrayList<>());
            mMainAdapter.setDbiId(dbiId);
            int size = Integer.parseInt(model.currentSize);
            int pageSize = Integer.parseInt(model.pageSize);

            String lastDate = AS_OF_TIME;

            // A full first page turns load-more on and limits the fill to the last returned date;
            // a short page fills all the way back to AS_OF_TIME with load-more off.
            if (size == pageSize) {
                mMainAdapter.setEnableLoadMore(true);
                mMainAdapter.setLoadMoreView(new CustomLoadMoreView());
                mMainAdapter.setOnLoadMoreListener(this, mContentRecyclerView);
                lastDate = model.diarys.get(model.diarys.size() - 1).diaryDt;
            } else {
                mMainAdapter.setEnableLoadMore(false);
            }

            ProgressDialog dialog = new ProgressDialog(this, R.style.CustomHttpWaitDialog, "数据加载中...");
            dialog.setCancelable(false);
            dialog.show();
            String finalLastDate = lastDate;
            // handleDate runs on a pooled thread and only the adapter and dialog calls are posted
            // back with runOnUiThread, since views must be touched on the main thread. The dialog
            // is not cancelable, so the screen stays blocked until the list is attached. The
            // adapter and rows are this load's own, so an overlapping load can't swap them.
            MainAdapter adapter = mMainAdapter;
            // The dialog opened above is dismissed only in the posted block, after the rows are
            // attached.
            ThreadManager.getCachedThreadPool().run(() -> {
                List<DailyCoverModel.Diarys> diarys =
                        mPresenter.handleDate(model.diarys, Utils.getToday(),
                                finalLastDate);
                runOnUiThread(() -> {
                    mDiarys = diarys;
                    adapter.setNewData(diarys);
                    mContentRecyclerView.setAdapter(adapter);
                    dialog.dismiss();
                });
            });
        } else {

            // No entries at all: the two-argument handleDate builds rows from today back to
            // AS_OF_TIME, and the adapter is created on the main thread with load-more off.
            ProgressDialog dialog = new ProgressDialog(this, R.style.CustomHttpWaitDialog, "数据加载中...");
            dialog.setCancelable(false);
            dialog.show();

            ThreadManager.getCachedThreadPool().run(() -> {
                SimpleDateFormat df = new SimpleDateFormat(pattern);
                String today = df.format(new Date());
                List<DailyCoverModel.Diarys> diarys = mPresenter.handleDate(today, AS_OF_TIME);
                runOnUiThread(() -> {
                    mDiarys = diarys;
                    mMainAdapter = new MainAdapter(diarys);
                    mMainAdapter.setDbiId(dbiId);
                    mMainAdapter.setEnableLoadMore(false);
                    mContentRecyclerView.setAdapter(mMainAdapter);
                    dialog.dismiss();
                });
            });
        }
    }

    // 获取消息红点
    @Override
    public void updateMsgRedDot(MsgCount msgCount) {
        // The dot reflects the sum of notify and collect counts. For example, 0 + 3 shows it and 0
        // + 0 hides it.
        final int totalMsg = msgCount.getNotifyMsgCount() + msgCount.getCollectMsgCount();
        if (totalMsg > 0) {
            ivMyRedDot.setVisibility(View.VISIBLE);
        } else {
            ivMyRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 加载diaryBookId对应的内容
     *
     * @param dbiId
     */
    private void loadDailyList(String dbiId) {
        // dbiId and the head selection are updated even for an empty id, which is how "no book" is
        // recorded. The request goes out only for a non-empty id, always from page 1; an empty id
        // clears the list, so a deleted last book's diaries don't stay shown.
        this.dbiId = dbiId;
        headAdapter.setDbiId(this.dbiId);
        // Cleared so the coming response goes through proxyLoadView and rebuilds the list rather
        // than appending to it.
        isLoadMore = false;
        // 重新加载时从第一页开始
        page = 1;
        if (!TextUtils.isEmpty(dbiId)) {
            mPresenter.loadDailyList(dbiId, page);
        } else {
            mMainAdapter = null;
            mContentRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag routes the response to proxyLoadMoreView. The page is pre-incremented, so after
        // page 1 the request is for page 2, for whichever dbiId is current.
        isLoadMore = true;
        mPresenter.loadDailyList(dbiId, ++page);
    }

}
