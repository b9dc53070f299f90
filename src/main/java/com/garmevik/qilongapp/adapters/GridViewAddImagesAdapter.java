/*
 * Backs a grid of locally picked images that are waiting to be uploaded or are being uploaded,
 * with an add tile after the last image. Each local path maps to an UploadStatus. addItem stores a
 * path as pending, a caller takes getNeedUploadImages to know what to send, and updateStatus
 * reports progress, failure or completion. getImagesUploadedUrls then collects the server URLs of
 * finished uploads. Every mutator calls notifyDataSetChanged, and getView redraws each cell from
 * the map's current state.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.UploadStatus;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.MyLinkedMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridViewAddImagesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Positions 0 to size-1 are read through getEntry, and the position equal to size is the add
     * tile.
     */
    private MyLinkedMap<String, UploadStatus> uploadStatusMap = null;
    /**
     * Upper bound on grid cells; getCount shows how the add tile counts against it.
     */
    private int maxImages = 9;

    public GridViewAddImagesAdapter(Context c) {
        uploadStatusMap = new MyLinkedMap<>();
        inflater = LayoutInflater.from(c);
        mContext = c;
    }

    public void addItem(String path) {
        uploadStatusMap.put(path, UploadStatus.pending());
        Log.e("GridViewItem", "added " + path);
        Log.e("GridViewItem", uploadStatusMap.toString());
        notifyDataSetChanged();
    }

    public List<String> getSelectedImages() {
        // Every stored local path is returned, whatever its upload state, including ones already
        // uploaded.
        return new ArrayList<>(uploadStatusMap.keySet());
    }

    public List<String> getImagesUploadedUrls() {
        List<String> images = new ArrayList<>();
        for (Map.Entry<String, UploadStatus> item : uploadStatusMap.entrySet()) {
            // Only completed entries carry a server URL. Pending, progressing and failed entries
            // add nothing here.
            if (item.getValue().getStatus() == UploadStatus.UPLOAD_COMPLETED) {
                // 已经上传成功的
                images.add(item.getValue().getServerUrl());
            }
        }
        return images;
    }

    public List<String> getNeedUploadImages() {
        List<String> images = new ArrayList<>();

        for (Map.Entry<String, UploadStatus> item : uploadStatusMap.entrySet()) {
            // Only PENDING entries are returned, so progressing, failed and completed images are
            // not listed for sending.
            if (item.getValue().getStatus() == UploadStatus.PENDING) {
                // 等待上传的
                images.add(item.getKey());
            }
        }

        return images;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        // No redraw happens here; the new cap applies on the next getCount call.
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // One cell per image plus one for the add tile.
        int tempCount = uploadStatusMap == null ? 1 : uploadStatusMap.size() + 1;
        // Once images plus the tile reach maxImages, the tile is dropped and only images are
        // counted. With the default of 9, seven images give 8 cells (seven plus the tile), and
        // eight images also give 8 cells but with no tile.
        return tempCount >= maxImages ? (uploadStatusMap == null ? maxImages : uploadStatusMap.size()) : tempCount;
    }

    @Override
    public Object getItem(int position) {
        // There are no item objects or stable ids; getView reads the map by position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewAddImageViewHolder holder;
        // A recycled cell keeps its holder in its tag, so every visibility below must be set on
        // each call to clear leftovers from the previous cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new GridViewAddImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewAddImageViewHolder) convertView.getTag();
        }
        // The holder tag marks the button as bound. The delete handler clears it after removing an
        // entry, and this line restores it on every rebind.
        holder.deleteButton.setTag(holder);

        // The add tile: no delete button and no progress bar.
        if (uploadStatusMap == null || position >= uploadStatusMap.size()) {
            // 最后一个，添加按钮
            ImageUtil.showImage(holder.imageView, R.mipmap.icon_append_image);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.deleteButton.setVisibility(View.GONE);
            holder.uploadProgress.setVisibility(View.GONE);
        } else {
            // 正在上传/上传失败/上传成功
            final Map.Entry<String, UploadStatus> entry = uploadStatusMap.getEntry(position);
            String fileRealPath = entry.getKey();
            ImageUtil.showImage(holder.imageView, fileRealPath, 150, 150);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The progress bar is hidden by default; only the PROGRESSING case shows it again.
            holder.uploadProgress.setVisibility(View.GONE);

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridViewAddImageViewHolder tag = (GridViewAddImageViewHolder) v.getTag();
                    if (tag != null) {
                        // Removes by local path, so the image's status goes with it and later
                        // cells move up one position.
                        uploadStatusMap.remove(entry.getKey());
                    }
                    v.setTag(null);
                    notifyDataSetChanged();
                }
            });

            // PENDING has no case, so a pending image keeps the local preview and delete button
            // set above.
            switch (entry.getValue().getStatus()) {
                case UploadStatus.UPLOAD_FAILED:
                    // 上传失败，显示上传失败的图标
                    holder.imageView.setImageResource(R.drawable.gray_dot);
                    holder.uploadProgress.setVisibility(View.GONE);
                    break;
                case UploadStatus.PROGRESSING:
                    // 正在上传，显示上传进度
                    holder.uploadProgress.setVisibility(View.VISIBLE);
                    holder.uploadProgress.setProgress(entry.getValue().getProgress());
                    break;
                case UploadStatus.UPLOAD_COMPLETED:
                    // 上传成功，隐藏删除按钮并显示服务器端图片
                    holder.deleteButton.setVisibility(View.GONE);
                    holder.uploadProgress.setVisibility(View.GONE);
                    // A finished upload is shown from its server URL instead of the local path.
                    ImageUtil.showImage(holder.imageView, entry.getValue().getServerUrl(), 150, 150);
                    break;
            }
        }

        return convertView;
    }

    public void updateStatus(String imagePath, UploadStatus status) {
        // The whole status object for the path is replaced, so each call must carry the complete
        // new state, such as the latest progress value.
        uploadStatusMap.put(imagePath, status);
        notifyDataSetChanged();
    }

    /**
     * Looks up the cell's child views once, at inflation, and is kept as the cell's tag for reuse.
     */
    class GridViewAddImageViewHolder {
        final ImageView imageView;
        final Button deleteButton;
        final ProgressBar uploadProgress;
        final View root;

        GridViewAddImageViewHolder(View view) {
            imageView = view.findViewById(R.id.iv_image);
            deleteButton = view.findViewById(R.id.bt_del);
            uploadProgress = view.findViewById(R.id.upload_progress);
            root = view;
        }
    }
}
