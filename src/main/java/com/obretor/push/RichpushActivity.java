/*
 * Activity shell that passes each handled lifecycle callback, new intents, activity results and
 * back presses to an IRichpushActivity object looked up by class name in onCreate. The framework
 * super method runs first in each callback. If no object is obtained, only the default Activity
 * behavior runs.
 */
package com.obretor.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obretor.plugin.IRichpushActivity;
import com.obretor.pushsdk.a.a;

public class RichpushActivity extends Activity {
    private IRichpushActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check means the lookup happens at most once for each activity instance.
        if (impl == null) {
            impl = (IRichpushActivity) a.a(this, "com.obretor.push.RichpushActivityImpl");
        }
        if (impl != null) {
            // The implementation receives this activity and the saved state, so it can build the
            // UI on this instance.
            impl.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (impl != null) {
            impl.onRestart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (impl != null) {
            impl.onStart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (impl != null) {
            impl.onNewIntent(intent);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (impl != null) {
            impl.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (impl != null) {
            impl.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (impl != null) {
            impl.onResume();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (impl != null) {
            impl.onPostResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (impl != null) {
            impl.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (impl != null) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When an implementation exists it fully replaces the default back handling, because super
        // is not called. The activity then closes on back only if the implementation closes it.
        if (impl != null) {
            impl.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
