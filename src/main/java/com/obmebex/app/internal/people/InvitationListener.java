package com.obmebex.app.internal.people;

/**
 * Answers to a friendship request, called by a row's accept and decline buttons with the row's
 * position.
 */
public interface InvitationListener {

    void acceptInvitation(String chatToken, int position);

    void denyInvitation(int id, int position);
}
