/*
 * A conversation list row that shows a person's photo, name and role, plus a badge when a
 * notification is pending for that person's chat token. bind loads the photo through Picasso with
 * a placeholder and toggles the badge from NotificationHolder.
 */
package com.obmebex.app.internal.messages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.values.Person;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_conversation)
public class ConversationViewHolder extends LinearLayout {

    @ViewById
    protected ImageView photo;
    @ViewById
    protected TextView name;
    @ViewById
    protected TextView role;
    @ViewById
    protected View badge;


    public ConversationViewHolder(Context context) {
        super(context);
    }

    public void bind(Person person) {

        // The photo is loaded only for a non-empty path; otherwise the ImageView is left as it
        // was.
        if (person.photoPath != null && !person.photoPath.isEmpty()) {
            Picasso.get().load(person.photoPath).error(R.drawable.speaker_placeholder).placeholder(R.drawable.speaker_placeholder).into(photo);
        }

        this.name.setText(person.name);
        this.role.setText(person.role);

        // Visibility is set in both branches, so binding this view to another person always
        // updates the badge.
        if (NotificationHolder.hasNotificationFor(person.chatToken)) {
            this.badge.setVisibility(View.VISIBLE);
        } else {
            this.badge.setVisibility(View.GONE);
        }

    }

}
