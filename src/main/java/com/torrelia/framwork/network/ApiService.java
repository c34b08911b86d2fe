/*
 * Declares two Retrofit endpoints whose responses arrive through RxJava Observables: a POST that
 * sends a request object as the JSON body, and a GET built from query parameters.
 */
package com.torrelia.framwork.network;

import com.torrelia.framwork.network.model.AdvertisingRequst;
import com.torrelia.framwork.network.model.AdvertisingResp;
import com.torrelia.framwork.network.model.DataPlanInformationResp;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {
	@POST("/getAdList")
	@NotNull
	Observable<AdvertisingResp> getAdvertising(@Body @NotNull AdvertisingRequst body);

	@GET("/query/package")
	@NotNull
	Observable<DataPlanInformationResp> queryDataPackage(@QueryMap @NotNull Map<String, String> maps);
}
