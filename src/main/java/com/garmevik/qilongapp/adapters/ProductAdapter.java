/*
 * Shows shop products as cards with an image, title, description, price and author. Tapping a card
 * opens that product's detail screen, using the product id kept in the card's tag.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Product;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProductAdapter extends CommonAdapter<Product> implements View.OnClickListener {

    private Context context;

    public ProductAdapter(Context context, List<Product> productList) {
        super(context, R.layout.view_fragment_shop_product_item, productList);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Product product, int position) {
        // The card keeps only the product id; onClick reads it back from the tag.
        viewHolder.getView(R.id.productCard).setTag(product.getId());
        viewHolder.getView(R.id.productCard).setOnClickListener(this);
        ((TextView) viewHolder.getView(R.id.productName)).setText(product.getTitle());
        ((TextView) viewHolder.getView(R.id.productDesc)).setText(product.getDesc());
        ((TextView) viewHolder.getView(R.id.authorName)).setText(product.getAuthor().getAuthorName());
        // A missing price shows the text "面议" instead of a number. A price of 120, for example, is
        // shown as "￥120".
        String priceText = "面议";
        if (product.getPrice() != null) {
            priceText = "￥" + product.getPrice();
        }
        ((TextView) viewHolder.getView(R.id.productPrice)).setText(priceText);
        ImageUtil.showImage(viewHolder.getView(R.id.productImage), product.getImages());
        // Author name and avatar both come from the product's author object, so a product without
        // one cannot be bound here.
        ImageUtil.showImage(viewHolder.getView(R.id.authorAvatar), product.getAuthor().getAuthorAvatar());
    }

    @Override
    public void onClick(View v) {
        // The tag holds the id set in convert.
        ActivityTool.goProductDetail((String) v.getTag());
    }
}
