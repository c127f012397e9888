/*
 * Server answer listing the user's keywords. Each keyword has an id used for toggling, a display
 * name and a selected flag.
 */
package com.fentevel.jnwtv.diary.controller.my.model;

import java.util.List;

public class KeyWordData {
    public List<KeyWord> userKeyWords;

    public List<KeyWord> getUserKeyWords() {
        return userKeyWords;
    }

    public static class KeyWord {
        public String id;
        public String name;
        public boolean selected;
    }
}
