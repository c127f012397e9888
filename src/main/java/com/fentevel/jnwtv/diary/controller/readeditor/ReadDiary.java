/*
 * A diary as the read screen shows it: the stored content, plus its letter paper and its praise
 * state and count.
 */
package com.fentevel.jnwtv.diary.controller.readeditor;

import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel;
import com.fentevel.jnwtv.diary.common.bean.readeditor.ReadEditorModel;

public class ReadDiary extends ReadEditorModel {
    public LogincfgModel.DiaryLetterPapers paper;
    public boolean mine; // of one of the user's books
    public boolean praise;
    public int praiseCnt;
}
