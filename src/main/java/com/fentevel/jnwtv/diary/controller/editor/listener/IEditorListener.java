/*
 * Callbacks that the editor presenter sends its results to: a loaded letter paper or its error
 * message, the user's own papers, and the response after a save.
 */
package com.fentevel.jnwtv.diary.controller.editor.listener;

import com.fentevel.jnwtv.diary.common.bean.DailyDaveModel;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel;
import com.fentevel.jnwtv.diary.common.bean.selfletterpaper.SelfletterPaperModel;

import java.util.List;

public interface IEditorListener {
    void loadDiaryLetterPapersSuccess(LogincfgModel.DiaryLetterPapers paper);

    void loadDiaryLetterPapersError(String msg);

    void loadSelfletterpaper(List<SelfletterPaperModel.SiaryLetterPapers> papers);

    void saveSuccess(DailyDaveModel model);
}
