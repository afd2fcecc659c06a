/*
 * One row of the explore list: a RelativeLayout whose layout and child views AndroidAnnotations
 * inflates and injects. bind copies an ExploreArea's background resource and title into those
 * views, so it must run only after injection.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.explore_item)
public class ExploreAreaItem extends RelativeLayout {

    @ViewById(R.id.explore_item_background)
    protected ImageView background;
    @ViewById(R.id.explore_item_title)
    protected TextView title;

    public ExploreAreaItem(Context context) {
        super(context);
    }

    public void bind(ExploreArea area) {
        background.setImageResource(area.backgroundResource);
        title.setText(area.title);
    }
}
