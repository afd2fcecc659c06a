/*
 * Renders one row of the people list: bind fills in the photo, the name and a role-and-company
 * line from a Person. In invitations mode it shows accept and decline icons whose clicks report
 * the person and the row's position to the InvitationListener.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Person;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_people)
public class PeopleViewHolder extends LinearLayout {

    @ViewById(R.id.photo)
    protected ImageView photo;

    @ViewById(R.id.name)
    protected TextView name;

    @ViewById(R.id.role)
    protected TextView role;

    @ViewById(R.id.accept)
    protected ImageView accept;

    @ViewById(R.id.decline)
    protected ImageView decline;

    private boolean invitations;

    public PeopleViewHolder(Context context) {
        super(context);
    }

    public void bind(Person person, boolean invitations, InvitationListener listener, int position) {

        this.invitations = invitations;

        // A null or empty path still goes through Picasso with the placeholder, which also cancels
        // any earlier load into this recycled ImageView from a previous binding.
        if (person.photoPath != null && !person.photoPath.isEmpty()) {
            Picasso.get().load(person.photoPath).error(R.drawable.speaker_placeholder).placeholder(R.drawable.speaker_placeholder).into(photo);
        } else {
            Picasso.get().load(R.drawable.speaker_placeholder).error(R.drawable.speaker_placeholder).placeholder(R.drawable.speaker_placeholder).into(photo);
        }
        name.setText(person.name);
        String role = person.role != null && !person.role.isEmpty() ? person.role : "";
        String company = person.company != null && !person.company.isEmpty() ? person.company : "";
        // Example: role "Designer" and company "Acme" give "Designer na Acme"; only a role gives
        // "Designer"; neither gives an empty line.
        String div = !role.isEmpty() && !company.isEmpty() ? " na " : "";
        this.role.setText(role + div + company);
        accept.setVisibility(invitations ? View.VISIBLE : View.GONE);
        decline.setVisibility(invitations ? View.VISIBLE : View.GONE);

        setListener(person, invitations, listener, position);

    }

    private void setListener(final Person person, final boolean invitations, final InvitationListener listener, final int position) {
        // Listeners are set only in invitations mode, where the buttons are visible; every bind
        // replaces them, so a recycled row reports its new person and position.
        if (invitations) {
            this.accept.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position goes back to the fragment, which uses it to look up the adapter
                    // item.
                    listener.acceptInvitation(person.chatToken, position);
                }
            });
            this.decline.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.denyInvitation(person.id, position);
                }
            });
        }
    }
}
