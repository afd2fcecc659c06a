/*
 * A list row showing one survey Answer: bind puts its answer text in the title view, while the
 * check icon is bound but not set by bind.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Answer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_gr_item_survey)
public class SurveyPreviewItem extends RelativeLayout {

    @ViewById
    protected TextView title;

    @ViewById
    protected ImageView checkIc;

    public SurveyPreviewItem(Context context) {
        super(context);
    }

    public void bind(Answer item) {
        title.setText(item.answer);
    }

}
