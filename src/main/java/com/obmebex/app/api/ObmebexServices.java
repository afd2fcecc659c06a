/*
 * Declares the app's HTTP calls as a Retrofit 1 interface: a RestAdapter builds an implementation
 * whose synchronous methods block the calling thread, build each request from the annotations and
 * convert the response body into the declared payload type. Two request styles coexist. One uses
 * resource paths, mostly under /event/{event_id}, filled from @Path arguments. The other posts to
 * or queries the single /act.php endpoint, where the caller-supplied action argument picks the
 * server operation. Nothing is stored here, so each caller passes the Authorization header value
 * and the event id on every call.
 */
package com.obmebex.app.api;

import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.api.payloads.AskQuestionPayload;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.BeaconsPayload;
import com.obmebex.app.api.payloads.BussinessCategoriesPayload;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.api.payloads.ExhibitorListPayload;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.GetCoupomPayload;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.GetSurveyListPayload;
import com.obmebex.app.api.payloads.GuestsPayload;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.api.payloads.HistoryMessageListPayload;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.LiveStreamListResponsePayload;
import com.obmebex.app.api.payloads.LoginAuthenticationResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingIndexPayload;
import com.obmebex.app.api.payloads.MatchmakingMyUsersPayload;
import com.obmebex.app.api.payloads.MatchmakingReedemResponsePayload;
import com.obmebex.app.api.payloads.MatchmakingResponsePayload;
import com.obmebex.app.api.payloads.MeetingPayload;
import com.obmebex.app.api.payloads.MeetingsPayload;
import com.obmebex.app.api.payloads.NotificationHistoryPlayload;
import com.obmebex.app.api.payloads.PersonListPayload;
import com.obmebex.app.api.payloads.PositionsPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.api.payloads.RoomScheduleResponsePayload;
import com.obmebex.app.api.payloads.ScorePayload;
import com.obmebex.app.api.payloads.SearchPayload;
import com.obmebex.app.api.payloads.SessionListPayload;
import com.obmebex.app.api.payloads.SimpleFriendResponsePayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.api.payloads.SpeakersListPayload;
import com.obmebex.app.api.payloads.SponsorListPayload;
import com.obmebex.app.api.payloads.SummaryListPayload;
import com.obmebex.app.api.payloads.SummaryPayload;
import com.obmebex.app.api.payloads.TalksPayload;
import com.obmebex.app.api.payloads.UserPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.api.payloads.UserWrapperPayload;

import java.util.List;

import org.json.JSONArray;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Every method returns a parsed payload or a raw Response, and on network or HTTP errors Retrofit
 * 1 throws RetrofitError instead, so callers must run these off the main thread and catch that
 * error. Relative paths resolve against the endpoint configured on the RestAdapter.
 */
public interface ObmebexServices {

    //
    // Obmebex API
    //

    @GET("/event/{event_id}/businesscategories")
    BussinessCategoriesPayload fetchBussinessCategories(@Path("event_id") int eventId);

    /**
     * Needs no Authorization header, so it can be called before login, for example to fill a
     * position picker.
     */
    @GET("/event/{event_id}/positions")
    PositionsPayload fetchPositions(@Path("event_id") int eventId);

    /**
     * The offset becomes a path segment, so paging means calling again with a new offset; the
     * header value is sent exactly as given, with no scheme prefix added here.
     */
    @GET("/event/{event_id}/users/{offset}")
    PersonListPayload fetchPersons(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("offset") int offset);

    /**
     * Returns the user inside a wrapper payload, so callers unwrap it before use.
     */
    @GET("/event/{event_id}/user/{id}")
    UserWrapperPayload fetchPersonDetails(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("id") int id);

    /**
     * Speaker ids are global here: unlike the list call below, the path carries no event id.
     */
    @GET("/speaker/{id}")
    SpeakerPayload fetchSpeakerDetails(@Path("id") int id);

    /**
     * Sends no Authorization header, so speaker lists are fetched the same way whether or not a
     * user is logged in.
     */
    @GET("/event/{event_id}/speakers/{offset}")
    SpeakersListPayload fetchSpeakers(@Path("event_id") int eventId, @Path("offset") int offset);

    /**
     * Abstracts are paged the same way as speakers, by an offset path segment.
     */
    @GET("/event/{event_id}/abstracts/{offset}")
    SummaryListPayload fetchSummary(@Path("event_id") int eventId, @Path("offset") int offset);

