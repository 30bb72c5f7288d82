/*
 * Serves OkHttp calls without ever calling chain.proceed: each request is copied into a
 * retrofit-client request, run through EduClientCompat.execute, and the retrofit response is
 * rebuilt as an OkHttp response. The singleton builds its own OkHttpClient with itself as the only
 * application interceptor, so every call made on getBaseClient()'s client takes this route. Before
 * each call the user agent is set up and UcClientNetInterceptor is registered with
 * SecurityDelegate if that instance is not already present. Request and response bodies are
 * wrapped lazily in adapters between the two libraries' body types.
 */
package com.nd.sdp.android.uc.client

import com.nd.android.edu.client.EduProductUtils
import com.nd.smartcan.core.security.SecurityDelegate
import com.nd.smartcan.frame.util.AppContextUtils

import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.Okio

import retrofit.client.Header
import retrofit.mime.TypedInput
import retrofit.mime.TypedOutput

object MafDaoInterceptor : Interceptor {
    private val client: OkHttpClient

    init {
        // Passing this object as the interceptor means the client's calls are all answered by
        // intercept below; the 15 s connect and 20 s read timeouts are set on this client only.
        this.client = OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).addInterceptor(this).build()
    }

    fun getBaseClient(): OkHttpClient {
        return this.client
    }

    // Executes the OkHttp request through the retrofit-based EduClient stack and converts the result back
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        // Runs on every intercepted call; the registration step it triggers is skipped once the
        // instance is in the list, so repeated calls add no duplicates.
        setupNetworkInterceptor()
        // A null chain throws a NullPointerException here.
        val from = chain!!.request()
        val req = toRetrofit(from)
        return toOk3(EduClientCompat.execute(req), from)
    }

    fun setupNetworkInterceptor() {
        val context = AppContextUtils.getContext()
        EduProductUtils.setupUserAgent(context)
        registerE101NetInterceptor()
    }

    private fun registerE101NetInterceptor() {
        if (SecurityDelegate.getInstance().networkInterceptor != null && SecurityDelegate.getInstance().networkInterceptor!!.contains(UcClientNetInterceptor.getInstance())) {
            return
        }
        SecurityDelegate.getInstance().registerNetworkInterceptor(UcClientNetInterceptor.getInstance())
    }

    private fun toRetrofit(request: Request): retrofit.client.Request {
        val method = request.method()
        val url = request.url().toString()
        val headers = ArrayList<Header>()

        // toMultimap groups values under one header name; the inner loop emits one Header per
        // value, so two Cookie values become two separate Cookie headers.
        val entryIterator = request.headers().toMultimap().entries.iterator()

        while(entryIterator.hasNext()) {
            val entry = entryIterator.next()
            val valueIterator = entry.value.iterator()

            while(valueIterator.hasNext()) {
                val value = valueIterator.next()
                headers.add(Header(entry.key, value))
            }
        }

        // A request without a body, as for GET, is passed on with a null TypedOutput.
        return retrofit.client.Request(method, url, headers, createRequestBody(request.body()))
    }

    private fun toOk3(response: retrofit.client.Response, req: Request): Response {
        val builder = okhttp3.Response.Builder().code(response.status)
        val headersBuilder = okhttp3.Headers.Builder()
        // Headers.Builder.add appends rather than replaces, so repeated header names and their
        // order survive the conversion.
        response.headers.forEach { header -> headersBuilder.add(header.name, header.value) }
        // The original OkHttp request and a protocol are attached because Response.Builder.build()
        // throws if either is unset.
        return builder.headers(headersBuilder.build()).body(createResponseBody(response.body)).message(response.reason).request(req).protocol(Protocol.HTTP_1_1).build()
    }

    private fun createRequestBody(body: RequestBody?): TypedOutput? {
        return if (body == null) null else object : TypedOutput {
            override fun fileName(): String? {
                return null
            }

            override fun mimeType(): String? {
                return body.contentType()?.toString()
            }

            override fun length(): Long {
                return body.contentLength()
            }

            override fun writeTo(out: OutputStream) {
                // Bytes written into the buffered sink stay in memory until the flush below; the
                // sink is not closed, so the caller's OutputStream stays open.
                val sink = Okio.buffer(Okio.sink(out))
                body.writeTo(sink)
                sink.flush()
            }
        }
    }

    private fun createResponseBody(body: TypedInput?): ResponseBody? {
        // Only a missing input yields no body; a negative length means the size is unknown and
        // is passed through as such.
        return if (body != null) object : ResponseBody() {
            override fun contentLength(): Long {
                return body.length()
            }

            override fun contentType(): MediaType? {
                // A missing mime type becomes an empty string, which MediaType.parse cannot parse,
                // so the body then reports no content type.
                return MediaType.parse(body.mimeType() ?: "")
            }

            // Each call drains body.in() completely into an in-memory Buffer and returns that
            // buffer as the source.
            override fun source(): BufferedSource {
                val buffer = Buffer()
                buffer.readFrom(body.`in`())
                return buffer
            }
        } else null
    }
}
