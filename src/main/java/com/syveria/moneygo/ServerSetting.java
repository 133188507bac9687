package com.syveria.moneygo;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The server screens' client. When the system property moneygo.server is set (e.g.
 * http://127.0.0.1:8080) it replaces the scheme, host and port of every address, keeping path
 * and query; unset, the addresses are used as written.
 */
public class ServerSetting {

    public static OkHttpClient client() {
        OkHttpClient client = new OkHttpClient();
        final String server = System.getProperty("moneygo.server");
        if (server != null) {
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Only the scheme, host and port of the setting are used, so any path in it is
                    // ignored.
                    HttpUrl base = HttpUrl.parse(server);
                    Request request = chain.request();
                    HttpUrl url = request.httpUrl().newBuilder().scheme(base.scheme())
                            .host(base.host()).port(base.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return client;
    }
}
