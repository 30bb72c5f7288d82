/*
 * Starts a local HTTP echo server on port 18701 and sends requests to it through the mix gateway's
 * batch agent and through the UC client's base OkHttp client. The server answers each request with
 * status 201 and a body made of four space-separated parts: the method, the URI, the X-Uc-Uid
 * header and the request body. Each test then compares that echoed text. Before each test
 * StubServer starts first and the echo server binds next; after each test they stop in the reverse
 * order.
 */
package com.nd.sdp.android;

import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.Result;
import com.nd.sdp.android.mixgateway.gateway.ServiceManager;
import com.nd.sdp.android.uc.client.MafDaoInterceptor;
import com.nd.uc.ucsdkadapter.UCManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The mix gateway's and the UC client's network stacks, against a server that echoes each request. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {

    private static final String ECHO = "http://127.0.0.1:18701/";

    private HttpServer mEcho;

    @Before
    public void startServers() throws Exception {
        StubServer.startAll();
        mEcho = HttpServer.create(new InetSocketAddress("127.0.0.1", 18701), 0);
        mEcho.createContext("/", exchange -> {
            // A request without X-Uc-Uid makes getFirst return null, which concatenation writes as
            // "null". For example, POST /a with body "hi" gives "POST /a null hi".
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Uc-Uid") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        mEcho.start();
    }

    @After
    public void stopServers() {
        // Stops with no grace period so that the next test can bind port 18701 again.
        mEcho.stop(0);
        StubServer.stopAll();
    }

    @Test
    public void gatewayMakesEachRequestOfTheBatch() {
        // Sends a batch of two requests and blocks until the observable emits its single Result.
        // The Result holds one status and one body per request, in batch order.
        Result result = ServiceManager.instance().agent(Arrays.asList(new RequestX("POST", ECHO + "a", "hi"),
                new RequestX("GET", ECHO + "b", null)), Collections.<String, String>emptyMap()).toBlocking().single();
        assertEquals(2, result.getCount());
        assertEquals(201, result.getStatus(0));
        assertEquals("POST /a null hi", result.getBody(0));
        // The GET request has no body, so the echo ends with the space that follows "null".
        assertEquals("GET /b null ", result.getBody(1));
    }

    @Test
    public void okHttpRequestKeepsAnAnswerSentInChunksWithNoLength() throws Exception {
        // HttpServer routes to the longest matching context path, so /chunked reaches this handler
        // rather than the echo handler at "/".
        mEcho.createContext("/chunked", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("分块的回答".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        Response response = MafDaoInterceptor.INSTANCE.getBaseClient()
                .newCall(new Request.Builder().url(ECHO + "chunked").build()).execute();
        assertEquals(200, response.code());
        // The multi-byte UTF-8 text must come back whole after the chunks are reassembled, even
        // though no length was sent.
        assertEquals("分块的回答", response.body().string());
    }

    @Test
    public void okHttpRequestGoesThroughTheRetrofit1StackWithTheSignedInUser() throws Exception {
        // The expected echo places 3 where the X-Uc-Uid header appears. The client must therefore
        // add that header for the user signed in here.
        UCManager.getInstance().login(3);
        Response response = MafDaoInterceptor.INSTANCE.getBaseClient().newCall(new Request.Builder().url(ECHO + "c")
                .post(RequestBody.create(MediaType.parse("text/plain"), "hello")).build()).execute();
        assertEquals(201, response.code());
        assertEquals("POST /c 3 hello", response.body().string());
    }
}
