/*
 * Stand-in for yedaxia's richeditor library (io.github.yedaxia.richeditor): a small replacement
 * written from this app's calls. A scrolling column of text boxes and images. Each inserted image
 * is drawn by the image loader and uploaded by the upload engine; the HTML has a <p> per text line
 * and an <img> with the server URL per image.
 */
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {
    private static final int UPLOADING = 1;
    private static final int FAILED = 2;
    private static final int UPLOADED = 3;

    private final LinearLayout blocks;
    private EditText lastFocused;
    private IImageLoader imageLoader;
    private IUploadEngine uploadEngine;

    private final IUploadEngine.UploadProgressListener uploadListener = new IUploadEngine.UploadProgressListener() {
        @Override
        public void onUploadProgress(String imagePath, int progress) {
            for (ImageBlock block : imageBlocks(imagePath)) {
                if (block.status == UPLOADING) {
                    block.statusView.setText("上传中 " + progress + "%");
                }
            }
        }

        @Override
        public void onUploadSuccess(String imagePath, String serverUrl) {
            for (ImageBlock block : imageBlocks(imagePath)) {
                block.serverUrl = serverUrl;
                block.setStatus(UPLOADED, null);
            }
        }

        @Override
        public void onUploadFail(String imagePath, String errorMsg) {
            for (ImageBlock block : imageBlocks(imagePath)) {
                if (block.status != UPLOADED) {
                    block.setStatus(FAILED, "上传失败");
                }
            }
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        blocks = new LinearLayout(context);
        blocks.setOrientation(LinearLayout.VERTICAL);
        // A tap below the last block goes on writing at the end.
        blocks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText last = (EditText) blocks.getChildAt(blocks.getChildCount() - 1);
                last.requestFocus();
                last.setSelection(last.length());
            }
        });
        addView(blocks, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addTextBlock(0, "").setHint("请输入内容");
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUploadEngine(IUploadEngine uploadEngine) {
        this.uploadEngine = uploadEngine;
    }

    /**
     * Focus goes back to the text box last written in.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return lastFocused.requestFocus(direction, previouslyFocusedRect);
    }

    private EditText addTextBlock(int index, String text) {
        final EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setText(text);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocused = edit;
                }
            }
        });
        blocks.addView(edit, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocused = edit;
        return edit;
    }

    /**
     * Splits the text box last written in at its cursor and puts the image between the halves,
     * then has it drawn and uploaded.
     */
    public void insertImage(String imagePath) {
        EditText edit = lastFocused;
        String text = edit.getText().toString();
        int cursor = edit.getSelectionStart() < 0 ? text.length() : edit.getSelectionStart();
        edit.setText(text.substring(0, cursor));
        edit.setHint(null);
        int index = blocks.indexOfChild(edit);
        ImageBlock block = new ImageBlock(imagePath);
        blocks.addView(block, index + 1);
        EditText next = addTextBlock(index + 2, text.substring(cursor));
        next.requestFocus();
        imageLoader.loadIntoImageView(block.imageView, imagePath);
        uploadEngine.uploadImage(imagePath, uploadListener);
    }

    private List<ImageBlock> imageBlocks(String imagePath) {
        List<ImageBlock> found = new ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View child = blocks.getChildAt(i);
            if (child instanceof ImageBlock && TextUtils.equals(((ImageBlock) child).path, imagePath)) {
                found.add((ImageBlock) child);
            }
        }
        return found;
    }

    /**
     * 3 when every image is uploaded, or there is none. Otherwise failed images are handed to the
     * upload engine again and 2 is returned, or 1 while uploads are still running.
     */
    public int tryIfSuccessAndReUpload() {
        int result = UPLOADED;
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View child = blocks.getChildAt(i);
            if (!(child instanceof ImageBlock)) {
                continue;
            }
            ImageBlock block = (ImageBlock) child;
            if (block.status == FAILED) {
                block.setStatus(UPLOADING, "上传中");
                uploadEngine.uploadImage(block.path, uploadListener);
                result = FAILED;
            } else if (block.status == UPLOADING && result == UPLOADED) {
                result = UPLOADING;
            }
        }
        return result;
    }

    /**
     * Each text line becomes <p>line</p>, each image <img src="its server URL"> (its local path
     * until uploaded); an empty editor gives <p></p>.
     */
    public String getHtmlContent() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View child = blocks.getChildAt(i);
            if (child instanceof ImageBlock) {
                ImageBlock block = (ImageBlock) child;
                String src = block.serverUrl != null ? block.serverUrl : block.path;
                html.append("<img src=\"").append(TextUtils.htmlEncode(src)).append("\">");
            } else {
                for (String line : ((EditText) child).getText().toString().split("\n", -1)) {
                    html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
                }
            }
        }
        return html.toString();
    }

    /**
     * Removes an image block and joins the text boxes around it.
     */
    private void removeImage(ImageBlock block) {
        int index = blocks.indexOfChild(block);
        EditText before = (EditText) blocks.getChildAt(index - 1);
        EditText after = (EditText) blocks.getChildAt(index + 1);
        int cursor = before.length();
        before.append(after.getText());
        blocks.removeView(after);
        blocks.removeView(block);
        before.requestFocus();
        before.setSelection(cursor);
        lastFocused = before;
        if (block.status != UPLOADED && imageBlocks(block.path).isEmpty()) {
            uploadEngine.cancelUpload(block.path);
        }
    }

    private class ImageBlock extends FrameLayout {
        final String path;
        final ImageView imageView;
        final TextView statusView;
        String serverUrl;
        int status = UPLOADING;

        ImageBlock(String path) {
            super(RichTextEditor.this.getContext());
            this.path = path;
            Context context = getContext();
            int padding = (int) (8 * getResources().getDisplayMetrics().density);

            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setMinimumHeight(padding * 10);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            statusView = new TextView(context);
            statusView.setTextColor(Color.WHITE);
            statusView.setBackgroundColor(0x88000000);
            statusView.setPadding(padding, padding / 2, padding, padding / 2);
            statusView.setText("上传中");
            addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));

            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x88000000);
            delete.setPadding(padding, 0, padding, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(ImageBlock.this);
                }
            });
            addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = padding;
            params.bottomMargin = padding;
            setLayoutParams(params);
        }

        void setStatus(int status, String text) {
            this.status = status;
            statusView.setText(text);
            statusView.setVisibility(text == null ? GONE : VISIBLE);
        }
    }
}
