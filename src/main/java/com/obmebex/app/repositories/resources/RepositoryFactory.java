/*
 * Groups a getter for each repository interface, one per app area, so callers depend only on this
 * interface and an implementation decides where each repository's data comes from.
 */
package com.obmebex.app.repositories.resources;

/**
 * Factory interface to resources of different sources
 * section.
 */
public interface RepositoryFactory {

    AskRepository forAsk();

    NotificationsHistoryRepository forNotifications();

    PeopleRepository forPeople();

    MatchmakingRepository forMatchmaking();

    SessionRepository forSession();

    NewsRepository forNews();

    CoupomRepository forCoupom();

    ExhibitorRepository forExhibitor();

    SearchRepository forSearch();

    SpeakerRepository forSpeaker();

    SurveyRepository forSurvey();

    LoginRepository forLogin();

    ProfileRepository forProfile();

    MeetingRepository forMeetings();

    CategoriesRepository forCategory();

    BeaconsRepository forBeacons();

    SummaryRepository forSummary();

    ScoreRepository forScore();

    ChatRepository forChat();

    SponsorRepository forSponsor();

    LiveStreamRepository forLiveStream();
}
