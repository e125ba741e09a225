/*
 * Runs one Request synchronously. It builds an OkHttp request from the URL, method and data, adds
 * the session cookie and user agent, and executes it. It then hands the response headers to the
 * SessionHandler and parses the JSON body. Every outcome comes back as a Response holding either
 * the result or a ClientError. A non-success status is read as a ServerError and becomes a Custom
 * error with its title and message.
 */
package app.common.network;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLException;

import cz.evravan.client.core.ClientError;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.JsonDeserializerProvider;
import cz.evravan.client.core.Request;
import cz.evravan.client.core.Response;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.Task;
import cz.evravan.client.entities.BaseCommon;
import cz.evravan.client.entities.ServerError;

/**
 * Sends one Request over the shared client with the session cookie, keeps the session cookie of
 * the answer and reads its JSON into the Request's type.
 */
public class HttpRequestTask<T extends BaseCommon> implements Task<T> {

    /**
     * Every body is sent with this type, and the request data goes out unchanged, so it must
     * already be form-encoded, as FormData.toBody produces.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final OkHttpClient httpClient;
    private final SessionHandler sessionHandler;
    private final DeviceInformation deviceInformation;
    private final Request<T> request;

    public HttpRequestTask(OkHttpClient httpClient, SessionHandler sessionHandler, DeviceInformation deviceInformation, Request<T> request) {
        this.httpClient = httpClient;
        this.sessionHandler = sessionHandler;
        this.deviceInformation = deviceInformation;
        this.request = request;
    }

    @Override
    public Response<T> execute() {
        try {
            com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
            RequestBody body = null;
            // OkHttp rejects a POST without a body, so a POST with no data gets an empty body.
            // Other methods without data get none.
            if (request.getData() != null || "POST".equals(request.getMethod())) {
                body = RequestBody.create(FORM, request.getData() == null ? "" : request.getData());
            }
            builder.method(request.getMethod(), body);
            // Only the sid cookie is sent, and only when the handler has a session id.
            if (sessionHandler.getSessionId() != null) {
                builder.header("Cookie", "sid=" + sessionHandler.getSessionId());
            }
            builder.header("User-Agent", deviceInformation.getAgentInformation());

            // Blocks the calling thread until the answer arrives, so execute must not run on
            // Android's main thread.
            com.squareup.okhttp.Response response = httpClient.newCall(builder.build()).execute();
            // Header names are case-insensitive, whatever case the server writes them in.
            Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            fields.putAll(response.headers().toMultimap());
            // Cookies are read before the status check, so a session cookie that comes with an
            // error answer is kept as well.
            sessionHandler.readCookies(fields);
            // Reads the whole body into memory and closes it.
            String json = response.body().string();

            if (!response.isSuccessful()) {
                // The error body must be ServerError JSON. Any other body, such as an HTML error
                // page, throws JsonProcessingException and ends as a JsonParsing error instead of
                // Custom.
                ServerError error = JsonDeserializerProvider.getDeserializer().readValue(json, ServerError.class);
                return new Response<>(new ClientError(ClientError.Type.Custom, error.getTitle(), error.getError()));
            }
            T result = JsonDeserializerProvider.getDeserializer().readValue(json, request.getType());
            if (request.getResponseInterceptor() != null) {
                // The interceptor runs only after a successful parse and gets the same
                // case-insensitive header map that readCookies saw.
                request.getResponseInterceptor().interceptResponse(result, fields);
            }
            return new Response<>(result);
        } catch (JsonProcessingException e) {
            return new Response<>(new ClientError(ClientError.Type.JsonParsing, e, request));
        } catch (SSLException e) {
            return new Response<>(new ClientError(ClientError.Type.SslConnectionUntrusted, e, request));
        } catch (IOException e) {
            return new Response<>(new ClientError(ClientError.Type.ConnectionUnavailable, e, request));
        } catch (RuntimeException e) {
            return new Response<>(new ClientError(ClientError.Type.Unknown, e, request));
        }
    }
}
