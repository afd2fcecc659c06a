/*
 * Supplies the Repository interface with fixed-data implementations, one factory method per
 * resource type. Each method builds a new Fixed* object on every call, so nothing is cached, no
 * state is shared between callers, and the methods can be called in any order. The two fixed
 * implementations shown, for sponsors and surveys, return the same hard-coded records whatever
 * arguments they get and do no network or disk I/O. Code that depends only on the Repository
 * interface can therefore receive this factory in place of one backed by remote calls without
 * changing.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.BeaconsRepository;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.repositories.resources.LiveStreamRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.repositories.resources.MatchmakingRepository;
import com.obmebex.app.repositories.resources.MeetingRepository;
import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.repositories.resources.NotificationsHistoryRepository;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.repositories.resources.ProfileRepository;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.repositories.resources.SearchRepository;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.repositories.resources.SurveyRepository;

public class FixedRepositoryFactory implements Repository {
    /**
     * A fresh instance is constructed per call and none is kept, so two calls return two separate
     * objects; every factory method below follows the same pattern.
     */
    @Override
    public SpeakerRepository forSpeaker() {
        return new FixedSpeakerRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor() {
        return new FixedExhibitorRepository();
    }

    @Override
    public SurveyRepository forSurvey() {
        return new FixedSurveyRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new FixedSummaryRepository();
    }

    @Override
    public SessionRepository forSession() {
        return new FixedSessionRepository();
    }

    @Override
    public SponsorRepository forSponsor() {
        return new FixedSponsorRepository();
    }

    @Override
    public PeopleRepository forPeople() {
        return new FixedPeopleRepository();
    }

    @Override
    public LoginRepository forLogin() {
        return new FixedLoginRepository();
    }

    @Override
    public NewsRepository forNews() {
        return new FixedNewsRepository();
    }

    @Override
    public ProfileRepository forProfile() {
        return new FixedProfileRepository();
    }

    @Override
    public ChatRepository forChat() {
        return new FixedChatRepository();
    }

    @Override
    public SearchRepository forSearch() {return new FixedSearchRepository(); }

    @Override
    public CoupomRepository forCoupom() { return new FixedCoupomRepository(); }

    @Override
    public ScoreRepository forScore() { return new FixedScoreRepository(); }

    /**
     * Unlike the other methods, this one declares the concrete FixedAskRepository as its return
     * type. Java accepts this covariant return only if FixedAskRepository is a subtype of the type
     * Repository declares for forAsk, so code holding this class directly sees the concrete type.
     */
    @Override
    public FixedAskRepository forAsk() {
        return new FixedAskRepository();
    }

    @Override
    public CategoriesRepository forCategory() {
        return new FixedCategoriesRepository();
    }

    @Override
    public BeaconsRepository forBeacons() {
        return new FixedBeaconsRepository();
    }

    @Override
    public MeetingRepository forMeetings() {
        return new FixedMeetingRepository();
    }

    @Override
    public NotificationsHistoryRepository forNotifications() {
        return new FixedNotificationsHistoryRepository();
    }

    @Override
    public MatchmakingRepository forMatchmaking() {
        return  new FixedMatchmakingRepository();
    }

    @Override
    public LiveStreamRepository forLiveStream() {
        return  new FixedLiveStreamRepository();
    }
}
