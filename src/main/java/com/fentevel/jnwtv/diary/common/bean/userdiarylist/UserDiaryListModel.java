/*
 * Diary book lists from diarybook/list and diarybook/public, together with the id of the last book
 * visited.
 */
package com.fentevel.jnwtv.diary.common.bean.userdiarylist;

import java.io.Serializable;
import java.util.List;

public class UserDiaryListModel {
    public List<DiaryBooksEntity> diaryBooks;
    public String lastVisitDbiId;

    public static class DiaryBooksEntity implements Serializable {
        public String dbiId, diaryBookName, accessRight, diaryBookBackgroundImgUrl;
        public int type; // 1 a book, 2 the entry for adding one
        public DiaryBooksEntity diaryBookInfo; // the book, in the answer to a save

        @Override
        public String toString() {
            return diaryBookName;
        }
    }
}
