/*
 * Feeds a survey's answer list, kept by reference, to a ListView; each row is a SurveyPreviewItem
 * showing one answer. The survey screen and the live stream's survey both use it.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Answer;

import java.util.List;

public class SurveyAdapter extends BaseAdapter {

    private final List<Answer> answers;
    private final Context context;

    public SurveyAdapter(List<Answer> answers, Context context) {
        this.answers = answers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Answer getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SurveyPreviewItem item = convertView == null ? SurveyPreviewItem_.build(context) : (SurveyPreviewItem) convertView;
        item.bind(getItem(position));
        return item;
    }
}
