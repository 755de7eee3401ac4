// Part of the Google Tag Manager v4 stand-in (the v4 library is no longer served): the pending
// result TagManager hands out. The load has already finished when it is made, so a callback set on
// it is called at once, on the caller's thread, unless the result was cancelled.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

class ContainerPendingResult extends PendingResult<ContainerHolder> {

    private final ContainerHolder result;
    private volatile boolean canceled;

    ContainerPendingResult(ContainerHolder result) {
        this.result = result;
    }

    @Override
    public ContainerHolder await() {
        return result;
    }

    @Override
    public ContainerHolder await(long time, TimeUnit unit) {
        return result;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
        if (!canceled) {
            callback.onResult(result);
        }
    }

    @Override
    public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
