/*
 * Click handler for one card in SimilarAdapter. It holds the item bound when it was created and
 * passes that item, with the adapter's context, to loadPrivateZone.
 */
package com.valvator.mipp.adapter;

import android.view.View;

import com.valvator.mipp.been.ShopDetail;

class SimilarItemClickListener implements View.OnClickListener {
    final SimilarAdapter owner;
    private final ShopDetail item;

    SimilarItemClickListener(SimilarAdapter owner, ShopDetail item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        owner.loadPrivateZone(owner.context, item);
    }
}
