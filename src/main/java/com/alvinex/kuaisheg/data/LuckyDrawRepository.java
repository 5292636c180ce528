/*
 * Builds one Retrofit client per instance and exposes the four lottery service calls as RxJava
 * Observables. Each request runs only when a caller subscribes, and fastjson parses the response
 * JSON into Result envelopes. The factory and CmsConfigEntity.load each build their own
 * repository.
 */
package com.alvinex.kuaisheg.data;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.alvinex.kuaisheg.MainApplication;
import com.alvinex.kuaisheg.R;
import com.alvinex.kuaisheg.data.source.http.result.Result;
import com.alvinex.kuaisheg.data.source.http.result.ResultPage;
import com.alvinex.kuaisheg.entity.LotteryConfigEntity;
import com.alvinex.kuaisheg.entity.LotteryProductEntity;
import com.alvinex.kuaisheg.entity.RunLotteryEntity;
import com.alvinex.kuaisheg.entity.UserEntity;
import com.alvinex.kuaisheg.entity.cms.CmsConfigEntity;

import app.lib.core.util.SpUtils;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.base.BaseModel;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** 抽奖服务；地址取 SpUtils 的 BASE_URL，默认 R.string.lottery_base_url */
public class LuckyDrawRepository extends BaseModel {
    private final LotteryService service;

    public LuckyDrawRepository() {
        // Read once at construction, so a changed BASE_URL preference reaches only repositories
        // built afterwards. Retrofit also rejects a base URL whose path does not end with a slash.
        String baseUrl = SpUtils.getPreferences().getString("BASE_URL", MainApplication.instance.getString(R.string.lottery_base_url));
        service = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(LotteryService.class);
    }

    public Observable<Result<LotteryConfigEntity>> getLotteryConfig() {
        return service.getLotteryConfig();
    }

    public Observable<ResultPage<LotteryProductEntity>> getLotteryProductList(String category) {
        return service.getLotteryProductList(category);
    }

    public Observable<Result<RunLotteryEntity>> runLottery() {
        // The token is read from preferences on each call, so a sign-in stored before this call is
        // picked up.
        return service.runLottery(UserEntity.info().getToken());
    }

    public Observable<Result<CmsConfigEntity>> getCmsConfig() {
        return service.getCmsConfig();
    }

    interface LotteryService {
        /**
         * The paths are relative, so they resolve under the base URL's path.
         */
        @GET("lottery/config")
        Observable<Result<LotteryConfigEntity>> getLotteryConfig();

        @GET("lottery/products")
        Observable<ResultPage<LotteryProductEntity>> getLotteryProductList(@Query("category") String category);

        @GET("lottery/run")
        Observable<Result<RunLotteryEntity>> runLottery(@Header("token") String token);

        @GET("cms/config")
        Observable<Result<CmsConfigEntity>> getCmsConfig();
    }
}
