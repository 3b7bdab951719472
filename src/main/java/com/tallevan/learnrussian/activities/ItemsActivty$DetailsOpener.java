package com.tallevan.learnrussian.activities;

import app.lists.ItemsAdapter;

/**
 * The items adapter's listener: DetailsClickListener opens DetailsActivity from this activity.
 */
public class ItemsActivty$DetailsOpener implements ItemsAdapter.OpenDetailsListener {
    public final ItemsActivty this$0;

    public ItemsActivty$DetailsOpener(ItemsActivty activity) {
        this.this$0 = activity;
    }
}
