/*
 * Binds Product objects to shop item cards showing title, description, author name and avatar,
 * price and image, and deletes a product on long press. A tap opens ProductDetailActivity with the
 * product id taken from the card's tag. A long press asks for confirmation, and its callback calls
 * deleteUserProduct. On success every entry with that id is removed from mDatas, the list shared
 * with the superclass, before the rows are redrawn. A failure only shows a toast.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.bean.Product;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleteableProductAdapter extends CommonAdapter<Product> implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    /**
     * This is the same list passed to the superclass constructor, so removals here are what the
     * adapter shows after notifyDataSetChanged.
     */
    private List<Product> mDatas;

    public DeleteableProductAdapter(Context context, List<Product> products) {
        super(context, R.layout.view_fragment_shop_product_item, products);
        this.context = context;
        this.mDatas = products;
    }


    @Override
    protected void convert(ViewHolder holder, Product product, int position) {
        // Both click handlers cast this tag to String, so it must remain the product id.
        holder.getView(R.id.productCard).setTag(product.getId());
        holder.getView(R.id.productCard).setOnClickListener(this);
        holder.getView(R.id.productCard).setOnLongClickListener(this);
        ((TextView) holder.getView(R.id.productName)).setText(product.getTitle());
        ((TextView) holder.getView(R.id.productDesc)).setText(product.getDesc());
        ((TextView) holder.getView(R.id.authorName)).setText(product.getAuthor().getAuthorName());
        // A null price is replaced by a fixed text. Otherwise the price is prefixed with the
        // currency sign, so 99 shows as ￥99.
        String price = product.getPrice() == null ? "面议" : "￥" + product.getPrice();
        ((TextView) holder.getView(R.id.productPrice)).setText(price);
        ImageUtil.showImage(
                holder.getView(R.id.productImage),
                product.getImages());
        ImageUtil.showImage(holder.getView(R.id.authorAvatar), product.getAuthor().getAuthorAvatar());
    }

    @Override
    public void onClick(View view) {
        // The product id is sent under the extra key "articleId".
        String productId = (String) view.getTag();
        context.startActivity(new Intent(context, ProductDetailActivity.class)
                .putExtra("articleId", productId)
        );
    }

    @Override
    public boolean onLongClick(View v) {
        // The id is captured as a final local for the nested callbacks. Returning true at the end
        // consumes the long press, so the tap handler does not also fire.
        final String productId = (String) v.getTag();
        Utils.confirm(context, "询问", "是否删除这条商品吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                NetworkUtil.getInstance().deleteUserProduct(productId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // The exception branch returns before result is read. A result that is not
                        // ok shows the server's message and keeps the product in the list.
                        if (e != null) {
                            Utils.postExceptionToBugly(e);
                            Utils.showToast(context, R.string.server_not_available);
                            return;
                        }
                        if (!result.isOk()) {
                            Utils.showToast(context, result.getMsg());
                            return;
                        }
                        Utils.showToast(context, "删除成功！");
                        // Takes the deleted item out of the list before the rows are redrawn.
                        for (int i = mDatas.size() - 1; i >= 0; i--) {
                            // Iterating downward keeps the indices of unvisited entries stable
                            // while remove(i) runs, and removes every duplicate of the id, not
                            // just the first.
                            if (productId.equals(mDatas.get(i).getId())) {
                                mDatas.remove(i);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return true;
    }
}
