/*
 * Stand-in for care.common.app.network.http.HttpManager (the vendor's HTTP helper), written from this
 * project's callers: getApiService().post(url, body).enqueue(callback) sends the body as JSON (Gson) in a
 * real POST to the url through Retrofit and OkHttp, and hands the answer, read as JSON into the type the
 * callback is declared for (Callback<T>), to the callback on the main looper.
 */
package care.common.app.network.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Builds one Retrofit service on the first getInstance call and shares it. Each post returns a
 * JsonCall wrapping a raw ResponseBody call, and the answer type is read from the callback's class
 * only when enqueue runs. A non-2xx status reaches onResponse as an error response, and a
 * RuntimeException while parsing reaches onFailure. Because the type comes from the generic
 * interface the class declares, a raw Callback gets Object from Gson.
 */
public class HttpManager {
    private static HttpManager instance;

    private final Gson gson = new Gson();
    private final ApiService apiService;

    private HttpManager() {
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(main::post)
                .build();
        apiService = new ApiService(retrofit.create(Service.class));
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    interface Service {
        @POST
        Call<ResponseBody> post(@Url String url, @Body Object body);
    }

    public final class ApiService {
        private final Service service;

        ApiService(Service service) {
            this.service = service;
        }

        /**
         * The call is raw because its answer type is only known from the callback given to enqueue.
         */
        @SuppressWarnings("rawtypes")
        public Call post(String url, Object body) {
            return new JsonCall<>(service.post(url, body));
        }
    }

    /**
     * A call whose answer is read as JSON into the type of the callback it is enqueued with.
     */
    private final class JsonCall<T> implements Call<T> {
        private final Call<ResponseBody> raw;

        JsonCall(Call<ResponseBody> raw) {
            this.raw = raw;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            final Type type = answerType(callback.getClass());
            raw.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        callback.onResponse(JsonCall.this,
                                Response.<T>error(response.errorBody(), response.raw()));
                        return;
                    }
                    T answer;
                    try (ResponseBody body = response.body()) {
                        answer = body == null ? null : gson.<T>fromJson(body.charStream(), type);
                    } catch (RuntimeException e) {
                        callback.onFailure(JsonCall.this, e);
                        return;
                    }
                    callback.onResponse(JsonCall.this, Response.success(answer, response.raw()));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onFailure(JsonCall.this, t);
                }
            });
        }

        @Override
        public Response<T> execute() {
            throw new UnsupportedOperationException("the answer type is known only from enqueue's callback");
        }

        @Override
        public boolean isExecuted() {
            return raw.isExecuted();
        }

        @Override
        public void cancel() {
            raw.cancel();
        }

        @Override
        public boolean isCanceled() {
            return raw.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new JsonCall<>(raw.clone());
        }

        @Override
        public Request request() {
            return raw.request();
        }

        @Override
        public Timeout timeout() {
            return raw.timeout();
        }
    }

    /**
     * The T of the Callback<T> the class (or a superclass) implements; Object when it says none.
     */
    static Type answerType(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == Callback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
