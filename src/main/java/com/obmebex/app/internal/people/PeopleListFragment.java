/*
 * Shows a paged list of people: either all users, narrowed by an id filter and a name, or the
 * invitations received, with accept and decline on each invitation row. showPeopleList runs once
 * the views exist; it builds the adapter over the persons list and starts the first fetch, and
 * scrolling to the last row starts each further fetch. fetchPeopleList runs in the background and
 * hands its page, together with the list it was started for, to renderPeopleList on the UI thread.
 * The loading flag is shared by the scroll listener and both threads, and gates further fetches.
 * reloadFiltered replaces the list and adapter, so pages still arriving for the old list are
 * dropped. Accept and decline call the repository in the background and remove the answered person
 * only when the call succeeds.
 */
package com.obmebex.app.internal.people;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@EFragment(R.layout.fragment_people_list)
public class PeopleListFragment extends Fragment implements InvitationListener {

    /**
     * Backs the adapter; reloadFiltered replaces it rather than clearing it, and renderPeopleList
     * compares its identity to tell stale pages apart.
     */
    private List<Person> persons;

    private PeopleAdapter adapter;

    /**
     * Set through the generated builder: true lists invitations and shows accept and decline
     * buttons, false lists all users.
     */
    @FragmentArg
    protected boolean invitations = false;

    @ViewById(R.id.list)
    protected ListView list;

    @ViewById(R.id.empty)
    protected TextView empty;

    @ViewById(R.id.empty_wrapper)
    protected LinearLayout emptyWrapper;

    @ViewById(R.id.update)
    protected TextView update;

    /**
     * True while a page request is outstanding, and left true after a page comes back empty, so
     * the scroll listener asks for nothing more until a reload.
     */
    private boolean loading;

    /**
     * Filter ids and name passed to every fetchAll; an empty array and a null name until
     * reloadFiteredList sets them, and unused in invitations mode.
     */
    private int[] filteredBy = {};

    private String filteredByName;

    @AfterViews
    protected void showPeopleList() {
        persons = new ArrayList<>();

        NotificationManager nManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification whose id is the FRIEND_REQUEST_RECEIVED ordinal plus one; both
        // pager instances do this when their views are built.
        nManager.cancel(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED.ordinal() + 1);

        adapter = new PeopleAdapter(persons, getActivity(), invitations, this);
        list.setAdapter(adapter);
        list.setEmptyView(emptyWrapper);

        // Set before setupScroll because attaching the listener can call onScroll at once, and on
        // the empty list the last visible position -1 equals totalItemCount 0 minus 1, which would
        // start a second fetch.
        loading = true;
        empty.setText("Carregando...");
        update.setVisibility(View.GONE);
        setupScroll();
        fetchPeopleList();
    }

    /**
     * Runs off the UI thread; the current list size is passed as the offset, so each call asks for
     * the next page of the list it started on.
     */
    @Background
    protected void fetchPeopleList() {
        loading = true;
        // Captures the list this request belongs to; its size is the offset, so with 20 people
        // loaded the repository is asked for entries from 20 on.
        List<Person> into = persons;



        List<Person> responseList;

        if (invitations){
            responseList = Repository.get().forPeople().fetchInvitations(into.size());
        }
        else {
            responseList = Repository.get().forPeople().fetchAll(filteredBy, into.size(), filteredByName);
        }

        // In invitations mode each returned person's id is saved as a FRIEND_REQUEST_RECEIVED
        // notification.
        if (!responseList.isEmpty()) {
            if(invitations) {
                for (Person p : responseList) {
                    NotificationHolder.saveNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED, String.valueOf(p.id));
                }
            }
        }

        // Reads the whole "notifications" preferences file and only logs each entry at debug
        // level; nothing from it reaches the list.
        Map<String, ?> notifs = ObmebexApplication_.getInstance().getSharedPreferences("notifications",Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> e: notifs.entrySet()) {
            Log.d("map values",e.getKey() + ": " + e.getValue().toString());
        }


