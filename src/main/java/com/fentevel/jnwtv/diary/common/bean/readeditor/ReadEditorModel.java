/*
 * A diary as read or edited: the ids of the diary, its book and its letter paper, its day, its
 * rich-text blocks and its placed emojis.
 */
package com.fentevel.jnwtv.diary.common.bean.readeditor;

import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel;
import com.fentevel.jnwtv.diary.common.widget.richediter.RichTextEditor;

import java.util.List;

public class ReadEditorModel {
    public String diId;
    public String dbiId;
    public String dlpId;
    public String diaryDt;
    public List<RichTextEditor.EditData> content;
    public List<LogincfgModel.EmojPackages.Emojs> elements;
}
