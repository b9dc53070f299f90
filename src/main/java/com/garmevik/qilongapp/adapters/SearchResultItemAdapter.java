/*
 * Shows search results as rows with a title, a description and up to three thumbnails, and opens
 * the matching detail screen when a row is tapped. onBindViewHolder fills a ViewHolder whose child
 * views were found once at creation, hands thumbnails to renderImages, and picks the destination
 * from the item's modelid, which it reads from the row's tag.
 */
package com.garmevik.qilongapp.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Constants;
import com.garmevik.qilongapp.bean.SearchResultItem;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultItemAdapter extends RecyclerView.Adapter<SearchResultItemAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes to that list show up once the adapter
     * is notified.
     */
    private List<SearchResultItem> mDatas;

    public SearchResultItemAdapter(List<SearchResultItem> datas) {
        // A null list becomes an empty one, so mDatas is never null and getItemCount reports 0.
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the XML layout parameters apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_search_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        SearchResultItem item = mDatas.get(position);

        viewHolder.articleTitle.setText(item.getTitle());
        viewHolder.articleDescription.setText(item.getDes());
        renderImages(viewHolder, item.getImages());

        // 点击事件
        viewHolder.rootView.setTag(item);
        // The listener reads the item back from the tag set just above, so it acts on the item
        // this row was last bound to.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchResultItem item = (SearchResultItem) view.getTag();
                // modelid is a string code: "1", "4", "2", "11" and "12" lead to article, video,
                // testing, question and product detail screens, each given the item's contentid.
                switch (item.getModelid()) {
                    case "1":// 文章
                        ActivityTool.goArticleDetail(item.getContentid());
                        break;
                    case "4":// 视频
                        ActivityTool.goVideoDetail(item.getContentid());
                        break;
                    case "2":// 测评
                        ActivityTool.goTestingDetail(item.getContentid());
                        break;
                    case "11":// 问答
                        ActivityTool.goQADetail(item.getContentid());
                        break;
                    case "12":// 商品
                        ActivityTool.goProductDetail(item.getContentid());
                        break;
                    // Any other code only shows a toast naming it, so a new content type opens
                    // nothing until a case is added here.
                    default:
                        Utils.showToast(MyApplication.getInstance(), "未知的 modelId " + item.getModelid());
                        break;
                }
            }
        });

    }

    private void renderImages(@NonNull SearchResultItemAdapter.ViewHolder viewHolder, List<String> images) {
        // A null or empty list hides the whole image area and skips the rest.
        if (images == null || images.size() == 0) {
            viewHolder.imageContainers.setVisibility(View.GONE);
            return;
        }
        // Each branch below sets every image and separator's visibility, because a recycled holder
        // may still show the layout of a row with a different image count.
        viewHolder.imageContainers.setVisibility(View.VISIBLE);
        ImageUtil.showImage(viewHolder.articleImage1, images.get(0), Constants.LIST_PAGE_IMAGE_SIZE, Constants.LIST_PAGE_IMAGE_SIZE);
        // One image: only the first is shown and both separators are hidden.
        if (images.size() == 1) {
            viewHolder.articleImage2.setVisibility(View.GONE);
            viewHolder.articleImage3.setVisibility(View.GONE);
            viewHolder.articleImage1Split.setVisibility(View.GONE);
            viewHolder.articleImage2Split.setVisibility(View.GONE);
        } else if (images.size() == 2) {
            // Two images: the second image and the separator before it appear, while the third
            // image and its separator are hidden.
            viewHolder.articleImage1Split.setVisibility(View.VISIBLE);
            viewHolder.articleImage2.setVisibility(View.VISIBLE);
            ImageUtil.showImage(viewHolder.articleImage2, images.get(1), Constants.LIST_PAGE_IMAGE_SIZE, Constants.LIST_PAGE_IMAGE_SIZE);
            viewHolder.articleImage3.setVisibility(View.GONE);
            viewHolder.articleImage2Split.setVisibility(View.GONE);
        } else {
            ImageUtil.showImage(viewHolder.articleImage2, images.get(1), Constants.LIST_PAGE_IMAGE_SIZE, Constants.LIST_PAGE_IMAGE_SIZE);
            ImageUtil.showImage(viewHolder.articleImage3, images.get(2), Constants.LIST_PAGE_IMAGE_SIZE, Constants.LIST_PAGE_IMAGE_SIZE);
            viewHolder.articleImage2.setVisibility(View.VISIBLE);
            viewHolder.articleImage3.setVisibility(View.VISIBLE);
            viewHolder.articleImage1Split.setVisibility(View.VISIBLE);
            viewHolder.articleImage2Split.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Keeps the row's child views, found once in the constructor, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView articleTitle;
        private TextView articleDescription;

        private View imageContainers;
        private ImageView articleImage1;
        private ImageView articleImage2;
        private ImageView articleImage3;
        private View articleImage1Split;
        private View articleImage2Split;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            articleTitle = itemView.findViewById(R.id.articleTitle);
            articleDescription = itemView.findViewById(R.id.articleDescription);
            imageContainers = itemView.findViewById(R.id.imageContainers);
            articleImage1 = itemView.findViewById(R.id.articleImage1);
            articleImage2 = itemView.findViewById(R.id.articleImage2);
            articleImage3 = itemView.findViewById(R.id.articleImage3);
            articleImage1Split = itemView.findViewById(R.id.articleImage1Split);
            articleImage2Split = itemView.findViewById(R.id.articleImage2Split);
        }
    }
}
