// Stand-in for the HTTP client com.bytedance.retrofit2: create returns a proxy of an API interface
// whose calls read the http annotations and send real HTTP with HttpURLConnection; bodies go out as
// Gson JSON and come back as String or through Gson into the call's type.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Retrofit {
    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "retrofit-call");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String baseUrl;

    public Retrofit(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(this, args) : new HttpCall<>(method, args));
    }

    private class HttpCall<T> implements Call<T> {
        private final Method method;
        private final Object[] args;

        HttpCall(Method method, Object[] args) {
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        @SuppressWarnings("unchecked")
        public SsResponse<T> execute() throws Exception {
            POST post = method.getAnnotation(POST.class);
            GET get = method.getAnnotation(GET.class);
            String url = baseUrl + (post != null ? post.value() : get.value()).replaceFirst("^/", "");
            StringBuilder query = new StringBuilder();
            Object body = null;
            List<Header> headerList = null;
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Url) {
                        url = (String) args[i];
                    } else if (annotation instanceof Query) {
                        query.append(query.length() == 0 ? "" : "&").append(((Query) annotation).value()).append('=')
                                .append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                    } else if (annotation instanceof Body) {
                        body = args[i];
                    } else if (annotation instanceof HeaderList) {
                        headerList = (List<Header>) args[i];
                    }
                }
            }
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post != null ? "POST" : "GET");
            Headers headers = method.getAnnotation(Headers.class);
            for (String header : headers == null ? new String[0] : headers.value()) {
                connection.setRequestProperty(header.substring(0, header.indexOf(':')).trim(), header.substring(header.indexOf(':') + 1).trim());
            }
            if (headerList != null) {
                for (Header header : headerList) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (post != null) {
                connection.setDoOutput(true);
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", body instanceof TypedOutput ? ((TypedOutput) body).mimeType() : "application/json;charset=UTF-8");
                }
                try (OutputStream out = connection.getOutputStream()) {
                    if (body instanceof TypedOutput) {
                        ((TypedOutput) body).writeTo(out);
                    } else if (body != null) {
                        out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                return new SsResponse<>(code, null);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                text = bytes.toString("UTF-8");
            }
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return new SsResponse<>(code, type == String.class ? (T) text : GSON.fromJson(text, type));
        }

        @Override
        public void enqueue(Callback<T> callback) {
            EXECUTOR.execute(() -> {
                try {
                    SsResponse<T> response = execute();
                    MAIN.post(() -> callback.onResponse(this, response));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFailure(this, e));
                }
            });
        }
    }
}
