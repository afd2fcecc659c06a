/*
 * Binds one Summary to a preview row inflated from summary_preview_item: bind fills title and
 * authors, and shows the keyword block only when the summary has keywords.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.summary_preview_item)
public class SummaryPreviewItem extends RelativeLayout {

    @ViewById
    protected TextView authors;

    @ViewById
    protected TextView title;

    @ViewById
    protected TextView keywords;

    @ViewById
    protected TextView keywordsLabel;

    @ViewById
    protected LinearLayout keywordsContainer;

    public SummaryPreviewItem(Context context) {
        super(context);
    }

    public void bind(Summary summary) {

        // Null is tested before isEmpty, so null keywords hide the container instead of throwing,
        // and an empty string hides it too.
        if(summary.keywords == "" || summary.keywords == null || summary.keywords.isEmpty() ) {
            keywordsContainer.setVisibility(View.GONE);
        }else{
            // Visibility is set in both branches so that calling bind again with another summary
            // never leaves the block hidden from an earlier call.
            keywordsContainer.setVisibility(View.VISIBLE);
            keywords.setText(summary.keywords);
        }

        title.setText(summary.title);
        authors.setText(summary.authors);
    }

}
