/*
 * Checks the interceptor that rewrites a request's host from its domain header. A recording
 * interceptor follows it in the chain and answers 200 without touching the network.
 */
package com.braverex.phone;

import static org.junit.Assert.*;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

public class ChangeBaseUrlInterceptorTest {
    private Request seen;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ChangeBaseUrlInterceptor())
            .addInterceptor(chain -> {
                seen = chain.request();
                return new Response.Builder().request(seen).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, "")).build();
            }).build();

    private Request send(Request r) throws Exception {
        client.newCall(r).execute().close();
        return seen;
    }

    /** The domain header picks the base URL (PI the alternate one) and is removed; without it nothing changes. */
    @Test
    public void domainHeaderPicksBaseUrl() throws Exception {
        // The builder is reused, so each header call replaces the previous domain value while the
        // k header stays on every request.
        Request.Builder b = new Request.Builder().url("http://localhost:8080/a/b?x=1").header("k", "v");
        Request pi = send(b.header("domain", "PI").build());
        assertEquals("https://www.service-alt.example/a/b?x=1", pi.url().toString());
        assertNull(pi.header("domain"));
        assertEquals("v", pi.header("k"));
        // A value other than PI, here XY, gets the default base URL, and the path and query are
        // kept.
        Request other = send(b.header("domain", "XY").build());
        assertEquals("https://api.service.example/a/b?x=1", other.url().toString());
        assertNull(other.header("domain"));
        Request plain = b.removeHeader("domain").build();
        // Without the header, the interceptor passes on the very same Request object.
        assertSame(plain, send(plain));
    }
}
