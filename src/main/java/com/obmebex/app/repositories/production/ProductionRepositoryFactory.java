/*
 * Production implementation of Repository that hands out the network-backed repository for each
 * resource type. Every method builds a fresh instance on each call and keeps no reference to it,
 * so nothing is cached or shared between callers. Some repositories capture state in field
 * initializers, such as the device language or the stored auth token. They take that state when
 * the factory method runs, so a caller who needs a current token should ask the factory again
 * rather than keep an old repository.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.AskRepository;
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

public class ProductionRepositoryFactory implements Repository {

    @Override
    public SpeakerRepository forSpeaker() {
        return new ProductionSpeakerRepository();
    }

    /**
     * Returns ProductionGetCoupomRepository, whose name does not follow the ProductionXRepository
     * pattern used by most methods here.
     */
    @Override
    public CoupomRepository forCoupom() {
        return new ProductionGetCoupomRepository();
    }


    /**
     * Like the coupon method, this returns a class with Get in its name,
     * ProductionGetSurveyRepository.
     */
    @Override
    public SurveyRepository forSurvey() {
        return new ProductionGetSurveyRepository();
    }

    @Override
    public ScoreRepository forScore() {
        return new ProductionScoreRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor() {
        return new ProductionExhibitorRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new ProductionSummaryRepository();
    }

    /**
     * The returned session repository fixes its language from the default locale when it is
     * constructed here.
     */
    @Override
    public SessionRepository forSession() {
        return new ProductionSessionRepository();
    }

    /**
     * ProductionSponsorRepository reads the auth token in its field initializer, so the instance
     * returned here carries the token stored at the time of this call.
     */
    @Override
    public SponsorRepository forSponsor() {
        return new ProductionSponsorRepository();
    }

    @Override
    public PeopleRepository forPeople() {
        return new ProductionPeopleRepository();
    }

    @Override
    public LoginRepository forLogin() {
        return new ProductionLoginRepository();
    }

    @Override
    public NewsRepository forNews() {
        return new ProductionNewsRepository();
    }

    /**
     * Profile edits go through this instance, which writes the returned user back into UserPrefs_.
     */
    @Override
    public ProfileRepository forProfile() {
        return new ProductionProfileRepository();
    }

    @Override
    public ChatRepository forChat() {
        return new ProductionChatRepository();
    }

    @Override
    public SearchRepository forSearch() {
        return new ProductionSearchRepository();
    }

    @Override
    public AskRepository forAsk() {
        return new ProductionAskRepository();
    }

    @Override
    public CategoriesRepository forCategory() {
        return new ProductionCategoriesRepository();
    }

    @Override
    public BeaconsRepository forBeacons() {
        return new ProductionBeaconsRepository();
    }

    @Override
    public MeetingRepository forMeetings() {
        return new ProductionMeetingRepository();
    }

    /**
     * The implementing class is ProductionsNotificationsHistoryRepository, spelled with an extra s
     * after Production; search for that spelling when tracing it.
     */
    @Override
    public NotificationsHistoryRepository forNotifications() {
        return new ProductionsNotificationsHistoryRepository();
    }

    @Override
    public MatchmakingRepository forMatchmaking() {
        return new ProductionMatchmakingRepository();
    }

    @Override
    public LiveStreamRepository forLiveStream() {
        return new ProductionLiveStreamRepository();
    }

}
