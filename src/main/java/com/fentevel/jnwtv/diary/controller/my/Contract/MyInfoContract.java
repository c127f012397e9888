/*
 * Declares the callbacks that MyInfoPresenterImpl uses to report renames, head images, account
 * binds and unbinds, and loaded keywords to the screen.
 */
package com.fentevel.jnwtv.diary.controller.my.Contract;

import com.fentevel.jnwtv.diary.controller.my.model.KeyWordData;

public interface MyInfoContract {
    interface View {
        void changeNickNameSuccess(String nickName);
        void changeHeadImgSuccess(String headImgUrl);
        void bindQqSuccess(String qqNick);
        void bindWeChatSuccess(String wxNick);
        void removeBind(String type);
        void loadKeyWordsSuccess(KeyWordData data);
    }
}
