/*
 * Shows a bottom dialog with a grid of five share targets and carries out the one the user taps.
 * The tapped position maps to a ShareType. The link target copies the page URL to the clipboard.
 * The four social targets first load the avatar through Glide, shrink and re-encode it, and save
 * it to the cached avatar file. They then pass the bytes to share, which builds the request for
 * that platform. Callers set the URLs, text bean and optional image file before the user picks a
 * target. The static mShareType records the last target chosen.
 */
package com.lorranix.android.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.droid.base.utils.log.L;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.ShareEvent;
import com.lorranix.android.utils.LBitmap;
import com.lorranix.android.utils.ScreenUtils;
import com.lorranix.android.views.STextView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog {

    /**
     * Same flow as the normal dialog, using the landscape layout instead; both layouts must
     * contain a GridView with the shareList ID.
     */
    public void showLandscapeShareDialog(Activity context) {
        this.context = context;
        showShareDialog(context, R.layout.share_layout_land);
    }

    /**
     * Divisor applied to the image's longer side to pick the subsampling factor in
     * compressImageDisplay.
     */
    private static final int SIZE_RATIO_DEFAULT = 65;
    private ShareTextBean shareTextBean;
    /**
     * 30720 bytes; compressImageDisplay returns data at or below this size unchanged.
     */
    private static final long SIZE_30K = 1024 * 30;
    private String wapUrl;
    private String avatarUrl;
    Activity context;

    /**
     * Static, so it is shared by all instances and keeps the last chosen target after the dialog
     * is gone.
     */
    public static ShareType mShareType;

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void showNormalShareDialog(Activity context) {
        this.context = context;
        showShareDialog(context, R.layout.share_layout);
    }

    /**
     * Builds a fresh dialog on each call. A grid click runs the selected share and then dismisses
     * the dialog. The content spans the full screen width and sits at the bottom edge.
     */
    private void showShareDialog(Activity context, @LayoutRes int share_layout) {
        this.context = context;
        Dialog mDialog = new Dialog(context, R.style.no_title_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(share_layout, null);
        GridView grid = view.findViewById(R.id.shareList);
        grid.setAdapter(new ShareAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onShareTypeSelect(position);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setWindowAnimations(R.style.buttom_view_animation);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();
    }


    /**
     * Supplies the grid cells from two parallel arrays. Their order fixes the positions that
     * onShareTypeSelect maps to targets, so reordering or adding entries must change both arrays
     * and that switch together.
     */
    public static class ShareAdapter extends BaseAdapter {
        static int[] icon = {R.mipmap.share_circle, R.mipmap.share_wx,
                R.mipmap.share_sina, R.mipmap.share_qq, R.mipmap.share_link};
        static String[] names = {"朋友圈", "微信", "微博", "QQ", "链接"};

        @Override
        public int getCount() {
            // Uses the icon array length, so names needs at least as many entries or getView would
            // index past its end.
            return icon.length;
        }

        @Override
        public Object getItem(int position) {
            // The click handler works from the position alone, so no item object or stable ID is
            // supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered; the holder is kept as the tag,
            // so recycled rows reuse their bound views.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置资源
            Glide.with(HippoApp.getInstance()).load(icon[position]).into(holder.ivLogo);
            holder.tvName.setText(names[position]);
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.ivLogo)
            ImageView ivLogo;
            @BindView(R.id.tvName)
            STextView tvName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public interface OnShareTypeSelectListener {
        void onShareTypeSelect(int position);
    }

    public void setShareTextBean(ShareTextBean shareTextBean) {
        this.shareTextBean = shareTextBean;
    }

    public static class ShareTextBean {
        public String desc;//描述
        public String link;//作品链接
        public String title;//标题
        public String img;//缩略图链接
    }

    /**
     * Positions 0 to 3 map to moment, WeChat, Weibo and QQ and go through the avatar load.
     * Position 4 copies wapUrl to the clipboard at once and posts ShareEvent(4, 0) without loading
     * anything. Any other position does nothing.
     */
    private void onShareTypeSelect(int position) {
        switch (position) {
            case 0://moment
                startLoadBitmap(ShareType.WEMOMENT);
                break;
            case 1://wechat
                startLoadBitmap(ShareType.WECHAT);
                break;
            case 2://sina
                startLoadBitmap(ShareType.WEIBO);
                break;
            case 3://qq
                startLoadBitmap(ShareType.QQ);
                break;
            case 4://拷贝
                mShareType = ShareType.LINK;
                ClipboardManager cm = (ClipboardManager) HippoApp.getInstance()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(wapUrl);
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ShareEvent(4, 0));
                break;
        }
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Loads the avatar as a 150 by 150 center-cropped bitmap on the application context, so the
     * load is not tied to the dialog's lifetime. Success and failure both end in onResourceReady,
     * which produces the avatar bytes, writes them to the cached avatar file and then calls share
     * with the chosen target.
     */
    public void startLoadBitmap(final ShareType shareType) {
        Glide.with(HippoApp.getInstance())
                .load(avatarUrl)
                .asBitmap()
                .centerCrop()
                .override(150, 150)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        byte[] avatar = null;
                        // A failed load arrives here with a null bitmap, so the bundled logo is
                        // used instead; if the logo also fails to decode, avatar stays null.
                        if (resource == null) {
                            Resources resources = HippoApp.getInstance().getResources();
                            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo);
                            if (bitmap != null) {
                                avatar = LBitmap.bitmapToByte(bitmap);
                            }
                        } else
                            avatar = LBitmap.bitmapToByte(resource);
                        avatar = compressImageDisplay(avatar);
                        // ShareSinaActivity reads this same cache file for its webpage thumbnail,
                        // so it is written before share runs.
                        LBitmap.saveBitmap(LBitmap.byteToBitmap(avatar), LBitmap.getCacheAvatar());
                        share(shareType, avatar);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Routes failure through the success path with a null bitmap, so the logo
                        // fallback runs and the share still happens.
                        onResourceReady(null, null);
                    }
                });
    }

    /**
     * @return byte[] 适当压缩显示，而不是原图显示
     */
    public static byte[] compressImageDisplay(byte[] data) {
        byte[] targetData = null;
        int size_ratio = SIZE_RATIO_DEFAULT;
        try {
            // Null data and data of 30720 bytes or fewer come back unchanged without decoding.
            if (data != null && SIZE_30K < data.length) {
                CompressFormat finalFormat = CompressFormat.JPEG;
                int compQuality = 100;
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, op);
                // A bounds-only decode reports a non-positive width or height when the bytes are
                // not a readable image; that case returns null.
                if (op.outWidth > 0 && op.outHeight > 0) {
                    op.inJustDecodeBounds = false;
                    // 原始尺寸
                    int max_hw = Math.max(op.outWidth, op.outHeight);
                    // Example: a 1300 by 650 image gives 1300 / 65 = 20, so the decoder is asked
                    // to subsample by 20. A longer side under 65 gives 0, which is raised to 1 so
                    // the image decodes at full size. The result is re-encoded as JPEG at quality
                    // 100.
                    int ratio = (int) (max_hw / ((float) size_ratio));
                    ratio = ratio <= 0 ? 1 : ratio;
                    op.inSampleSize = ratio;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, op);
                    targetData = bitmapToBytes(bitmap, finalFormat, compQuality);
                } else {
                    targetData = null;
                }
            } else {
                targetData = data;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            targetData = null;
        }
        return targetData;
    }

    /**
     * 按指定格式和质量把图片编码为字节数组
     */
    private static byte[] bitmapToBytes(Bitmap bitmap, CompressFormat format, int quality) {
        // Stays null when the bitmap is null or when encoding throws before the bytes are taken.
        byte[] bytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(format, quality, baos);
                baos.flush();
                bytes = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Dispatches on the target and records it in mShareType. Only the two WeChat targets use the
     * avatar bytes; QQ sends the bean's image URL instead. LINK has no case here, so nothing
     * happens for it.
     */
    public void share(ShareType shareType, byte[] avatar) {
        switch (shareType) {
            case WEIBO://sina
                L.i("WEIBO");
                // Without a usable image file, the Weibo share carries only title, text and link
                // and returns early; the two paths differ only in setting the file path. The link
                // is wapUrl, not the bean's link.
                if (imageFile == null || !imageFile.exists()) {
                    mShareType = ShareType.WEIBO;
                    ShareWeiBo shareWeiBo = new ShareWeiBo(context);
                    if (shareTextBean != null) {
                        shareWeiBo.setTitle(shareTextBean.title);
                        shareWeiBo.setContent(shareTextBean.desc);
                        shareWeiBo.setLink(wapUrl);
                    }
                    shareWeiBo.share();
                    return;
                }
                mShareType = ShareType.WEIBO;
                ShareWeiBo shareWeiBo = new ShareWeiBo(context);
                shareWeiBo.setFilePath(imageFile.getAbsolutePath());
                if (shareTextBean != null) {
                    shareWeiBo.setContent(shareTextBean.desc);
                    shareWeiBo.setTitle(shareTextBean.title);
                    shareWeiBo.setLink(wapUrl);
                }
                shareWeiBo.share();
                break;
            case QQ:
                L.i("QQ");
                mShareType = ShareType.QQ;
                // The share result arrives on the listener below, which posts ShareEvent with 3
                // and then 0 for complete, 1 for cancel or 2 for error.
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                // Unlike the other targets, QQ takes its target URL and image from the text bean,
                // so without a bean only the app name is sent.
                if (shareTextBean != null) {
                    params.putString("title", shareTextBean.title);
                    params.putString("summary", shareTextBean.desc);
                    params.putString("targetUrl", shareTextBean.link);
                    params.putString("imageUrl", shareTextBean.img);
                }
                params.putString("appName", HippoApp.getInstance().getResources().getString(R.string.app_name));
                mTencent.shareToQQ(context,
                        params, new IUiListener() {

                            @Override
                            public void onCancel() {
                                EventBus.getDefault().post(new ShareEvent(3, 1));
                            }

                            @Override
                            public void onComplete(Object response) {
                                EventBus.getDefault().post(new ShareEvent(3, 0));
                            }

                            @Override
                            public void onError(UiError uiError) {
                                EventBus.getDefault().post(new ShareEvent(3, 2));
                            }

                        });
                break;
            case WECHAT:
                L.i("WECHAT");
                // WeChat and moment differ only in the type passed to setType; both receive the
                // image file and the compressed avatar bytes, which may be null.
                mShareType = ShareType.WECHAT;
                ShareWechat shareWechat = new ShareWechat(context);
                shareWechat.setWapUrl(wapUrl);
                if (shareTextBean != null) {
                    shareWechat.setTitle(shareTextBean.title);
                    shareWechat.setDesc(shareTextBean.desc);
                }
                shareWechat.setImageFile(imageFile);
                shareWechat.setAvatar(avatar);
                shareWechat.setType(ShareType.WECHAT);
                shareWechat.share();
                break;
            case WEMOMENT:
                L.i("WEMOMENT");
                mShareType = ShareType.WEMOMENT;
                ShareWechat shareWechatM = new ShareWechat(context);
                shareWechatM.setWapUrl(wapUrl);
                if (shareTextBean != null) {
                    shareWechatM.setTitle(shareTextBean.title);
                    shareWechatM.setDesc(shareTextBean.desc);
                }
                shareWechatM.setAvatar(avatar);
                shareWechatM.setImageFile(imageFile);
                shareWechatM.setType(ShareType.WEMOMENT);
                shareWechatM.share();
                break;
        }
    }
}
