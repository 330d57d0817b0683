/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday.
 * initActivity fills the views from UserManager's cached user. Clicks on the rows open an
 * image-source dialog, a two-item gender picker or a year-month-day picker, and the function
 * button in the title bar sends the edits. A new avatar goes through a permission check, then the
 * gallery or camera, then onActivityResult, which uploads the file and keeps the response in
 * mFileUploadRes. postUserInfo later sends that response's url as the new header. On a successful
 * update, the cached user is changed to match what was sent and is saved before the activity
 * finishes.
 */
package com.lorranix.android.module.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bumptech.glide.Glide;
import com.droid.base.activity.BaseActivity;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.FileUploadRes;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.views.DataPickerView;
import com.lorranix.android.views.STextView;
import com.kanzhun.cropimagelibrary.SelectImgUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class EditUserInfoActivity extends BaseActivity {

    /**
     * Turns a picked date into year, month and day digits with no separators, so the text parses
     * straight into the int birthday field.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    View           dialogView;
    LayoutInflater inflater;
    /**
     * Built on the first avatar click and reused afterwards, together with dialogView.
     */
    Dialog mDialog;
    /**
     * Null until an upload succeeds. postUserInfo sends a header only when this holds a non-empty
     * url.
     */
    FileUploadRes mFileUploadRes;
    @BindView(R.id.iv_back) ImageView   ivBack;
    @BindView(R.id.tv_title) TextView   tvTitle;
    @BindView(R.id.tv_func) TextView    tvFunc;
    @BindView(R.id.tvEditAvatar) STextView tvEditAvatar;
    @BindView(R.id.rlEditAvatar) RelativeLayout rlEditAvatar;
    @BindView(R.id.tvName) STextView tvName;
    @BindView(R.id.rlEditName) RelativeLayout rlEditName;
    @BindView(R.id.tvSex) STextView tvSex;
    @BindView(R.id.rlEditSex) RelativeLayout rlEditSex;
    @BindView(R.id.tv_birthday) STextView   tvBirthday;
    @BindView(R.id.rlEditBirthday) RelativeLayout rlEditBirthday;
    @BindView(R.id.ivHeader) ImageView   ivHeader;
    @BindView(R.id.et_nick_name) TextView mEtNickName;
    @BindView(R.id.tv_gender) TextView mTvGender;
    /**
     * Gender code sent to the server. It starts from the cached user and is changed only by the
     * gender picker.
     */
    private int mGender;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Assumes UserManager holds a user with user_info, since every view here is filled from it
     * without a null check.
     */
    @Override
    protected void initActivity(Bundle bundle) {
        inflater = LayoutInflater.from(this);
        tvTitle.setText(R.string.user_info);
        // The shared title bar's function button is shown and labelled here as the submit control;
        // its click reaches postUserInfo through onClick.
        tvFunc.setVisibility(View.VISIBLE);
        tvFunc.setTextColor(ContextCompat.getColor(this, R.color.color_007E85));
        tvFunc.setText(R.string.complete);

        User user = UserManager.getUser();
        Glide.with(HippoApp.getInstance()).load(user.user_info.header).placeholder(R.mipmap.logo).bitmapTransform(new CropCircleTransformation(HippoApp
                .getInstance())).into(ivHeader);
        mEtNickName.setText(user.user_info.name);
        mTvGender.setText(user.user_info.getGender());
        mGender = user.user_info.gender;
        // The int birthday is shown as its decimal text, the same form the birthday picker writes,
        // because postUserInfo parses this text back with Integer.valueOf.
        tvBirthday.setText(String.valueOf(user.user_info.birthday));
    }

    /**
     * Also reached through the ViewBinder listeners; the ids listed here match the five views that
     * receive click listeners there.
     */
    @OnClick({R.id.rlEditBirthday, R.id.rlEditSex, R.id.tv_func, R.id.iv_back, R.id.rlEditAvatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlEditAvatar:
                // Builds the dialog on first use; later clicks only show the existing one.
                if (mDialog == null) {
                    mDialog = new Dialog(this, R.style.custom_dialog2);
                    mDialog.setCancelable(true);
                    dialogView = inflater.inflate(R.layout.select_image_dialog, null, false);
                    dialogView.findViewById(R.id.tvFromGallery).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses the dialog before any permission request or picker is
                            // launched.
                            mDialog.dismiss();
                            // The gallery needs only storage read permission. If it is missing, a
                            // request with code 101 goes out, and the listener opens the gallery
                            // once it is granted.
                            if (ContextCompat.checkSelfPermission(EditUserInfoActivity.this, Manifest.permission
                                    .READ_EXTERNAL_STORAGE) != PackageManager
                                    .PERMISSION_GRANTED) {
                                AndPermission.with(EditUserInfoActivity.this).requestCode(101).permission(Manifest.permission
                                        .READ_EXTERNAL_STORAGE).send();
                            } else {
                                SelectImgUtils.openGalleryToSelectPicture(EditUserInfoActivity.this);
                            }
                        }
                    });

                    dialogView.findViewById(R.id.tvFromCamera).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            // The camera path needs both camera and storage permission. If either
                            // is missing, both are requested under code 102.
                            if (ContextCompat.checkSelfPermission(EditUserInfoActivity.this, Manifest.permission
                                    .CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(EditUserInfoActivity.this, Manifest
                                    .permission
                                    .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                SelectImgUtils.openCameraToTakePicture(EditUserInfoActivity.this);
                            } else {
                                AndPermission.with(EditUserInfoActivity.this).requestCode(102).permission(Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .send();
                            }
                        }
                    });

                    dialogView.findViewById(R.id.tvSelectCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });

                    mDialog.setContentView(dialogView);
                    mDialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
                }
                mDialog.show();
                break;
            case R.id.rlEditSex:
                // The entry order fixes the mapping below: index 0 gives gender code 2 and index 1
                // gives code 1.
                ArrayList<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                DataPickerView dataPickerView = new DataPickerView.Builder(this, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // For example, picking the second entry (index 1) sets mGender to 1 and
                        // shows the label User.UserInfoBean.getGender(1). Nothing is sent until
                        // the function button is pressed.
                        mGender = (0 == index) ? 2 : 1;
                        mTvGender.setText(User.UserInfoBean.getGender(mGender));
                    }
                }).setWheelAdapter(new DataSelectAdapter(strings)).build();
                dataPickerView.show();
                break;
            case R.id.rlEditBirthday:
                // Only year, month and day are offered, and empty labels are passed for all six
                // units.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The formatted digits, year first, are parsed to an int and shown as
                        // text. postUserInfo reads that text back, so picking a date changes only
                        // the view until submission.
                        int birthday = Integer.parseInt(dateFormat.format(date));
                        tvBirthday.setText(String.valueOf(birthday));
                    }
                }).setLabel("", "", "", "", "", "").setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
                pvTime.show();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_func:

                // Sends the current state of all edited views together, including any avatar
                // uploaded earlier.
                postUserInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleResult reports whether the result belongs to the image selector. Other results go
        // to the base class.
        if (SelectImgUtils.handleResult(this, requestCode, resultCode, data)) {
            File imageFile = SelectImgUtils.getResult(requestCode, resultCode, data);
            // A cancelled or failed pick yields no usable file, and nothing is uploaded.
            if (imageFile != null && imageFile.exists()) {
                uploadImage(imageFile);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the image as the multipart "file" part, with every common parameter added as a string
     * form part. A successful response is stored in mFileUploadRes and its tinyUrl is shown in
     * ivHeader. The profile header itself is not changed until postUserInfo sends the response's
     * url.
     */
    private void uploadImage(File file) {
        CommonAPI commonAPI = Http.getInstance().create(CommonAPI.class);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // 有普通参数时使用
        HashMap<String, Object> commonParams = Http.getParams();
        Set<String> keys = commonParams.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each common parameter value must be non-null, because toString is called on it.
            builder.addFormDataPart(key, commonParams.get(key).toString());
        }
        RequestBody requestBody = builder.build();
        Call<FileUploadRes> addphoto = commonAPI.fileUpload(requestBody);
        setIs1Request(false);
        request(addphoto, new retrofit2.Callback<FileUploadRes>() {
            @Override
            public void onResponse(Call<FileUploadRes> call, Response<FileUploadRes> response) {
                // A missing body or a non-zero code counts as failure. The server message, or an
                // empty string when there is no body, is passed to t, and any earlier upload
                // result stays in place.
                if (response.body() == null || response.body().code != 0) {
                    t(response.body() == null ? "" : response.body().message);
                    return;
                }
                // Keeping the whole response lets postUserInfo use its url, while the preview here
                // uses tinyUrl.
                mFileUploadRes = response.body();
                Glide.with(HippoApp.getInstance()).load(mFileUploadRes.tinyUrl).bitmapTransform(new CropCircleTransformation(HippoApp.getInstance
                        ())).into(ivHeader);
            }

            @Override
            public void onFailure(Call<FileUploadRes> call, Throwable t) {
            }
        }, "上传中…");
    }

    /**
     * Collects name and birthday from the views and gender from mGender into Http.getParams. The
     * header is added only after a successful upload.
     */
    private void postUserInfo() {
        // 修改
        final String nickName = mEtNickName.getText().toString();
        final String birthday = tvBirthday.getText().toString();
        HashMap<String, Object> params = Http.getParams();
        UserAPI userAPI = Http.getInstance().create(UserAPI.class);
        Call<BaseEntity> update = userAPI.update(params);
        params.put("gender", mGender);
        params.put("name", nickName);
        if (mFileUploadRes != null && !TextUtils.isEmpty(mFileUploadRes.url)) {
            params.put("header", mFileUploadRes.url);
        }
        setIs1Request(false);
        // The birthday text must be decimal digits. Otherwise Integer.valueOf throws
        // NumberFormatException here, before request is called.
        params.put("birthday", Integer.valueOf(birthday));
        request(update, new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                // On code 0 the cached user gets the same values that were sent, including the
                // header only under the same condition, and is saved before the activity finishes.
                // Any other result stays on the screen and passes the message to t.
                if (body != null && body.code == 0) {
                    User user = UserManager.getUser();
                    user.user_info.gender = mGender;
                    user.user_info.name = nickName;
                    if (mFileUploadRes != null && !TextUtils.isEmpty(mFileUploadRes.url)) {
                        user.user_info.header = mFileUploadRes.url;
                    }
                    user.user_info.birthday = Integer.valueOf(birthday);
                    UserManager.saveUser(user);
                    finish();
                } else {
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        }, "更新用户信息");
    }

    /**
     * Receives the outcome of the AndPermission requests made from the dialog. Code 101 opens the
     * gallery.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode) {
            switch (requestCode) {
                case 101:
                    SelectImgUtils.openGalleryToSelectPicture(EditUserInfoActivity.this);
                    break;
                // Codes 102 and 103 share the camera branch, which checks both permissions again
                // and opens the camera only if both are granted.
                case 102:
                case 103:
                    if (ContextCompat.checkSelfPermission(EditUserInfoActivity.this, Manifest.permission
                            .CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(EditUserInfoActivity.this, Manifest
                            .permission
                            .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        SelectImgUtils.openCameraToTakePicture(EditUserInfoActivity.this);
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode) {
        }
    };

    /**
     * Passes the system result to AndPermission, which reports success or failure to listener
     * along with the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
    }
}