        renderPeopleList(responseList, into);
    }


    @UiThread
    protected void renderPeopleList(List<Person> responseList, List<Person> into) {
        // A page of a list that update or new filters replaced is dropped, and leaves loading to
        // the fetch of the new list.
        if (into != persons) {
            return;
        }
        // An empty page leaves loading true, which ends paging for this list.
        if (!responseList.isEmpty()) {
            loading = false;
            persons.addAll(responseList);
        }

        // Replaces the loading text, so the empty view shows the no-results message once any page
        // has rendered.
        empty.setText(invitations ? "Você não tem nenhum convite." : "Não há usuários.");
        update.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void setupScroll() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last row is visible and no fetch is in progress; onScroll is
                // called often, so the loading flag, set here before the fetch starts, is what
                // keeps this to one request per page.
                if (list.getLastVisiblePosition() == totalItemCount - 1 && !loading) {
                    loading = true;
                    fetchPeopleList();
                }
            }
        });
    }

    /**
     * The adapter item at the clicked position arrives as a Person and is wrapped into the profile
     * activity's intent.
     */
    @ItemClick
    protected void listItemClicked(Person person) {
        PersonProfileActivity_.intent(getContext()).wrapper(new PersonWrapper(person)).start();
    }

    @Override
    public void acceptInvitation(String chatToken, int position) {
        // The Person is looked up now, by the position bound into the row, and is what
        // removeInvitationFrom later removes.
        acceptFriendRequest(chatToken, adapter.getItem(position));
        // The notification key is "140_", the inviter's id, "_" and the signed-in user id from
        // UserPrefs_; getChatList starts here and again once the background accept finishes.
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED, "140_" + String.valueOf(adapter.getItem(position).id) + "_" + String.valueOf(new UserPrefs_(getActivity()).userId().get()));
        getChatList();
    }

    @Background
    protected void acceptFriendRequest(String chatToken, Person person) {

        boolean result = Repository.get().forPeople().acceptInvitation(chatToken);

        if (result) {
            removeInvitationFrom(person, "Convite aceito com sucesso!");
        } else {
            showRequestErrorMessage("Erro ao aceitar o convite, tente novamente.");
        }
        // Starts the channel service whether or not the accept succeeded.
        getChatList();
    }

    @UiThread
    protected void showRequestErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the person whose row was answered, which the answers that are still running do not
     * shift; positions captured in already bound rows stay valid only after notifyDataSetChanged
     * rebinds them.
     */
    @UiThread
    protected void removeInvitationFrom(Person person, String message) {
        persons.remove(person);
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void denyInvitation(int id, int position) {
        // Same lookup as accepting, but the key uses the id passed in and no channel refresh is
        // started.
        declineFriendRequest(id, adapter.getItem(position));
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED,  "140_" + String.valueOf(id) + "_" + String.valueOf(new UserPrefs_(getActivity()).userId().get()));
    }

    @Background
    protected void declineFriendRequest(int id, Person person) {
        boolean result = Repository.get().forPeople().denyInvitation(id);

        if (result) {
            removeInvitationFrom(person, "Convite recusado com sucesso!");
        } else {
            showRequestErrorMessage("Erro ao recusar o convite, tente novamente.");
        }
    }

    @UiThread
    protected void reloadFiltered() {
        // A new list and adapter make in-flight pages for the old list fail the identity check,
        // and loading blocks scroll fetches until the first new page lands.
        loading = true;
        persons = new ArrayList<>();
        adapter = new PeopleAdapter(persons, getActivity(), invitations, this);
        list.setAdapter(adapter);
        empty.setText("Carregando...");
        update.setVisibility(View.GONE);
        fetchPeopleList();
    }

    /**
     * Stores the filters for every later fetch and then restarts the list from offset 0.
     */
    public void reloadFiteredList(int[] filters, String name) {
        filteredBy = filters;
        filteredByName = name;
        reloadFiltered();
    }

    @Click(R.id.update)
    protected void update() {
        reloadFiltered();
    }

    @Background
    protected void getChatList() {
        // Starts GetChannelsIService through the application context, so it does not depend on
        // this fragment's activity.
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
    }

}
