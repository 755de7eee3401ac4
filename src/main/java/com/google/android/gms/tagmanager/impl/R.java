package com.google.android.gms.tagmanager.impl;

public final class R {
    private R() {}

    public final static class string {
        private string() {}
        public static final int tagmanager_preview_dialog_button = 2131887023;
        public static final int tagmanager_preview_dialog_message = 2131887024;
        public static final int tagmanager_preview_dialog_title = 2131887025;

    }
}
