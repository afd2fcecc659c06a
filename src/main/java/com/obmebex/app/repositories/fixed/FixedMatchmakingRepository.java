/*
 * Answers each matchmaking call with an unsuccessful payload and an empty message, and reads none
 * of its arguments, so no user is created, scored or liked.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingMyUsersPayload;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.repositories.resources.MatchmakingRepository;

public class FixedMatchmakingRepository implements MatchmakingRepository {
    @Override
    public MatchmakingResponsePayload createUser(int apiId, int userId, int userType, String name, int age, String country, String state, String city, String company, String lineBusiness, String position, String sectors, String interests, String description, String profilePic, String dateOfBirth, String gender, String code) {
        // The profile fields, including code, are discarded and nothing is stored.
        return new MatchmakingResponsePayload(
                false,
                ""
                );
    }

    @Override
    public MatchmakingReedemResponsePayload reedemCode(int userId, int apiId, int userType, String code) {
        // Redeeming any code fails, and the third value is null.
        return new MatchmakingReedemResponsePayload(
                false,
                "",
                null
        );
    }

    @Override
    public MatchmakingIndexPayload getUsersIndex(int apiId, int userType) {
        // The third value of the index payload is null, so callers reading it must check for null
        // first.
        return new MatchmakingIndexPayload(
                false,
                "",
                null
        );
    }

    @Override
    public MatchmakingMyUsersPayload getMyMatchmakingUsers(int apiId) {
        // Same shape as getUsersIndex: a failure with a null third value.
        return new MatchmakingMyUsersPayload(
                false,
                "",
                null
        );
    }

    @Override
    public MatchmakingResponsePayload likeUser(int apiId, int userType, String likeUserId) {
        // Returns the same failed result for any likeUserId.
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload dislikeUser(int apiId, int userType, String dislikeUserId) {
        // Returns a failure identical to the one from likeUser.
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload generateScore(int apiId, int userType, boolean resetDislikes) {
        // resetDislikes is ignored, and the result is the same failure either way.
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload updateMatchmakingUser(int apiId, int userId, int userType, String name, int age, String country, String state, String city, String company, String lineBusiness, String position, String sectors, String interests, String description, String profilePic, String dateOfBirth, String gender) {
        // Updates nothing; the result matches the failure from createUser.
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload sendMMChatPush(int receiverId, int receiverType, int senderId, String senderName, String senderImage, String message, String chatToken) {
        // No push is sent for any receiver, sender or chatToken.
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }
}
