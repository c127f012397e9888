/*
 * Letter-paper layouts. A paper has an image and the elements placed on it, and each element has
 * an image, a box given by x, y, w and h, and the emojis it carries. The outer classes only group
 * these shapes and hold no logic.
 */
package com.fentevel.jnwtv.diary.common.bean.logincfg;

import java.util.List;

public class LogincfgModel {
    public static class DiaryLetterPapers {
        public String dlpId;
        public String dlpImgUrl;
        public List<ElementPackages.Elements> elements;
    }

    public static class ElementPackages {
        public static class Elements {
            public String elId;
            public String elImgUrl;
            public int x, y, w, h;
            public List<EmojPackages.Emojs> emojs;
        }
    }

    public static class EmojPackages {
        public static class Emojs {
            public String elId;
            public String emojId;
            public String emojImgUrl;
        }
    }
}
