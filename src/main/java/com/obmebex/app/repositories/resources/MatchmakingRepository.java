package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingMyUsersPayload;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;

public interface MatchmakingRepository {
    MatchmakingResponsePayload createUser(int userId, int groupId, int pin, String name, int age, String gender, String studentCategory, String studentInstitution, String studyPlan, String university, String curricular, String state, String city, String mainInterest, String secondaryInterest, String sportsEntertainment, String description, String mainOngs);

    MatchmakingReedemResponsePayload reedemCode(int userId, int pin, int groupId, String code);

    MatchmakingIndexPayload getUsersIndex(int userId, int pin);

    MatchmakingMyUsersPayload getMyMatchmakingUsers(int userId);

    MatchmakingResponsePayload likeUser(int userId, int targetId, String targetIntent);

    MatchmakingResponsePayload dislikeUser(int userId, int targetId, String targetIntent);

    MatchmakingResponsePayload generateScore(int userId, int groupId, boolean forceNew);

    MatchmakingResponsePayload updateMatchmakingUser(int userId, int groupId, int pin, String name, int age, String gender, String studentCategory, String studentInstitution, String studyPlan, String university, String curricular, String state, String city, String mainInterest, String secondaryInterest, String sportsEntertainment, String description);

    MatchmakingResponsePayload sendMMChatPush(int pin, int myId, int targetId, String message, String subject, String sentAt, String name);
}
