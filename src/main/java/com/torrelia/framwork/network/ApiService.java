package com.torrelia.framwork.network;

import com.torrelia.framwork.network.model.AdvertisingRequst;
import com.torrelia.framwork.network.model.AdvertisingResp;
import com.torrelia.framwork.network.model.DataPlanInformationResp;

import f.c.a.d_2;

import io.reactivex.A;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {
	/**
	 * A path with a leading slash resolves from the host root, so any path part of the base URL is
	 * dropped.
	 */
	@POST("/getAdList")
	@d_2
	A<AdvertisingResp> getAdvertising(@Body @d_2 AdvertisingRequst body);

	@GET("/query/package")
	@d_2
	A<DataPlanInformationResp> queryDataPackage(@QueryMap @d_2 Map<String, String> maps);
}
