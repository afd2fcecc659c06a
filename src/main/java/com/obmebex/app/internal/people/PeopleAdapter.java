/*
 * getView reuses a given row or builds one, then binds the person, the invitations flag, the
 * listener and the position, so a row's buttons report which row was tapped.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Person;

import java.util.List;

/**
 * Rows of people over the list the fragment fills; invitations shows each row's accept and decline
 * buttons.
 */
public class PeopleAdapter extends BaseAdapter {

    private final List<Person> persons;
    private final Context context;
    private final boolean invitations;
    private final InvitationListener listener;

    public PeopleAdapter(List<Person> persons, Context context, boolean invitations, InvitationListener listener) {
        this.persons = persons;
        this.context = context;
        this.invitations = invitations;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Person getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Person.id rather than position, so an id stays with its person when the
        // list changes.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast without a check, so it must be a row this adapter produced.
        PeopleViewHolder row = convertView == null ? PeopleViewHolder_.build(context) : (PeopleViewHolder) convertView;
        row.bind(getItem(position), invitations, listener, position);
        return row;
    }
}
