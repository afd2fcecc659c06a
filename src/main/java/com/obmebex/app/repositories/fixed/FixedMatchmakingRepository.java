package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingMyUsersPayload;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.repositories.resources.MatchmakingRepository;

/**
 * Every call returns a failed payload and reads none of its arguments.
 */
public class FixedMatchmakingRepository implements MatchmakingRepository {
    @Override
    public MatchmakingResponsePayload createUser(int userId, int groupId, int pin, String name, int age, String gender, String studentCategory, String studentInstitution, String studyPlan, String university, String curricular, String state, String city, String mainInterest, String secondaryInterest, String sportsEntertainment, String description, String mainOngs) {
        return new MatchmakingResponsePayload(
                false,
                ""
                );
    }

    @Override
    public MatchmakingReedemResponsePayload reedemCode(int userId, int pin, int groupId, String code) {
        // The code is not redeemed; the third field is null.
        return new MatchmakingReedemResponsePayload(
                false,
                "",
                null
        );
    }

    @Override
    public MatchmakingIndexPayload getUsersIndex(int userId, int pin) {
        // The third field is null rather than an empty collection.
        return new MatchmakingIndexPayload(
                false,
                "",
                null
        );
    }

    @Override
    public MatchmakingMyUsersPayload getMyMatchmakingUsers(int userId) {
        // The third field is null rather than an empty collection.
        return new MatchmakingMyUsersPayload(
                false,
                "",
                null
        );
    }

    @Override
    public MatchmakingResponsePayload likeUser(int userId, int targetId, String targetIntent) {
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload dislikeUser(int userId, int targetId, String targetIntent) {
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload generateScore(int userId, int groupId, boolean forceNew) {
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload updateMatchmakingUser(int userId, int groupId, int pin, String name, int age, String gender, String studentCategory, String studentInstitution, String studyPlan, String university, String curricular, String state, String city, String mainInterest, String secondaryInterest, String sportsEntertainment, String description) {
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }

    @Override
    public MatchmakingResponsePayload sendMMChatPush(int pin, int myId, int targetId, String message, String subject, String sentAt, String name) {
        return new MatchmakingResponsePayload(
                false,
                ""
        );
    }
}
