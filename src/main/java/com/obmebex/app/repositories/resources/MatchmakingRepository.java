/*
 * Contract for matchmaking: creating or updating a matchmaking profile, redeeming a code, listing
 * other users and the user's own matches, liking or disliking a user, generating a score, and
 * pushing a chat message. Nearly every call takes apiId, and most also take userType.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingMyUsersPayload;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;

public interface MatchmakingRepository {
    /**
     * Takes the same profile fields as updateMatchmakingUser plus a trailing code. Age and
     * dateOfBirth are passed as separate values.
     */
    MatchmakingResponsePayload createUser(int apiId, int userId, int userType, String name, int age, String country, String state, String city, String company, String lineBusiness, String position, String sectors, String interests, String description, String profilePic, String dateOfBirth, String gender, String code);

    MatchmakingReedemResponsePayload reedemCode(int userId, int apiId, int userType, String code);

    MatchmakingIndexPayload getUsersIndex(int apiId, int userType);

    MatchmakingMyUsersPayload getMyMatchmakingUsers(int apiId);

    MatchmakingResponsePayload likeUser(int apiId, int userType, String likeUserId);

    MatchmakingResponsePayload dislikeUser(int apiId, int userType, String dislikeUserId);

    /**
     * resetDislikes is passed through with the apiId and userType.
     */
    MatchmakingResponsePayload generateScore(int apiId, int userType, boolean resetDislikes);

    MatchmakingResponsePayload updateMatchmakingUser(int apiId, int userId, int userType, String name, int age, String country, String state, String city, String company, String lineBusiness, String position, String sectors, String interests, String description, String profilePic, String dateOfBirth, String gender);

    /**
     * Identifies the receiver and sender each by id and type, and carries the sender's name and
     * image, the message text and the chat token.
     */
    MatchmakingResponsePayload sendMMChatPush(int receiverId, int receiverType, int senderId, String senderName, String senderImage, String message, String chatToken);
}