    @GET("/abstract/{id}")
    SummaryPayload fetchSummaryDetails(@Path("id") int id);

    /**
     * Like the other paged lists above, sponsors are fetched by calling again with a new offset
     * path segment.
     */
    @GET("/event/{event_id}/sponsors/{offset}")
    SponsorListPayload fetchSponsors(@Path("event_id") int eventId, @Path("offset") int offset);


    /**
     * Posts to the same edit path as updateProfile; the two differ only in which body object the
     * converter serializes, so the server sees whatever fields that body type carries.
     */
    @POST("/event/{event_id}/user/edit")
    AuthenticationResponsePayload updatePosition(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Body UserUpdatePositionPayload userUpdatePosition);

    /**
     * Uses the same edit endpoint as updatePosition, with a full profile body instead of a
     * position-only one.
     */
    @POST("/event/{event_id}/user/edit")
    AuthenticationResponsePayload updateProfile(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Body EditUserPayload editUser);

    /**
     * Denial goes through the REST path with a JSON body, while acceptInvitation goes through
     * act.php with form parts, so the two need different arguments.
     */
    @POST("/event/{event_id}/user/friendrequest/deny")
    SimpleFriendResponsePayload denyInvitation(@Header(value =
            "Authorization") String authorization, @Path("event_id") int eventId, @Body InvitationActionPayload invitationAction);

