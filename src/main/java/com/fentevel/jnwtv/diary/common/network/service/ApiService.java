/*
 * Retrofit description of the server's endpoints. Every method returns an RxJava Observable of
 * BaseResponse, and nothing is sent until that Observable is subscribed, which BasePresenter.call
 * and UploadImageManager do on the io scheduler. Paths are relative to the base_url string
 * resource, and Gson reads bodies into the named model. @Query values go into the URL, and
 * @FormUrlEncoded methods send their @Field values as a form body. Calls whose answer carries no
 * data use Object.
 */
package com.fentevel.jnwtv.diary.common.network.service;

import com.fentevel.jnwtv.diary.R;
import com.fentevel.jnwtv.diary.common.base.application.MyApplication;
import com.fentevel.jnwtv.diary.common.bean.*;
import com.fentevel.jnwtv.diary.common.bean.dailycover.DailyCoverModel;
import com.fentevel.jnwtv.diary.common.bean.logincfg.LogincfgModel.DiaryLetterPapers;
import com.fentevel.jnwtv.diary.common.bean.selfletterpaper.SelfletterPaperModel;
import com.fentevel.jnwtv.diary.common.bean.user.UserInfo;
import com.fentevel.jnwtv.diary.common.bean.userdiarylist.UserDiaryListModel;
import com.fentevel.jnwtv.diary.common.network.response.BaseResponse;
import com.fentevel.jnwtv.diary.controller.calendar.model.CalendarData;
import com.fentevel.jnwtv.diary.controller.my.model.*;
import com.fentevel.jnwtv.diary.controller.readeditor.ReadDiary;
import com.fentevel.jnwtv.diary.event.readeditor.PraiseEvent;

import java.util.*;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.*;

public interface ApiService {
    /**
     * Every caller gets the same instance; the first call builds it.
     */
    static ApiService getInstance() {
        return Holder.INSTANCE;
    }

    class Holder {
        /**
         * Holder loads on the first getInstance, so the Retrofit build runs then and needs the
         * instance that MyApplication.onCreate sets. Retrofit rejects a base URL that does not end
         * in a slash.
         */
        static final ApiService INSTANCE = new Retrofit.Builder().baseUrl(MyApplication.getInstance().getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    @GET("version/check")
    Observable<BaseResponse<Map<String, String>>> checkVersions();
    @GET("diarybook/list")
    Observable<BaseResponse<UserDiaryListModel>> userDiaryList();
    /**
     * page is sent as an int here, while collectList sends its page as a string named currentPage.
     */
    @GET("diary/list")
    Observable<BaseResponse<DailyCoverModel>> dailyList(@Query("dbiId") String dbiId, @Query("page") int page);
    @GET("msg/count")
    Observable<BaseResponse<MsgCount>> msgCount();
    @FormUrlEncoded @POST("diarybook/save")
    Observable<BaseResponse<UserDiaryListModel.DiaryBooksEntity>> saveDiaryBook(@Field("dbiId") String dbiId,
            @Field("diaryBookName") String name, @Field("accessRight") String accessRight);
    @FormUrlEncoded @POST("diarybook/delete")
    Observable<BaseResponse<Object>> deleteDiaryBook(@Field("dbiId") String dbiId);
    @GET("diarybook/public")
    Observable<BaseResponse<UserDiaryListModel>> publicDiaryBooks();

    @GET("read/diary")
    Observable<BaseResponse<ReadDiary>> readDiary(@Query("diId") String diId);
    @FormUrlEncoded @POST("read/delete")
    Observable<BaseResponse<Object>> deleteDiary(@Field("diId") String diId);
    @FormUrlEncoded @POST("read/praise")
    Observable<BaseResponse<PraiseEvent>> praiseDiary(@Field("diId") String diId);
    @GET("collect/list")
    Observable<BaseResponse<CollectData>> collectList(@Query("currentPage") String page);
    @FormUrlEncoded @POST("collect/remove")
    Observable<BaseResponse<Object>> removeCollect(@Field("cId") String cId);
    @FormUrlEncoded @POST("collect/rename")
    Observable<BaseResponse<Object>> renameCollect(@Field("cId") String cId, @Field("name") String name);
    /**
     * Here data is a bare list of diaries, not the paged DailyCoverModel.
     */
    @GET("takelook/diaries")
    Observable<BaseResponse<List<DailyCoverModel.Diarys>>> bookDiaries(@Query("dbiId") String dbiId);

    @GET("user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo();
    @FormUrlEncoded @POST("user/nick")
    Observable<BaseResponse<Object>> changeNickName(@Field("userNick") String userNick);
    @GET("upload/token")
    Observable<BaseResponse<String>> getUploadToken();
    @FormUrlEncoded @POST("user/head")
    Observable<BaseResponse<Object>> changeHeadImg(@Field("headImgUrl") String url);
    /**
     * bind sends a type and a value and answers with a string, while unbind needs only the type.
     */
    @FormUrlEncoded @POST("user/bind")
    Observable<BaseResponse<String>> bind(@Field("type") String type, @Field("value") String value);
    @FormUrlEncoded @POST("user/unbind")
    Observable<BaseResponse<Object>> unbind(@Field("type") String type);
    @GET("keyword/list")
    Observable<BaseResponse<KeyWordData>> getKeyWords();
    @FormUrlEncoded @POST("keyword/toggle")
    Observable<BaseResponse<KeyWordData.KeyWord>> toggleKeyWord(@Field("id") String id);

    @GET("letterpaper/default")
    Observable<BaseResponse<DiaryLetterPapers>> getDefDiaryLetterPapers();
    @GET("letterpaper/get")
    Observable<BaseResponse<DiaryLetterPapers>> getDiaryLetterPapers(@Query("dlpId") String dlpId);
    @GET("letterpaper/self")
    Observable<BaseResponse<SelfletterPaperModel>> selfletterpaper();
    @GET("letterpaper/all")
    Observable<BaseResponse<List<DiaryLetterPapers>>> allLetterPapers();
    @FormUrlEncoded @POST("letterpaper/add")
    Observable<BaseResponse<Object>> addLetterPaper(@Field("dlpId") String dlpId);
    /**
     * A multipart request: token and dir go in the query, and each Part is one file built by
     * UploadImageManager, which passes the answered list to its callback.
     */
    @Multipart @POST("upload/images")
    Observable<BaseResponse<List<String>>> uploadImages(@Query("token") String token, @Query("dir") String dir, @Part List<MultipartBody.Part> files);
    /**
     * The whole diary travels as one string in the diary field, encoded by the caller, and the
     * answer wraps the saved diary's info.
     */
    @FormUrlEncoded @POST("diary/save")
    Observable<BaseResponse<DailyDaveModel>> saveDiary(@Field("diary") String diary);

    /**
     * Each map entry becomes one query parameter, so the caller chooses the parameter names.
     */
    @GET("calendar/query")
    Observable<BaseResponse<CalendarData>> queryCalendar(@QueryMap Map<String, String> map);
}
