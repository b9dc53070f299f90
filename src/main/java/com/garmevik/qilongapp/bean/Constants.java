/*
 * Holds shared constants: the recording length limit, result codes returned after video recording,
 * message codes for video and loading steps, an intent action and extra key, and two image sizes.
 * Each member is a public static final primitive or string with a constant initializer, so its
 * value is inlined wherever it is referenced.
 */
package com.garmevik.qilongapp.bean;

public class Constants {
    /**
     * The value is in milliseconds: 180 * 1000 = 180000 ms, the 180 s noted beside it.
     */
    public static final int MAX_VIDEO_LENGTH = 180 * 1000; //  180s

    public static final int RESULT_CODE_FOR_RECORD_VIDEO_SUCCEED = 2;       // 录制视频成功的返回码
    public static final int RESULT_CODE_FOR_RECORD_VIDEO_FAILED = 3;        // 录制视频失败的返回码
    public static final int RESULT_CODE_FOR_RECORD_VIDEO_CANCEL = 4;        // 录制视频取消的返回码

    public static final int MSG_SELECT_VIDEO_CODE = 0x30;                   // 选择视频
    public static final int MSG_CAPTURE_VIDEO_CODE = 0x31;                  // 捕获视频
    public static final int MSG_COMPRESS_VIDEO_FILE_CODE = 0x32;            // 压缩视频
    public static final int MSG_COMPRESS_SUCCESS = 0x33;                    // 视频压缩成功
    public static final int MSG_COMPRESS_FAILED = 0x34;                     // 视频压缩失败

    /**
     * The loading-related message codes start at 0x1000, well apart from the 0x30 to 0x34 video
     * codes.
     */
    public static final int MSG_SHOW_LOADING_VIEW = 0x1000;                     // 显示加载动画
    public static final int MSG_HIDDEN_LOADING_VIEW = 0x1001;                   // 隐藏加载动画
    public static final int MSG_LOADING_COMMENTS = 0x1002;                      // 加载评论

    public static final String CHANNEL_ID = "88220";

    public static final String INTENT_FILTER_ACTION_UPLOAD_IMAGE = "com.garmevik.qilongapp.action.uploadImage";
    public static final String INTENT_EXTRA_VIDEO_PATH = "intent_extra_video_path";

    public static final String TENCENT_BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    public static final int AVATAR_IMAGE_SIZE = 150;
    public static final int LIST_PAGE_IMAGE_SIZE = 600;
}
