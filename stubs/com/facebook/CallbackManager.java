// Stand-in for the Facebook SDK (a sign-in service).
package com.facebook;

import android.content.Intent;

import java.util.function.BiConsumer;

public class CallbackManager {
    public int requestCode;
    public BiConsumer<Integer, Intent> callback;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) {
            return false;
        }
        callback.accept(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
