/*
 * Hands one DiaryBooksEntity to subscribers; the entity is fixed at construction and read through
 * its getter.
 */
package com.fentevel.jnwtv.diary.event.main;

import com.fentevel.jnwtv.diary.common.bean.userdiarylist.UserDiaryListModel.DiaryBooksEntity;

public class MainHeadEvent {
    private final DiaryBooksEntity diaryBooksEntity;

    public MainHeadEvent(DiaryBooksEntity e) { diaryBooksEntity = e; }

    public DiaryBooksEntity getDiaryBooksEntity() { return diaryBooksEntity; }
}
