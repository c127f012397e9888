/*
 * One collected entry as the server sends it. cId names the collection entry for removing or
 * renaming it, and moduleId names the collected book or diary, used to match praise updates.
 */
package com.fentevel.jnwtv.diary.controller.my.model;

public class Collect {
    public String cId;
    public int type; // 1 a diary book, 2 a diary
    public String moduleId;
    public String name;
    public String haveUpdate; // "Y": the book has news
    public boolean praise;
    public int praiseCnt;

    public String getModuleId() {
        return moduleId;
    }

    public void setHaveUpdate(String haveUpdate) {
        this.haveUpdate = haveUpdate;
    }
}
