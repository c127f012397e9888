/*
 * Edits or creates a diary book. The book passed to launch fills the name and access fields, Save
 * sends both to the server, and Delete removes the book. Either success posts an event on the
 * app's event bus and closes the screen.
 */
package com.fentevel.jnwtv.diary.controller.editdaily;

import android.content.*;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.mvp.*;
import com.fentevel.jnwtv.diary.common.bean.userdiarylist.UserDiaryListModel.DiaryBooksEntity;
import com.fentevel.jnwtv.diary.common.eventbusmanager.EventBusManager;
import com.fentevel.jnwtv.diary.common.network.service.ApiService;
import com.fentevel.jnwtv.diary.event.editdaily.EditDailyEvent;
import com.fentevel.jnwtv.diary.event.main.MainHeadEvent;

public class EditDailyActivity extends MvpActivity<BasePresenter<EditDailyActivity>> {

    public static void launch(Context context, DiaryBooksEntity entity) {
        context.startActivity(new Intent(context, EditDailyActivity.class).putExtra("book", entity));
    }

    @Override
    protected BasePresenter<EditDailyActivity> createPresenter() { return new BasePresenter<>(this); }

    @Override
    public int layoutRes(Bundle savedInstanceState) { return R.layout.activity_edit_daily; }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        DiaryBooksEntity book = (DiaryBooksEntity) getIntent().getSerializableExtra("book");
        String dbiId = book.dbiId;
        EditText name = findViewById(R.id.et_name);
        Spinner access = findViewById(R.id.sp_access);
        View delete = findViewById(R.id.btn_delete);
        ApiService api = ApiService.getInstance();
        // A book with no id is new, so Delete is hidden and the fields start empty.
        if (dbiId == null) delete.setVisibility(View.GONE);
        else {
            name.setText(book.diaryBookName);
            // accessRight is a 1-based number stored as text, and spinner positions start at 0, so
            // "2" selects position 1. Save adds the 1 back.
            access.setSelection(Integer.parseInt(book.accessRight) - 1);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> mPresenter.call(api.saveDiaryBook(dbiId, name.getText().toString().trim(),
                "" + (access.getSelectedItemPosition() + 1)), b -> done(new MainHeadEvent(b)), null, true));
        delete.setOnClickListener(v -> mPresenter.call(api.deleteDiaryBook(dbiId), o -> done(new EditDailyEvent(dbiId)), null, true));
    }

    private void done(Object event) {
        // The event is posted before finish, so listening screens receive it as this screen
        // closes.
        EventBusManager.getInstance().post(event);
        finish();
    }
}
