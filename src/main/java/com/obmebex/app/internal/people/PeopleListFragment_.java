/*
 * Runs PeopleListFragment's setup and moves its calls between threads. onCreate reads the
 * invitations argument and registers the fragment with its own notifier; onCreateView supplies the
 * layout and onViewCreated notifies, so onViewChanged binds the list, empty state and update
 * button, attaches click handlers and calls showPeopleList. The fetch and friend-request calls go
 * to a background executor, and the render, error, removal and reload calls are posted to the UI
 * thread, each then running the superclass body. onDestroyView drops the view references so a
 * destroyed view is not held.
 */
package com.obmebex.app.internal.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Person;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeopleListFragment_
    extends PeopleListFragment
    implements HasViews, OnViewChangedListener
{

    public final static String INVITATIONS_ARG = "invitations";
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById returns null while it
     * is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so invitations is already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T
        extends View > T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may return its own view; only when it returns null is
        // fragment_people_list inflated, unattached, since the fragment manager adds it to
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_people_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // These fields point into the destroyed view; onViewChanged assigns them again when a new
        // view is created.
        list = null;
        empty = null;
        emptyWrapper = null;
        update = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated binds the fields from contentView_, which is already
        // set because onCreateView ran first.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PeopleListFragment_.FragmentBuilder_ builder() {
        return new PeopleListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = ((ListView) hasViews.internalFindViewById(R.id.list));
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        emptyWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_wrapper));
        update = ((TextView) hasViews.internalFindViewById(R.id.update));
        if (update != null) {
            update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PeopleListFragment_.this.update();
                }
            });
        }
        if (list != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked Person comes from the adapter at the tapped position, not from
                    // the row view.
                    PeopleListFragment_.this.listItemClicked(((Person) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Called last so the bound views and click handlers exist when the list is shown.
        showPeopleList();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the argument, invitations keeps its field default.
            if (args_.containsKey(INVITATIONS_ARG)) {
                invitations = args_.getBoolean(INVITATIONS_ARG);
            }
        }
    }

    @Override
    protected void renderPeopleList(final List<Person> responseList, final List<Person> into) {
        // The superclass body runs later on the UI thread with no delay, so this may be called
        // from any thread and returns before anything is rendered.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PeopleListFragment_.super.renderPeopleList(responseList, into);
            }
        }, 0L);
    }

    @Override
    protected void showRequestErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PeopleListFragment_.super.showRequestErrorMessage(message);
            }
        }, 0L);
    }

    @Override
    protected void removeInvitationFrom(final Person person, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PeopleListFragment_.super.removeInvitationFrom(person, message);
            }
        }, 0L);
    }

    @Override
    protected void reloadFiltered() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PeopleListFragment_.super.reloadFiltered();
            }
        }, 0L);
    }

    @Override
    protected void fetchPeopleList() {
        // The superclass fetch runs off the UI thread and this call returns at once, so results
        // reach the screen only through the UI-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.fetchPeopleList();
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught-exception handler so it is not
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void acceptFriendRequest(final String chatToken, final Person person) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.acceptFriendRequest(chatToken, person);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void declineFriendRequest(final int id, final Person person) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.declineFriendRequest(id, person);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void getChatList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.getChatList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build always creates PeopleListFragment_, so the threading and view binding above apply;
     * invitations stores the flag under INVITATIONS_ARG, the key injectFragmentArguments_ reads.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<PeopleListFragment_.FragmentBuilder_, PeopleListFragment>
    {

        @Override
        public PeopleListFragment build() {
            PeopleListFragment_ fragment_ = new PeopleListFragment_();
            // Arguments set before the fragment is attached survive recreation, which is why the
            // flag travels as an argument.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PeopleListFragment_.FragmentBuilder_ invitations(boolean invitations) {
            args.putBoolean(INVITATIONS_ARG, invitations);
            return this;
        }
    }

}
