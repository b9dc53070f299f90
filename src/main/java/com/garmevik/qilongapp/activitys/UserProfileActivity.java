/*
 * Lets a signed-in user view and edit their profile and replace their avatar. The profile is
 * fetched only after the permissions are granted, and setUserProfileToView keeps the raw sex and
 * birthday values in view tags. The sex and birthday pickers overwrite those tags, and the save
 * action sends them. A new avatar goes through a chain of steps: the Matisse picker returns one
 * image, UCrop crops it to a square file, and handleMessage uploads that file on a new thread. The
 * upload then reports back through the same handler.
 */
package com.garmevik.qilongapp.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.UploadAvatar;
import com.garmevik.qilongapp.bean.UserProfile;
import com.garmevik.qilongapp.events.LoginSuccessEvent;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.service.UploadFileRequest;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.MyPicassoEngine;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends SwipeBackAbleActivityBase {


    /**
     * Request code for the Matisse picker. It must differ from UCrop.REQUEST_CROP, because
     * onActivityResult tells the two results apart only by request code.
     */
    private static final int SELECT_USER_AVATAR_CODE = 4097;
    /**
     * Handler message codes for the avatar upload chain, read in handleMessage. A code that
     * clashed with one the base class handles would be caught by this switch first.
     */
    private static final int UPLOAD_AVATAR_SUCCESS = 4098;
    private static final int UPLOAD_AVATAR_FAILED = 4099;
    private static final int START_UPLOAD_AVATAR = 4100;

    @BindView(R.id.userAvatar)
    RoundedImageView userAvatar;
    @BindView(R.id.editTextForName)
    EditText editTextForName;
    @BindView(R.id.editTextForSex)
    TextView editTextForSex;
    @BindView(R.id.editTextForBirthday)
    TextView editTextForBirthday;
    @BindView(R.id.editTextForSolo)
    EditText editTextForSolo;
    @BindView(R.id.textViewForUserId)
    TextView textViewForUserId;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile is loaded only when the request reports the permissions granted. A refusal
        // shows a toast and closes the screen, so nothing is fetched.
        permissionTool.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if(granted) {
                    loadUserInfo();
                } else {
                    showToast("上传用户头像必须获取相应权限，否则无法使用！");
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View v){
        finish();
    }

    @OnClick(R.id.textViewForChangeProfile)
    public void onTextViewForChangeProfile(View v){
        // Birthday and sex are sent from the view tags, not the shown text; a tag that is not set
        // (none stored, or the profile not loaded yet) is sent as "".
        Object birthday = editTextForBirthday.getTag(), sex = editTextForSex.getTag();
        NetworkUtil.getInstance().updateUserProfile(editTextForName.getText().toString(), editTextForSolo.getText().toString(), birthday == null ? "" : birthday.toString(), sex == null ? "" : sex.toString(), new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> restResult, String json, Exception e) {
                // A transport error goes to serviceNotAvailable and a non-ok result shows the
                // server message. In both cases the screen stays open, so the edits are kept.
                if(e != null) {
                    serviceNotAvailable(e);
                    return;
                }

                if(!restResult.isOk()) {
                    showToast(restResult.getMsg());
                    return;
                }

                showToast("用户资料更新成功！");
                // The event is posted before the screen closes, so its subscribers learn of the
                // changed profile.
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }
        });
    }

    @OnClick(R.id.editTextForBirthdayContainer)
    public void onEditTextForBirthdayContainerClick(View v){
        // The picker opens on the stored birthday tag. An empty tag, or one that fails to parse as
        // yyyy-MM-dd, leaves it on the current date.
        String editTag = (String) editTextForBirthday.getTag();
        Date singleDate  = new java.util.Date();
        try {
            if(!TextUtils.isEmpty(editTag))
                singleDate = new SimpleDateFormat("yyyy-MM-dd").parse(editTag);
        } catch (Exception e) {
            e.printStackTrace();
        }


        DatePickerDialog dialog = new DatePickerDialog(UserProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so the month is printed as month + 1 and
                // padded when month is below 9. The day is padded below 10. For example, 1990,
                // month 2, day 5 gives "1990-03-05"; the tag gets the same string, so saving sends
                // it.
                String dateString = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + (dayOfMonth<10 ? "0":"") + dayOfMonth;
                editTextForBirthday.setText(dateString);
                editTextForBirthday.setTag(dateString);
            }
        }, singleDate.getYear() + 1900, singleDate.getMonth(), singleDate.getDate());
        dialog.show();
    }

    @OnClick(R.id.userAvatarContainer)
    public void onUserAvatarContainerClick(View v){
        // Opens the picker for a single image with camera capture enabled. The choice comes back
        // to onActivityResult under SELECT_USER_AVATAR_CODE.
        Matisse.from(UserProfileActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_GarmeVik)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.garmevik.qilongapp.app.fileprovider"))
                .imageEngine(new MyPicassoEngine())
                .forResult(SELECT_USER_AVATAR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

        super.onActivityResult(requestCode, resultCode, resultIntent);

        // Results arrive here in turn: first the picker's, which launches UCrop, then UCrop's,
        // which starts the upload. A crop failure comes with UCrop.RESULT_ERROR instead of
        // RESULT_OK.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(resultIntent);
                if(resultUri == null) return;
                // The crop is shown at once as a preview. Its file path, taken by stripping
                // "file:" from the Uri string, is then posted as START_UPLOAD_AVATAR.
                ImageUtil.showImage(userAvatar, resultUri);
                handler.obtainMessage(START_UPLOAD_AVATAR, new File(resultUri.toString().replace("file:", ""))).sendToTarget();
            } else if(requestCode == SELECT_USER_AVATAR_CODE){
                List<Uri> uriList = Matisse.obtainResult(resultIntent);
                // Anything other than exactly one selected image is ignored.
                if(uriList == null || uriList.size() != 1) return;
                Uri uri = uriList.get(0);
                // Each crop goes to a new file in the app's external "pictures" directory, named
                // by the current time in milliseconds.
                Uri resultUri = Uri.fromFile(new File(getExternalFilesDir("pictures"), System.currentTimeMillis() + ".jpg"));

                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(Color.WHITE);
                options.setToolbarWidgetColor(getResources().getColor(R.color.articleTitleColor));
                options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

                // Square crop, scaled to at most 400 by 400 pixels. UCrop answers through
                // onActivityResult with UCrop.REQUEST_CROP.
                UCrop.of(uri, resultUri)
                        .withOptions(options)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .start(UserProfileActivity.this);
            }
        } else if(resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(resultIntent);
            if(error != null){
                error.printStackTrace();
                Utils.postExceptionToBugly(new Exception(error));
            }
            showToast("截取头像失败！");
        }
    }

    /**
     * Only a successful result reaches setUserProfileToView. A transport error or a non-ok result
     * leaves the views unfilled and their tags unset.
     */
    private void loadUserInfo() {
        NetworkUtil.getInstance().getUserProfile(new NetworkCallback<UserProfile>() {
            @Override
            public void callback(RestResult<UserProfile> restResult, String json, Exception e) {
                if(e != null) {
                    serviceNotAvailable(e);
                    return;
                }

                if(!restResult.isOk()) {
                    showToast(restResult.getMsg());
                    return;
                }

                setUserProfileToView(restResult.getData());
            }
        });
    }

    private void setUserProfileToView(UserProfile userProfile) {
        ImageUtil.showImage(userAvatar, userProfile.getUserAvatar());
        editTextForName.setText(userProfile.getUserName());
        // A sex value of "1" shows one label, and every other value, null included, shows the
        // other. The raw value stays in the tag, so saving sends it back unchanged unless the sex
        // picker is used.
        if("1".equals(userProfile.getUserSex()))
            editTextForSex.setText("男");
        else
            editTextForSex.setText("女");
        editTextForSex.setTag(userProfile.getUserSex());
        textViewForUserId.setText(userProfile.getUserId());
        editTextForSolo.setText(userProfile.getUserSolo());
        editTextForBirthday.setTag(userProfile.getUserBirthday());
        editTextForBirthday.setText(userProfile.getUserBirthday());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the three upload codes it handles, and false when a START or SUCCESS
        // message has no payload. Other codes fall through to the base class.
        switch (msg.what) {
            case START_UPLOAD_AVATAR : {
                File file = (File)msg.obj;
                if(file == null) {
                    showToast("File is null");
                    return false;
                }
                // The upload runs on its own thread, and its outcome comes back as an
                // UPLOAD_AVATAR_SUCCESS or UPLOAD_AVATAR_FAILED message.
                new Thread(){
                    @Override
                    public void run() {
                        uploadAvatar(file);
                    }
                }.start();
            } return true;
            case UPLOAD_AVATAR_FAILED : {
                showToast(msg.obj.toString());
            } return true;
            case UPLOAD_AVATAR_SUCCESS : {
                if(msg.obj == null) return false;
                // The payload is the avatar address returned by the server, which replaces the
                // local crop preview.
                ImageUtil.showImage(userAvatar, msg.obj.toString(), false);
                showToast("头像上传成功！");
            } return true;
        }
        return super.handleMessage(msg);
    }

    @OnClick(R.id.editTextForSexContainer)
    public void onEditTextForSexContainerClick(View v){
        new MaterialDialog.Builder(UserProfileActivity.this)
                .items(R.array.sexArray)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The tag holds the chosen item's index in R.array.sexArray as a string,
                        // and that index is what saving sends.
                        editTextForSex.setTag("" + position);
                        editTextForSex.setText(text);
                    }
                })
                .show();
    }

    private void uploadAvatar(File file) {
        Log.e("TAG", "file = " + file);
        NetworkUtil.getInstance().uploadAvatar(file, new UploadFileRequest.UploadFileRequestListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onResponse(int code, String json) {
                // A non-empty body is parsed as a RestResult of UploadAvatar. An ok result yields
                // the new avatar address; otherwise the server message becomes the failure toast.
                // An empty body is also reported as a failure.
                if(!TextUtils.isEmpty(json)) {
                    RestResult<UploadAvatar> result = Utils.parseToRestResult(json, UploadAvatar.class);
                    if(result.isOk()) {
                        handler.obtainMessage(UPLOAD_AVATAR_SUCCESS, result.getData().getAvatar()).sendToTarget();
                    } else {
                        handler.obtainMessage(UPLOAD_AVATAR_FAILED, result.getMsg()).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(UPLOAD_AVATAR_FAILED, "头像上传失败！服务器返回："+json).sendToTarget();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                serviceNotAvailable(e);
            }
        });
    }
}
