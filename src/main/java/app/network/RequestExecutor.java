/*
 * Stores the request's key on the shared client session and refreshes that session, then runs the
 * request's call synchronously and returns the response unchanged.
 */
package app.network;

import androidx.annotation.NonNull;

import client.AppClient;

import request.Request;

import app.download.ResponseOpener;

import app.http2.HttpRequest;

public class RequestExecutor implements ResponseOpener {
    @Override
    @NonNull
    public HttpRequest.HttpResponse openResponse(Request request) {
        AppClient.getInstance().getSession().setRequestKey(request.getKey());
        AppClient.getInstance().getSession().refresh();

        return request.getCall()
            .execute();
    }
}
