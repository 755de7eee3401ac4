// Stand-in for Google Tag Manager v4's ContainerHolder (the v4 library is no longer served): the
// result of a container load, with its status and, on success, the container.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class ContainerHolder implements Result {

    private final Status status;
    private final Container container;

    ContainerHolder(Status status, Container container) {
        this.status = status;
        this.container = container;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** The loaded container, or null when the load failed. */
    public Container getContainer() {
        return container;
    }
}
