package app.network.client;

import com.torrelia.care.network.bean.GenerateUrlReq;
import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.network.bean.HumanOwnerChangeResp;
import com.torrelia.care.network.bean.HumanOwnerReq;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.care.network.bean.QRLoginReq;
import com.torrelia.care.network.bean.QRLoginResp;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.care.network.bean.ShareToGroupResp;
import com.torrelia.care.viewer.push.mediapush.MediaGIFBean;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's calls to the vendor's web services. Each caller passes the full address; requests
 * and answers are JSON.
 */
public interface AppApiService {

    /** Logs in the page behind a scanned login QR code. */
    @POST
    Call<QRLoginResp> qrLogin(@Url String url, @Body QRLoginReq req);

    /** Joins the signed-in user to the group of a scanned share link. */
    @POST
    Call<ShareToGroupResp> shareToGroup(@Url String url, @Body ShareToGroupReq req);

    /** Asks for a time-limited link to share a group. */
    @POST
    Call<GenerateUrlResp> generateShareLink(@Url String url, @Body GenerateUrlReq req);

    /** Asks for a temporary link that hands a device over to a new owner. */
    @POST
    Call<GenerateUrlResp> postTempGroup(@Url String url, @Body HumanOwnerReq req);

    /** Takes over a device through a scanned ownership link. */
    @POST
    Call<HumanOwnerChangeResp> changeHumanOwner(@Url String url, @Body HumanOwnerChangeReq req);

    /** Has the server confirm that an order was paid. */
    @POST
    Call<PaidOrderResp> verifyPaidOrder(@Url String url, @Body PaidOrderReq req);

    /** Where a push's GIF can be downloaded. */
    @GET
    Call<MediaGIFBean> requestGifInfo(@Url String url);

    /** Downloads a push's GIF with the signed headers requestGifInfo gave. */
    @Streaming
    @GET
    Call<ResponseBody> downloadGif(@Url String url,
                                   @Header("x-amz-content-sha256") String contentSha256,
                                   @Header("x-amz-date") String amzDate,
                                   @Header("Authorization") String authorization);
}