    @Multipart
    @POST("/act.php")
    SimpleFriendResponsePayload acceptInvitation(@Header(value =
            "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("token") String token);

    /**
     * Returns the raw Response rather than a payload, so the caller checks the status or reads the
     * body itself.
     */
    @POST("/event/{event_id}/chat/sendmessage")
    Response sendMessage(@Header(value =
            "Authorization") String authorization, @Path("event_id") int eventId, @Body UserSendMessagePayload userSendMessage);

    /**
     * The chat token picks the conversation and the offset pages back through its history.
     */
    @GET("/event/{event_id}/chat/{chat_token}/history/{offset}")
    HistoryMessageListPayload fetchChatHistory(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId,
                                               @Path("chat_token") String chatToken, @Path("offset") int offset);

    /**
     * Pending friend requests come back as the same person-list payload used for attendees and
     * friends, so one adapter can show all three.
     */
    @GET("/event/{event_id}/user/friendrequests/{offset}")
    PersonListPayload fetchInvitations(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("offset") int offset);

    @GET("/event/{event_id}/user/friends/{offset}")
    PersonListPayload fetchFriends(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("offset") int offset);



    /**
     * Sends no Authorization header, because this call is the one that yields the authenticated
     * user.
     */
    @POST("/event/{event_id}/user/fblogin")
    AuthenticationResponsePayload loginViaFacebook(@Path("event_id") int eventId, @Body FacebookLoginPayload facebookLoginPayload);

    /**
     * Shares its URL and arguments with getMyInvites; only the action value the caller passes and
     * the return type tell them apart.
     */
    @GET("/act.php")
    MeetingsPayload getMyMeeting(@Header(value = "Authorization")String authorization, @Query("action") String action, @Query("user") String userId);

    @GET("/act.php")
    MeetingsPayload getMyInvites(@Header(value = "Authorization")String authorizationn, @Query("action") String action, @Query("user") String userId);

    /**
     * Needs both the user id and the appointment id as query strings, since act.php receives no
     * path segments.
     */
    @GET("/act.php")
    MeetingPayload getMeetingDetails(@Header(value = "Authorization")String authorization, @Query("action") String action, @Query("user") String userId, @Query("appointment") String appointmentId);

    /**
     * One method serves both accept and decline; the caller picks which through the action part.
     */
    @Multipart
    @POST("/act.php")
    RoomScheduleResponsePayload acceptDeclineMeeting(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("user") String userId, @Part("appointment") String meetingId);

    /**
     * Uses the event id sent as a query parameter, where the POST calls below send it as a form
     * part.
     */
    @GET("/act.php")
    RestrictedAccessTextPayload getRestrictedAccessText(@Header(value = "Authorization")String authorization, @Query("action") String action, @Query("event") int eventId);

    /**
     * The session id is a String while the user and event ids are ints; all three travel as query
     * parameters.
     */
    @GET("/act.php")
    RestrictedAccessCheckPayload checkRestrictedAccess(@Header(value = "Authorization")String authorization, @Query("action") String action,
                                       @Query("user") int userId, @Query("event") int eventId, @Query("session") String sessionId);

    /**
     * This call names its parts event_id and user_id, while checkCode uses event and user, so the
     * part names must stay as written per method.
     */
    @Multipart
    @POST("/act.php")
    SimpleResponsePayload unlockLiveRooms(@Header(value = "Authorization") String authorization, @Part("action") String action,
                                          @Part("event_id") int eventId, @Part("user_id") int userId, @Part("code") String code);


    /**
     * Checks an access code against one session, unlike unlockLiveRooms, which takes no session.
     */
    @Multipart
    @POST("/act.php")
    CheckCodePayload checkCode(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("user") int userId, @Part("code") String code, @Part("session") String sessionId);


    /**
     * whenId and roomId pick the slot and room that the server books for the user.
     */
    @Multipart
    @POST("/act.php")
    RoomScheduleResponsePayload scheduleMeeting(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("user") String userId, @Part("when") String whenId, @Part("room") String roomId);

    /**
     * Sends twenty form parts, the last being code; updateMatchmakingUser sends the same parts
     * without it. Sectors and interests go as single strings, so any list must be joined by the
     * caller in the form the server expects.
     */
    @Multipart
    @POST("/act.php")
    MatchmakingResponsePayload createMatchmakingUser(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("api_id") int apiId, @Part("user_id") int userId, @Part("user_type") int userType,
                                                     @Part("name") String name, @Part("age") int age, @Part("country") String country, @Part("state") String state, @Part("city") String city, @Part("company") String company,
                                                     @Part("line_business") String lineBusinessId, @Part("position") String positionId, @Part("sectors") String sectors, @Part("interests") String interests, @Part("description") String description,
                                                     @Part("profile_pic") String profilePic, @Part("date_of_birth") String dateOfBirth, @Part("gender") String gender, @Part("code") String code);


    /**
     * Mirrors createMatchmakingUser part for part except that no code part is sent.
     */
    @Multipart
    @POST("/act.php")
    MatchmakingResponsePayload updateMatchmakingUser(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("api_id") int apiId, @Part("user_id") int userId, @Part("user_type") int userType,
                                                     @Part("name") String name, @Part("age") int age, @Part("country") String country, @Part("state") String state, @Part("city") String city, @Part("company") String company,
                                                     @Part("line_business") String lineBusinessId, @Part("position") String positionId, @Part("sectors") String sectors, @Part("interests") String interests, @Part("description") String description,
                                                     @Part("profile_pic") String profilePic, @Part("date_of_birth") String dateOfBirth, @Part("gender") String gender);

    /**
     * resetDislikes travels as a form part alongside the ids that select the user within the
     * event's matchmaking.
     */
    @Multipart
    @POST("/act.php")
    MatchmakingResponsePayload generateScore(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("api_id") int apiId, @Part("user_type") int userType, @Part("resetDislikes") boolean resetDislikes);

    /**
     * likeUser and dislikeUser differ only in the name of the last part, like_user versus
     * dislike_user.
     */
    @Multipart
    @POST("/act.php")
    MatchmakingResponsePayload likeUser(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("api_id") int apiId, @Part("user_type") int userType, @Part("like_user") String likeUserId);

    @Multipart
    @POST("/act.php")
    MatchmakingResponsePayload dislikeUser(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("api_id") int apiId, @Part("user_type") int userType, @Part("dislike_user") String dislikeUserId);


    /**
     * Reads the same event, api_id and user_type identity that the POST calls above send, here as
     * query parameters.
     */
    @GET("/act.php")
    MatchmakingIndexPayload getUsersIndex(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("api_id") int apiId, @Query("user_type") int userType);

    /**
     * Unlike getUsersIndex, this query carries no user_type parameter.
     */
    @GET("/act.php")
    MatchmakingMyUsersPayload getMyMatchmakingUsers(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("api_id") int apiId);

    /**
     * Returns the event's surveys for the given user.
     */
    @GET("/act.php")
    GetSurveyListPayload fetchGetSurvey(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("user") int userId, @Query("event") int eventId);

    /**
     * The answers JSONArray is put into the URL as its text form, so the whole answer set rides in
     * a GET query string; very large answer sets make very long URLs. The reply is parsed as the
     * same survey-list payload.
     */
    @GET("/act.php")
    GetSurveyListPayload fetchSendSurveyAnswer(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("user") int userId, @Query("survey") String surveyId, @Query("answer") JSONArray answers);

    /**
     * Paged by an offset query parameter, and lang selects the language of the returned text.
     */
    @GET("/act.php")
    ExhibitorListPayload fetchExhibitors(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("lang") String lang, @Query("offset") int offset);


    /**
     * Unlike the act.php exhibitor calls, this REST path takes no Authorization header and no
     * language.
     */
    @GET("/event/{event_id}/exhibitorsfilter/{category_id}/{offset}")
    ExhibitorListPayload fetchFilteredExhibitors(@Path("event_id") int eventId, @Path("category_id") String category_id, @Path("offset") int offset);

    /**
     * The exhibitor id is a long, unlike the int ids used elsewhere.
     */
    @GET("/act.php")
    ExhibitorPayload fetchExhibitorDetails(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("lang") String lang, @Query("id") long exhibitorId);

    /**
     * Asks whether the event has categories, which callers can check before calling
     * fetchCategories.
     */
    @GET("/act.php")
    HasCategoriesPayload fetchHasCategories(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId);

    /**
     * Returns the event's categories in the language given by lang.
     */
    @GET("/act.php")
    GeneralCategoriesPayLoad fetchCategories(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("lang") String lang);

    /**
     * fetchSessions and fetchTalksByCategory share one payload type, so one list adapter can show
     * either result.
     */
    @GET("/act.php")
    SessionListPayload fetchSessions(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("lang") String lang);

    /**
     * Same request as fetchSessions plus a category query parameter that narrows the sessions.
     */
    @GET("/act.php")
    SessionListPayload fetchTalksByCategory(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("category") String category, @Query("lang") String lang);

    /**
     * Keyed by talk id alone, without the event id.
     */
    @GET("/act.php")
    TalksPayload fetchSessionDetails(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("talk") int talkId, @Query("lang") String lang);

    /**
     * from and to are the sender's and receiver's user ids; name is sent as its own form part.
     */
    @Multipart
    @POST("/act.php")
    ResultWithMessagePayload requestFriendship(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("from") int from, @Part("to") int to, @Part("name") String name);

    /**
     * The question text goes in the query string of a GET, where Retrofit URL-encodes it.
     */
    @GET("/act.php")
    AskQuestionPayload fetchAskQuestion(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("user") int user, @Query("question") String question, @Query("talk") String talkId);

    /**
     * Returns the raw Response; chatid ties the push to a conversation.
     */
    @Multipart
    @POST("/act.php")
    Response sendPush(@Header(value = "Authorization") String authorization, @Part("event") int eventId, @Part("action") String action, @Part("user") String user, @Part("title") String title, @Part("message") String message, @Part("chatid") String chatid);

    /**
     * Registers the device token for the user with the server; the reply is left as a raw
     * Response.
     */
    @Multipart
    @POST("/act.php")
    Response sendToken(@Header(value = "Authorization") String authorization, @Part("event") int eventId, @Part("action") String action, @Part("user") String user, @Part("token") String token);

    /**
     * This GET names its event parameter event_id rather than event.
     */
    @GET("/act.php")
    LiveStreamListResponsePayload getLiveStreamList(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event_id") int eventId);

    /**
     * Reads the user's current rating for a talk, which callers can show before ratingSession
     * sends a new score.
     */
    @GET("/act.php")
    GetRatingPayload getRatingSession(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("user") int userId, @Query("talk") int talkId);

    /**
     * score is sent as an int form part; any range is enforced by the server, not here.
     */
    @Multipart
    @POST("/act.php")
    RatingPayload ratingSession(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("talk") int talkId, @Part("user") int userId, @Part("score") int score);

    /**
     * Same pattern as getRatingSession, keyed by abstract id instead of talk id.
     */
    @GET("/act.php")
    GetRatingPayload getRatingSummary(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("user") int userId, @Query("abstract") int absctractId);

    /**
     * Same as ratingSession, with an abstract id in place of the talk id.
     */
    @Multipart
    @POST("/act.php")
    RatingPayload ratingSummary(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("abstract") int absctractId, @Part("user") int userId, @Part("score") int score);

    /**
     * The reply must be a JSON array, which the converter turns into the list element by element.
     */
    @GET("/user/chatTokens")
    List<ChatTokenPayload> fetchChatsToken(@Header(value = "Authorization") String authorization, @Query("userid") int userId);

    /**
     * Needs no Authorization header; type and data tell the server how to read the credentials
     * carried in data.
     */
    @Multipart
    @POST("/act.php")
    LoginAuthenticationResponsePayload login(@Part("action") String action, @Part("event_id") int eventId, @Part("type") String type, @Part("data") String data);

    /**
     * Registration sends all user fields packed into the single data string.
     */
    @Multipart
    @POST("/act.php")
    LoginAuthenticationResponsePayload signUp(@Part("action") String action, @Part("event_id") int eventId, @Part("data") String data);

    /**
     * Sends only the email and event id, so it works without being logged in.
     */
    @Multipart
    @POST("/act.php")
    SimpleResponsePayload requestNewPassword(@Part("action") String action, @Part("event_id") int eventId, @Part("email") String email);

    /**
     * Sends the LinkedIn access code in a form part and gets back the user payload, with no
     * Authorization header.
     */
    @Multipart
    @POST("/act.php")
    UserPayload loginViaLinkedin(@Part("action") String action, @Part("event") int eventId, @Part("lkdin_accesscode") String lkdin_accesscode);

    /**
     * Fetches the event's beacon list.
     */
    @GET("/act.php")
    BeaconsPayload fetchBeacons(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId);

    /**
     * Mixes path segments for event, user and speaker with a cpf query parameter.
     */
    @GET("/event/{event_id}/user/{user_id}/reference/{speaker_id}/getCode")
    GetCoupomPayload fetchGetCode(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("user_id") int userId, @Path("speaker_id") String speaker_id, @Query("cpf") String cpf);

    /**
     * Reads the score for a speaker reference; fetchAddScore posts to the same reference path.
     */
    @GET("/event/{event_id}/reference/{speaker_id}/getScore")
    ScorePayload fetchGetScore(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("speaker_id") String speaker_id);

    /**
     * The only POST here that sends a JSON body to a reference path; it returns the same score
     * payload as fetchGetScore.
     */
    @POST("/event/{event_id}/user/{user_id}/reference/{speaker_id}/addScore")
    ScorePayload fetchAddScore(@Header(value = "Authorization") String authorization, @Path("event_id") int eventId, @Path("user_id") int userId, @Path("speaker_id") String speaker_id, @Body AddScorePayload addScore);

    /**
     * The search text goes as the find query parameter.
     */
    @GET("/act.php")
    SearchPayload search(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("find") String find);

    /**
     * Takes the user id as a String, like the meeting calls.
     */
    @GET("/act.php")
    GuestsPayload getGuests(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("user") String userId);

    /**
     * Pages with a page parameter instead of the offset used by fetchPersons.
     */
    @GET("/act.php")
    PersonListPayload fetchPersonsFiltered(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("position") String positionId, @Query("name") String name, @Query("page") int page);

    /**
     * Redeems a code for a matchmaking user, identified by event, user, api id and user type.
     */
    @Multipart
    @POST("/act.php")
    MatchmakingReedemResponsePayload reedemCode(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("event") int eventId, @Part("user_id") int userId, @Part("api_id") int apiId, @Part("user_type") int userType, @Part("code") String code);

    /**
     * The int sent parameter is passed through as a query value.
     */
    @GET("/act.php")
    NotificationHistoryPlayload getNotificationHistory(@Header(value = "Authorization") String authorization, @Query("action") String action, @Query("event") int eventId, @Query("sent") int sent);

    /**
     * Carries the sender's name and image along with the message, so the receiver can show them
     * without another lookup.
     */
    @Multipart
    @POST("/act.php")
    MatchmakingResponsePayload sendMMChatPush(@Header(value = "Authorization") String authorization, @Part("event") int eventId, @Part("action") String action, @Part("receiver_id") int receiverId, @Part("receiver_type") int receiverType, @Part("sender_id") int senderId, @Part("sender_name") String senderName, @Part("sender_image") String senderImage, @Part("message") String message, @Part("chat_token") String chat_token);

    /**
     * Posts the user id and appointment id as form parts, plus the event id, so the server invites
     * the guests to that appointment.
     */
    @Multipart
    @POST("/act.php")
    RoomScheduleResponsePayload inviteGuests(@Header(value = "Authorization") String authorization, @Part("action") String action, @Part("user") String userId, @Part("appointment") String appointmentId, @Part("event") int eventId);
}
