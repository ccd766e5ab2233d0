/*
 * Static helper that cancels every call in a shared list.
 */
package com.king.jinduoduo.config;

import java.util.List;

import okhttp3.Call;

/**
 * Cancels the HTTP calls a screen still has running when it goes away.
 */
public class CallCanceller {

    private CallCanceller() {
    }

    public static void cancelAll(List<Call> calls) {
        for (Call call : calls) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        // Emptying the list lets the caller reuse it and drops the references to the cancelled
        // calls.
        calls.clear();
    }
}
