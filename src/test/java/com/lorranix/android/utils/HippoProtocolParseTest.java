package com.lorranix.android.utils;

import android.app.Application;
import android.content.Intent;

import com.lorranix.android.HippoTest;
import com.lorranix.android.module.webview.WebviewAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HippoProtocolParseTest extends HippoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String url) {
        HippoProtocolParse.parseIntent(app, url);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void emptyOrForeignLinksOpenNothing() {
        assertNull(open(null));
        assertNull(open(""));
        assertNull(open("tel:10086"));
        assertNull(open("hippo://video/abc"));
    }

    @Test
    public void webLinksOpenTheWebPage() {
        Intent intent = open("https://example.com/a");
        assertEquals(WebviewAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/a", intent.getStringExtra("DATA_URL"));
        assertEquals("http://www.example.com", open("www.example.com").getStringExtra("DATA_URL"));
    }
}
