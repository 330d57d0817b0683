/*
 * Collects title, content, link and file path, then passes them to ShareSinaActivity as intent
 * extras when share() is called. The context given to the constructor is the one that starts that
 * activity.
 */
package com.lorranix.android.module.dialog;

import android.content.Context;
import android.content.Intent;

public class ShareWeiBo {
    public String title;
    public String content;
    public String link;
    public Context context;

    private byte[] avatar;

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ShareWeiBo(Context context) {
        this.context = context;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setLink(String link) {
        this.link = link;
    }

    void setContent(String content) {
        this.content = content;
    }

    void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    /**
     * Extras are keyed title, content, filePath and link, and any value never set goes in as null.
     */
    public void share() {
        Intent sinaIntent = new Intent(context, ShareSinaActivity.class);
        sinaIntent.putExtra("title", title);
        sinaIntent.putExtra("content", content);
        sinaIntent.putExtra("filePath", filePath);
        sinaIntent.putExtra("link", link);
        context.startActivity(sinaIntent);
    }

}
