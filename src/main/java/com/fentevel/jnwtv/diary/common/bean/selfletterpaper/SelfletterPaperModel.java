/*
 * The user's own letter papers from letterpaper/self, each entry wrapping one DiaryLetterPapers.
 */
package com.fentevel.jnwtv.diary.common.bean.selfletterpaper;

import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel;

import java.util.List;

public class SelfletterPaperModel {
    public List<SiaryLetterPapers> siaryLetterPapers;

    public static class SiaryLetterPapers {
        public LogincfgModel.DiaryLetterPapers letterPaper;
    }
}
