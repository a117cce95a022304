/*
 * Shows a dialog that lists device contacts matching a search box. When a contact is tapped, it
 * writes that contact's phone number and name into the activity-scoped CreateNotificationViewModel
 * and closes. Typing calls searchContacts, which in CreateNotificationView publishes a fresh list
 * through getContactSuggestions, and the observer then builds a new ContactsAdapter around that
 * list. Views are looked up through a per-fragment id cache that is emptied in onDestroyView. The
 * ViewModel must be fetched in onActivityCreated before getCreateNotificationView or the click
 * handlers are used.
 */
package com.belnelia.todonotification.create_notification;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import com.belnelia.todonotification.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactsDialogFragment extends DialogFragment {
    /**
     * Set in onActivityCreated and read through getCreateNotificationView, which fails while it is
     * still null.
     */
    public CreateNotificationViewModel createNotificationView;
    /**
     * Maps each view id to the View found under the current root; it is created lazily and cleared
     * when the view is destroyed.
     */
    private HashMap findViewCache;


    public final CreateNotificationViewModel getCreateNotificationView() {
        CreateNotificationViewModel viewModel = this.createNotificationView;
        // Acts like a Kotlin lateinit check: access before onActivityCreated throws
        // UninitializedPropertyAccessException instead of returning null.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createNotificationView");
        }

        return viewModel;
    }

    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }

    }

    public View findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View) this.findViewCache.get(viewId);
        // A miss, or an earlier lookup that stored null, falls through to a fresh findViewById;
        // before onCreateView has produced a root, nothing is cached and null is returned.
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_contacts_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        // Scoping to the activity means the dialog shares one ViewModel instance with anything
        // else in that activity that asks for it, so the picked contact is visible outside the
        // dialog.
        this.createNotificationView = ViewModelProviders.of(activity).get(CreateNotificationView.class);
        // Ref holders let the anonymous observer below replace the list and the adapter, which
        // plain captured locals could not do.
        final Ref.ObjectRef<ArrayList<Pair<String, String>>> contacts = new Ref.ObjectRef<>();

        // An empty query becomes the pattern %%, so the dialog opens with every contact; this call
        // also posts the list to the suggestions LiveData, which the observer registered below
        // receives once it is active.
        contacts.element = this.createNotificationView.searchContacts("");
        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.contacts_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        final Ref.ObjectRef<ContactsAdapter> adapter = new Ref.ObjectRef<>();
        adapter.element = new ContactsDialogFragment.ContactsAdapter(contacts.element);


        recyclerView.setAdapter(adapter.element);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));

        // Rebuild the adapter whenever the contact search results change
        this.createNotificationView.getContactSuggestions().observe(this, new Observer<ArrayList<Pair<String, String>>>() {
            @Override
            public void onChanged(ArrayList<Pair<String, String>> it) {
                // A null list posted to the LiveData is treated as an error rather than shown as
                // an empty list.
                if (it == null) {
                    Intrinsics.throwNpe();
                }
                contacts.element = it;
                adapter.element = new ContactsDialogFragment.ContactsAdapter(contacts.element);
                RecyclerView contacts_recycler_view = (RecyclerView) ContactsDialogFragment.this.findCachedViewById(R.id.contacts_recycler_view);
                Intrinsics.checkExpressionValueIsNotNull(contacts_recycler_view, "contacts_recycler_view");
                contacts_recycler_view.setAdapter(adapter.element);
            }
        });
        EditText searchEditText = (EditText) this.findCachedViewById(R.id.contacts_edit_text);
        TextWatcher searchWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs once per edit, so each keystroke queries contacts again on the main thread
                // and, through the LiveData, swaps in a new adapter.
                ContactsDialogFragment.this.getCreateNotificationView().searchContacts(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        };
        searchEditText.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached Views belong to the destroyed hierarchy, and clearing them forces later
        // lookups against the next inflated view.
        this.clearFindViewByIdCache();
    }

    /**
     * Keeps the list reference it is given and never changes it; a new search produces a new
     * adapter instead of updating this one.
     */
    private final class ContactsAdapter extends RecyclerView.Adapter {
        private final ArrayList<Pair<String, String>> contacts;


        @Override
        public int getItemCount() {
            return this.contacts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns a ContactViewHolder.
            this.bindContact((ContactViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createContactViewHolder(parent, viewType);
        }

        public void bindContact(ContactViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Object contact = this.contacts.get(position);
            Intrinsics.checkExpressionValueIsNotNull(contact, "contactsList[position]");
            holder.bind((Pair<String, String>) contact);
        }

        public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new ContactViewHolder(view);
        }

        public ContactsAdapter(ArrayList<Pair<String, String>> contactsList) {
            super();
            Intrinsics.checkParameterIsNotNull(contactsList, "contactsList");
            this.contacts = contactsList;
        }

        public final class ContactViewHolder extends RecyclerView.ViewHolder {

            /**
             * Shows the pair's first value, the display name. On click it stores the second value,
             * the phone number, as the contact number and the name as action text, then dismisses
             * the dialog.
             */
            public final void bind(final Pair<String, String> pair) {
                Intrinsics.checkParameterIsNotNull(pair, "pair");
                View contactItemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(contactItemView, "itemView");
                TextView nameTextView = (TextView) contactItemView.findViewById(R.id.contact_item_text_view);
                Intrinsics.checkExpressionValueIsNotNull(nameTextView, "itemView.contact_item_text_view");
                nameTextView.setText(pair.getFirst());
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ContactsDialogFragment.this.getCreateNotificationView().setContactNumber(pair.getSecond());
                        // In CreateNotificationView, setActionText both remembers the name for
                        // saving and pushes it to the target-text LiveData.
                        ContactsDialogFragment.this.getCreateNotificationView().setActionText(pair.getFirst());
                        ContactsDialogFragment.this.dismiss();

                    }
                });


            }

            public ContactViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            }
        }

}
}
